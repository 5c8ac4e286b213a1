/*
 * Dialog button listener that holds a context and package name; on any click it opens that
 * package's store details through LaunchUtils.
 */
package com.go.gau.smartscreen.theme;

import android.content.Context;
import android.content.DialogInterface;

class MarketClickListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final String packageName;

	MarketClickListener(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LaunchUtils.openPlayStoreDetails(context, packageName);
	}
	
}
