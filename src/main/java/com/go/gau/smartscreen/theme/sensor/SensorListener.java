/*
 * A SensorHelper calls onSensorStart once it is registered and onSensorStop when it stops. The
 * onSensorEvent calls come in between.
 */
package com.go.gau.smartscreen.theme.sensor;

/**
 * Receives what a SensorHelper reports. type is the Android sensor type of the reading (1, the
 * accelerometer, carries a ShakeEvent); register tells whether the helper is still started.
 */
public interface SensorListener {

	void onSensorEvent(boolean register, int type, SensorEvent event);

	void onSensorStart();

	void onSensorStop();
}
