/*
 * Runs the home screen. onCreate builds a full-screen MiddleCellLayout, registers for the
 * scene-change broadcast and puts the stored scene's ThemeView in it. When a broadcast arrives and
 * the stored style differs from the one shown, the old view is released through applyTheme,
 * removed and replaced. The favourites panel and the favourite picker are inflated on first use,
 * laid over the content and faded in by showPanel. Back closes the picker first, then the
 * favourites panel. SceneStatistician reads the static instance.
 */
package com.go.gau.smartscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.go.gau.smartscreen.data.AppItemInfo;
import com.go.gau.smartscreen.data.ItemInfo;
import com.go.gau.smartscreen.data.LauncherModel;
import com.go.gau.smartscreen.data.SelectableAppInfo;
import com.go.gau.smartscreen.theme.MiddleCellLayout;
import com.go.gau.smartscreen.theme.MorningLayout;
import com.go.gau.smartscreen.theme.NightLayout;
import com.go.gau.smartscreen.theme.PartyLayout;
import com.go.gau.smartscreen.theme.SceneLayout;
import com.go.gau.smartscreen.theme.ThemeView;
import com.go.gau.smartscreen.theme.util.ScreenMetrics;
import com.go.gau.smartscreen.theme.util.ThemeSettings;

import java.util.ArrayList;

/**
 * The home screen: a full-screen MiddleCellLayout that shows the view of the stored scene, and
 * swaps it when the scene changes.
 */
public class Launcher extends Activity {

	/**
	 * Set in onCreate, and cleared in onDestroy only while it still points at this activity, so a
	 * newer Launcher created before the old one is destroyed keeps its reference.
	 */
	public static Launcher instance;

	private MiddleCellLayout cellLayout;
	private ThemeView themeView;
	/**
	 * The style number the current themeView was built for; each broadcast compares the stored
	 * style against it.
	 */
	private int scene;
	private FavoriteContainer favoriteContainer;
	private FavoriteSelectContainer favoriteSelectContainer;

