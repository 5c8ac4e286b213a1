/*
 * Everything is wired in onCreate. A search shows progressDialog and hands the page to
 * CitySearchCallback and AddCityHandler, which are given the activity. List taps either turn pages
 * or pick a city. The current-city button runs up to three locating stages through searchCity, and
 * each stage's outcome reaches locateHandler as a message code. Picking saves the city, restarts
 * the weather service and finishes the activity.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.location.WeatherLocator;
import com.go.weather.model.CityInfo;
import com.go.weather.model.CityListResult;
import com.go.weather.search.CitySearcher;
import com.go.weather.settings.WeatherSettings;

import java.util.ArrayList;

/**
 * City picker outside zh_CN and zh_TW: a name search with its result pages, the current city by
 * location, the unit screen and close. A picked city becomes the current city and the weather
 * service is restarted with city_change.
 */
public class AddCityActivity extends Activity {

	/** Timeout in seconds of each locating stage; stage n locates with the locator's type n. */
	private static final int[] LOCATE_TIMEOUTS = { 10, 15, 50 };

	Handler searchHandler;
	Handler locateHandler;
	WeatherLocator cityLocator;

	/**
	 * True while locating: set on the current-city tap, and cleared when locateHandler gets any
	 * message.
	 */
	boolean keepProgress;
	ProgressDialog progressDialog;
	/**
	 * Cleared together with result and cities by updateResultText when a search finds nothing.
	 */
	boolean hasResult;
	CityListResult result;
	/**
	 * Names on the current page. While it is empty the adapter shows no rows at all, not even page
	 * rows.
	 */
	ArrayList<String> cities = new ArrayList<String>();
	BaseAdapter cityAdapter;
	ListView listView;

	private TextView resultText;
	private EditText searchEdit;
	private CitySearcher searcher;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_city_layout);
		WeatherSettings settings = WeatherSettings.load(this);
		searcher = new CitySearcher(this, settings);
		cityLocator = new WeatherLocator(this, settings);
		searchHandler = new AddCityHandler(this);
		locateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every outcome first ends the locating state and closes the progress dialog,
				// including codes that no case handles.
				keepProgress = false;
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				switch (msg.what) {
				case 4:
					// Code 4 carries the located CityInfo in obj. It is picked as action 2, which
					// also finishes the activity.
					pickCity((CityInfo) msg.obj, 2);
					break;
				case 2:
					// Codes 2, 3 and 5 each show their own short toast; 5 is what searchCity sends
					// after the last stage fails.
					Toast.makeText(AddCityActivity.this, R.string.locate_timeout,
							Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(AddCityActivity.this, R.string.addcity_gps_server_no,
							Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(AddCityActivity.this, R.string.addcity_gps_result_no,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		resultText = (TextView) findViewById(R.id.addcity_result_text);
		searchEdit = (EditText) findViewById(R.id.addcity_search_edit);
		listView = (ListView) findViewById(R.id.addcity_list);
		cityAdapter = new CityPageAdapter();
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same row mapping as in getView. For example, on page 2 with a previous page
				// and 3 cities: position 0 gives -1 and searches page 1, positions 1 to 3 pick
				// cities 0 to 2, and position 4 searches page 3.
				int index = position - (hasPreviousPage() ? 1 : 0);
				if (index < 0) {
					// The previous page here is computed as the current page minus one.
					search(result.getPage() - 1);
				} else if (index >= cities.size()) {
					search(result.getPage() + 1);
				} else {
					// The index is computed over cities but read from result's city list, so both
					// must hold the same page in the same order.
					pickCity(result.getCities().get(index), 1);
				}
			}
		});
		findViewById(R.id.addcity_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is read only here; page taps search with the same text.
				keyword = searchEdit.getText().toString();
				search(1);
			}
		});
		findViewById(R.id.addcity_curcity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the dialog is shown; locateHandler clears it whatever the outcome.
				keepProgress = true;
				progressDialog = ProgressDialog.show(AddCityActivity.this, null,
						getString(R.string.weather_locating));
				// Stage 0, with no earlier stage that failed.
				searchCity(0, 0, 0);
			}
		});
		findViewById(R.id.addcity_unit).setOnClickListener(new OpenTempSelectClickListener(this));
		findViewById(R.id.addcity_close).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		cityLocator.cancel();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void search(int page) {
		// Each search replaces the progressDialog reference, so onDestroy can close only the
		// latest dialog.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.weather_searching));
		searcher.search(keyword, page, new CitySearchCallback(this));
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
			// Timeouts grow 10, 15, 50 s over stages 0 to 2. A call with index 3 sends 5 instead,
			// and locateHandler turns that into a toast.
			cityLocator.locate(index, index + 1, LOCATE_TIMEOUTS[index],
					new AddCityLocationListener(this, index, index + 1));
		} else {
			locateHandler.sendEmptyMessage(5);
		}
	}

	/** Shows the no-result text, and with it an empty list. */
	void updateResultText(boolean noResult) {
		if (noResult) {
			hasResult = false;
			// Dropping result also removes the page rows, because both the previous-page and
			// next-page checks need a result.
			result = null;
			cities.clear();
			cityAdapter.notifyDataSetChanged();
		}
		// With false, only the text is hidden and the list is left as it is.
		resultText.setVisibility(noResult ? View.VISIBLE : View.GONE);
	}

	/** Action 1 is a city from the search, 2 the located city. */
	private void pickCity(CityInfo city, int action) {
		CityOperation operation = new CityOperation();
		operation.city = city;
		operation.action = action;
		// Save and restart come before finish. No saved-city query is made here; the screen simply
		// closes.
		WeatherStorage.saveCityInfo(this, operation);
		WeatherService.startWithAction(this, "city_change");
		finish();
	}

	private boolean hasPreviousPage() {
		// Null-safe: with no result, before the first search or after an empty one, there is no
		// previous-page row.
		return result != null && result.getPreviousPage() != null;
	}

	/**
	 * The result page: a "previous page" row when there is one, the cities, then a "next page" row
	 * when there is one. The arrow shows on the page rows.
	 */
	private class CityPageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// An empty page shows no rows, so page rows never appear without cities.
			if (cities.isEmpty()) {
				return 0;
			}
			// For example, 3 cities with both a previous and a next page give 5 rows; 3 cities on
			// page 1 with more to come give 4.
			return cities.size() + (hasPreviousPage() ? 1 : 0)
					+ (result != null && result.hasNextPage() ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// Rows are mapped by index in the click listener, so nothing reads items through
			// getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			AddCityItemHolder holder;
			// The holder is created only with a new view and then reused through the tag, so the
			// child lookups run once per view.
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.addcity_list_item_layout, parent, false);
				holder = new AddCityItemHolder(AddCityActivity.this);
				holder.title = (TextView) view.findViewById(R.id.addcity_list_item_title);
				holder.icon = (ImageView) view.findViewById(R.id.addcity_list_item_more);
				view.setTag(holder);
			} else {
				holder = (AddCityItemHolder) view.getTag();
			}
			int index = position - (hasPreviousPage() ? 1 : 0);
			if (index < 0) {
				holder.title.setText(R.string.previous_page);
			} else if (index >= cities.size()) {
				holder.title.setText(R.string.next_page);
			} else {
				holder.title.setText(cities.get(index));
			}
			// The arrow shows exactly on the previous-page and next-page rows, using the same
			// index test as the title.
			holder.icon.setVisibility(index < 0 || index >= cities.size() ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
