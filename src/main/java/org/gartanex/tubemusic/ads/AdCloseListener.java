package org.gartanex.tubemusic.ads;

/**
 * Told by ShownAdTracker when an ad it tracks goes on screen and when it goes away.
 */
interface AdCloseListener {

    void onAdShown();

    void onAdHidden();
}
