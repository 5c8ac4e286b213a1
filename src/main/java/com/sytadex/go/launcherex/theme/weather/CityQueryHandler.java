/*
 * Receives async results for adding a city in PopularcityActivity. A query with token 1 checks
 * whether the city is already stored, and an insert completion confirms the add and closes the
 * screen. Both paths can clear the activity's addingCity flag.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;

class CityQueryHandler extends AsyncQueryHandler {
	final PopularcityActivity activity;

	public CityQueryHandler(PopularcityActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		switch (token) {
		case 1: {
			CityInfo city = (CityInfo) cookie;
			// A null cursor clears addingCity at once. A non-null cursor clears it only when a row
			// matched or reading threw, and it is closed either way. With zero rows the flag keeps
			// its value.
			if (cursor != null) {
				try {
					// 城市已存在时提示
					if (cursor.getCount() > 0) {
						Toast.makeText(activity, R.string.cityexists,
								Toast.LENGTH_SHORT).show();
						activity.addingCity = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.addingCity = false;
				} finally {
					cursor.close();
				}
				if (activity.addingCity) {
				}
				break;
			}
			activity.addingCity = false;
		}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		activity.addingCity = false;
		// The cookie is whatever CityInfo was passed with the insert, and its name fills the
		// toast. The activity then finishes with RESULT_CANCELED and an empty Intent.
		CityInfo city = (CityInfo) cookie;
		Toast.makeText(
				activity,
				activity.getString(R.string.add_city_successfully,
						city.getCityName()), Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_CANCELED, new Intent());
		activity.finish();
	}
}
