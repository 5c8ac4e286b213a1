/*
 * Flips a multi-choice row on click. The new state is the inverse of the row's checkbox; it is
 * stored in builder.checkedItems at that position and copied back to the checkbox.
 * builder.multiChoiceListener then receives the dialog, position and new state, so it must be set.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.go.gau.smartscreen.R;

class MultiChoiceItemListener implements AdapterView.OnItemClickListener {

	private final ChoiceDialogActivity dialog;
	final DialogBuilder builder;

	MultiChoiceItemListener(
			DialogBuilder builder, 
			ChoiceDialogActivity dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent, View view, int position, long id) {

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.multi_item_checkbox);
		builder.checkedItems[position] = !checkBox.isChecked();
		checkBox.setChecked(builder.checkedItems[position]);
		builder.multiChoiceListener.onClick(
				dialog, position, builder.checkedItems[position]);
	}
}
