/*
 * Finishes AddChinaCityActivity when the view it is attached to is clicked, whichever view that
 * is.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;

class CloseChinaCityClickListener implements View.OnClickListener {
    final AddChinaCityActivity activity;
    
    CloseChinaCityClickListener(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
