/*
 * Static and mutable: null until assigned, and shared by every caller.
 */
package com.go.gau.smartscreen.theme.launch;

import com.go.weather.model.CityInfo;

/**
 * State shared across the theme: the city that the weather service last located.
 */
public class ThemeState {

	public static CityInfo cityInfo;
}
