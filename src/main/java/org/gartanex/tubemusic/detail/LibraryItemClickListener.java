/*
 * Turns a tap on a library row into an AlbumDetailFragment that carries the kind and the tapped
 * item. It reads kind, items and host from the owning LibraryFragment, so that fragment must be
 * attached with its lists built.
 */
package org.gartanex.tubemusic.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.config.PlayerSettings;
import org.gartanex.tubemusic.models.AlbumMusicMusicStruct;
import org.gartanex.tubemusic.recycler.ItemClickCallback;

/**
 * Opens AlbumDetailFragment for the tapped album, artist or folder through the host, as
 * PlaylistClickListener opens a playlist.
 */
class LibraryItemClickListener implements ItemClickCallback {
    final LibraryFragment libraryFragment;

    LibraryItemClickListener(LibraryFragment libraryFragment) {
        this.libraryFragment = libraryFragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, int i, View view, RecyclerView.ViewHolder viewHolder) {
        int kind = libraryFragment.kind;
        // Row index i indexes items directly, relying on items and names sharing one order.
        Parcelable item = libraryFragment.items.get(i);
        AlbumDetailFragment detailFragment = new AlbumDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INDEXT_TAB_FRG", kind);
        // The key follows the kind: 3 gives ALBUM, 4 gives ARTIST and anything else gives FOLDER,
        // so the detail screen must read the key that matches the kind it receives.
        bundle.putParcelable(kind == 3 ? "ALBUM" : kind == 4 ? "ARTIST" : "FOLDER", item);
        detailFragment.setArguments(bundle);
        // Recorded in PlayerSettings as the current fragment of the main container, the same tag
        // passed to addFragment.
        PlayerSettings.currentFragmentTag = "FRG_DETAIL_ALBUM";
        libraryFragment.host.addFragment(libraryFragment.getActivity(), R.id.main_content, detailFragment,
                "FRG_DETAIL_ALBUM", "FRG_CONTET", true);
        // Only albums pass the item on for the header; artists and folders get the plain detail
        // header.
        if (kind == 3)
            libraryFragment.host.onAlbumOpened((AlbumMusicMusicStruct) item);
        else
            libraryFragment.host.onDetailOpened();
    }
}
