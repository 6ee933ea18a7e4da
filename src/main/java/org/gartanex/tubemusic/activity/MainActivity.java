/*
 * Hosts the home fragment in main_content, a header that is switched between home, search, detail
 * and selection modes, and a sliding-up panel. When collapsed, the panel shows a mini player
 * strip; when expanded, it shows PlaySongFragment. Player buttons and the Done action send
 * action-only broadcasts, and song changes come back through EventBus as EventModel objects.
 * Navigation state is shared with other classes through static PlayerSettings flags such as
 * isSearching, reloadHomeOnBack and currentFragmentTag. onCreate fixes the order: subscribe, add
 * the home fragment, bind views, restore the last song, then hook the pager after a delay.
 */
package org.gartanex.tubemusic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.callbacks.AlbumSelectionListener;
import org.gartanex.tubemusic.callbacks.FragmentNavigator;
import org.gartanex.tubemusic.callbacks.PlaylistSelectionListener;
import org.gartanex.tubemusic.callbacks.SelectionModeListener;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.detail.HomeFragment;
import org.gartanex.tubemusic.detail.PlaySongFragment;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.AlbumMusicMusicStruct;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.EvenChangeTab;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.PlayListStruct;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.recycler.PreferenceHelper;
import org.gartanex.tubemusic.service.Service_Music;

/**
 * Fragments drive this activity through these callbacks: addFragment swaps fragments, while the
 * opened, selection and restoreMainHeader overrides only toggle header views.
 */
