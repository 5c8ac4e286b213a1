/*
 * Backs a list of seven mode icons. The row at selectedIndex shows its selected drawable and every
 * other row shows its normal one. getView inflates a row once and keeps its icon view in a
 * ModeItemHolder tag for reuse. setSelectedIndex only stores the index, so callers must call
 * notifyDataSetChanged for rows to redraw.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.go.gau.smartscreen.R;

public class ModeIconAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Parallel to selectedIcons by position: getCount counts this array and getView indexes both,
	 * so they must stay the same length and order.
	 */
	int[] normalIcons = { R.drawable.switch_item_bg_auto_normal,
			R.drawable.switch_item_bg_morning_normal, R.drawable.switch_item_bg_party_normal,
			R.drawable.switch_item_bg_workday_normal, R.drawable.switch_item_bg_night_normal,
			R.drawable.switch_item_bg_sleep_normal, R.drawable.switch_item_bg_weekend_normal };
	int[] selectedIcons = { R.drawable.switch_item_bg_auto_selected,
			R.drawable.switch_item_bg_morning_selected, R.drawable.switch_item_bg_party_selected,
			R.drawable.switch_item_bg_workday_selected, R.drawable.switch_item_bg_night_selected,
			R.drawable.switch_item_bg_sleep_selected, R.drawable.switch_item_bg_weekend_selected };

	/**
	 * -1 matches no position, so every row starts normal.
	 */
	private int selectedIndex = -1;

	public ModeIconAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return normalIcons.length;
	}

	@Override
	public Object getItem(int position) {
		return normalIcons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModeItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.smart_popup_item, null);
			holder = new ModeItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.mode_item);
			convertView.setTag(holder);
		} else {
			holder = (ModeItemHolder) convertView.getTag();
		}

		// Image and selected state are set on each call because a reused view still carries its
		// previous row's state.
		if (selectedIndex == position) {
			holder.icon.setImageResource(selectedIcons[position]);
			holder.icon.setSelected(true);
		} else {
			holder.icon.setImageResource(normalIcons[position]);
			holder.icon.setSelected(false);

		}

		return convertView;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
