/*
 * Confirm handler for a delete dialog: it closes the dialog and, for type 1, deactivates the
 * button whose id the ButtonItemDetailBean holds, or for type 2 the widget of the ThemeItemBean,
 * then broadcasts update_view_action.
 */
package com.go.gau.smartscreen.theme.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.go.gau.smartscreen.theme.dao.ButtonItemDao;
import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int type;
	private final Context context;
	private final ButtonItemDetailBean bean;

	private final ThemeItemBean themeItem;

	DeleteConfirmListener(int type, Context context, ButtonItemDetailBean bean,
			ThemeItemBean themeItem) {
		this.type = type;
		this.context = context;
		this.bean = bean;
		this.themeItem = themeItem;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Each type reads only its own bean, so the other may be null; any other type only
		// dismisses.
		if (type == 1) {
			new ButtonItemDao(context).deactivateButton(bean.getmEId());
			Intent intent = new Intent();
			intent.setAction("update_view_action");
			context.sendBroadcast(intent);
		}
		if (type == 2) {
			WidgetDao widgetDao = new WidgetDao(context);
			widgetDao.deactivate(themeItem.getId());
			Intent intent = new Intent();
			intent.setAction("update_view_action");
			context.sendBroadcast(intent);
		}
	}
}
