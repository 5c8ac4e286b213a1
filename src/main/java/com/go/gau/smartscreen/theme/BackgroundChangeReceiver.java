/*
 * Listens for two theme broadcasts for an ItemController: a background change reloads every
 * non-null item and then redraws the view, while the other action only redraws.
 */
package com.go.gau.smartscreen.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.go.gau.smartscreen.theme.item.ThemeItem;

import java.util.Iterator;

class BackgroundChangeReceiver extends BroadcastReceiver {
	final ItemController owner;

	BackgroundChangeReceiver(ItemController itemController) {
		super();
		owner = itemController;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			if (action
					.equals("com.sytadex.go.launcherex.theme.supervenus.change_backgroud")) {
				// With no item list yet, a background change neither reloads nor redraws.
				if (owner.items != null) {
					Iterator iterator = owner.items.iterator();

					while (iterator.hasNext()) {
						ThemeItem item = (ThemeItem) iterator.next();
						if (item != null) {
							item.reload();
						}
					}
					owner.view.invalidate();
				}

			} else if (action
					.equals("com.sytadex.go.launcherex.theme.change.temp.action")) {
				owner.view.invalidate();
			}
		}

	}
}
