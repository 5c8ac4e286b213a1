/*
 * Click handler whose onClick does nothing. LocateHandler passes it as the negative button of the
 * located-city dialog.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final LocateHandler handler;
    
    CancelDialogListener(LocateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
