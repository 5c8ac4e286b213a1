/*
 * Backs the favorites grid with a shared list of app items plus one trailing "add" cell, binding
 * each recycled cell through a view holder. In edit mode each app cell gets a remove button wired
 * to a FavoriteRemoveListener, which reads this adapter's items and launcher.
 */
package com.go.gau.smartscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.go.gau.smartscreen.FavoriteContainer;
import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.data.AppItemInfo;
import com.go.gau.smartscreen.data.IconCache;

import java.util.ArrayList;

/**
 * GridAdapter for displaying items in favorite container.
 * The last cell is always the "add" cell.
 */
public class FavoriteGridAdapter extends BaseAdapter {

	/**
	 * The context passed to the constructor must be a Launcher or the cast throws; remove clicks
	 * call back into it.
	 */
	Launcher launcher;

	LayoutInflater inflater;
	ArrayList items;
	IconCache iconCache;

	public FavoriteGridAdapter(Context context, ArrayList items,
			IconCache iconCache) {
		launcher = (Launcher) context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.iconCache = iconCache;
	}

	@Override
	public int getCount() {
		// The extra cell is the add cell: with 3 items the count is 4 and position 3 is the add
		// cell.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no backing item, so it maps to null.
		return position == items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoriteViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_grid_item, null);
			holder = new FavoriteViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image);
			holder.removeButton = (ImageView) convertView
					.findViewById(R.id.remove_image);
			convertView.setTag(holder);
		} else {
			holder = (FavoriteViewHolder) convertView.getTag();
		}

		if (position == items.size()) {
			holder.icon.setImageResource(R.drawable.favorite_add);
			// GONE rather than INVISIBLE, so the add cell lays out no space for the button.
			holder.removeButton.setVisibility(View.GONE);
		} else {
			AppItemInfo itemInfo = (AppItemInfo) items.get(position);
			holder.icon.setImageBitmap(itemInfo.getIcon(this.iconCache));
			// Visibility and listener are set on every bind because cells are recycled; the
			// listener keeps this position.
			if (FavoriteContainer.editMode == 1) {
				holder.removeButton.setVisibility(View.VISIBLE);
				holder.removeButton
						.setOnClickListener(new FavoriteRemoveListener(this,
								position));
			} else {
				holder.removeButton.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

}
