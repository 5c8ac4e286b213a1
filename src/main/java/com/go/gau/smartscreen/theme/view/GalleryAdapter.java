/*
 * Adapter that makes one ImageView per entry of a drawable resource id array. The item is the id
 * itself and the item id is the position.
 */
package com.go.gau.smartscreen.theme.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Shows each drawable of the given list in an ImageView.
 */
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private Integer[] drawableIds;

	public GalleryAdapter(Context context, Integer[] drawableIds) {
		this.context = context;
		this.drawableIds = drawableIds;
	}

	@Override
	public int getCount() {
		return drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		return drawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is already an ImageView; any other view is
		// replaced by a new one.
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		imageView.setImageResource(drawableIds[position]);
		// FIT_CENTER keeps each picture's aspect ratio inside its cell.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}
}
