/*
 * Handles locate results for AddChinaCityActivity, holding the activity only weakly so pending
 * messages don't keep it alive; once it is collected, messages are dropped. Each handled code
 * first hides the locating indicator. Code 4 asks whether to add the found city, 5 reports no city
 * and clears locating, 2 shows a timeout toast and 3 a server message.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;

import java.lang.ref.WeakReference;

class LocateHandler extends Handler {
    WeakReference activityRef;
    
    public LocateHandler(AddChinaCityActivity activity) {
        activityRef = new WeakReference<AddChinaCityActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        AddChinaCityActivity activity = (AddChinaCityActivity) activityRef
                .get();
        if (activity == null) {
            return;
        }

        // Codes other than 2, 3, 4 and 5 are ignored.
        switch (msg.what) {
            case 4: {
                activity.hideLocating();
                CityInfo city = (CityInfo) msg.obj;
                if (!activity.destroyed) {
                    // Builds "name,country(province)" and leaves out empty parts. For example,
                    // Hangzhou, China, Zhejiang gives "Hangzhou,China(Zhejiang)", and an empty
                    // country gives "Hangzhou(Zhejiang)".
                    StringBuilder sb = new StringBuilder();
                    if (!TextUtils.isEmpty(city.getCityName())) {
                        sb.append(city.getCityName());
                    }
                    if (!TextUtils.isEmpty(city.getCountry())) {
                        sb.append(",").append(city.getCountry());
                    }
                    if (!TextUtils.isEmpty(city.getProvince())) {
                        sb.append("(").append(city.getProvince()).append(")");
                    }

                    // The positive button adds the city through AddGpsCityListener, and cancel
                    // does nothing further.
                    new DialogBuilder(activity)
                            .setTitle(R.string.addcity_title_curcity_label)
                            .setTips(String.format(
                                    activity.getString(R.string.addcity_gps_result_ok),
                                    sb.toString()))
                            .setPositiveButton(
                                    R.string.addcity_gps_add_button,
                                    new AddGpsCityListener(this, city,
                                            activity))
                            .setNegativeButton(android.R.string.cancel,
                                    new CancelDialogListener(this)).show();
                }
                break;
            }

            case 5:
                activity.hideLocating();
                activity.locating = false;
                AddChinaCityActivity.showMessage(activity, null,
                        activity.getString(R.string.addcity_gps_result_no));
                break;

            // Cases 2 and 3 leave the locating flag unchanged here.
            case 2: {
                activity.hideLocating();
                Toast.makeText(activity, R.string.locate_timeout,
                        Toast.LENGTH_SHORT).show();
                break;
            }

            case 3: {
                activity.hideLocating();
                AddChinaCityActivity.showMessage(activity, null,
                        activity.getString(R.string.addcity_gps_server_no));
                break;
            }
        }
    }
}
