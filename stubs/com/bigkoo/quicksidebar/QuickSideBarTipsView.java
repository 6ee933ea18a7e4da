// Stand-in for the library com.bigkoo.quicksidebar (not served): the bubble showing the touched letter.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class QuickSideBarTipsView extends TextView {
    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Shows letter; position and y are accepted for the library's signature only.
     */
    public void setText(String letter, int position, float y) {
        setText(letter);
    }
}
