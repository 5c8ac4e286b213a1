/*
 * Listens for three broadcast actions on behalf of a MusicControlItem2 and writes straight into
 * its package-private fields. It can advance and wrap currentIndex and re-broadcast the new
 * track's path, copy the playing flag from the intent, or replace playList with a fresh scan.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.go.gau.smartscreen.theme.musicplay.MusicScanner;
import com.go.gau.smartscreen.theme.musicplay.MusicTrack;

class MusicBroadcastReceiver extends BroadcastReceiver {
	final MusicControlItem2 owner;

	MusicBroadcastReceiver(MusicControlItem2 owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("request_next_music")) {
			if (owner.playList != null && owner.playList.size() > 0) {
				owner.currentIndex = owner.currentIndex + 1;
				// Wraps past the end: with three tracks, index 2 becomes 3 and then 0.
				if (owner.currentIndex > owner.playList.size() - 1) {
					owner.currentIndex = 0;
				}
				Intent playIntent = new Intent("status_play");
				playIntent.putExtra("status_play",
						((MusicTrack) owner.playList.get(owner.currentIndex)).dataPath);
				owner.context.sendBroadcast(playIntent);

				owner.handler.sendEmptyMessage(0);
			}
		} else if (action.equals("update_now_is_playing_flag")) {
			owner.playing = intent.getBooleanExtra("update_now_is_playing_flag",
					false);
		} else if (action.equals("notify_refresh_playlist")) {
			owner.playList = new MusicScanner(owner.context).queryAudioFiles();
		}
	}
}
