/*
 * Turns two broadcasts into a reset of the owning item's meeting mode. The notification's
 * meeting_on_flag action always resets it, while a ringer change resets it only when the state is
 * 1.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class MeetingReceiver extends BroadcastReceiver {
	final MeetingItem owner;

	MeetingReceiver(MeetingItem meetingitem) {
		super();
		owner = meetingitem;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (action.equals("meeting_on_flag")) {
				owner.resetMeetingMode();
			} else if (action.equals("android.media.RINGER_MODE_CHANGED")) {
				AudioManager audiomanager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				// Silent mode goes to default and changes nothing, and state 2 is never reset by
				// any ringer change.
				switch (audiomanager.getRingerMode()) {
				default:
					break;
				case AudioManager.RINGER_MODE_VIBRATE: {
					if (owner.meetingState == 1) {
						owner.resetMeetingMode();
					}
					break;
				}
				case AudioManager.RINGER_MODE_NORMAL: {
					if (owner.meetingState == 1) {
						owner.resetMeetingMode();
					}
					break;
				}
				}
			}
		}
	}
}
