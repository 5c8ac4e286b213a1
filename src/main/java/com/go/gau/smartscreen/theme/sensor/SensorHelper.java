/*
 * start registers for accelerometer updates at the UI rate and then tells listeners onSensorStart.
 * stop unregisters and tells them onSensorStop. Both return early when the helper is already in
 * the requested state. Each reading's magnitude is compared with the previous one to build a
 * ShakeEvent, which every listener gets in the order it was added.
 */
package com.go.gau.smartscreen.theme.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * Listens to the accelerometer while started and reports each reading to its listeners as a
 * ShakeEvent of sensor type 1 (Sensor.TYPE_ACCELEROMETER).
 */
public class SensorHelper implements SensorEventListener {

	private SensorManager sensorManager;
	/**
	 * addListener rejects duplicates by equals, so each listener hears each event once.
	 */
	private ArrayList<SensorListener> listeners = new ArrayList<SensorListener>();
	private boolean started = false;
	/**
	 * Magnitude of the previous reading in m/s², or -1 when there is none yet.
	 */
	private float lastMagnitude = -1;

	public SensorHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void addListener(SensorListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(SensorListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Does nothing when the device has no accelerometer.
	 */
	public void start() {
		if (started || sensorManager == null) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) {
			return;
		}
		// Cleared on every start, so the first reading after a restart reports 0 rather than a
		// jump from a stale value.
		lastMagnitude = -1;
		// started stays false if registration fails. Listeners then hear no start, and a later
		// start call tries again.
		started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		if (started) {
			for (SensorListener listener : listeners) {
				listener.onSensorStart();
			}
		}
	}

	public void stop() {
		if (!started) {
			return;
		}
		sensorManager.unregisterListener(this);
		started = false;
		for (SensorListener listener : listeners) {
			listener.onSensorStop();
		}
	}

	@Override
	public void onSensorChanged(android.hardware.SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Length of the acceleration vector including gravity, about 9.81 at rest.
		float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
		ShakeEvent shake;
		if (lastMagnitude < 0) {
			// No previous reading yet: acceleration 0 with type 0.
			shake = new ShakeEvent(0, 0);
		} else {
			// Example: at rest 9.81, then a reading of 19.62 gives (19.62 - 9.81) / 9.81 * 100 =
			// 100, one g of change.
			shake = new ShakeEvent((magnitude - lastMagnitude) / SensorManager.GRAVITY_EARTH * 100, 1);
		}
		lastMagnitude = magnitude;
		for (SensorListener listener : listeners) {
			listener.onSensorEvent(started, Sensor.TYPE_ACCELEROMETER, shake);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
