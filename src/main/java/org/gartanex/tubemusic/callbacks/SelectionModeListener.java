package org.gartanex.tubemusic.callbacks;

/**
 * Header changes for the songs tab's selection mode.
 */
public interface SelectionModeListener {
    void onStartSelection();

    void onSelectionOpened();
}
