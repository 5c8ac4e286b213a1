/*
 * Applies search outcomes to AddChinaCityActivity, held weakly so queued messages do nothing once
 * it is collected. Every message first dismisses the progress dialog unless the activity is
 * destroyed. Code 2 replaces the shown page with the CityListResult in obj and refreshes
 * resultAdapter. Codes 4 and 1 toast a network or server error and call setSearching with false,
 * and code 3 calls it with true.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;
import com.go.weather.model.CityListResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class SearchResultHandler extends Handler {
    WeakReference activityRef;
    
    public SearchResultHandler(AddChinaCityActivity activity) {
        activityRef = new WeakReference<AddChinaCityActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        AddChinaCityActivity activity = (AddChinaCityActivity) activityRef.get();
        if (activity != null) {
            if (activity.progressDialog != null && !activity.destroyed) {
                activity.progressDialog.dismiss();
            }
            switch (msg.what) {
                case 2: {
                    activity.searchResult = null;
                    activity.searched = true;
                    // cityNames is cleared and refilled with each city's display name in getCities
                    // order, so its indexes line up with the result's city list.
                    activity.cityNames.clear();
                    activity.searchResult = (CityListResult) msg.obj;
                    for (CityInfo city : (ArrayList<CityInfo>) activity.searchResult.getCities()) {
                        activity.cityNames.add(city.getDisplayName());
                    }
    
                    activity.resultAdapter.notifyDataSetChanged();
                    // Scrolls back to the top when a later page is loaded, so the new page starts
                    // at its first row.
                    if (!activity.searchResult.isFirstPage()) {
                        activity.listView.setSelection(0);
                    }
    
                    break;
                }
    
                case 4:
                    Toast.makeText(activity, R.string.addcity_search_no_network,
                            Toast.LENGTH_SHORT).show();
                    AddChinaCityActivity.setSearching(activity, false);
                    break;
    
                case 1:
                    Toast.makeText(activity, R.string.addcity_search_server_error,
                            Toast.LENGTH_SHORT).show();
                    AddChinaCityActivity.setSearching(activity, false);
                    break;
    
                case 3:
                    AddChinaCityActivity.setSearching(activity, true);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
