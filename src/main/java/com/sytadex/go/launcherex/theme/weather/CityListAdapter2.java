/*
 * Feeds a list with one row per CityInfo in PopularcityActivity's shared cities list, built with
 * the activity's inflater. Each row shows the city's display name and hides the row's trailing
 * image.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;

class CityListAdapter2 extends BaseAdapter {
	final PopularcityActivity activity;

	CityListAdapter2(PopularcityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.cities != null ? activity.cities.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The position itself is returned, not the city; getView reads the CityInfo straight from
		// activity.cities.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View cityItem = null;
		// For a null or empty list no row is built and null is returned, matching a getCount of 0
		// in both cases.
		if (activity.cities == null || activity.cities.size() <= 0) {
			return cityItem;
		}

		// A recycled row is reused as is, so the title text and image visibility are set again
		// below for every position.
		if (view == null) {
			cityItem = activity.inflater.inflate(
					R.layout.addcity_list_item_layout, parent, false);
		} else {
			cityItem = view;
		}

		CityInfo city = (CityInfo) activity.cities.get(position);
		TextView title = (TextView) cityItem
				.findViewById(R.id.addcity_list_item_title);
		ImageView moreImage = (ImageView) cityItem
				.findViewById(R.id.addcity_list_item_more);
		title.setText(city.getDisplayName());
		moreImage.setVisibility(View.GONE);
		return cityItem;
	}

}
