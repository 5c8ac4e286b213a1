/*
 * Runs a MediaPlayerWrapper inside a started and bound Android service and hands clients a binder
 * stub that wraps this service. It keeps its own playing flag and broadcasts
 * "update_now_is_playing_flag" after each play or pause. To advance, it broadcasts
 * "request_next_music" rather than choosing a track itself, and ignores requests less than a
 * second apart. The player and receivers exist only after onCreate. Unbinding pauses and resets
 * the player, and destruction unregisters the receiver, then resets and releases the player.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

public class MusicPlaybackService extends Service {

	MediaPlayerWrapper player;
	private boolean playing = false;

	private Handler handler;
	private PlaybackStatusReceiver receiver;
	/**
	 * The stub is built at field initialisation, so every bind returns the same binder.
	 */
	private final IBinder binder = new MusicPlaybackServiceStub(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Unbinding pauses and resets the player, which stops playback and tells the items so.
	 * Returning true makes the system call onRebind for later binds.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		if (player != null) {
			pause();
			player.reset();
		}
		return true;
	}

	public MusicPlaybackService() {
		// Created in the constructor so it exists before onCreate passes it to the player.
		handler = new MusicPlaybackHandler(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		player = new MediaPlayerWrapper(this);
		player.setHandler(handler);
		receiver = new PlaybackStatusReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("status_play");
		filter.addAction("status_pause");
		filter.addAction("status_next");
		registerReceiver(receiver, filter);
		// The media broadcasts carry the volume as a file Uri, so their filter needs that scheme.
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		mediaFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		mediaFilter.addDataScheme("file");
		registerReceiver(receiver, mediaFilter);

		Notification noti = new Notification();
		noti.flags = -1;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// START_STICKY asks the system to recreate the service after it is killed; the intent can
		// then be null, and it is not read here.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (receiver != null)
			unregisterReceiver(receiver);
		Intent intent = new Intent();
		intent.setClass(this, MusicPlaybackService.class);

		if (player != null) {
			player.reset();
			player.release();
		}

		super.onDestroy();
	}

	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, MusicPlaybackService.class);
			context.startService(intent);
		}
	}

	public static void stop(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, MusicPlaybackService.class);
			context.stopService(intent);
		}
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * With a null path, the player plays its current data source. A file that cannot be played
	 * leaves the state not playing.
	 */
	public void play(String path) {
		if (path != null) {
			player.setDataSource(path);
		}

		player.play();
		// The flag follows whether the player ended up prepared, so an unplayable source reports
		// not playing.
		playing = player.isPrepared();
		setPlayingState(playing);
	}

	public void pause() {
		player.pause();
		playing = false;
		setPlayingState(playing);
	}

	private void setPlayingState(boolean isPlaying) {
		Intent intent = new Intent("update_now_is_playing_flag");
		intent.putExtra("update_now_is_playing_flag", isPlaying);
		sendBroadcast(intent);
	}

	public void playNext() {
		if (!isDoubleCall()) {
			sendBroadcast(new Intent("request_next_music"));
		}

	}

	long lastCallTime;

	/**
	 * lastCallTime is updated even when a call is rejected. With calls at 5000, 5600 and 6400 ms,
	 * both the second call (600 ms gap) and the third (800 ms after 5600) are treated as doubles.
	 */
	private boolean isDoubleCall() {
		long last = lastCallTime;
		lastCallTime = SystemClock.uptimeMillis();
		// A last value of 0 means no earlier call, so the first call always passes.
		if (last != 0 && lastCallTime - last < 1000) {
			return true;
		}
		return false;
	}

	public long getPosition() {
		// Returns 0 until the player is prepared.
		if (player.isPrepared()) {
			return player.getPosition();
		}
		return 0;
	}
}
