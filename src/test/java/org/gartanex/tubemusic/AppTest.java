package org.gartanex.tubemusic;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import org.gartanex.tubemusic.activity.MainActivity;
import org.gartanex.tubemusic.service.Service_Music;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Tests of the main screen: each starts the app on a device holding Host.SONGS and acts as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    ActivityController<MainActivity> main;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        Host.prepareDevice();
        Host.addSongs(Host.SONGS);
        a = (main = Host.launch()).get();
    }

    static View find(View root, Predicate<View> p) {
        if (p.test(root))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), p);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The shown view with that id, or null. */
    View v(int id) {
        return find(a.getWindow().getDecorView(), x -> x.getId() == id && x.isShown());
    }

    String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    void click(int id) {
        v(id).performClick();
        Host.idle(500);
    }

    void back() {
        a.onBackPressed();
        Host.idle(500);
    }

    void page(int i) {
        ((ViewPager) v(R.id.vpg_fragment_home__pager)).setCurrentItem(i);
        Host.idle(1000);
    }

    /** The shown list row with that text. */
    View row(String s) {
        View x = find(a.findViewById(R.id.main_content),
                y -> y instanceof TextView && s.equals(((TextView) y).getText().toString()) && y.isShown());
        while (!(x.getParent() instanceof RecyclerView))
            x = (View) x.getParent();
        return x;
    }

    void tap(String s) {
        row(s).performClick();
        Host.idle(500);
    }

    /** Whether the shown list row with that text is marked as playing. */
    boolean lit(String s) {
        return ((ColorDrawable) row(s).getBackground()).getColor() != 0;
    }

    /** The song that the player plays, or null. */
    String playing() {
        Service_Music s = Service_Music.getInstance();
        return s.mediaPlayer.isPlaying() ? s.getCurrentSong().getNameSong() : null;
    }

    /** The frames a device draws while time passes (Robolectric draws none), so the player panel slides. */
    void frames() {
        View panel = a.findViewById(R.id.sliding_layout);
        for (int i = 0; i < 60; i++) {
            Host.idle(16);
            panel.computeScroll();
        }
    }
}
