/*
 * Builds the rows of a single-choice list in ChoiceDialogActivity from a DialogBuilder. Row i
 * shows items[i], and only the row whose position equals selectedIndex has its radio button
 * checked.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

class SingleChoiceAdapter extends BaseAdapter {
	final DialogBuilder dialogData;
	private LayoutInflater inflater;

	/**
	 * 单选对话框的构造函数
	 * 
	 * @param data
	 *            对话框数据构造器
	 * @param dialog
	 *            创建对话框的Activity
	 */
	public SingleChoiceAdapter(DialogBuilder data, ChoiceDialogActivity dialog) {
		this.dialogData = data;
		this.inflater = dialog.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return this.dialogData.items.length;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are not looked up through the adapter; all row data is read from
		// dialogData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// 创建ListView里每一条的view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.dialog_single_choice_item, null);
		}
		TextView textview = (TextView) convertView
				.findViewById(R.id.single_item_text);
		RadioButton radiobutton = (RadioButton) convertView
				.findViewById(R.id.single_item_ratiobutton);
		textview.setText(this.dialogData.items[position]);
		// Both branches are needed because a recycled row may still be checked. With selectedIndex
		// at -1 or past the last item, no row is checked.
		if (position == dialogData.selectedIndex) {
			radiobutton.setChecked(true);
		} else {
			radiobutton.setChecked(false);
		}
		return convertView;
	}
}
