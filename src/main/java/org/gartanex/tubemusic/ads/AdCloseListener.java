package org.gartanex.tubemusic.ads;

/**
 * Told by AdTracker2 when an ad it tracks goes on screen and when it goes away.
 */
interface AdCloseListener {

    void onAdShown();

    void onAdHidden();
}
