/*
 * Turns a long press on a scene widget or shortcut button into a yes/no delete dialog. Both entry
 * points wrap the pressed bean in a DeleteConfirmListener and hand it to one shared dialog
 * builder, and the view argument is never read.
 */
package com.go.gau.smartscreen.theme.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.item.bean.ButtonItemDetailBean;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;

/**
 * The long-press action of the scene's widgets and shortcut buttons: a dialog that asks whether to
 * delete the item. The press point is not used by the dialog.
 */
public class ItemClickHandler {

	public static void handleItemClick(Context context, View view, ThemeItemBean itemBean, int x, int y) {
		// The item overload passes 2 with the item bean and a null button bean; the button
		// overload below passes 1 with the button bean and a null item bean.
		showDeleteDialog(context, new DeleteConfirmListener(2, context, null, itemBean));
	}

	public static void handleItemClick(Context context, View view, ButtonItemDetailBean buttonBean) {
		showDeleteDialog(context, new DeleteConfirmListener(1, context, buttonBean, null));
	}

	/**
	 * Only Yes runs the given listener; No gets a DismissClickListener.
	 */
	private static void showDeleteDialog(Context context, DeleteConfirmListener confirmListener) {
		new AlertDialog.Builder(context)
				.setMessage(R.string.delete_item_message)
				.setPositiveButton(R.string.dialog_yes, confirmListener)
				.setNegativeButton(R.string.dialog_no, new DismissClickListener())
				.show();
	}
}
