/*
 * Runnable posted from MainActivity.onCreate that attaches a PageSelectedListener to the home
 * fragment's view pager when it runs.
 */
package org.gartanex.tubemusic.activity;

 class MainPagerSetup implements Runnable {
     final MainActivity activity;
     MainPagerSetup(MainActivity activity) {
         this.activity = activity;
     }

    @Override
    public void run() {
        activity.homeFragment.viewPager.setOnPageChangeListener(new PageSelectedListener(this));
    }
}
