/*
 * Listens to the home pager and, when most pages are selected, runs the same return-home sequence
 * as MainActivity's back arrow. That sequence is showHomeScreen, an EVENT_RELOAD_DATA post, a
 * one-time refresh if reloadHomeOnBack is set, and clearing isSearching.
 */
package org.gartanex.tubemusic.activity;

import android.support.v4.view.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.EventModel;

 class PageSelectedListener implements ViewPager.OnPageChangeListener {
     final MainPagerSetup pagerSetup;
     PageSelectedListener(MainPagerSetup pagerSetup) {
         this.pagerSetup = pagerSetup;
     }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 leaves the screen as it is; selecting page 0 or 2 resets to home, and any
        // exception is printed.
        if (position != 1) {
            try {
                pagerSetup.activity.showHomeScreen();
                EventBus.getDefault().post(new EventModel("EVENT_RELOAD_DATA"));
                if (PlayerSettings.reloadHomeOnBack) {
                    PlayerSettings.reloadHomeOnBack = false;
                    pagerSetup.activity.homeFragment.refresh();
                }
                PlayerSettings.isSearching = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
