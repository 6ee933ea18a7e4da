/*
 * Supplies the five home pages and their tab titles to the ViewPager in HomeFragment, as support
 * fragments.
 */
package org.gartanex.tubemusic.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The home pages. Every page is new after notifyDataSetChanged, since no position is kept.
 */
class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Sets both the page count and the tab labels, so a new page needs a title here and a case in
     * getItem; index 1 is the songs page HomeFragment opens on.
     */
    private static final String[] TITLES = {"PLAYLISTS", "SONGS", "ALBUMS", "ARTISTS", "FOLDERS"};

    HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Pages 2, 3 and 4 are the library lists of kind 3 (albums), 4 (artists) and 5 (folders).
     */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new PlaylistsFragment();
            case 1:
                return new SongsFragment();
            default:
                LibraryFragment libraryFragment = new LibraryFragment();
                Bundle bundle = new Bundle();
                // LibraryFragment.onCreate reads this key from its arguments, so each library page
                // must get this bundle.
                bundle.putInt("INDEXT_TAB_FRG", position + 1);
                libraryFragment.setArguments(bundle);
                return libraryFragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // HomeFragment.refresh depends on this to rebuild the pages after a change.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check, so position must be 0 to 4.
        return TITLES[position];
    }
}
