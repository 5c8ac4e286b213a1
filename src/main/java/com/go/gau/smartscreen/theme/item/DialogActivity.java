/*
 * Shows a fixed-size panel inflated from dialog_container and offers to open the store page for
 * the package named in the pkg extra. launch builds the starting intent, onCreate reads that
 * extra, and the panel's views send their clicks to onClick, which either finishes or opens the
 * store.
 */
package com.go.gau.smartscreen.theme.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.LaunchUtils;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;

public class DialogActivity extends Activity implements View.OnClickListener {

	private DialogContainer container;
	private LinearLayout rootLayout;
	private String targetPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScreenMetrics.refresh(this);

		rootLayout = new LinearLayout(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with this activity as context because DialogContainer casts its context to
		// DialogActivity to attach its click listeners.
		container = (DialogContainer) inflater.inflate(
				R.layout.dialog_container, null);

		Resources res = this.getResources();
		// Matches the size DialogContainer forces in onMeasure.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				res.getDimensionPixelSize(R.dimen.upgrade_container_width),
				res.getDimensionPixelSize(R.dimen.upgrade_container_height));
		rootLayout.addView(container, lp);
		setContentView(rootLayout);
		// init data , pkg
		targetPackage = getIntent().getStringExtra("pkg");
	}

	/**
	 * Starts by action string, so it needs an activity declaring that action; NEW_TASK lets a
	 * context that is not an activity start it. A null context does nothing.
	 */
	public static void launch(Context context, String pkg) {
		if (context != null) {
			Bundle bundle = new Bundle();
			Intent launchIntent = new Intent();
			launchIntent.setAction("com.go.gau.smartscreen.DialogActivity");
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putString("pkg", pkg);
			launchIntent.putExtras(bundle);
			
			context.startActivity(launchIntent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.payForLayout:
			openStore(targetPackage);
			break;
		case R.id.freeGetJarLayout:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Prefers the market URI when com.android.vending is installed, otherwise the web page; a null
	 * package opens nothing.
	 */
	private void openStore(String packageName) {
		if (packageName != null) {
			if (LaunchUtils.isPackageInstalled(this, "com.android.vending")) {
				LaunchUtils.openInMarket(this, "market://details?id=" + packageName);
			} else {
				LaunchUtils
						.openUrl(this, "https://play.google.com/store/apps/details?id="
								+ packageName);
			}
		}
	}

}
