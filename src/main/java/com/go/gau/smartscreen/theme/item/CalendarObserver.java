/*
 * Forwards calendar provider changes to its CalendarItem: each onChange reloads the event lists,
 * then posts message 0 on the item's handler.
 */
package com.go.gau.smartscreen.theme.item;

import android.database.ContentObserver;
import android.os.Handler;

class CalendarObserver extends ContentObserver {

	final CalendarItem	owner;

	public CalendarObserver(CalendarItem item, Handler handler) {
		super(handler);
		owner = item;
	}

	@Override
	public void onChange(boolean selfChange) {
		owner.loadEvents();
		owner.handler.sendEmptyMessage(0);
	}
}
