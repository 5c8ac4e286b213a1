package com.go.gau.smartscreen.theme.sensor;

/**
 * Base of the events a SensorHelper hands to its listeners.
 */
public class SensorEvent {
}
