/*
 * Lists saved playlists from the database in a RecyclerView and routes taps, long-presses and the
 * create button. The list is loaded in onCreate and shared by reference with the adapter and with
 * the click and delete listeners, which reach it through package-private fields. A tap opens the
 * playlist detail through the host activity, a long-press asks for delete confirmation, and an
 * ACTION_RELOAD_DATA event reloads the list from the database. The host activity must implement
 * AlbumSelectionListener, PlaylistSelectionListener and FragmentNavigator, or onAttach throws a
 * ClassCastException.
 */
package org.gartanex.tubemusic.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.adapter.PlaylistAdapter;
import org.gartanex.tubemusic.callbacks.AlbumSelectionListener;
import org.gartanex.tubemusic.callbacks.FragmentNavigator;
import org.gartanex.tubemusic.callbacks.PlaylistSelectionListener;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.PlayListStruct;
import org.gartanex.tubemusic.myViews.CreatePlaylistDialog;
import org.gartanex.tubemusic.recycler.ItemClickBinder;

public class PlaylistsFragment extends Fragment implements View.OnClickListener {
    private View rootView;

    // View
    private RecyclerView playlistRecycler;
    private LinearLayout createPlaylistButton;

    DBManager dbManager;
    /**
     * The same list instance the adapter holds until a reload replaces both;
     * DeletePlaylistListener removes entries from it directly.
     */
    ArrayList<PlayListStruct> playlists;

    PlaylistAdapter playlistAdapter;

    /**
     * Holds the host as a FragmentNavigator, while playlistListener holds the same host as an
     * AlbumSelectionListener.
     */
    FragmentNavigator playlistSelectListener;
    AlbumSelectionListener playlistListener;

    /**
     * Requires playlists to be loaded in onCreate and rootView to be inflated. ItemClickBinder
     * attaches the tap and long-press callbacks to the recycler.
     */
    private void setupRecyclerView() {
        createPlaylistButton = (LinearLayout) rootView.findViewById(R.id.lnl_fragment__cretate_playlist);
        playlistRecycler = (RecyclerView) rootView.findViewById(R.id.rcv_fragment_playlist__playlists);
        playlistRecycler.setHasFixedSize(true);
        playlistAdapter = new PlaylistAdapter(getActivity());
        playlistAdapter.setPlaylists(playlists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        playlistRecycler.setLayoutManager(linearLayoutManager);
        playlistRecycler.setAdapter(playlistAdapter);
        createPlaylistButton.setOnClickListener(this);
        // On Click
        ItemClickBinder itemClickBinder = new ItemClickBinder(playlistRecycler);
        itemClickBinder.setOnItemClickListener(new PlaylistClickListener(this));
        // On Long Click
        itemClickBinder.setOnItemLongClickListener(new PlaylistLongClickListener(this));
    }

    /**
     * The position is fixed into the Yes listener when the dialog is built; Cancel only dismisses.
     */
    final void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppThemeAlerDialog);
        // Set message
        builder.setMessage("Delete playlist ? ");
        // Set button YES
        builder.setPositiveButton("Yes", new DeletePlaylistListener(this, position));
        // Set button Cancel
        builder.setNegativeButton("Cancel", new CancelDialogListener(this));
        // Show dialog
        builder.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host activity to each callback interface in turn, so a host missing one fails
        // here with a ClassCastException.
        playlistListener =  (AlbumSelectionListener) context;
        ((PlaylistSelectionListener) context).onFragmentAttached();
        playlistSelectListener = (FragmentNavigator) context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lnl_fragment__cretate_playlist:
                // Only shows the dialog; the list here changes only when an ACTION_RELOAD_DATA
                // event is received.
                CreatePlaylistDialog dialog = new CreatePlaylistDialog(getActivity());
                dialog.show();
                break;
        }
    }

    /**
     * Registered in onCreate and again in onResume. onPause unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = new DBManager(getActivity());
        // The list must exist before onCreateView builds the adapter around it.
        playlists = dbManager.getPlaylist();
        // EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playlists, container, false);
        setupRecyclerView();
        return rootView;
    }

    @Subscribe
    public void onEven(EventModel event) {
        switch (event.getEvent()) {
            case "ACTION_RELOAD_DATA":
                // Replaces the list with a fresh query and hands it to the adapter, so later taps
                // and deletes index the new list.
                playlists = dbManager.getPlaylist();
                playlistAdapter.setPlaylists(playlists);
                playlistAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked because onCreate already registered on first start, and EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // No check is needed because onResume always leaves the fragment registered.
        EventBus.getDefault().unregister(this);
    }
}
