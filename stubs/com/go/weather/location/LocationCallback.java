// Stand-in for the weather library's locating callback.
package com.go.weather.location;

import android.location.Location;

import com.go.weather.model.CityInfo;

/**
 * Outcome of one WeatherLocator.locate stage.
 */
public interface LocationCallback {
	/** The stage ended with an error; WeatherLocator.ERROR_TIMEOUT when no fix came in time. */
	void onError(int error);

	/** A fix was found but the weather server has no city for it. */
	void onNoLocation();

	/** The stage changed state, e.g. WeatherLocator.STATUS_WAITING while it waits for a fix. */
	void onStatusChanged(int status);

	/** The city nearest to the fix. */
	void onCityFound(CityInfo city, Location location);

	/** This stage's way of locating cannot be used (WeatherLocator.FAILED_NO_PROVIDER). */
	void onFailed(int error);

	/** A location fix that the stage uses. */
	void onLocation(Location location);
}
