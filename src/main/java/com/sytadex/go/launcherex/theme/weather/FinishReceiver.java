/*
 * Broadcast receiver that finishes AddChinaCityActivity on any intent it receives, without reading
 * the intent. Which broadcasts reach it depends on where it is registered.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
    final AddChinaCityActivity activity;
    
    FinishReceiver(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
