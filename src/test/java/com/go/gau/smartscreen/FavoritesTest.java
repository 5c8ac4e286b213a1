/*
 * Robolectric run of the favourites flow across two launcher starts. Before the test, three
 * launchable apps are registered with the shadow package manager. The first launcher opens the
 * favourites picker, chooses two apps by tapping, and checks their ticks through freshly built
 * cells. It is then destroyed, and a second launcher shows that the choice was kept, that tapping
 * a favourite starts its app, and that a remove tap drops one entry from the grid and from
 * LauncherModel's stored favourites.
 */
package com.go.gau.smartscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.go.gau.smartscreen.data.IconCache;
import com.go.gau.smartscreen.data.ItemInfo;
import com.go.gau.smartscreen.data.LauncherModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	private static final String[] APPS = { "org.example.alpha", "org.example.beta", "org.example.gamma" };

	@Before
	public void installApps() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String app : APPS) {
			ComponentName component = new ComponentName(app, app + ".Main");
			pm.addActivityIfNotPresent(component);
			// Each app gets a MAIN/LAUNCHER filter, so queries for launchable activities return
			// it.
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(component, filter);
		}
	}

	/**
	 * Finds an app's row by matching the package of each non-null ItemInfo item; -1 when absent.
	 */
	private static int positionOf(ListAdapter adapter, String pkg) {
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item != null && ((ItemInfo) item).intent.getComponent().getPackageName().equals(pkg)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Builds a fresh cell for the position and reads its select_image visibility, so the result
	 * follows the adapter's current state without any layout pass.
	 */
	private static int tick(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return cell.findViewById(R.id.select_image).getVisibility();
	}

	@Test
	public void chosenFavouritesAreKeptLaunchedAndRemoved() {
		ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
		Launcher launcher = first.get();
		launcher.onClickCommonlyButton(null);
		launcher.openFavoriteSelect(true);
		GridView all = launcher.findViewById(R.id.favori_all_gridview);
		int alpha = positionOf(all.getAdapter(), APPS[0]);
		int beta = positionOf(all.getAdapter(), APPS[1]);
		// performItemClick with the position as id stands in for a tap on that cell.
		all.performItemClick(null, alpha, alpha);
		// Taps toggle: beta is chosen, dropped and chosen again.
		all.performItemClick(null, beta, beta);
		all.performItemClick(null, beta, beta);
		// After two taps on beta its tick is hidden again; the third tap restores it.
		assertEquals(View.INVISIBLE, tick(all, beta));
		all.performItemClick(null, beta, beta);
		assertEquals(View.VISIBLE, tick(all, alpha));
		assertEquals(View.VISIBLE, tick(all, beta));
		assertEquals(View.INVISIBLE, tick(all, positionOf(all.getAdapter(), APPS[2])));
		// The first activity is destroyed, so the second start must find the choice in storage.
		first.pause().stop().destroy();

		launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		launcher.onClickCommonlyButton(null);
		GridView favorites = launcher.findViewById(R.id.favori_gridview);
		assertEquals(3, favorites.getAdapter().getCount());
		int beta2 = positionOf(favorites.getAdapter(), APPS[1]);
		favorites.performItemClick(null, beta2, beta2);
		// The tap is checked through the next activity the shadow launcher recorded as started.
		assertEquals(APPS[1], shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

		// The long press comes first; then the remove_image of a freshly built cell at position 0
		// is clicked.
		favorites.getOnItemLongClickListener().onItemLongClick(favorites, null, 0, 0);
		View cell = favorites.getAdapter().getView(0, null, favorites);
		cell.findViewById(R.id.remove_image).performClick();
		// The grid drops from 3 to 2 entries, and reloading against all installed apps finds 1
		// stored favourite left.
		assertEquals(2, favorites.getAdapter().getCount());
		assertEquals(1, LauncherModel.loadFavorites(launcher, LauncherModel.loadAllApps(launcher, new IconCache(launcher))).size());
	}
}
