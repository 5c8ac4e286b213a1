package com.go.gau.smartscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;

import com.go.gau.smartscreen.theme.MiddleCellLayout;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;

import java.util.Collections;
import java.util.List;

/**
 * The home screen: a full-screen MiddleCellLayout that shows the scene of the moment.
 */
public class Launcher extends Activity {

	public static Launcher instance;

	private MiddleCellLayout cellLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ScreenMetrics.refresh(this);
		cellLayout = new MiddleCellLayout(this);
		setContentView(cellLayout);
	}

	/**
	 * The apps button (handler message 1): lists the installed apps by name and starts the one
	 * tapped.
	 */
	public void onClickAllAppsButton(View v) {
		final PackageManager pm = getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
		CharSequence[] names = new CharSequence[apps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = apps.get(i).loadLabel(pm);
		}
		new AlertDialog.Builder(this).setTitle(R.string.all_apps_title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityInfo info = apps.get(which).activityInfo;
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setClassName(info.packageName, info.name);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
