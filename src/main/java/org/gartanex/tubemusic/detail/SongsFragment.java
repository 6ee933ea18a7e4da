/*
 * Shows the device's song library in a RecyclerView, with a header that plays the list from its
 * first track and a letter side bar for jumping. The list is queried from SongQuery when the view
 * is created and replaced by EventBus events: a track change marks the playing row and stores its
 * index, a search filters the full library, and a reload queries it again. Playback is requested
 * directly on the Service_Music instance captured in onCreate. EventBus registration follows
 * onResume, onStop and onHiddenChanged, while a broadcast receiver lives from onCreate to
 * onDestroy.
 */
package org.gartanex.tubemusic.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.adapter.PlaylistSongsAdapter;
import org.gartanex.tubemusic.callbacks.AlbumSelectionListener;
import org.gartanex.tubemusic.callbacks.FragmentNavigator;
import org.gartanex.tubemusic.callbacks.PlaylistSelectionListener;
import org.gartanex.tubemusic.callbacks.SelectionModeListener;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.recycler.ItemClickBinder;
import org.gartanex.tubemusic.recycler.PreferenceHelper;
import org.gartanex.tubemusic.service.Service_Music;

public class SongsFragment extends Fragment implements View.OnClickListener, OnQuickSideBarTouchListener {
    // Bound Views
    private View rootView;
    private RecyclerView songsRecycler;
    public PlaylistSongsAdapter songsAdapter;
    private QuickSideBarView sideBarView;
    private QuickSideBarTipsView sideBarTipsView;
    // Header
    private LinearLayout headerLayout;
    private TextView shuffleText;
    /**
     * The last index received from a track-change event, also saved under TRACK_POSITION.
     */
    int currentIndex;
    private Context context;
    DBManager dbManager;
    private ArrayList<SongsMusicStruct> songs;
    FragmentNavigator fragmentNavigator;
    AlbumSelectionListener albumSelectionListener;
    private SelectionModeListener selectionListener;
    EventBus eventBus;
    /**
     * Captured once in onCreate. If the service was not running then, it stays null and playSongAt
     * does nothing.
     */
    private Service_Music musicService;
    /**
     * Registered for DONE_SELECTED and ACTION_SONG_CURRENT broadcasts in onCreate.
     */
    private BroadcastReceiver songsReceiver = new SongsBroadcastReceiver(this);
    /**
     * Static and set to true when a view is created; nothing in this class resets it.
     */
    public static boolean isActive = false;

    /**
     * Case-insensitive substring match on the song name, keeping the original order in a new list.
     * An empty text matches every song.
     */
    private ArrayList<SongsMusicStruct> filterSongs(String text, ArrayList<SongsMusicStruct> songList) {
        ArrayList<SongsMusicStruct> listFilter = new ArrayList<>();
        // Both sides are lower-cased with the default locale, so "LOVE" matches "Lovely Day".
        String lowerCaseText = text.toLowerCase();
        for (SongsMusicStruct song : songList) {
            if (song.getNameSong().toLowerCase().contains(lowerCaseText))
                listFilter.add(song);
        }
        return listFilter;
    }

    private void setupListeners() {
        ItemClickBinder itemClickBinder = new ItemClickBinder(songsRecycler);
        itemClickBinder.setOnItemClickListener(new SongClickListener(this));
        itemClickBinder.setOnItemLongClickListener(new SongLongClickListener(this));
    }

    /**
     * Builds a fresh adapter from a new library query, which discards any search filter. Needs
     * songsRecycler and shuffleText from bindViews. The header joins the Shuffle string, the song
     * count and the song string with spaces.
     */
    private void resetAdapter() {
        songsAdapter = new PlaylistSongsAdapter(getActivity());
        songs = SongQuery.getAllSongs(getActivity());
        songsAdapter.setSongs(songs);
        songsRecycler.setAdapter(songsAdapter);
        songsAdapter.notifyDataSetChanged();
        shuffleText.setText(getString(R.string.Shuffle) + " " + songs.size() + " " + getString(R.string.song));
    }

    private void bindViews() {
        songsRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_fragment_songs__songs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Vertical is already LinearLayoutManager's default; the call states it explicitly.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        songsRecycler.setLayoutManager(linearLayoutManager);
        // Header
        headerLayout = (LinearLayout) rootView.findViewById(R.id.lnl_fragment__header);
        shuffleText = (TextView) rootView.findViewById(R.id.txv_fragment_songs__shuffle);
        headerLayout.setOnClickListener(this);
        // SideBar
        sideBarView = (QuickSideBarView) rootView.findViewById(R.id.quick_side_bar);
        sideBarTipsView = (QuickSideBarTipsView) rootView.findViewById(R.id.quickSideBarTipsView);
        sideBarView.setOnQuickSideBarTouchListener(this);
    }

