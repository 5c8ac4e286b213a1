/*
 * Everything is wired in onCreate, and state is shared through package-visible fields with the
 * handler and listener classes that are given the activity. A search shows progressDialog, swaps
 * the grid for the paged result list and leaves the answer to the searcher's callback. Locating
 * runs up to three stages in turn through searchCity. Picks from either list go through addCity
 * and runCityOperation. onDestroy sets destroyed, cancels the locator, unregisters the Home-key
 * receiver and closes both dialogs.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.go.gau.smartscreen.R;
import com.go.weather.location.WeatherLocator;
import com.go.weather.model.CityInfo;
import com.go.weather.model.CityListResult;
import com.go.weather.provider.CityProvider;
import com.go.weather.search.CitySearcher;
import com.go.weather.settings.WeatherSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker for zh_CN and zh_TW: the unit radios, a grid of the country's cities, a name search
 * with previous/next pages, and the located city offered in a dialog. Adding a city makes it the
 * current city, restarts the weather service with city_change and puts it in the weather app's
 * saved cities unless it is there already.
 */
public class AddChinaCityActivity extends Activity {

	/** Timeout in seconds of each locating stage; stage n locates with the locator's type n. */
	private static final int[] LOCATE_TIMEOUTS = { 10, 15, 50 };

	RadioButton celsiusRadio;
	RadioButton fahrenheitRadio;

	Handler handler;
	Handler locateHandler;
	/**
	 * True from the locate tap until hideLocating; while it holds, further taps on the locate
	 * button start nothing.
	 */
	boolean locating;
	WeatherLocator cityLocator;

	/**
	 * The country's cities in grid order; a grid tap picks from this list by position.
	 */
	List gridCities;
	LayoutInflater inflater;
	boolean adding;
	Dialog locateDialog;
	boolean destroyed;
	ProgressDialog progressDialog;

	/**
	 * The last page from the searcher. It is null before the first search and is reset by each
	 * search button press, so paging starts over.
	 */
	CityListResult searchResult;
	/**
	 * Whether setSearching last put the result list in view; Back reads it to decide between
	 * leaving the results and closing.
	 */
	boolean searched;
	/**
	 * Names of the cities on the current page; its size marks where a next-page row begins in the
	 * paged list.
	 */
	ArrayList cityNames = new ArrayList();
	BaseAdapter resultAdapter;
	ListView listView;
	/**
	 * The cities behind a SearchResultAdapter list: searchResult's cities, or an empty list when
	 * no result is held.
	 */
	List searchResults;

