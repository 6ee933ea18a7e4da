/*
 * Forwards the Create button to createPlaylist without checking which button was pressed, since
 * show registers it only as the positive button.
 */
package org.gartanex.tubemusic.myViews;

import android.content.DialogInterface;

class CreatePlaylistListener implements DialogInterface.OnClickListener {
    final CreatePlaylistDialog createDialog;

    CreatePlaylistListener(CreatePlaylistDialog createDialog) {
        this.createDialog = createDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        createDialog.createPlaylist();
    }
}
