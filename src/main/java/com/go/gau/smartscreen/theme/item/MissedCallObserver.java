/*
 * Watches the call log for a MissedCallButton. When the newest entry is a missed call, it recounts
 * unseen missed calls into the button's field and posts message 0 to the button's handler. A
 * newest entry that is incoming or outgoing is only logged, and any query failure is ignored.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.CallLog;
import android.util.Log;

public class MissedCallObserver extends ContentObserver {

	final MissedCallButton owner;
	private final String[] projection = new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.NEW, CallLog.Calls.DATE };
	private Context context;
	
	public MissedCallObserver(MissedCallButton owner, Context context, Handler handler) {
		super(handler);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		try {
			// The default sort order is newest first, so moveToFirst reads the latest call. Only
			// that row decides whether to recount, so a change is ignored unless the latest call
			// is a missed one.
			Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
					switch (type) {
					case CallLog.Calls.INCOMING_TYPE:
						Log.v("MissedCallContentObserver", "incoming type");
						break;

					case CallLog.Calls.OUTGOING_TYPE:
						Log.v("MissedCallContentObserver", "outgoing type");
						break;
					case CallLog.Calls.MISSED_TYPE:
						// This runs on whatever thread delivers onChange; the button builds this
						// observer with a null handler.
						owner.missedCallCount = owner.getMissedCallCount();
						owner.handler.sendEmptyMessage(0);
						break;
					}
				}
				cursor.close();
			}
			
		} catch (Exception e) {
			
		}
	}
}
