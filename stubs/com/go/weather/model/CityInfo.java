// Stand-in for the weather library's city model.
package com.go.weather.model;

/**
 * A city of the weather server: id, name, country, province, country code and the display name
 * "Name, Province, Country" (the province left out when empty or equal to the name).
 */
public class CityInfo {
	private String cityId;
	private String cityName;
	private String country;
	private String province;
	private String code;
	private String displayName;

	public CityInfo() {
	}

	public CityInfo(String cityId, String cityName, String country, String province, String code,
			String displayName) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.country = country;
		this.province = province;
		this.code = code;
		this.displayName = displayName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCode() {
		return code;
	}

	public String getDisplayName() {
		return displayName;
	}
}