    @Subscribe
    public void OnEventReceiver(EventModel event) {
        // Any event name not listed below is ignored.
        switch (event.getEvent()) {
            case "ACTION_CURRENT_INDEXT":
                // The index is a position in the service's list, which the rows shown (a search
                // result, or a reloaded library) need not match, so the row of the playing song is
                // marked and every other row cleared.
                this.currentIndex = event.getCurrentIndex();
                // Saves the service index so it survives beyond this fragment.
                PreferenceHelper.putInt(context, "TRACK_POSITION", this.currentIndex);
                for (SongsMusicStruct song : songs)
                    song.setSelected(song.getIdSong().equals(Service_Music.getInstance().getCurrentSong().getIdSong()));
                songsAdapter.updateSongs(songs);
                songsAdapter.notifyDataSetChanged();
                // A one-shot flag: when it is set, the row at the service index is also refreshed,
                // and the flag is cleared so this happens once.
                if (PlayerSettings.refreshCurrentItem) {
                    songsAdapter.notifyItemChanged(this.currentIndex);
                    PlayerSettings.refreshCurrentItem = false;
                }
                break;
            case "EVENT_SEND_TEXT_SEARCH":
                // Filters the full library by the field's current text, so a shorter or cleared
                // text widens the list again.
                songs = filterSongs(event.getTextSearch(), SongQuery.getAllSongs(getActivity()));
                songsAdapter.updateSongs(songs);
                songsAdapter.notifyDataSetChanged();
                break;
            case "EVENT_RELOAD_DATA":
                // Drops any active search filter by restoring the full library.
                songs = SongQuery.getAllSongs(getActivity());
                songsAdapter.updateSongs(songs);
                songsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Lets the host activity ask this fragment to restore the main header through the navigator.
     */
    public void refreshFromActivity() {
        fragmentNavigator.restoreMainHeader();
        Log.i("SONG_FRAGMENT", "The deo nao");
    }

    /**
     * Builds the intent that the service reads in playFromIntent, carrying the tab marker and the
     * list position. No system service start happens here, and the call is skipped when
     * musicService is null.
     */
    public void playSongAt(int index) {
        Intent startIntent = new Intent(getActivity(), Service_Music.class);
        startIntent.putExtra("TAB", "TAB_SONG");
        startIntent.putExtra("SONG_POSITION", index);
        if (musicService != null) {
            musicService.playFromIntent(startIntent);
        }
    }

    // SideBar Listener
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tips view follows every letter, but the list scrolls only when position is not -1.
        sideBarTipsView.setText(letter, position, y);
        if (position != -1) {
            songsRecycler.getLayoutManager().scrollToPosition(position);
        }
    }

    @Override
    public void onLetterTouching(boolean show) {
        // INVISIBLE keeps the tips view's layout space, so the bar does not shift.
        sideBarTipsView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Hides the header and swaps in a new adapter over the current songs list, which may be a
     * search result, then tells the host that selection mode has opened.
     */
    public void enterSelectionMode() {
        headerLayout.setVisibility(View.GONE);
        songsAdapter = new PlaylistSongsAdapter(getActivity());
        songsAdapter.setSongs(songs);
        songsRecycler.setAdapter(songsAdapter);
        songsAdapter.notifyDataSetChanged();
        selectionListener.onSelectionOpened();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws a ClassCastException if the host activity lacks that interface.
        selectionListener = (SelectionModeListener) context;
        albumSelectionListener = (AlbumSelectionListener) context;
        fragmentNavigator = (FragmentNavigator) context;
        ((PlaylistSelectionListener) context).onFragmentAttached();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnl_fragment__header:
                // An empty list shows a toast instead of starting playback.
                if (songs.size() > 0) {
                    // Marks the songs tab as the playback source in the global flags before
                    // starting at index 0.
                    PlayerSettings.playFromPlaylist = false;
                    PlayerSettings.playFromSongs = true;
                    PlayerSettings.playFromPlaylist = false;
                    playSongAt(0);
                    songsRecycler.scrollToPosition(0);
                } else {
                    Toast.makeText(getActivity(), "Not Track.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BroadCast action
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("DONE_SELECTED");
        actionFilter.addAction("ACTION_SONG_CURRENT");
        // Registered on the activity, so it must be unregistered in onDestroy, which does so.
        getActivity().registerReceiver(songsReceiver, actionFilter);
        context = getActivity();
        // Registration on first start; onResume and onHiddenChanged check isRegistered before
        // registering again.
        EventBus.getDefault().register(this);
        dbManager = new DBManager(getActivity());
        eventBus = EventBus.getDefault();
        // If the service is not running yet, this stays null and the header does not start
        // playback.
        musicService = Service_Music.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        isActive = true;
        rootView = inflater.inflate(R.layout.fragment_songs, container, false);
        Log.i("SONG_FRAGMENT", "onViewCreat");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        getActivity().unregisterReceiver(songsReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops list updates while hidden; showing the fragment again registers it anew.
            EventBus.getDefault().unregister(this);
        } else if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Checked because onHiddenChanged may already have unregistered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: resetAdapter needs shuffleText and songsRecycler from bindViews, and
        // setupListeners needs the recycler.
        bindViews();
        resetAdapter();
        setupListeners();
        Log.i("SONG_FRAGMENT", "onViewCreated");
    }
}
