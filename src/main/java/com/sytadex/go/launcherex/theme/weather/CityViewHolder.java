/*
 * Caches a list row's icon and title views. PagedCityAdapter stores it as the row's tag so reused
 * rows skip view lookups.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
    ImageView icon;
    
    TextView title;

    final AddChinaCityActivity activity;
    
    CityViewHolder(AddChinaCityActivity activity) {
        this.activity = activity;
    }
}
