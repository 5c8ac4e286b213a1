/*
 * Updates the music item's track list, current index and playing flag from three broadcasts, then
 * sends empty message 0 to the item's handler.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.go.gau.smartscreen.theme.musicplay.MusicScanner;
import com.go.gau.smartscreen.theme.musicplay.MusicTrack;

/**
 * The playback service's news for the music item: a finished track (the next one is played), the
 * playing state, and a changed list of tracks.
 */
class MusicStatusReceiver extends BroadcastReceiver {
	final MusicItem owner;

	MusicStatusReceiver(MusicItem owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("request_next_music".equals(action)) {
			// A missing or empty list makes the request do nothing.
			if (owner.mMusicList != null && owner.mMusicList.size() > 0) {
				owner.mCurrentIndex = owner.mCurrentIndex + 1;
				// Wraps past the last track: with 3 tracks, index 2 becomes 3 and then goes back
				// to 0.
				if (owner.mCurrentIndex > owner.mMusicList.size() - 1) {
					owner.mCurrentIndex = 0;
				}
				// The next track's path goes out under status_play, the same name as the action.
				Intent playIntent = new Intent("status_play");
				playIntent.putExtra("status_play", ((MusicTrack) owner.mMusicList.get(owner.mCurrentIndex)).path);
				owner.mContext.sendBroadcast(playIntent);

				owner.handler.sendEmptyMessage(0);
			}
		} else if ("update_now_is_playing_flag".equals(action)) {
			// A missing extra counts as not playing.
			owner.mPlaying = intent.getBooleanExtra("update_now_is_playing_flag", false);
			owner.handler.sendEmptyMessage(0);
		} else if ("notify_refresh_playlist".equals(action)) {
			// A rescan that returns null also resets the index to 0, through the same check below.
			owner.mMusicList = new MusicScanner(owner.mContext).queryAudioFiles();
			// The list may have shrunk under the current index.
			if (owner.mMusicList == null || owner.mCurrentIndex >= owner.mMusicList.size()) {
				owner.mCurrentIndex = 0;
			}
			owner.handler.sendEmptyMessage(0);
		}
	}
}
