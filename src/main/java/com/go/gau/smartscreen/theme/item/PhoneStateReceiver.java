/*
 * Vibrates once when the phone starts ringing while the owner's meeting mode is on; every other
 * action or state is ignored.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.go.gau.smartscreen.theme.util.PreferenceHelper;

/**
 * Registered by MeetingItem while meeting mode is on. The ringer is silent then, so an incoming
 * call only vibrates, once, for one second. An outgoing call needs nothing.
 */
class PhoneStateReceiver extends BroadcastReceiver {
	final MeetingItem owner;

	PhoneStateReceiver(MeetingItem meetingitem) {
		owner = meetingitem;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// meetingState 0 means off and any other value counts as on. RINGING is the only state
		// checked, so answering or hanging up does nothing.
		if (owner.meetingState != 0
				&& TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())
				&& TelephonyManager.EXTRA_STATE_RINGING.equals(
						intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
			PreferenceHelper.vibrate(context);
		}
	}
}
