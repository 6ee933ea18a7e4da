/*
 * Handles the rating dialog's Yes button: it opens the store page through MainActivity, records
 * the answer, then dismisses the dialog.
 */
package org.gartanex.tubemusic.activity;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;

 class RateDialogListener implements SweetAlertDialog.OnSweetClickListener {
     final MainActivity activity;
     final SharedPreferences.Editor editor;
     final SweetAlertDialog dialog;
     RateDialogListener(MainActivity activity, SharedPreferences.Editor editor, SweetAlertDialog dialog) {
         this.activity = activity;
         this.editor = editor;
         this.dialog = dialog;
     }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.openMarketPage();
        // Storing 1 under check stops onBackPressed from showing the prompt again; commit writes
        // it synchronously.
        editor.putInt("check", 1);
        editor.commit();
        dialog.dismiss();
    }
}
