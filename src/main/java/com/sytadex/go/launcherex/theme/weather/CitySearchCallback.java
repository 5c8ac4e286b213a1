/*
 * Turns city search results into messages on AddCityActivity's searchHandler. A non-empty page is
 * sent as code 2 with the CityListResult in obj, an empty page or no result as 3, no network as 4
 * and a server error as 1.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.Message;

import com.go.weather.model.CityListResult;
import com.go.weather.search.SearchResultCallback;

class CitySearchCallback implements SearchResultCallback {
    final AddCityActivity activity;
    
    CitySearchCallback(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchResult(CityListResult result, int targetPage) {
        // An empty city list is treated the same as onNoResult.
        if (!result.getCities().isEmpty()) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            activity.searchHandler.sendMessage(msg);
        } else {
            activity.searchHandler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onNoNetwork() {
        activity.searchHandler.sendEmptyMessage(4);
    }

    @Override
    public void onServerError() {
        activity.searchHandler.sendEmptyMessage(1);
    }

    @Override
    public void onNoResult() {
        activity.searchHandler.sendEmptyMessage(3);
    }
}
