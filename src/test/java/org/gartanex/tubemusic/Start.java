/*
 * Builds a device with the three Host.SONGS and launches through the splash into MainActivity. It
 * then prints the header, the pager's tab titles, the songs page's shuffle label and rows, and the
 * mini player's song and artist. It asserts nothing, so its output is read by a person. The
 * helpers read the views as they stand after Host.launch has idled.
 */
package org.gartanex.tubemusic;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.gartanex.tubemusic.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): a device with a few songs launches SplActivity, and the main screen that
 * follows is printed. Run by name only; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Host.prepareDevice();
        Host.addSongs(Host.SONGS);
        MainActivity activity = Host.launch().get();
        System.out.println("Header: " + text(activity, R.id.tv_activity_main_home));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpg_fragment_home__pager);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            tabs.append(i == pager.getCurrentItem() ? " [" : " ").append(pager.getAdapter().getPageTitle(i))
                    .append(i == pager.getCurrentItem() ? "]" : "");
        System.out.println("Tabs:" + tabs);
        System.out.println("Songs tab: " + text(activity, R.id.txv_fragment_songs__shuffle));
        RecyclerView songs = (RecyclerView) activity.findViewById(R.id.rcv_fragment_songs__songs);
        // Prints each laid-out row on its own line, indented two spaces.
        for (int i = 0; i < songs.getChildCount(); i++)
            System.out.println("  " + rowText(songs.getChildAt(i)));
        System.out.println("Mini player: " + text(activity, R.id.tv_activity_main__name_song) + " - "
                + text(activity, R.id.tv_activity_main__name_artist));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Flattens a row to text depth first. A TextView gives its text, a ViewGroup joins its
     * children's non-empty texts with " | ", and any other view gives an empty string. So a group
     * holding texts X and Y and an image prints "X | Y".
     */
    private static String rowText(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder row = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = rowText(((ViewGroup) view).getChildAt(i));
                if (!part.isEmpty())
                    row.append(row.length() > 0 ? " | " : "").append(part);
            }
        return row.toString();
    }
}
