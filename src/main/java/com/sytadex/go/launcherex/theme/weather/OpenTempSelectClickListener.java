/*
 * Opens TempSelectActivity by explicit intent when the view is clicked. The class is resolved
 * against the activity's base context and started from the activity.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.Intent;
import android.view.View;

class OpenTempSelectClickListener implements View.OnClickListener {
    final AddCityActivity activity;
    
    OpenTempSelectClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 设置温度单位
        Intent setting = new Intent();
        setting.setClass(activity.getBaseContext(),
                TempSelectActivity.class);
        activity.startActivity(setting);
    }
}