public class MainActivity extends AppCompatActivity implements
        View.OnClickListener, FragmentNavigator, AlbumSelectionListener,
        PlaylistSelectionListener, SelectionModeListener {
    private ImageView backArrow;
    private ImageView searchIcon;
    private EditText searchEdit;
    private TextView titleText;
    private TextView songNameText, artistNameText;
    private TextView doneText, addText;
    private LinearLayout headerLayout;
    /**
     * Set by restoreLastSong and handed to PlaySongFragment as SONG_BEFORE; it stays null if
     * restoring fails.
     */
    private SongsMusicStruct selectedSong;
    private SongsMusicStruct currentSong;
    private LinearLayout searchLayout;
    /**
     * Package-private, like slidingLayout and homeFragment, so PanelStateListener, MainPagerSetup
     * and PageSelectedListener can reach it.
     */
    RelativeLayout miniLayout;
    private ImageView previousButton, nextButton, songBackgroundImage;
    /**
     * Static, so it holds whichever button the latest bindViews call stored.
     */
    public static ImageView playPauseButton;
    private LinearLayout slidingContent;
    SlidingUpPanelLayout slidingLayout;
    private FragmentTransaction transaction;
    private PlaySongFragment playSongFragment;
    private LinearLayout bottomLayout;
    HomeFragment homeFragment;
    private ImageView backIcon;
    private TextView privacyText;

    /**
     * Creates a new PlaySongFragment each call and replaces what sits in
     * sliding_layout_content__big. Calls from both onCreate and ACTION_CREATED_SERVICE therefore
     * leave one player fragment, not a stack.
     */
    @SuppressLint("NewApi")
    private void showPlaySongFragment() {
        playSongFragment = new PlaySongFragment(slidingLayout);
        Bundle bundle = new Bundle();
        bundle.putParcelable("SONG_BEFORE", selectedSong);
        playSongFragment.setArguments(bundle);
        transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.sliding_layout_content__big, playSongFragment, "FRG_PLAY_SONG");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    /**
     * Looks up the saved TRACK_POSITION index (default 0) in the full song list, shows that song
     * in the mini bar, and starts Service_Music with the same index. Example: a saved 3 with ten
     * songs shows the fourth song. A saved 12, or an empty library, makes list.get throw; the
     * catch swallows it, the bar keeps its layout content and no service is started.
     */
    private void restoreLastSong() {
        try {
            int i = PreferenceHelper.getInt(this, "TRACK_POSITION", 0);
            List<SongsMusicStruct> list = SongQuery.getAllSongs(MainActivity.this);
            selectedSong = list.get(i);
            songNameText.setText(selectedSong.getNameSong());
            artistNameText.setText(selectedSong.getNameArtist());
            Picasso.with(MainActivity.this)
                    .load(SongQuery.getAlbumArtUri(this, selectedSong.getIdAbum()))
                    .placeholder(R.drawable.img_item_song)
                    .into(songBackgroundImage);
            Intent intent = new Intent(MainActivity.this, Service_Music.class);
            intent.putExtra("TAB", "ACTIVITY_MAIN");
            intent.putExtra("SONG_POSITION", i);
            startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Must run after setContentView. backIcon and backArrow are both bound to iv_main_back, so
     * hiding or showing either field changes the same view.
     */
    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.iv_main_back);
        titleText = (TextView) findViewById(R.id.tv_activity_main_home);
        searchIcon = (ImageView) findViewById(R.id.tv_activity_main_search);
        doneText = (TextView) findViewById(R.id.tv_activity_main_done);
        addText = (TextView) findViewById(R.id.tv_activity_main_add);
        searchEdit = (EditText) findViewById(R.id.edt_search_song);
        songNameText = (TextView) findViewById(R.id.tv_activity_main__name_song);
        songNameText.setSelected(true);
        artistNameText = (TextView) findViewById(R.id.tv_activity_main__name_artist);
        privacyText = (TextView) findViewById(R.id.txv_privacy_policy);
        playPauseButton = (ImageView) findViewById(R.id.iv_activity_main__play_pause_song);
        nextButton = (ImageView) findViewById(R.id.iv_activity_main__next_song);
        previousButton = (ImageView) findViewById(R.id.iv_activity_main__back_song);
        backArrow = (ImageView) findViewById(R.id.iv_main_back);
        songBackgroundImage = (ImageView) findViewById(R.id.imv_activity_main__bgk_song);
        bottomLayout = (LinearLayout) findViewById(R.id.lnl_activity_main__bottom);
        headerLayout = (LinearLayout) findViewById(R.id.lnl_frg_main_header__content);
        searchLayout = (LinearLayout) findViewById(R.id.lnl_frg_main__lnl_search);
        setupSlidingPanel();
        addText.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        doneText.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        setupSearchListener();
    }

    private void setupSlidingPanel() {
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        slidingContent = (LinearLayout) findViewById(R.id.sliding_layout_content);
        miniLayout = (RelativeLayout) findViewById(R.id.sliding_layout_content__mini);
        // Collapsed panel height, which is the mini player strip; PanelStateListener reapplies the
        // same value on every collapse.
        slidingLayout.setPanelHeight(getResources().getDimensionPixelSize(R.dimen._50sdp));
        slidingLayout.addPanelSlideListener(new PanelStateListener(this));
    }

    private void setupSearchListener() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Shows the search bar, empties any earlier query and posts an EvenChangeTab asking for the
     * SONG_FRAGMENT tab.
     */
    private void showSearchMode() {
        backArrow.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        privacyText.setVisibility(View.GONE);
        searchEdit.setText("");
        EventBus.getDefault().post(new EvenChangeTab("SONG_FRAGMENT"));
    }

    @Subscribe
    public void OnEventReceiver(EventModel eventModel) {
        switch (eventModel.getEvent()) {
            case "ACTION_SONG_CURRENT":
                currentSong = eventModel.getSongsMusicStruct();
                songNameText.setText(currentSong.getNameSong());
                artistNameText.setText(currentSong.getNameArtist());
                Picasso.with(this)
                        .load(SongQuery.getAlbumArtUri(this, currentSong.getIdAbum()))
                        .placeholder(R.drawable.img_item_song)
                        .into(songBackgroundImage);
                break;
            case "ACTION_CREATED_SERVICE":
                try {
                    showPlaySongFragment();
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * With the panel collapsed, resets the header to home, refreshes homeFragment and shows it
     * while hiding the fragment tagged PlayerSettings.currentFragmentTag. With the panel open, it
     * only collapses it, so a second call is needed to reach home.
     */
    public void showHomeScreen() {
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            backArrow.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            privacyText.setVisibility(View.VISIBLE);
            homeFragment.refresh();
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("MUSIC");
            searchIcon.setVisibility(View.VISIBLE);
            doneText.setVisibility(View.GONE);
            addText.setVisibility(View.GONE);
            addFragment(this, R.id.main_content, homeFragment,
                    "FRG_CONTET", PlayerSettings.currentFragmentTag, true);
        } else
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Hides the fragment tagged back if one exists, then shows frag if it is already added or adds
     * it under tag, so fragments are kept and toggled rather than replaced. Example: after
     * homeFragment is added, a call with back FRG_DETAIL_PLAYLIST hides that detail and shows home
     * again. context must be an Activity because of the cast, and commit schedules the work rather
     * than running it at once.
     */
    @Override
    public void addFragment(Context context, int idContainer,
                                    Fragment frag, String tag,
                                    String back, boolean addBackStack){
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (back != null) {
            Fragment backFragment = fragmentManager.findFragmentByTag(back);
            if (backFragment != null)
                fragmentTransaction.hide(backFragment);
        }

        if (frag.isAdded())
            fragmentTransaction.show(frag);
        else {
            fragmentTransaction.add(idContainer, frag, tag)
                    .setBreadCrumbShortTitle(tag);
        }

        if (addBackStack)
            fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    /**
     * Detail header: the back arrow is shown, and the title, search, add and Done views are
     * hidden.
     */
    @Override
    public void onAlbumOpened(AlbumMusicMusicStruct album) {
        backArrow.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Unlike the album header, the title stays and shows the playlist name, and the add button
     * appears; tapping it runs the tv_activity_main_add case in onClick.
     */
    @Override
    public void onPlaylistOpened(PlayListStruct detailPlaylist) {
        backArrow.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        titleText.setText(detailPlaylist.getName());
        addText.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
    }

    /**
     * Showing Done also changes onBackPressed into a DONE_SELECTED broadcast.
     */
    @Override
    public void onStartSelection() {
        backIcon.setVisibility(View.GONE);
        doneText.setVisibility(View.VISIBLE);
        titleText.setText("SELECTED");
    }

    @Override
    public void onDetailOpened() {
        backArrow.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
    }

    @Override
    public void onSubDetailOpened() {
        backArrow.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        searchIcon.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
    }

    /**
     * Because backArrow and backIcon share one view, the final GONE overrides the earlier VISIBLE.
     */
    @Override
    public void onSelectionOpened() {
        backArrow.setVisibility(View.VISIBLE);
        titleText.setText("SELECTED");
        searchIcon.setVisibility(View.GONE);
        addText.setVisibility(View.GONE);
        doneText.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.GONE);
    }

    /**
     * Like showHomeScreen but ignores the panel, changes no fragment and leaves the search icon
     * and privacy link untouched. If homeFragment.refresh throws, the remaining steps are skipped
     * and the trace is printed.
     */
    @Override
    public void restoreMainHeader() {
        try {
            backArrow.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            homeFragment.refresh();
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("MUSIC");
            addText.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries a market: URI first. If no activity handles it, the ActivityNotFoundException leads to
     * the store web page, and if that also fails a toast is shown.
     */
    public void openMarketPage() {
        String url = "market://details?id=" + getPackageName();
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // No store app installed: fall back to the store web page
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception e2) {
                Toast.makeText(MainActivity.this, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks run in priority order: an open panel collapses; search mode returns home; visible
     * Done broadcasts DONE_SELECTED; any other non-home screen returns home; only on home can back
     * leave the app.
     */
    @Override
    public void onBackPressed() {
        if (slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        if (searchLayout.getVisibility() == View.VISIBLE) {
            try {
                showHomeScreen();
                EventBus.getDefault().post(new EventModel("EVENT_RELOAD_DATA"));
                // The add action in onClick sets reloadHomeOnBack; clearing it here makes the
                // extra refresh happen once.
                if (PlayerSettings.reloadHomeOnBack) {
                    PlayerSettings.reloadHomeOnBack = false;
                    homeFragment.refresh();
                }
                PlayerSettings.isSearching = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (doneText.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent();
                intent.setAction("DONE_SELECTED");
                sendBroadcast(intent);
            } else {
                if (!homeFragment.isVisible()) {
                    showHomeScreen();
                    EventBus.getDefault().post(new EventModel("EVENT_RELOAD_DATA"));
                    if (PlayerSettings.reloadHomeOnBack) {
                        PlayerSettings.reloadHomeOnBack = false;
                        homeFragment.refresh();
                    }
                    PlayerSettings.isSearching = false;
                    } else {
                        // Ask for a rating once before leaving the app
                        SharedPreferences prefs = MainActivity.this.getSharedPreferences("launchMarket", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        int check = MainActivity.this.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getInt("check", 0);
                        if (check == 0) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                            pDialog.setTitleText("Please!");
                            pDialog.setContentText("Rate our app 5 stars! Thank you much!");
                            pDialog.setCustomImage(R.drawable.icon_star);
                            pDialog.setCancelText("Later");
                            pDialog.setConfirmText("Yes");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new ExitDialogListener(this, pDialog));
                            pDialog.setConfirmClickListener(new RateDialogListener(this, editor, pDialog))
                                    .show();
                        } else
                            MainActivity.this.finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides FRG_DETAIL_PLAYLIST behind home, asks for the PLALIST_FRAGMENT tab with the
            // current playlist, and sets the flags that make the next return home refresh it.
            case R.id.tv_activity_main_add:
                addFragment(this, R.id.main_content, homeFragment,
                        "FRG_CONTET", "FRG_DETAIL_PLAYLIST", true);
                EventBus.getDefault().post(new EvenChangeTab(PlayerSettings.currentPlaylist, "PLALIST_FRAGMENT"));
                PlayerSettings.reloadHomeOnBack = true;
                PlayerSettings.isAddingToPlaylist = true;
                break;
            case R.id.tv_activity_main_search:
                showSearchMode();
                PlayerSettings.isSearching = true;
                break;
            case R.id.tv_activity_main_done:
                Intent intent = new Intent();
                intent.setAction("DONE_SELECTED");
                sendBroadcast(intent);
                break;
            case R.id.iv_main_back:
                showHomeScreen();
                EventBus.getDefault().post(new EventModel("EVENT_RELOAD_DATA"));
                if (PlayerSettings.reloadHomeOnBack) {
                    PlayerSettings.reloadHomeOnBack = false;
                    homeFragment.refresh();
                }
                PlayerSettings.isSearching = false;
                break;
            // Hides the mini bar at once instead of waiting for PanelStateListener to do it on the
            // state change.
            case R.id.lnl_activity_main__bottom:
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                miniLayout.setVisibility(View.GONE);
                break;
            // Player controls only broadcast an action string; whichever receiver registers
            // PLAY_SONG, NEXT_SONG or PREVIOUS_SONG does the work.
            case R.id.iv_activity_main__play_pause_song:
                Intent intent1 = new Intent();
                intent1.setAction("PLAY_SONG");
                sendBroadcast(intent1);
                break;
            case R.id.iv_activity_main__next_song:
                Intent intent2 = new Intent();
                intent2.setAction("NEXT_SONG");
                sendBroadcast(intent2);
                break;
            case R.id.iv_activity_main__back_song:
                Intent intent3 = new Intent();
                intent3.setAction("PREVIOUS_SONG");
                sendBroadcast(intent3);
                break;
            case R.id.txv_privacy_policy:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://privacy-policy.example/tube-music"));
                startActivity(browserIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainn_activity);
        // Subscribing before restoreLastSong starts the service lets events posted after startup
        // reach OnEventReceiver.
        EventBus.getDefault().register(this);
        new DBManager(this);
        PlayerSettings.isMainActivityRunning = true;
        homeFragment = new HomeFragment();
        addFragment(this, R.id.main_content, homeFragment,
                "FRG_CONTET", "MAIN", true);
        bindViews();
        restoreLastSong();
        // If the service already exists, the player fragment is built now rather than waiting for
        // ACTION_CREATED_SERVICE.
        if (Service_Music.getInstance() != null)
            showPlaySongFragment();
        // The home fragment's add is committed asynchronously, so its viewPager is only reached
        // 500 ms later, in MainPagerSetup.
        new Handler().postDelayed(new MainPagerSetup(this), 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivering to this destroyed activity and clears the running flag.
        EventBus.getDefault().unregister(this);
        PlayerSettings.isMainActivityRunning = false;
    }
}
