package com.go.gau.smartscreen.theme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.go.gau.smartscreen.theme.dao.WidgetDao;
import com.go.gau.smartscreen.theme.item.bean.ThemeItemBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemClickHandlerTest {

	@Test
	public void longPressDeleteDeactivatesTheRowAndAsksForARebuild() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WidgetDao widgets = new WidgetDao(activity);
		ThemeItemBean dice = (ThemeItemBean) widgets.queryWidgets(6).get(0);

		ItemClickHandler.handleItemClick(activity, null, dice, 10, 10);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		List left = widgets.queryWidgets(6);
		assertEquals(4, left.size());
		assertTrue(((ThemeItemBean) left.get(0)).getType().equals("time"));
		Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("update_view_action", sent.getAction());
	}
}
