// Stand-in for the library com.bigkoo.quicksidebar (not served): the letter bar's touch listener.
package com.bigkoo.quicksidebar.listener;

public interface OnQuickSideBarTouchListener {
    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
