/*
 * Shows the songs of one album, artist or folder, chosen by a tab index in the fragment arguments,
 * and starts their playback through the shared Service_Music instance. onCreate registers with
 * EventBus and fetches the service. onCreateView then finds views, fills the header and list, and
 * attaches click handlers. Row taps and the shuffle row both end in playSongAt, which packs the
 * position and the source's key into an Intent. Index events from EventBus move the row highlight,
 * and the last highlighted position is kept in a preference.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.adapter.PlaylistSongsAdapter;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.media.SongQuery;
import org.gartanex.tubemusic.recycler.PreferenceHelper;
import org.gartanex.tubemusic.recycler.ItemClickBinder;
import org.gartanex.tubemusic.models.AlbumMusicMusicStruct;
import org.gartanex.tubemusic.models.ArtistMusicStruct;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.FolderMusicStruct;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.service.Service_Music;

public class AlbumDetailFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView albumNameText, albumArtistText;
    private RecyclerView songsRecycler;
    private TextView shuffleText;
    private PlaylistSongsAdapter adapter;
    private ArrayList<SongsMusicStruct> songs;
    private ImageView headerImage;
    private LinearLayout shuffleLayout;
    private AlbumMusicMusicStruct album;
    private ArtistMusicStruct artist;
    private FolderMusicStruct folder;
    /**
     * Source kind from the arguments: 3 album, 4 artist, 5 folder. Only the matching field among
     * album, artist and folder is set, and the other two stay null.
     */
    private int tabIndex;
    private Service_Music service;
    /**
     * Index of the playing row, taken from the last index event. It is package-private so
     * AlbumItemClickListener can read it, and it is 0 until an event arrives.
     */
    int currentIndex;

    /**
     * Needs rootView already inflated. The shuffle row is wired to this fragment's onClick.
     */
    private void initViews() {
        albumNameText = (TextView) rootView.findViewById(R.id.tv_frg_detail_album_name);
        albumArtistText = (TextView) rootView.findViewById(R.id.tv_frg_detail_album_artist);
        songsRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_frg_detail_album__songs);
        shuffleText = (TextView) rootView.findViewById(R.id.txv_frg_detail_album__shuffle);
        headerImage = (ImageView) rootView.findViewById(R.id.iv_detail_album__header);

        shuffleLayout = (LinearLayout) rootView.findViewById(R.id.lnl_frg_detail_album__shuffle);
        shuffleLayout.setOnClickListener(this);
    }

    private void bindDetail() {
        // Bundle.get returns an Object, so this cast unboxes it; a missing key yields null, and
        // the unboxing throws NullPointerException.
        tabIndex = (int) getArguments().get("INDEXT_TAB_FRG");
        // Callers must pass 3, 4 or 5, since only these cases set songs and adapter, which the
        // click and event handlers use.
        switch (tabIndex) {
            case 3:
                album = (AlbumMusicMusicStruct) getArguments().get("ALBUM");
                //Lay ra List bai hat cua album
                songs = SongQuery.getSongsOfAlbum(getActivity(), album.getIdAlbum());
                albumNameText.setText(album.getNameAlbum());
                albumArtistText.setText(album.getAlbArtist());
                // The count comes from the album record, not from songs.size(). With 12 songs the
                // label reads the Shuffle string, 12 and the song string, separated by spaces.
                shuffleText.setText(getString(R.string.Shuffle) + " " + album.getNumberSonginAlbum() + " " + getString(R.string.song));
                songsRecycler.setHasFixedSize(true);
                adapter = new PlaylistSongsAdapter(getActivity(), songs);
                LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                songsRecycler.setLayoutManager(manager);
                songsRecycler.setAdapter(adapter);

                // Only the album case loads a header image, and Picasso shows the placeholder
                // until the art for this album id arrives. The artist and folder cases leave the
                // header image untouched.
                Picasso.with(getActivity()).load(SongQuery.getAlbumArtUri(getActivity(), album.getIdAlbum())).placeholder(R.drawable.img_header_album).into(headerImage);
                break;
            case 4:
                artist = (ArtistMusicStruct) getArguments().get("ARTIST");
                songs = SongQuery.getSongsOfArtist(getActivity(), artist.getStrArtist());
                albumNameText.setText(artist.getStrArtist());
                // The subtitle is the artist's album count followed by the literal word Album, for
                // example "3 Album".
                albumArtistText.setText(artist.getNumberAlbumOfArtist() + " " + "Album");
                shuffleText.setText(getString(R.string.Shuffle) + " " + artist.getNumberSongOfArtist() + " " + getString(R.string.song));
                songsRecycler.setHasFixedSize(true);
                adapter = new PlaylistSongsAdapter(getActivity(), songs);
                LinearLayoutManager managerA = new LinearLayoutManager(getActivity());
                songsRecycler.setLayoutManager(managerA);
                songsRecycler.setAdapter(adapter);
                break;
            case 5:
                folder = (FolderMusicStruct) getArguments().get("FOLDER");
                songs = SongQuery.getSongsOfFolder(getActivity(), folder.getNameFolder());
                albumNameText.setText(folder.getNameFolder());
                albumArtistText.setText(folder.getPath());
                shuffleText.setText(getString(R.string.Shuffle) + " " + folder.getNumberSongOfFolder() + " " + getString(R.string.song));
                songsRecycler.setHasFixedSize(true);
                adapter = new PlaylistSongsAdapter(getActivity(), songs);
                LinearLayoutManager managerF = new LinearLayoutManager(getActivity());
                songsRecycler.setLayoutManager(managerF);
                songsRecycler.setAdapter(adapter);
                break;
        }
    }

    /**
     * Must run after bindDetail, because it binds to the list that bindDetail filled. Taps go to
     * AlbumItemClickListener, which may call playSongAt.
     */
    private void setupItemClicks() {
        ItemClickBinder binder = new ItemClickBinder(songsRecycler);
        binder.setOnItemClickListener(new AlbumItemClickListener(this));
        binder.setOnItemLongClickListener(new AlbumItemLongClickListener(this));
    }

    @Subscribe
    public void OnEventReceiver(EventModel eventModel) {
        switch (eventModel.getEvent()) {
            case "ACTION_CURRENT_INDEX_ALBUM":
                try {
                    // Clears the highlight at the previously stored position, or at 0 if none is
                    // stored. A stored index past the end of this list, such as one saved while a
                    // longer list was shown, throws and is ignored.
                    songs.get(PreferenceHelper.getInt(getActivity(), "TRACK_POSITION_DETAIL_ALBUM", 0)).setSelected(false);
                }catch (IndexOutOfBoundsException ex){}
                currentIndex = eventModel.getCurrentIndex();
                // Saving the new index lets the next event clear this row. For example, with 2
                // stored and an event index of 5, row 2 is unselected, row 5 is selected and 5 is
                // stored.
                PreferenceHelper.putInt(getActivity(), "TRACK_POSITION_DETAIL_ALBUM", currentIndex);
                songs.get(currentIndex).setSelected(true);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Hands the Intent straight to the shared instance's playFromIntent. Each case sends a TAB
     * label, the position and the source's key (album id, artist name or folder name); any other
     * tabIndex sends nothing.
     */
    public void playSongAt(int index) {
        switch (tabIndex) {
            case 3:
                Intent albumIntent = new Intent(getActivity(), Service_Music.class);
                albumIntent.putExtra("TAB", "DETAIL_ALBUM");
                albumIntent.putExtra("SONG_POSITION", index);
                albumIntent.putExtra("ID_ALBUM", album.getIdAlbum());
                service.playFromIntent(albumIntent);
                break;
            case 4:
                Intent artistIntent = new Intent(getActivity(), Service_Music.class);
                artistIntent.putExtra("TAB", "DETAIL_ARTIST");
                artistIntent.putExtra("SONG_POSITION", index);
                artistIntent.putExtra("NAME_ARTIST", artist.getStrArtist());
                service.playFromIntent(artistIntent);
                break;
            case 5:
                Intent folderIntent = new Intent(getActivity(), Service_Music.class);
                folderIntent.putExtra("TAB", "DETAIL_FOLDER");
                folderIntent.putExtra("SONG_POSITION", index);
                folderIntent.putExtra("NAME_FOLDER", folder.getNameFolder());
                service.playFromIntent(folderIntent);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnl_frg_detail_album__shuffle:
                // An empty list shows a short toast instead of starting playback.
                if (songs.size() > 0) {
                    // Playback flags are global: shuffle is turned on and repeat off before
                    // playing from the first position, and then the list scrolls back to the top.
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
        // onHiddenChanged and onDestroy unregister.
        EventBus.getDefault().register(this);
        // playSongAt uses this instance, so it must be set before any click arrives.
        service = Service_Music.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three calls below must run in this order: views first, then the data that fills
        // them, then click binders on the filled list.
        rootView = inflater.inflate(R.layout.fragment_detail_album, container, false);
        initViews();
        bindDetail();
        setupItemClicks();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a fragment destroyed while hidden, which onHiddenChanged has already
        // unregistered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The subscriber is not sticky, so index events posted while the fragment is hidden are
        // missed, and the highlight catches up only with the next event.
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
