/*
 * Takes the system time broadcasts for its SmartClockItem. Each action it handles updates the
 * owner's time, sends message 0 to the owner's handler and calls updateTimeSlot. A timezone change
 * replaces owner.time with a Time in the new zone. Only the minute tick also checks calendar
 * meetings.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import java.util.TimeZone;

class TimeChangeReceiver extends BroadcastReceiver {
    final SmartClockItem owner;

    TimeChangeReceiver(SmartClockItem owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than the four tested ones fall through all branches and do nothing.
        if (action == null) {
            return;
        }

        if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
            String tz = intent.getStringExtra("time-zone");
            // The zone ID comes from the broadcast's "time-zone" extra; TimeZone.getTimeZone gives
            // GMT for an ID it does not know.
            owner.time = new Time(TimeZone.getTimeZone(tz).getID());
            owner.updateTime(owner.time);
            owner.handler.sendEmptyMessage(0);
            owner.updateTimeSlot();
        } else if (action.equals(Intent.ACTION_TIME_TICK)) {
            // This is the once-a-minute tick. It is the only branch that checks calendar meetings.
            owner.updateTime(owner.time);

            owner.handler.sendEmptyMessage(0);
            owner.updateTimeSlot();
            owner.checkCalendarMeeting();

        } else if (action.equals(Intent.ACTION_TIME_CHANGED)) {
            owner.updateTime(null);
            owner.handler.sendEmptyMessage(0);
            owner.updateTimeSlot();

        } else if (action.equals(Intent.ACTION_DATE_CHANGED)) {
            // This is the only branch that makes sure owner.time exists before updating.
            if (owner.time == null) {
                owner.time = new Time();
            }
            owner.updateTime(null);
            owner.handler.sendEmptyMessage(0);
            owner.updateTimeSlot();
        }
    }
}
