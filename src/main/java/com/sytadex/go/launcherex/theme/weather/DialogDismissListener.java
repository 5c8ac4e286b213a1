/*
 * When a dialog is dismissed, dismisses and clears the activity's locateDialog if one is set. This
 * keeps the field from pointing at a closed dialog.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final AddChinaCityActivity activity;
    
    DialogDismissListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.locateDialog != null) {
            activity.locateDialog.dismiss();
            activity.locateDialog = null;
        }
    }
}
