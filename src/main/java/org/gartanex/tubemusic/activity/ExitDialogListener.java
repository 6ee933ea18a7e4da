/*
 * Handles the rating dialog's Later button: it finishes MainActivity and dismisses the dialog
 * without storing check, so the prompt appears again on the next exit.
 */
package org.gartanex.tubemusic.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

 class ExitDialogListener implements SweetAlertDialog.OnSweetClickListener {
     final MainActivity activity;
     final SweetAlertDialog dialog;
     ExitDialogListener(MainActivity activity, SweetAlertDialog dialog) {
         this.activity = activity;
         this.dialog = dialog;
     }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        activity.finish();
        dialog.dismiss();
    }
}
