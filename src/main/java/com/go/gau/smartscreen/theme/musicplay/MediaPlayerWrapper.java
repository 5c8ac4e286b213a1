/*
 * Wraps one MediaPlayer with a prepared flag that guards play and pause. setDataSource resets the
 * player and then prepares it synchronously; reset and release clear the flag. The only outgoing
 * signal is TRACK_ENDED, sent to the handler given to setHandler. With no handler set, a finished
 * track passes unnoticed.
 */
package com.go.gau.smartscreen.theme.musicplay;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * A MediaPlayer that plays one file at a time and tells its handler when a track has finished.
 * A playback error ends the track as well, since MediaPlayer calls the completion listener when
 * no error listener handles the error.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnCompletionListener {

	/** Message sent to the handler when a track has played to its end. */
	static final int TRACK_ENDED = 1;

	private MediaPlayer player = new MediaPlayer();
	private Handler handler;
	/**
	 * True only between a successful prepare and the next reset or release.
	 */
	private boolean prepared = false;

	public MediaPlayerWrapper(Context context) {
		player.setOnCompletionListener(this);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Loads the file and prepares it. A file that cannot be opened leaves the player unprepared,
	 * so play does nothing.
	 */
	public void setDataSource(String path) {
		// Resets first, because MediaPlayer accepts setDataSource only in the idle state. This
		// lets a new file be loaded whatever the player was doing.
		reset();
		try {
			player.setDataSource(path);
			// prepare blocks the calling thread until the file is ready to start.
			player.prepare();
			prepared = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void play() {
		if (prepared) {
			player.start();
		}
	}

	public void pause() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public void reset() {
		prepared = false;
		// Returns the player to idle so a new data source can be set.
		player.reset();
	}

	public void release() {
		prepared = false;
		player.release();
	}

	public boolean isPrepared() {
		return prepared;
	}

	/**
	 * The playback position in milliseconds.
	 */
	public long getPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (handler != null) {
			handler.sendEmptyMessage(TRACK_ENDED);
		}
	}
}
