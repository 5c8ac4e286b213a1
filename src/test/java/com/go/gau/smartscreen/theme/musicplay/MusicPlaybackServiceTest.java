/*
 * Tests MusicPlaybackService built and created by Robolectric. One test covers the one-second
 * throttle on next-track requests after days of uptime; the other covers calls from a client that
 * reaches the service only through the binder proxy. A playNext that was not dropped shows up as a
 * request_next_music broadcast, which nextRequests counts.
 */
package com.go.gau.smartscreen.theme.musicplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlaybackServiceTest {
	private MusicPlaybackService service;

	@Before
	public void setUp() {
		service = Robolectric.buildService(MusicPlaybackService.class).create().get();
	}

	/**
	 * The count covers every broadcast the application has sent since the test began, so the
	 * numbers in the test add up over the calls.
	 */
	private int nextRequests() {
		int count = 0;
		for (Intent intent : shadowOf(service.getApplication()).getBroadcastIntents()) {
			if ("request_next_music".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void nextRequestsWithinASecondAreDroppedAfterDaysOfUptime() {
		// About six days of uptime, where a float keeps uptimeMillis only to 64 ms.
		long sixDays = 1L << 29;
		// Idling for this difference sets uptimeMillis to exactly 2^29 = 536,870,912 ms, whatever
		// the clock read at the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(sixDays - SystemClock.uptimeMillis()));

		service.playNext();
		// 999 ms is just under one second, so the second playNext adds no broadcast.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
		service.playNext();
		assertEquals(1, nextRequests());

		// After 1000 more ms, at least a second has passed since both earlier calls, so this
		// request is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		service.playNext();
		assertEquals(2, nextRequests());
	}

	@Test
	public void aClientInAnotherProcessReachesTheServiceThroughTheProxy() throws RemoteException {
		// The service's own binder, returned by onBind, is what the forwarding binder calls into.
		final IBinder local = service.onBind(null);
		// A binder that only forwards transactions, as a binder from another process does.
		IBinder remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return local.transact(code, data, reply, flags);
			}
		};
		// The forwarding binder has no local interface attached, so asInterface returns the proxy.
		// Each client call then travels as parcels through transact.
		IMusicPlaybackService client = Stub.asInterface(remote);
		assertTrue(client instanceof MusicPlaybackProxy);
		// The shadowed MediaPlayer can prepare only a data source it has info for: here 180,000 ms
		// long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/one.mp3"), new MediaInfo(180000, 0));
		service.play("/music/one.mp3");

		assertTrue(client.isPlaying());
		client.pause();
		// The pause made through the proxy is read back on the service itself.
		assertFalse(service.isPlaying());
		assertNull(client.getQueue());
		assertEquals(-1, client.getAlbumId());
	}
}
