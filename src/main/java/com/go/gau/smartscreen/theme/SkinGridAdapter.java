/*
 * Backs a grid of skins from a list of maps. Each map is read by its "icon" key as a drawable
 * resource id and by its "name" key as the label. Views are recycled through a ViewHolder kept in
 * each cell's tag. One position can be marked selected, which sets the selected state of that
 * cell's icon.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SkinGridAdapter extends BaseAdapter {

	private Context context;
	
	LayoutInflater inflater;

	ArrayList items;

	/**
	 * -1 selects no cell, since positions start at 0.
	 */
	private int selectedPosition = -1;
	

	public SkinGridAdapter(Context context, ArrayList items) {

		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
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
			convertView = inflater.inflate(R.layout.skin_gird_item, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.label = (TextView) convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon value passes through String.valueOf and Integer.parseInt, so an Integer or a
		// numeric string both work; 42 or "42" both give resource 42. A missing key gives "null",
		// and parseInt then throws NumberFormatException.
		holder.icon.setImageResource(Integer.parseInt(String
				.valueOf(((HashMap) items.get(position)).get("icon"))));
		holder.label.setText(String.valueOf(((HashMap) items.get(position))
				.get("name")));
	
		// Both branches set the state because a recycled view may still carry the selection of the
		// row it showed before.
		if (this.selectedPosition == position) {
			holder.icon.setSelected(true);
		} else {
			holder.icon.setSelected(false);
		}

		return convertView;
	}

	/**
	 * Only stores the position; the grid shows it once notifyDataSetChanged or another redraw
	 * calls getView again.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
