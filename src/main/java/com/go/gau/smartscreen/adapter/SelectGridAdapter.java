/*
 * Backs the favorite selection grid with one cell per SelectableAppInfo in the given list and no
 * extra cells. Each bind reuses a recycled view's holder. It shows the item's stored icon bitmap
 * directly rather than through the icon cache, and shows the select mark from the item's state.
 */
package com.go.gau.smartscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.data.IconCache;
import com.go.gau.smartscreen.data.SelectableAppInfo;

import java.util.ArrayList;

/**
 * GridAdapter for displaying items in favorite selection container.
 */
public class SelectGridAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * Stored here, but getView takes each item's own icon field instead.
	 */
	IconCache iconCache;
	/**
	 * The constructor keeps the caller's list itself, and getCount, getItem and getView all read
	 * it directly.
	 */
	ArrayList items;

	public SelectGridAdapter(Context context, ArrayList items,
			IconCache iconCache) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.iconCache = iconCache;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions map one to one onto the list, with no header or add cell.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.favorite_select_grid_item, null);
			holder = new SelectViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
			holder.selectMark = (ImageView) convertView
					.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (SelectViewHolder) convertView.getTag();
		}
		SelectableAppInfo itemInfo = (SelectableAppInfo) items.get(position);
		holder.icon.setImageBitmap(itemInfo.icon);
		// Only state == 1 shows the mark, and any other value hides it. It is set on every bind
		// because views are recycled.
		if (itemInfo.state == 1) {
			holder.selectMark.setVisibility(View.VISIBLE);
		} else {
			holder.selectMark.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
