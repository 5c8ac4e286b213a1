/*
 * Tests SensorHelper against Robolectric's sensor manager. When an accelerometer is present, start
 * registers the helper and calls onSensorStart, every reading reaches the listener as a
 * ShakeEvent, and stop unregisters the helper and calls onSensorStop. Without an accelerometer,
 * neither start nor stop registers anything or calls the listener. The listener records each
 * callback's arguments and counts starts and stops.
 */
package com.go.gau.smartscreen.theme.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorHelperTest {

	/**
	 * Each entry holds the register flag, the sensor type and the event of one onSensorEvent call,
	 * in the order they were called.
	 */
	private final List<Object[]> events = new ArrayList<Object[]>();
	private int starts;
	private int stops;

	private final SensorListener listener = new SensorListener() {
		public void onSensorEvent(boolean register, int type, SensorEvent event) {
			events.add(new Object[] { register, type, event });
		}

		public void onSensorStart() {
			starts++;
		}

		public void onSensorStop() {
			stops++;
		}
	};

	private ShadowSensorManager sensorManager() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
	}

	/**
	 * The reading is g times standard gravity on the z axis, with x and y at zero, so its size is
	 * g in units of g.
	 */
	private void send(ShadowSensorManager manager, Sensor sensor, float g) {
		manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensor)
				.setValues(new float[] { 0, 0, g * SensorManager.GRAVITY_EARTH })
				.build());
	}

	@Test
	public void accelerometerReadingsAreReportedAsShakesInHundredthsOfG() {
		ShadowSensorManager manager = sensorManager();
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before the helper is built or started, so its lookup finds it.
		manager.addSensor(sensor);
		SensorHelper helper = new SensorHelper(RuntimeEnvironment.getApplication());
		helper.addListener(listener);
		helper.start();
		assertEquals(1, starts);

		send(manager, sensor, 1f);
		send(manager, sensor, 2.7f);
		send(manager, sensor, 1.2f);

		assertEquals(3, events.size());
		// The asserted values match the change from the previous reading in hundredths of g. The
		// first reading, 1 g, gives type 0 and 0. Going from 1 to 2.7 g gives 170 with type 1, and
		// going from 2.7 to 1.2 g gives -150.
		ShakeEvent first = (ShakeEvent) events.get(0)[2];
		assertEquals(0, first.getType());
		assertEquals(0f, first.getAcceleration(), 0.01f);
		ShakeEvent shake = (ShakeEvent) events.get(1)[2];
		assertEquals(true, events.get(1)[0]);
		assertEquals(1, events.get(1)[1]);
		assertEquals(1, shake.getType());
		assertEquals(170f, shake.getAcceleration(), 0.1f);
		assertEquals(-150f, ((ShakeEvent) events.get(2)[2]).getAcceleration(), 0.1f);

		helper.stop();
		assertEquals(1, stops);
		// The helper itself is the listener registered with the sensor manager.
		assertFalse(manager.hasListener(helper));
	}

	@Test
	public void withoutAnAccelerometerNothingStarts() {
		SensorHelper helper = new SensorHelper(RuntimeEnvironment.getApplication());
		helper.addListener(listener);
		helper.start();
		helper.stop();
		assertEquals(0, starts);
		assertEquals(0, stops);
		// With no accelerometer added, the manager holds no listeners at all.
		assertTrue(sensorManager().getListeners().isEmpty());
	}
}
