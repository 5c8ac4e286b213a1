/*
 * Mutable pair of a city and an action code, carried as one object such as a query cookie.
 */
package com.sytadex.go.launcherex.theme.weather;

import com.go.weather.model.CityInfo;

class CityOperation {
    public CityInfo city;
    
    public int action;
}
