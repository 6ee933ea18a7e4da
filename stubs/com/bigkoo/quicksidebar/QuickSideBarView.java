// Stand-in for the library com.bigkoo.quicksidebar (not served): a vertical A-Z and # letter bar.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

/**
 * Draws the letters in equal slots; a touch reports the letter under the finger with its index
 * as the position.
 */
public class QuickSideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnQuickSideBarTouchListener listener;
    private int current = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styled attributes in attrs are not read here, unlike the library, which takes the bar's
        // text colours and sizes from them; this stub draws every letter gray at 11 sp.
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++)
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (y / getHeight() * LETTERS.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null)
                    listener.onLetterTouching(true);
                // falls through: a press reports its letter like a move
            case MotionEvent.ACTION_MOVE:
                if (index != current && listener != null)
                    listener.onLetterChanged(LETTERS[index], index, y);
                current = index;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                if (listener != null)
                    listener.onLetterTouching(false);
                break;
        }
        return true;
    }
}
