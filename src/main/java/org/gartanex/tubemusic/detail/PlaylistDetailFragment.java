/*
 * Shows the songs of the playlist held in PlayerSettings.currentPlaylist, keeping only the entries
 * that match a library song by id. onCreate creates the DBManager and registers with EventBus, and
 * onCreateView then builds the list from it. Playback passes the whole matched list to the shared
 * Service_Music instance, so positions refer to the rows shown. Index events move the row
 * highlight, and the last highlighted position is kept in a preference. Taps on the header
 * shuffle-play from the first song, while row taps go through PlaylistItemClickListener.
 */
package org.gartanex.tubemusic.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.adapter.PlaylistSongsAdapter;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.recycler.PreferenceHelper;
import org.gartanex.tubemusic.recycler.ItemClickBinder;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.PlayListStruct;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.service.Service_Music;

public class PlaylistDetailFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private RecyclerView songsRecycler;
    private PlaylistSongsAdapter adapter;
    private ArrayList<SongsMusicStruct> songs;
    private LinearLayout headerLayout;
    private TextView shuffleText;
    private PlayListStruct playlist;
    private DBManager dbManager;
    /**
     * Position of the playing row from the last index event. It is read by
     * PlaylistItemClickListener and is 0 until an event arrives.
     */
    int currentIndex;
    private Service_Music service;

    // Returns the library songs whose ids appear in the given playlist entries
    private ArrayList<SongsMusicStruct> findLibrarySongs(ArrayList<SongsMusicStruct> listSongWhereIdPlaylist) {
        // The result follows playlist-entry order and drops entries with no library match. For
        // example, entries 7, 3, 9 checked against a library holding 3 and 7 give songs 7 then 3.
        ArrayList<SongsMusicStruct> result = new ArrayList<>();
        ArrayList<SongsMusicStruct> listSongs = SongQuery.getAllSongs(getActivity());
        for (int i = 0; i < listSongWhereIdPlaylist.size(); i++) {
            for (int j = 0; j < listSongs.size(); j++) {
                if (listSongs.get(j).getIdSong().equals(listSongWhereIdPlaylist.get(i).getIdSong()))
                    result.add(listSongs.get(j));
            }
        }
        return result;
    }

    /**
     * Needs dbManager from onCreate and needs playlist set by onCreateView before it runs.
     */
    private void initViews() {
        headerLayout = (LinearLayout) rootView.findViewById(R.id.lnl_detail_playlist__header);
        headerLayout.setOnClickListener(this);
        shuffleText = (TextView) rootView.findViewById(R.id.txv_frg_detail_playlist__shuffle);
        songsRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_frg_detail_playlist__songs);
        songs = findLibrarySongs(dbManager.getListSongWhereIdPlaylist(playlist.getId()));
        songsRecycler.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        songsRecycler.setLayoutManager(manager);
        adapter = new PlaylistSongsAdapter(getActivity(), songs);
        // The count is of matched library songs, so playlist entries missing from the library are
        // not counted.
        shuffleText.setText(getString(R.string.Shuffle) + " " + songs.size() + " " + getString(R.string.song));
        songsRecycler.setAdapter(adapter);
        final ItemClickBinder binder = new ItemClickBinder(songsRecycler);
        binder.setOnItemLongClickListener(null);
        binder.setOnItemClickListener(new PlaylistItemClickListener(this));
    }

    @Subscribe
    public void OnEventReceiver(EventModel eventModel) {
        switch (eventModel.getEvent()) {
            case "ACTION_CURRENT_INDEX_PLAYLIST":
                // Setting currentIndex first does no harm, since the row to clear is read from the
                // preference, not from this field.
                currentIndex = eventModel.getCurrentIndex();
                try{
                    // A stored position beyond this list's end throws and is skipped, leaving no
                    // row to clear.
                    songs.get(PreferenceHelper.getInt(getActivity(), "TRACK_POSITION_DETAIL_PLAYLIST", 0)).setSelected(false);
                }catch (IndexOutOfBoundsException ex){}
                // For example, with 1 stored and an event index of 4, row 1 is cleared, row 4 is
                // selected and 4 is stored.
                PreferenceHelper.putInt(getActivity(), "TRACK_POSITION_DETAIL_PLAYLIST", currentIndex);
                songs.get(currentIndex).setSelected(true);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public void playSongAt(int index) {
        Intent intent = new Intent(getActivity(), Service_Music.class);
        intent.putExtra("TAB", "TAB_DETIAL_PLAYLIST");
        intent.putExtra("SONG_POSITION", index);
        // The whole matched list goes with the Intent, so the position indexes exactly the rows
        // shown here.
        intent.putParcelableArrayListExtra("ARR_SONG_PLAYLIST", songs);
        service.playFromIntent(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header acts as the shuffle-all control: when songs exist it turns shuffle on and
            // repeat off, then plays from the first row.
            case R.id.lnl_detail_playlist__header:
                if (songs.size() > 0) {
                    PlayerSettings.repeatEnabled = false;
                    PlayerSettings.shuffleEnabled = true;
                    PlayerSettings.repeatEnabled = false;
                    playSongAt(0);
                    songsRecycler.scrollToPosition(0);
                }else Toast.makeText(getActivity(),"Not Track.",Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because initViews, run later from onCreateView, queries the playlist
        // through it.
        dbManager = new DBManager(getActivity());
        EventBus.getDefault().register(this);
        service = Service_Music.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_detail_playlist, container, false);
        // The playlist is read from global settings each time the view is created, so it must be
        // set beforehand.
        playlist = PlayerSettings.currentPlaylist;
        initViews();
        // Queries the playlist again and gives the new list to the adapter. From here on, songs
        // refers to that list, which playSongAt and the event handler use.
        songs = findLibrarySongs(dbManager.getListSongWhereIdPlaylist(playlist.getId()));
        adapter.setSongs(songs);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a fragment destroyed while hidden, which onHiddenChanged has already
        // unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment unregisters it; showing it again registers it again.
        if (hidden) EventBus.getDefault().unregister(this);
        else EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
