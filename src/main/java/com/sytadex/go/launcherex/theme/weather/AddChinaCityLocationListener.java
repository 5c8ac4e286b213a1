/*
 * Relays location callbacks for AddChinaCityActivity, either as message codes on its locateHandler
 * or as another call to its searchCity. The search mode and index given at construction are passed
 * unchanged to every searchCity call, so a failed lookup is repeated with the same parameters.
 * Timeout and no-location both clear the activity's locating flag before posting.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.location.Location;
import android.os.Message;

import com.go.weather.location.LocationCallback;
import com.go.weather.location.WeatherLocator;
import com.go.weather.model.CityInfo;

class AddChinaCityLocationListener implements LocationCallback {
    final AddChinaCityActivity activity;
    
    private final int searchMode;
    private final int searchIndex;

    AddChinaCityLocationListener(AddChinaCityActivity activity, int searchMode,
            int searchIndex) {
        this.activity = activity;
        this.searchMode = searchMode;
        this.searchIndex = searchIndex;
    }

    @Override
    public void onError(int error) {
        // Error 3 ends locating and posts 2. Any other error retries the search, passing 9 as the
        // error code.
        if (error == WeatherLocator.ERROR_TIMEOUT) {
            activity.locating = false;
            activity.locateHandler.sendEmptyMessage(2);
        } else {
            activity.searchCity(searchMode, searchIndex, 9);
        }
    }

    @Override
    public void onNoLocation() {
        activity.locating = false;
        activity.locateHandler.sendEmptyMessage(3);
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onCityFound(CityInfo cityInfo, Location location) {
        // A found city is posted as message 4 with the CityInfo in obj. Message.obtain takes a
        // pooled message rather than allocating a new one.
        Message msg = Message.obtain();
        msg.obj = cityInfo;
        msg.what = 4;
        activity.locateHandler.sendMessage(msg);
    }

    @Override
    public void onFailed(int error) {
        activity.searchCity(searchMode, searchIndex, error);
    }

    @Override
    public void onLocation(Location location) {
        // The raw location is handed to the activity's cityLocator and nothing is posted.
        activity.cityLocator.setLocation(location);
    }
}
