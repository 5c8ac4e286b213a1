/*
 * Routes numeric messages posted by theme items to the owning controller's view: open the
 * launcher's all-apps or commonly-button screen, give haptic feedback, or redraw; other codes only
 * reach the base handler.
 */
package com.go.gau.smartscreen.theme;

import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;

import com.go.gau.smartscreen.Launcher;

class ActionHandler extends Handler{
	final ItemController owner;

	ActionHandler(ItemController itemController) {
		super();
		owner = itemController;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				Launcher.instance.onClickAllAppsButton(owner.view);
				break;

			case 2:
				owner.view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
				break;
			case 3:
				Launcher.instance.onClickCommonlyButton(owner.view);
				break;
			case 0:
				owner.view.invalidate();
				break;
		}

		super.handleMessage(msg);
	}
}
