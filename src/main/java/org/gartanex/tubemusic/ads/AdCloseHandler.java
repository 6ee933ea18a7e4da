/*
 * Closes out a finished ad: when the ad is hidden, it tells the static reporter and the manager's
 * tracker that the ad is done.
 */
package org.gartanex.tubemusic.ads;

class AdCloseHandler implements AdCloseListener {

    final AdManager manager;


    AdCloseHandler(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdHidden() {
        AdReporter.onAdFinished();
        manager.tracker.onAdFinished();
    }
}
