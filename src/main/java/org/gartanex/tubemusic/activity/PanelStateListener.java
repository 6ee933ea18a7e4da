/*
 * Keeps the mini player strip in step with the sliding panel: it is shown only when the panel is
 * collapsed.
 */
package org.gartanex.tubemusic.activity;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.gartanex.tubemusic.R;

 class PanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
     final MainActivity activity;
     PanelStateListener(MainActivity activity) {
         this.activity = activity;
     }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        // Collapsing reapplies the _50sdp height and shows the strip; expanded, dragging or any
        // other state hides it.
        if (newState.equals(SlidingUpPanelLayout.PanelState.COLLAPSED)) {
            activity.slidingLayout.setPanelHeight(activity.getResources().getDimensionPixelSize(R.dimen._50sdp));
            activity.miniLayout.setVisibility(View.VISIBLE);
        } else {
            activity.miniLayout.setVisibility(View.GONE);
        }
    }
}