	private GridView gridView;
	private EditText searchEdit;
	private CitySearcher searcher;
	private String keyword;
	private FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_china_city_layout);
		inflater = getLayoutInflater();
		WeatherSettings settings = WeatherSettings.load(this);
		searcher = new CitySearcher(this, settings);
		cityLocator = new WeatherLocator(this, settings);
		handler = new SearchResultHandler(this);
		locateHandler = new LocateHandler(this);

		celsiusRadio = (RadioButton) findViewById(R.id.china_city_celsius);
		fahrenheitRadio = (RadioButton) findViewById(R.id.china_city_fahrenheit);
		// Checked before the listener is set, so opening the screen stores nothing.
		TemperatureUtils.checkUnit(this, celsiusRadio, fahrenheitRadio);
		((RadioGroup) findViewById(R.id.china_city_unit_group))
				.setOnCheckedChangeListener(new AddChinaCityCheckedListener(this));

		gridCities = searcher.getCities("CN");
		gridView = (GridView) findViewById(R.id.china_city_grid);
		gridView.setAdapter(new CityNameAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				addCity((CityInfo) gridCities.get(position));
			}
		});

		listView = (ListView) findViewById(R.id.china_city_result_list);
		resultAdapter = new PagedCityAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list carries one of two adapters: the paged adapter set by search, or a
				// SearchResultAdapter set by setSearching. With the latter, the position indexes
				// searchResults directly.
				if (parent.getAdapter() != resultAdapter) {
					addCity((CityInfo) searchResults.get(position));
					return;
				}
				// A previous-page row, when present, shifts the cities down by one. For example,
				// with a previous page and 3 names, position 0 gives -1 (previous page), positions
				// 1 to 3 give cities 0 to 2, and position 4 gives 3 (next page).
				int index = position - (searchResult.getPreviousPage() != null ? 1 : 0);
				if (index < 0) {
					// The previous page is the number the result reports, while the next page is
					// computed as the current page plus one.
					search((Integer) searchResult.getPreviousPage());
				} else if (index >= cityNames.size()) {
					search(searchResult.getPage() + 1);
				} else {
					addCity(searchResult.getCities().get(index));
				}
			}
		});

		searchEdit = (EditText) findViewById(R.id.china_city_search_edit);
		findViewById(R.id.china_city_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword = searchEdit.getText().toString();
				// Dropping the old result and names before requesting page 1 keeps rows of the
				// previous keyword from mixing into the new paging.
				searchResult = null;
				cityNames.clear();
				search(1);
			}
		});
		findViewById(R.id.china_city_locate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag makes a second tap during a running locate do nothing.
				if (!locating) {
					locating = true;
					locateDialog = ProgressDialog.show(AddChinaCityActivity.this, null,
							getString(R.string.weather_locating));
					// The dismiss listener is the one that drops the locateDialog reference.
					locateDialog.setOnDismissListener(
							new DialogDismissListener(AddChinaCityActivity.this));
					// Stage 0, with no earlier stage that failed.
					searchCity(0, 0, 0);
				}
			}
		});
		findViewById(R.id.china_city_close).setOnClickListener(
				new CloseChinaCityClickListener(this));
		// The Home key closes the picker.
		finishReceiver = new FinishReceiver(this);
		// Registered here and unregistered in onDestroy; the two calls must stay paired, or the
		// receiver leaks or the unregister fails.
		registerReceiver(finishReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	@Override
	public void onBackPressed() {
		// Back leaves the search results for the grid first.
		if (searched) {
			// searchResults is kept, and only the grid comes back into view.
			setSearching(this, false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Marked first, before the locator, receiver and dialogs are released.
		destroyed = true;
		cityLocator.cancel();
		unregisterReceiver(finishReceiver);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Also clears locating, besides closing the locate dialog.
		hideLocating();
		super.onDestroy();
	}

	private void search(int page) {
		// The dialog is kept in progressDialog so that onDestroy can close it if the activity ends
		// mid-search.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.weather_searching));
		// Setting the paged adapter here replaces any SearchResultAdapter that setSearching put on
		// the list, which changes how list taps are read.
		listView.setAdapter(resultAdapter);
		gridView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// Page turns reuse the keyword from the last search button press, so they keep searching
		// the same text.
		searcher.search(keyword, page, new AddChinaCityListener(this));
	}

	/**
	 * Runs the locating stage after the first index stages; mode and error are those of the stage
	 * that failed. After the last stage the locate handler gets 5.
	 */
	void searchCity(int mode, int index, int error) {
		// Index 0 is the first attempt, so only later calls have a failed stage to log.
		if (index > 0) {
			Log.i("weather", "locating stage " + mode + " failed: " + error);
		}
		if (index < LOCATE_TIMEOUTS.length) {
			// For example, the locate tap calls searchCity(0, 0, 0), which starts stage 0 with a
			// 10 s timeout. A call with index 1 logs stage 0's failure and starts stage 1 with 15
			// s. Index 2 uses 50 s. Index 3 is past the table and falls to the else branch.
			cityLocator.locate(index, index + 1, LOCATE_TIMEOUTS[index],
					new AddChinaCityLocationListener(this, index, index + 1));
		} else {
			locateHandler.sendEmptyMessage(5);
		}
	}

	void hideLocating() {
		// Cleared even when no dialog exists, so the locate button always works again afterwards.
		locating = false;
		if (locateDialog != null) {
			// DialogDismissListener drops the reference.
			locateDialog.dismiss();
		}
	}

	/** Action 1 is a city from the grid or the search, 2 the located city. */
	private void addCity(CityInfo city) {
		CityOperation operation = new CityOperation();
		operation.city = city;
		operation.action = 1;
		runCityOperation(this, operation);
	}

	/**
	 * Saves the city as the current city, restarts the weather service with city_change, and asks
	 * the saved-city provider whether the city is there (CityQueryHandler2 adds it when absent).
	 */
	static void runCityOperation(AddChinaCityActivity activity, CityOperation operation) {
		// The city becomes the current city before the saved-city check, so it is current whether
		// or not it was already saved.
		WeatherStorage.saveCityInfo(activity, operation);
		activity.adding = true;
		// The operation travels as the query cookie. The picked city's id is matched against
		// CITY_ID through a bound argument rather than placed in the selection text.
		new CityQueryHandler2(activity, activity.getContentResolver()).startQuery(1, operation,
				CityProvider.CONTENT_URI, null, CityProvider.CITY_ID + "=?",
				new String[] { operation.city.getCityId() }, null);
		WeatherService.startWithAction(activity, "city_change");
	}

	static void showMessage(AddChinaCityActivity activity, String title, String message) {
		new DialogBuilder(activity).setTitle(title).setTips(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * While searching, the result list stands in place of the grid and shows the cities of the
	 * last page (none after a search that found nothing: a "search again" row); otherwise the grid
	 * comes back.
	 */
	static void setSearching(AddChinaCityActivity activity, boolean searching) {
		// Back reads this flag, so it must follow what is in view.
		activity.searched = searching;
		if (searching) {
			// With no result held, an empty list stands in so the adapter always has a list to
			// show.
			activity.searchResults = activity.searchResult != null
					? activity.searchResult.getCities() : new ArrayList<CityInfo>();
			// A new SearchResultAdapter replaces the paged one, which makes list taps index
			// searchResults directly.
			activity.listView.setAdapter(new SearchResultAdapter(activity));
		}
		activity.gridView.setVisibility(searching ? View.GONE : View.VISIBLE);
		activity.listView.setVisibility(searching ? View.VISIBLE : View.GONE);
	}
}
