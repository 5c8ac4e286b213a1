/*
 * Relays location callbacks for AddCityActivity. Results and timeouts go to its locateHandler as
 * message codes, while other errors and failures call searchCity again with the mode and index
 * fixed at construction. Unlike the China-city listener, no locating flag is cleared here.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.location.Location;
import android.os.Message;

import com.go.weather.location.LocationCallback;
import com.go.weather.location.WeatherLocator;
import com.go.weather.model.CityInfo;

class AddCityLocationListener implements LocationCallback {
    final AddCityActivity activity;
    
    private final int searchMode;
    
    private final int searchIndex;

    AddCityLocationListener(AddCityActivity activity, int searchMode,
            int searchIndex) {
        this.activity = activity;
        this.searchMode = searchMode;
        this.searchIndex = searchIndex;
    }

    @Override
    public void onError(int error) {
        // A timeout posts 2. Any other error retries with 2 as the error code, whereas onFailed
        // forwards its own code.
        if (error == WeatherLocator.ERROR_TIMEOUT) {
            activity.locateHandler.sendEmptyMessage(2);
        } else {
            activity.searchCity(searchMode, searchIndex, 2);
        }
    }

    @Override
    public void onNoLocation() {
        activity.locateHandler.sendEmptyMessage(3);
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onCityFound(CityInfo cityInfo, Location location) {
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
        activity.cityLocator.setLocation(location);
    }
}
