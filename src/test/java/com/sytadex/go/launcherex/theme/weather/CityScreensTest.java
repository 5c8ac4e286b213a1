/*
 * Tests the city screens against the weather data file: AddCityActivity's paged search, and
 * AddChinaCityActivity's grid, locate button and paged search. Picking a city saves it as
 * WeatherStorage's current city and queues a city_change start of the service, and the tests read
 * both. Search results appear only after idle runs the main looper. Grid adds wait on the screen's
 * adding flag while a worker thread queries, and locating is fed by the shadowed LocationManager
 * and its clock.
 */
package com.sytadex.go.launcherex.theme.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CityScreensTest {

	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * This runs the main looper work that is due now, without moving the clock forward.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The row view is built fresh from the adapter, with no view to reuse, so the text is exactly
	 * what that position would show.
	 */
	private static String rowText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)
				.findViewById(R.id.addcity_list_item_title)).getText().toString();
	}

	@Test
	public void searchGivesPagesAndThePickedCityBecomesCurrent() {
		AddCityActivity screen = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.addcity_search_edit)).setText("an");
		screen.findViewById(R.id.addcity_search_button).performClick();
		idle();
		ListView list = screen.findViewById(R.id.addcity_list);
		// 13 names of the data file contain "an": 10 on page 1, then a "next page" row
		assertEquals(11, list.getAdapter().getCount());
		// Display names come from name, province and country. For Portland the province "Oregon"
		// or "Maine" differs from the name and is shown; for Shanghai it is not.
		assertEquals("Shanghai, China", rowText(list, 0));
		assertEquals(context.getString(R.string.next_page), rowText(list, 10));

		list.performItemClick(null, 10, 10);
		idle();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(context.getString(R.string.previous_page), rowText(list, 0));
		assertEquals("Portland, Oregon, United States", rowText(list, 1));
		assertEquals("Portland, Maine, United States", rowText(list, 2));

		// Position 2 on page 2 is Portland, Maine, id 2009. Only the id tells the two Portlands
		// apart, and the saved name is the bare city name, not the row text.
		list.performItemClick(null, 2, 2);
		CityInfo current = WeatherStorage.loadCurrentCity(context);
		assertEquals("2009", current.getCityId());
		assertEquals("Portland", current.getCityName());
		Intent restart = shadowOf(context).getNextStartedService();
		assertEquals("city_change", restart.getAction());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void searchWithoutMatchShowsTheNoResultText() {
		AddCityActivity screen = Robolectric.buildActivity(AddCityActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.addcity_search_edit)).setText("Atlantis");
		screen.findViewById(R.id.addcity_search_button).performClick();
		idle();
		// No match gives an empty list with the result text shown instead.
		assertEquals(0, ((ListView) screen.findViewById(R.id.addcity_list)).getAdapter().getCount());
		assertEquals(TextView.VISIBLE, screen.findViewById(R.id.addcity_result_text).getVisibility());
	}

	/**
	 * Each call builds a new screen. The loop waits up to 300 rounds of 10 ms, about three
	 * seconds, while adding is set. It returns even if adding never ends, and the caller's
	 * assertions then fail.
	 */
	private AddChinaCityActivity addGridCity(int position) throws InterruptedException {
		AddChinaCityActivity screen = Robolectric.buildActivity(AddChinaCityActivity.class)
				.setup().get();
		GridView grid = screen.findViewById(R.id.china_city_grid);
		grid.performItemClick(null, position, position);
		// the provider is asked on the AsyncQueryHandler's worker thread
		for (int i = 0; i < 300 && screen.adding; i++) {
			Thread.sleep(10);
			idle();
		}
		return screen;
	}

	@Test
	public void addingASavedCityInTheChinaScreenSaysItExists() throws Exception {
		AddChinaCityActivity first = addGridCity(0);
		// Grid position 0 is Beijing, id 1001.
		assertEquals("Beijing added", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing());
		assertEquals("1001", WeatherStorage.loadCurrentCity(context).getCityId());

		// Adding Beijing a second time keeps the screen open and shows the cityexists text
		// instead.
		AddChinaCityActivity second = addGridCity(0);
		assertEquals(context.getString(R.string.cityexists), ShadowToast.getTextOfLatestToast());
		assertFalse(second.isFinishing());
		// This takes the oldest queued start, which comes from the first add.
		assertEquals("city_change", shadowOf(context).getNextStartedService().getAction());
	}

	@Test
	public void theLocatedCityIsOfferedAndAdded() throws Exception {
		LocationManager locations = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Only GPS is enabled, so locating reaches the GPS stage and waits there for the fix
		// below.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		AddChinaCityActivity screen = Robolectric.buildActivity(AddChinaCityActivity.class)
				.setup().get();
		screen.findViewById(R.id.china_city_locate).performClick();
		// the network stage has no provider; the GPS stage waits for a fix
		Location here = new Location(LocationManager.GPS_PROVIDER);
		// The fix at 31.0, 121.0 resolves to Shanghai, id 1002.
		here.setLatitude(31.0);
		here.setLongitude(121.0);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).simulateLocation(here);
		idle();
		assertFalse(screen.locating);
		ChoiceDialogActivity offer = (ChoiceDialogActivity) ShadowDialog.getLatestDialog();
		assertEquals("You are in Shanghai,China(Shanghai).",
				((TextView) offer.findViewById(R.id.dialog_tips)).getText().toString());
		// Confirming the offer saves the city and dismisses the dialog.
		offer.findViewById(R.id.dialog_positive_button).performClick();
		assertEquals("1002", WeatherStorage.loadCurrentCity(context).getCityId());
		assertFalse(offer.isShowing());
	}

	@Test
	public void aLocateTimeoutEndsLocating() {
		LocationManager locations = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled but never given a fix.
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AddChinaCityActivity screen = Robolectric.buildActivity(AddChinaCityActivity.class)
				.setup().get();
		screen.findViewById(R.id.china_city_locate).performClick();
		// Moving the clock 11 seconds runs the delayed timeout on the main looper, so the locate
		// timeout is at most 11 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(screen.locating);
		assertEquals(context.getString(R.string.locate_timeout), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The search runs on a new screen, and results are read after one idle.
	 */
	private AddChinaCityActivity chinaSearch(String name) {
		AddChinaCityActivity screen = Robolectric.buildActivity(AddChinaCityActivity.class)
				.setup().get();
		((EditText) screen.findViewById(R.id.china_city_search_edit)).setText(name);
		screen.findViewById(R.id.china_city_search_button).performClick();
		idle();
		return screen;
	}

	@Test
	public void chinaSearchGivesPagesInPlaceOfTheGrid() {
		AddChinaCityActivity screen = chinaSearch("an");
		ListView list = screen.findViewById(R.id.china_city_result_list);
		// The result list takes the grid's place, so the grid is gone while results show.
		assertEquals(GridView.GONE, screen.findViewById(R.id.china_city_grid).getVisibility());
		// The same 13 matches give the same 11 rows on page 1 as AddCityActivity.
		assertEquals(11, list.getAdapter().getCount());
		list.performItemClick(null, 10, 10);
		idle();
		assertEquals(4, list.getAdapter().getCount());
		// Position 0 on page 2 is the previous-page row, which goes back to page 1, where Shanghai
		// is first.
		list.performItemClick(null, 0, 0);
		idle();
		assertEquals("Shanghai, China", rowText(list, 0));
	}

	@Test
	public void chinaSearchWithoutMatchOffersToSearchAgain() {
		ListView list = chinaSearch("Atlantis").findViewById(R.id.china_city_result_list);
		// Unlike AddCityActivity's empty list, no match here gives one disabled row holding the
		// try-again text.
		assertEquals(1, list.getAdapter().getCount());
		assertFalse(list.getAdapter().isEnabled(0));
		assertEquals(context.getString(R.string.none_try_search_again), rowText(list, 0));
	}
}
