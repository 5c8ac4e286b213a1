/*
 * Finishes AddCityActivity on any click of the view it is attached to.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AddCityActivity activity;
    
    FinishClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
