/*
 * Dialog button handler that does nothing but dismiss its dialog.
 */
package com.go.gau.smartscreen.theme.util;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
