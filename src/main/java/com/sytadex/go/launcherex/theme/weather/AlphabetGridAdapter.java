/*
 * Grid adapter over BrowseCityActivity.ALPHABET. A letter that matches an entry of cityManager's
 * selected list is drawn black and enabled; any other letter is grey and disabled. isEnabled and
 * getView share the letterAvailable table. While dirty is false, each call rebuilds the table from
 * the selected list; once dirty is true, the last table is reused.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

import java.util.ArrayList;

class AlphabetGridAdapter extends BaseAdapter {

	/**
	 * One flag per grid position; the rebuild loops fill positions 0 to 25.
	 */
	private boolean[] letterAvailable = new boolean[26];
	public boolean dirty = false;

	final BrowseCityActivity activity;
	
	AlphabetGridAdapter(BrowseCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return BrowseCityActivity.ALPHABET.length;
	}

	@Override
	public Object getItem(int position) {
		return BrowseCityActivity.ALPHABET[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		if (!dirty) {
			for (int i = 0; i < 26; i++) {
				letterAvailable[i] = false;
			}
			for (int i = 0; i < 26; i++) {
				ArrayList<String> cities = activity.cityManager
						.getSelectedCities();
				for (String city : cities) {
					// A letter counts only on an exact string match, so a selected entry "B" marks
					// just the position whose ALPHABET value is "B".
					if (city.equals(BrowseCityActivity.ALPHABET[i])) {
						letterAvailable[i] = true;
					}
				}
			}
		}
		return letterAvailable[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!dirty) {
			for (int i = 0; i < 26; i++) {
				letterAvailable[i] = false;
			}
			for (int i = 0; i < 26; i++) {
				ArrayList<String> cities = activity.cityManager
						.getSelectedCities();
				for (String city : cities) {
					if (city.equals(BrowseCityActivity.ALPHABET[i])) {
						letterAvailable[i] = true;
					}
				}
			}
		}
		TextView tv = null;
		// A new cell stores its TextView as the tag so a recycled cell skips the lookup.
		if (convertView == null) {
			convertView = activity.inflater.inflate(R.layout.grid_city_item,
					parent, false);
			tv = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		if (letterAvailable[position]) {
			tv.setTextColor(Color.BLACK);
		} else {
			tv.setTextColor(Color.GRAY);
		}
		tv.setText(BrowseCityActivity.ALPHABET[position]);
		return convertView;
	}
}
