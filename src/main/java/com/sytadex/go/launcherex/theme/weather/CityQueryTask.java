/*
 * AsyncTask that loads one level of the region browse hierarchy for BrowseCityActivity.
 * doInBackground builds the request for activity.level and lets the activity run it into a
 * QueryResult whose status starts at 8. onPostExecute runs on the UI thread: it empties
 * activity.cities, calls showCities on status 1 or toasts for any other status, then refreshes the
 * list and scrolls the grid to the top.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.go.gau.smartscreen.R;
import com.go.weather.net.QueryRequest;
import com.go.weather.net.QueryResult;

class CityQueryTask extends AsyncTask<Object, Integer, QueryResult> {

	
	final BrowseCityActivity activity; 
	
	CityQueryTask(BrowseCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected QueryResult doInBackground(Object... params) {
		// -10000 marks a missing id: with no params nothing is requested, the status stays 8 and
		// the default branch shows the server-error toast.
		int id = -10000;
		if (params.length > 0) {
			id = (Integer) params[0];
		}
		String alphabet = null;
		if (params.length > 1) {
			alphabet = (String) params[1];
		}
		QueryResult result = new QueryResult();
		result.setStatus(8);
		if (id != -10000) {
			QueryRequest request = buildUrl(id, alphabet);
			activity.request(request, result);
		}
		return result;
	}

	@Override
	protected void onPostExecute(QueryResult result) {
		super.onPostExecute(result);
		if (!activity.keepProgress) {
			if (null != activity.progressDialog) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}
		}
		// Cleared before the branch, so every status but 1 leaves an empty list when the adapter
		// is notified below.
		activity.cities.clear();
		Toast toast = null;

		switch (result.getStatus()) {
		case 1:
			activity.showCities();
			break;

		case 0:
			Toast.makeText(activity, R.string.no_result_list,
					Toast.LENGTH_SHORT).show();
			break;

		case 3:
			toast = Toast.makeText(activity, R.string.network_excepiton,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		case 6:
			toast = Toast.makeText(activity, R.string.network_timeout,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		default:
			toast = Toast.makeText(activity, R.string.server_error_result,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		}
		activity.listAdapter.notifyDataSetChanged();
		activity.gridView.setSelection(0);
	}

	/**
	 * Level 1 asks for continents with no id, level 2 for countries by continentid, level 3 for
	 * states by countryid, and level 4 for cities by stateid plus an optional letter. Any other
	 * level requests the bare host. For example, level 3 with id 42 gives the state path with
	 * countryid=42.
	 */
	private QueryRequest buildUrl(int id, String alphabet) {

		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(
				"weather.example");

		QueryRequest request = null;
		switch (activity.level) {

		case 1:

			sb = sb.append("/goweatherex/guide/continent");
			request = new QueryRequest(sb.toString());

			break;

		case 2:

			sb = sb.append("/goweatherex/guide/country");
			request = new QueryRequest(sb.toString());
			request.addParam("continentid", String.valueOf(id));

			break;

		case 3:

			sb = sb.append("/goweatherex/guide/state");
			request = new QueryRequest(sb.toString());
			request.addParam("countryid", String.valueOf(id));

			break;

		case 4:

			sb = sb.append("/goweatherex/guide/cities");
			request = new QueryRequest(sb.toString());
			request.addParam("stateid", String.valueOf(id));
			if (alphabet != null) {
				request.addParam("alphabet", alphabet);
			}

			break;
		default:
			request = new QueryRequest(sb.toString());
		}
		if (request != null) {
			request.applyLocale(activity, WeatherUtils.getLocale(activity));
		}
		return request;
	}
}
