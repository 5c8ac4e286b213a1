/*
 * Plain Dialog subclass; its only constructor passes the context and theme resource straight to
 * Dialog.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that DialogBuilder fills; despite its name it is a Dialog.
 */
public class ChoiceDialogActivity extends Dialog {

	public ChoiceDialogActivity(Context context, int themeResId) {
		super(context, themeResId);
	}
}
