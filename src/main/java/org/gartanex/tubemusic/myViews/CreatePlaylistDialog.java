/*
 * Builds an AlertDialog with one text field; its positive button goes through
 * CreatePlaylistListener back to createPlaylist, which reads the field and writes to the database.
 */
package org.gartanex.tubemusic.myViews;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.gartanex.tubemusic.R;
import org.gartanex.tubemusic.models.DBManager;
import org.gartanex.tubemusic.models.EventModel;
import org.gartanex.tubemusic.models.PlayListStruct;

/**
 * Asks for a playlist name. "Create" stores a non-empty name and asks the playlists page to
 * reload; "Cancel" only closes.
 */
public class CreatePlaylistDialog {
    final Context context;
    /**
     * Set by show, so createPlaylist may only run after show, which the button listener ensures.
     */
    EditText nameEdit;

    public CreatePlaylistDialog(Context context) {
        this.context = context;
    }

    public void show() {
        nameEdit = new EditText(context);
        nameEdit.setHint("Playlist name");
        new AlertDialog.Builder(context, R.style.AppThemeAlerDialog)
                .setTitle("New playlist")
                .setView(nameEdit)
                .setPositiveButton("Create", new CreatePlaylistListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }

    void createPlaylist() {
        // Trimmed, so a name of only spaces counts as empty and nothing is stored.
        String name = nameEdit.getText().toString().trim();
        if (!name.isEmpty()) {
            // Id 0 goes with the new name; the event is posted only after the insert call returns.
            new DBManager(context).inserPlayList(new PlayListStruct(0, name));
            EventBus.getDefault().post(new EventModel("ACTION_RELOAD_DATA"));
        }
    }
}
