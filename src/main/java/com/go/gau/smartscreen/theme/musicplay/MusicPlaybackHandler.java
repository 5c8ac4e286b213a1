/*
 * Bound to the main looper, so playNext always runs on the main thread whatever thread sent the
 * message. Any message other than TRACK_ENDED is ignored.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the player's messages on the main thread: a finished track asks for the next one.
 */
class MusicPlaybackHandler extends Handler {
	private final MusicPlaybackService service;

	MusicPlaybackHandler(MusicPlaybackService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MediaPlayerWrapper.TRACK_ENDED) {
			service.playNext();
		}
	}
}
