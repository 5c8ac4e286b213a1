/*
 * Adds the located city when the dialog's positive button is clicked. It wraps the city in a
 * CityOperation with action 2 and hands that to AddChinaCityActivity.runCityOperation.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.content.DialogInterface;

import com.go.weather.model.CityInfo;

class AddGpsCityListener implements DialogInterface.OnClickListener {
    final LocateHandler handler;

    private final CityInfo city;
    
    private final AddChinaCityActivity activity;
    
    AddGpsCityListener(LocateHandler handler, CityInfo city, AddChinaCityActivity activity) {
        this.handler = handler;
        this.city = city;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null city makes the click do nothing.
        if (city != null) {
            CityOperation op = new CityOperation();
            op.city = city;
            op.action = 2;
            AddChinaCityActivity.runCityOperation(activity, op);
        }
    }
}
