/*
 * Handles a tap on a row of the mode list. It saves the current mode and style unless the
 * pre_mode_is_sleep preference is true, then applies the mode chosen by position and sends a
 * statistic carrying the position. Finally it finishes the activity, marks the row selected in the
 * adapter and broadcasts a background-change action.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.go.gau.smartscreen.theme.statistics.StatisticsManager2;
import com.go.gau.smartscreen.theme.util.PreferenceHelper;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

class ModeItemClickListener implements AdapterView.OnItemClickListener {

	final SelectedModeActivity activity;

	ModeItemClickListener(final SelectedModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setAction("com.sytadex.go.launcherex.theme.supervenus.change_backgroud");
		// 非休眠模式退出时才设置
		if (!PreferenceHelper.getBoolean(activity.context, "pre_mode_is_sleep")) {
			PreferenceHelper.putString(activity.context, "selected_mode", ThemeSettings.getSelectedMode(activity.context));
			PreferenceHelper.putInt(activity.context, "selected_type", ThemeSettings.getStyle(activity.context));
		}
		// Positions follow the adapter's icon order. Position 0 resets and applies
		// activity.autoMode with second argument 0. Positions 1→4, 2→6, 3→1, 4→2, 5→5 and 6→3 are
		// applied with second argument 1. Any other position applies no mode but still finishes
		// and broadcasts.
		switch (position) {
		case 0:
			activity.resetMode();
			activity.setMode(activity.autoMode, 0);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "0", "", "");
			break;
		case 1:
			activity.setMode(4, 1);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "1", "", "");
			break;
		case 2:
			activity.setMode(6, 1);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "2", "", "");
			break;
		case 3:
			activity.setMode(1, 1);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "3", "", "");
			break;
		case 4:
			activity.setMode(2, 1);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "4", "", "");
			break;
		case 5:
			activity.setMode(5, 1);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "5", "", "");
			break;
		case 6:
			activity.setMode(3, 1);
			StatisticsManager2.getInstance(activity.context).sendStat("模式", "ss_set_dtl", "", "6", "", "");
			break;
		}
		activity.finish();
		activity.adapter.setSelectedIndex(position);
		activity.adapter.notifyDataSetChanged();
		activity.context.sendBroadcast(intent);
	}
}
