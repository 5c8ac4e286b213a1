/*
 * Maps each action to one service call. status_play and status_next both call play with the extra
 * named like the action, and status_pause calls pause. Every other action that arrives, whatever
 * it is, sends a notify_refresh_playlist broadcast. So the actions this receiver is registered for
 * decide what triggers a refresh.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service's commands from the music item (status_play and status_next carry the path to
 * play), and the storage changes after which the item reloads its playlist.
 */
class PlaybackStatusReceiver extends BroadcastReceiver {
	private final MusicPlaybackService service;

	PlaybackStatusReceiver(MusicPlaybackService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("status_play".equals(action)) {
			service.play(intent.getStringExtra("status_play"));
		} else if ("status_pause".equals(action)) {
			service.pause();
		} else if ("status_next".equals(action)) {
			service.play(intent.getStringExtra("status_next"));
		} else {
			// A finished media scan or a mount change: the list of tracks may have changed.
			context.sendBroadcast(new Intent("notify_refresh_playlist"));
		}
	}
}
