/*
 * Refreshes an ItemController when its stored data changes or a meeting update arrives. It reloads
 * data before rebuilding so the new items see fresh buttons, widgets and meeting state, then
 * redraws.
 */
package com.go.gau.smartscreen.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UpdateViewReceiver extends BroadcastReceiver {
	final ItemController owner;

	UpdateViewReceiver(ItemController itemController) {
		super();
		owner = itemController;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (action.equals("update_view_action")) {
				owner.reloadData();
				owner.rebuildItems();
				owner.view.invalidate();
			} else if (action.equals("update_view_action_meeting")) {
				boolean haveNext = intent.getBooleanExtra("meeting_flag",
						false);
				// The meeting state is stored before the rebuild because new MeetingItems are
				// created from it; extras 9:00 and 9:30 give "Meeting 9:00 - 9:30".
				if (haveNext) {
					owner.meetingState = 2;
					String startTime = intent
							.getStringExtra("meeting_start_time");
					String endTime = intent.getStringExtra("meeting_end_time");
					owner.meetingText = "Meeting " + startTime + " - "
							+ endTime;
				} else {
					owner.meetingState = 0;
					owner.meetingText = "";
				}
				
				owner.reloadData();
				owner.rebuildItems();
				owner.view.invalidate();
			}
		}

	}
}
