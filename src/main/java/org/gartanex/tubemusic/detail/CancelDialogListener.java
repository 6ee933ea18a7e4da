/*
 * Dialog button handler that only dismisses its dialog by cancelling it. The stored fragment
 * reference is kept but is not read in this class.
 */
package org.gartanex.tubemusic.detail;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PlaylistsFragment playlistsFragment;

    CancelDialogListener(PlaylistsFragment playlistsFragment) {
        this.playlistsFragment = playlistsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
