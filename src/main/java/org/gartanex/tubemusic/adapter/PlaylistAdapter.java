/*
 * Binds playlist rows for a RecyclerView, where each row shows a playlist's name and a song count
 * read from the database when the row is bound. setPlaylists replaces the backing list by
 * reference and notifies nothing, so callers call a notify method after it. RowHolder keeps the
 * row's two TextViews so that binding only sets text.
 */
package org.gartanex.tubemusic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.PlayListStruct;

/**
 * Playlist rows: the name and the number of songs the database holds for it.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.RowHolder> {
    private final Context context;
    private final DBManager dbManager;
    private ArrayList<PlayListStruct> playlists = new ArrayList<>();

    public PlaylistAdapter(Context context) {
        this.context = context;
        // A single DBManager serves every count query this adapter makes, and each bound row runs
        // one query.
        dbManager = new DBManager(context);
    }

    public void setPlaylists(ArrayList<PlayListStruct> playlists) {
        this.playlists = playlists;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        PlayListStruct playlist = playlists.get(position);
        holder.nameText.setText(playlist.getName());
        // The count is read again on every bind, so it matches the database at scroll time; a
        // playlist holding 3 songs shows "3 " followed by the song string.
        holder.countText.setText(dbManager.getCountSongWhereIdPlayList(playlist.getId()) + " " + context.getString(R.string.song));
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * One item_playlist row (name and count line); the library lists use it too.
     */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView nameText, countText;

        public RowHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txv_item_playlist__name);
            countText = (TextView) view.findViewById(R.id.txv_item_playlist__count);
        }
    }
}