	/**
	 * Rebuilds only when the stored style has changed, so a broadcast sent for a new background
	 * under the same style leaves the scene view as it is.
	 */
	private final BroadcastReceiver sceneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ThemeSettings.getStyle(Launcher.this) != scene) {
				// Lets the old view release its items before it is dropped; showScene then reads
				// the new style and builds the matching view.
				themeView.applyTheme();
				cellLayout.removeView(themeView);
				showScene();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		ScreenMetrics.refresh(this);
		cellLayout = new MiddleCellLayout(this);
		setContentView(cellLayout);
		// Registered first: the clock of the first scene may already move it to the scene of the hour.
		registerReceiver(sceneReceiver,
				new IntentFilter("com.sytadex.go.launcherex.theme.supervenus.change_backgroud"));
		showScene();
	}

	private void showScene() {
		// Styles 2, 4 and 6 have their own views; every other value, even one outside 1-6, goes to
		// SceneLayout with that number.
		scene = ThemeSettings.getStyle(this);
		switch (scene) {
		case 2:
			themeView = new NightLayout(this);
			break;
		case 4:
			themeView = new MorningLayout(this);
			break;
		case 6:
			themeView = new PartyLayout(this);
			break;
		default:
			themeView = new SceneLayout(this, scene);
			break;
		}
		cellLayout.addThemeView(themeView, 0);
	}

	/** Opens the favourites panel with the stored favourites. */
	public void onClickCommonlyButton(View view) {
		// Inflated and filled from the database only once. Later taps fade the same panel in
		// again, and updateFavoriteState keeps its items current instead of a reload.
		if (favoriteContainer == null) {
			favoriteContainer = (FavoriteContainer) getLayoutInflater().inflate(R.layout.favorite_container, null);
			addContentView(favoriteContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// loadFavorites keeps only the stored components that are still installed, in the
			// order they were chosen.
			favoriteContainer.addItems(LauncherModel.loadFavorites(this, loadAllApps()));
		}
		showPanel(favoriteContainer);
	}

	public void openFavoriteSelect(boolean animated) {
		// Inflated only once, but unlike the favourites panel it is refilled with every installed
		// app each time it opens.
		if (favoriteSelectContainer == null) {
			favoriteSelectContainer = (FavoriteSelectContainer) getLayoutInflater().inflate(R.layout.favorite_select_container, null);
			addContentView(favoriteSelectContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// The favourites are marked as the apps are added.
		favoriteSelectContainer.setSelectedItems(new ArrayList(favoriteContainer.items));
		favoriteSelectContainer.addItems(loadAllApps());
		showPanel(favoriteSelectContainer);
	}

	private ArrayList<SelectableAppInfo> loadAllApps() {
		return LauncherModel.loadAllApps(this, ((LauncherApplication) getApplication()).getIconCache());
	}

	/**
	 * Fades alpha from 0 to 1 over the animator's default duration. The panel gets
	 * onTransitionStart before the animation starts and onTransitionEnd from the end listener.
	 */
	private <T extends View & AnimatedContainer> void showPanel(final T panel) {
		panel.setVisibility(View.VISIBLE);
		ObjectAnimator anim = ObjectAnimator.ofFloat(panel, "alpha", 0f, 1f);
		panel.onTransitionStart(this, anim, false);
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				panel.onTransitionEnd(Launcher.this, animation, false);
			}
		});
		anim.start();
	}

	/**
	 * The animated flag is not read: the panel is hidden at once, and it keeps its items for the
	 * next open.
	 */
	public void closeFavorites(boolean animated) {
		favoriteContainer.setVisibility(View.GONE);
	}

	public void closeFavoriteSelect(boolean animated) {
		favoriteSelectContainer.setVisibility(View.GONE);
	}

	public void onFavoriteItemClick(CharSequence title, AppItemInfo info) {
		startApp(info);
	}

	private void startApp(ItemInfo app) {
		// Builds a copy of the stored intent with FLAG_ACTIVITY_NEW_TASK added, so the item's own
		// intent is left as it was.
		startActivity(new Intent(app.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** A favourite chosen (1) or dropped (0) shows or leaves the favourites panel. */
	public void updateFavoriteState(AppItemInfo info, int state) {
		// Keeps the favourites panel in step with the picker: state 1 adds the item, and any other
		// value removes it.
		if (state == 1) {
			favoriteContainer.addItem(info);
		} else {
			favoriteContainer.removeItem(info);
		}
	}

	public void removeFavorite(AppItemInfo info) {
		// The picker may not exist yet. If it does, its entry for this app is shown as not chosen.
		if (favoriteSelectContainer != null) {
			favoriteSelectContainer.markUnselected(info);
		}
	}

	@Override
	public void onBackPressed() {
		// The picker is checked first because it opens over the favourites panel, so one back
		// press closes only the top panel.
		if (favoriteSelectContainer != null && favoriteSelectContainer.getVisibility() == View.VISIBLE) {
			closeFavoriteSelect(true);
		} else if (favoriteContainer != null && favoriteContainer.getVisibility() == View.VISIBLE) {
			closeFavorites(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// themeView is always set by showScene in onCreate, so it exists before any resume.
		themeView.resume();
	}

	@Override
	protected void onPause() {
		// The scene's items pause before the activity's own pause work runs.
		themeView.pause();
		super.onPause();
	}

	/**
	 * The apps button (handler message 1): lists the installed apps by name and starts the one
	 * tapped.
	 */
	public void onClickAllAppsButton(View v) {
		// Reloads the installed apps on every tap. The dialog rows follow the list's order, so
		// which indexes straight into the same list.
		final ArrayList<SelectableAppInfo> apps = loadAllApps();
		CharSequence[] names = new CharSequence[apps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = apps.get(i).title;
		}
		new AlertDialog.Builder(this).setTitle(R.string.all_apps_title)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startApp(apps.get(which));
					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		// Unregistered first, so no scene change can arrive while the scene view is let go;
		// applyTheme then lets the scene release its items.
		unregisterReceiver(sceneReceiver);
		themeView.applyTheme();
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
}
