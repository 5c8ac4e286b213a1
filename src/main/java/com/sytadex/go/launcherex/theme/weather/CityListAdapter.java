/*
 * Adapter for BrowseCityActivity's list that shows one name from activity.cities per row. Rows are
 * inflated once, tagged with a CityListItemHolder and reused. The drill-down icon is hidden when
 * the activity is at level 4 and shown at any other level.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

class CityListAdapter extends BaseAdapter {

	final BrowseCityActivity activity;
	CityListAdapter(BrowseCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.cities.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position yields Integer 0 rather than throwing.
		if (position < 0 || position >= activity.cities.size()) {
			return Integer.valueOf(0);
		}
		return activity.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityListItemHolder holder = null;
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.addcity_list_item_layout, parent, false);
			holder = new CityListItemHolder(activity);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.addcity_list_item_title);
			holder.moreIcon = (ImageView) convertView
					.findViewById(R.id.addcity_list_item_more);
			convertView.setTag(holder);
		} else {
			holder = (CityListItemHolder) convertView.getTag();
		}
		// A position outside the current list leaves the row as it was, so getView never reads
		// past the end of cities.
		if (position >= 0 && position < activity.cities.size()) {
			
			holder.titleView.setText(activity.cities.get(position));
			
			// city level is the last one, no further drill-down
			if (activity.level == 4) {
				holder.moreIcon.setVisibility(View.GONE);
			} else {
				holder.moreIcon.setVisibility(View.VISIBLE);
			}
			
		}

		return convertView;
	}

}
