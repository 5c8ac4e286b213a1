/*
 * Stores the clicked row as builder.selectedIndex and has the adapter redraw so the selection mark
 * follows. It then passes that index and the dialog to builder.itemListener, which must be set.
 * The dialog stays open.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceItemListener implements AdapterView.OnItemClickListener {

	private final SingleChoiceAdapter adapter;
	private final ChoiceDialogActivity dialog;
	final DialogBuilder builder;

	SingleChoiceItemListener(
			DialogBuilder builder,
			SingleChoiceAdapter adapter,
			ChoiceDialogActivity dialog) {
		this.builder = builder;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(
			AdapterView<?> adapterView, View view, int position, long id) {

		builder.selectedIndex = position;
		adapter.notifyDataSetChanged();
		builder.itemListener.onClick(dialog, builder.selectedIndex);
	}

}
