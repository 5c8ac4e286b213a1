/*
 * Immutable: both values are fixed in the constructor. A falling magnitude gives a negative value;
 * for example, going from 1 g to 0.5 g gives -50.
 */
package com.go.gau.smartscreen.theme.sensor;

/**
 * One accelerometer reading as a shake. The acceleration is the change of the acceleration's
 * magnitude since the previous reading, in hundredths of g (signed: a reading of 2.7 g after a
 * still 1 g gives 170). Type 0 is the first reading after the helper started, which has no
 * previous reading and so an acceleration of 0; type 1 is every later reading.
 */
public class ShakeEvent extends SensorEvent {

	private final float acceleration;
	private final int type;

	public ShakeEvent(float acceleration, int type) {
		this.acceleration = acceleration;
		this.type = type;
	}

	public float getAcceleration() {
		return acceleration;
	}

	public int getType() {
		return type;
	}
}
