/*
 * Checks asynchronously, through the ContentResolver passed in, whether a city is already stored,
 * and inserts it if not. A token-1 query result with a CityOperation cookie decides the outcome:
 * rows found show a toast, while no rows lead to a token-2 insert of the city's id and name into
 * CityProvider. The activity's adding flag ends false on every path, at the latest when the insert
 * completes. Insert completion also shows a success toast and finishes the activity.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;
import com.go.weather.provider.CityProvider;

class CityQueryHandler2 extends AsyncQueryHandler {

    final AddChinaCityActivity activity;
    
    public CityQueryHandler2(AddChinaCityActivity activity, ContentResolver cr) {
        super(cr);
        
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        super.onQueryComplete(token, cookie, cursor);

        switch (token) {
            case 1: {
                CityOperation operation = (CityOperation) cookie;
                CityInfo city = operation.city;

                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            Toast.makeText(activity, R.string.cityexists, Toast.LENGTH_SHORT).show();
                            activity.adding = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.adding = false;
                    } finally {
                        // Closed in finally, so the cursor is released whether the count check
                        // succeeds or throws.
                        cursor.close();
                    }

                    if (activity.adding) {
                        ContentValues values = new ContentValues();
                        values.put(CityProvider.CITY_ID, city.getCityId());
                        values.put(CityProvider.CITY_NAME, city.getCityName());
                        // The CityInfo, not the operation, becomes the insert cookie, because
                        // onInsertComplete casts it back to CityInfo.
                        startInsert(2, city, CityProvider.CONTENT_URI, values);
                    }
                    break;
                }
                // A null cursor ends the add without inserting.
                activity.adding = false;
                break;
            }

            default:
                break;
        }
    }
    
    @Override
    protected void onInsertComplete(int token, Object cookie, Uri uri)
    {
        super.onInsertComplete(token, cookie, uri);

        activity.adding = false;
        CityInfo city = (CityInfo) cookie;
        Toast.makeText(activity, activity.getString(R.string.add_city_successfully, city.getCityName()), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
