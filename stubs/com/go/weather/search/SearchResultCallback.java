// Stand-in for the weather library's city search callback.
package com.go.weather.search;

import com.go.weather.model.CityListResult;

/**
 * Outcome of a CitySearcher.search call.
 */
public interface SearchResultCallback {
	/** One page of matching cities; the list is empty for a page past the last. */
	void onSearchResult(CityListResult result, int page);

	void onNoNetwork();

	/** The weather server (its data file) could not answer. */
	void onServerError();

	/** No city name matches. */
	void onNoResult();
}
