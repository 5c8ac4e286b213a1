/*
 * Builds the rows of a multi-choice list in ChoiceDialogActivity from a DialogBuilder. Row i shows
 * items[i], with its checkbox set from checkedItems[i], so checkedItems must be at least as long
 * as items.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

class MultiChoiceAdapter extends BaseAdapter {
	final DialogBuilder dialogData;
	private LayoutInflater inflater;
	ChoiceDialogActivity dialog;

	/**
	 * 多选对话框的构造函数
	 * 
	 * @param data
	 *            对话框数据构造器
	 * @param dialog
	 *            创建对话框的Activity
	 */
	public MultiChoiceAdapter(DialogBuilder data, ChoiceDialogActivity dialog) {

		this.dialogData = data;
		this.dialog = dialog;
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

	// 创建ListView单个条目的View
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.dialog_multi_choice_item, null);
		}
		TextView textview = (TextView) convertView
				.findViewById(R.id.multi_item_text);
		CheckBox checkbox = (CheckBox) convertView
				.findViewById(R.id.multi_item_checkbox);
		textview.setText(this.dialogData.items[position]);
		// A recycled row keeps its old check mark, so the state is written on every call, true or
		// false.
		checkbox.setChecked(this.dialogData.checkedItems[position]);
		return convertView;
	}
}
