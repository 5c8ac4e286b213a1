/*
 * Feeds an adapter-backed list or grid with one icon view per item. Each item is a HashMap whose
 * "icon" entry holds a drawable resource id. getView reuses recycled rows through a ViewHolder
 * stored in the row's tag, and flags the icon as selected only at the index last given to
 * setSelectedIndex. setSelectedIndex does not notify observers, so a new selection shows only once
 * the rows are drawn again.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.go.gau.smartscreen.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ModeListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ArrayList items;
	/**
	 * -1 matches no position, so no icon is selected until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public ModeListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smart_popup_item, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.mode_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The value goes through String.valueOf and parseInt, so the "icon" entry may be an
		// Integer or a numeric string. A missing entry becomes "null", and parseInt then throws
		// NumberFormatException.
		holder.icon.setImageResource(Integer.parseInt(String
				.valueOf(((HashMap) (items.get(position))).get("icon"))));
		// Both branches are needed because a recycled row still carries the selected flag from
		// whatever position it showed before.
		if (selectedIndex == position) {
			holder.icon.setSelected(true);
		} else {
			holder.icon.setSelected(false);
		}

		return convertView;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

}
