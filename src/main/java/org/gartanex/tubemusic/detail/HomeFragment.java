package org.gartanex.tubemusic.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.EvenChangeTab;
import org.gartanex.tubemusic.models.SongsMusicStruct;

/**
 * The home screen: the playlists, songs, albums, artists and folders pages in a ViewPager,
 * starting on the songs page (index 1). The pages are support fragments of the activity.
 */
public class HomeFragment extends Fragment {
    public ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;

    /**
     * Rebuilds every page (getItemPosition is POSITION_NONE), which also ends a selection.
     */
    public void refresh() {
        PlayerSettings.isAddingToPlaylist = false;
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * "SONG_FRAGMENT" shows the songs page; "PLALIST_FRAGMENT" shows it in selection mode with
     * nothing chosen yet.
     */
    @Subscribe
    public void onChangeTab(EvenChangeTab event) {
        switch (event.getEvent()) {
            case "SONG_FRAGMENT":
                viewPager.setCurrentItem(1);
                break;
            case "PLALIST_FRAGMENT":
                viewPager.setCurrentItem(1);
                SongsFragment songsFragment = (SongsFragment) pagerAdapter.instantiateItem(viewPager, 1);
                for (SongsMusicStruct song : songsFragment.songsAdapter.getSongs())
                    song.setSelected(false);
                songsFragment.enterSelectionMode();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.vpg_fragment_home__pager);
        pagerAdapter = new HomePagerAdapter(((AppCompatActivity) getActivity()).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
