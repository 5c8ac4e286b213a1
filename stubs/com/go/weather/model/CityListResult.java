// Stand-in for the weather library's city search result.
package com.go.weather.model;

import java.util.List;

/**
 * One page (numbered from 1) of the cities that a search matched.
 */
public class CityListResult {
	private final List<CityInfo> cities;
	private final int page;
	private final int pageCount;

	public CityListResult(List<CityInfo> cities, int page, int pageCount) {
		this.cities = cities;
		this.page = page;
		this.pageCount = pageCount;
	}

	public List<CityInfo> getCities() {
		return cities;
	}

	public int getPage() {
		return page;
	}

	public boolean isFirstPage() {
		return page <= 1;
	}

	public boolean isLastPage() {
		return page >= pageCount;
	}

	public boolean hasNextPage() {
		return !isLastPage();
	}

	/** The number of the previous page, or null on the first page. */
	public Object getPreviousPage() {
		return isFirstPage() ? null : Integer.valueOf(page - 1);
	}
}
