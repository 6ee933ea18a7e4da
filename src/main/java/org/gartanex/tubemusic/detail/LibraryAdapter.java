/*
 * Binds the parallel name and count lists of LibraryFragment to rows, reusing the row holder from
 * PlaylistAdapter with the item_playlist layout.
 */
package org.gartanex.tubemusic.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.adapter.PlaylistAdapter;

/**
 * item_playlist rows for LibraryFragment: a name and "N song".
 */
class LibraryAdapter extends RecyclerView.Adapter<PlaylistAdapter.RowHolder> {
    private final Context context;
    private final ArrayList<String> names;
    /**
     * Read by the same index as names, so it must be at least as long; getItemCount follows names
     * only.
     */
    private final ArrayList<Long> counts;

    LibraryAdapter(Context context, ArrayList<String> names, ArrayList<Long> counts) {
        this.context = context;
        // The lists are stored by reference, not copied, so this adapter reads whatever the
        // fragment's lists hold when it binds.
        this.names = names;
        this.counts = counts;
    }

    @Override
    public PlaylistAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlaylistAdapter.RowHolder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(PlaylistAdapter.RowHolder holder, int position) {
        holder.nameText.setText(names.get(position));
        // A count of 12 shows as "12 " followed by the song string resource, with no plural form.
        holder.countText.setText(counts.get(position) + " " + context.getString(R.string.song));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
