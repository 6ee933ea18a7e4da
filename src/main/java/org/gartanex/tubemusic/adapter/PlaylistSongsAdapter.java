/*
 * Binds song rows showing the name, the artist and the formatted duration, and colors the
 * background of a row whose song is selected. setSongs and updateSongs both replace the list
 * reference and notify nothing, so the caller chooses which notify call follows. getSongs hands
 * out the same list the adapter binds from.
 */
package org.gartanex.tubemusic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.models.SongsMusicStruct;
import org.gartanex.tubemusic.recycler.TimeFormat;

/**
 * Song rows (name, artist, duration). The list is kept by reference, so callers that change a
 * song's selected flag only need to notify; a selected row is highlighted.
 */
public class PlaylistSongsAdapter extends RecyclerView.Adapter<PlaylistSongsAdapter.SongHolder> {
    /**
     * ARGB value with full alpha (FF), so the highlight is opaque.
     */
    private static final int SELECTED_COLOR = 0xFFFFD54F;
    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any list is set.
     */
    private ArrayList<SongsMusicStruct> songs = new ArrayList<>();

    public PlaylistSongsAdapter(Context context) {
        this.context = context;
    }

    public PlaylistSongsAdapter(Context context, ArrayList<SongsMusicStruct> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void setSongs(ArrayList<SongsMusicStruct> songs) {
        this.songs = songs;
    }

    /**
     * Behaves exactly like setSongs: it swaps the reference and leaves the notify call to the
     * caller.
     */
    public void updateSongs(ArrayList<SongsMusicStruct> songs) {
        this.songs = songs;
    }

    /**
     * Returns the live list, so a flag changed on one of its songs shows after the next bind of
     * that row.
     */
    public ArrayList<SongsMusicStruct> getSongs() {
        return songs;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        SongsMusicStruct song = songs.get(position);
        holder.nameText.setText(song.getNameSong());
        holder.artistText.setText(song.getNameArtist());
        holder.durationText.setText(TimeFormat.formatDuration(song.getDurationSong()));
        // Both branches set a color, because a recycled holder would otherwise keep the highlight
        // of the song it showed before.
        holder.itemView.setBackgroundColor(song.isSelected() ? SELECTED_COLOR : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView nameText, artistText, durationText;

        SongHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txv_item_song__name);
            artistText = (TextView) view.findViewById(R.id.txv_item_song__artist);
            durationText = (TextView) view.findViewById(R.id.txv_item_song__duration);
        }
    }
}
