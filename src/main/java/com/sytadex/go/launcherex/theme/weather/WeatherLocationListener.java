/*
 * Relays WeatherLocator callbacks for one location stage to WeatherRequester. Timeouts, missing
 * locations and found cities go to the owner's handler as messages, while failures call advance to
 * start the next stage.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.location.Location;
import android.os.Message;

import com.go.weather.location.LocationCallback;
import com.go.weather.location.WeatherLocator;
import com.go.weather.model.CityInfo;

/**
 * Callback for one location stage. It keeps type and seq so it can hand them back to advance
 * and continue the chain.
 */
class WeatherLocationListener implements LocationCallback {

	final WeatherRequester owner;

	private final int type;

	private final int seq;

	WeatherLocationListener(WeatherRequester owner, int type, int seq) {
		this.owner = owner;
		this.type = type;
		this.seq = seq;
	}

	@Override
	public void onError(int error) {
		// A timeout sends message 2. Any other error calls advance with code 2, so after stage 1
		// the next type becomes 1 (the seq), and after stage 2 the current type is reused for
		// stage 3.
		if (error == WeatherLocator.ERROR_TIMEOUT) {
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(2);
			}
		} else {
			owner.advance(type, seq, 2);
		}
	}

	@Override
	public void onNoLocation() {
		if (owner.handler != null) {
			owner.handler.sendEmptyMessage(3);
		}
	}

	@Override
	public void onStatusChanged(int status) {
	}

	@Override
	public void onCityFound(CityInfo city, Location location) {
		Message msg = Message.obtain();
		msg.obj = city;
		msg.what = 4;
		if (owner.handler != null) {
			owner.handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailed(int result) {
		owner.advance(type, seq, result);
	}

	@Override
	public void onLocation(Location loc) {
		// The fix is stored on the owner's shared locator and is not sent to the handler.
		owner.locator.setLocation(loc);
	}
}
