/*
 * Feeds the activity's gridCities list to a grid, one TextView per city showing its name. The list
 * is read again on each call, so changes show once the adapter is notified.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;

class CityNameAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;
    
    CityNameAdapter(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return activity.gridCities != null ? activity.gridCities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity.gridCities != null && activity.gridCities.size() > 0) {
            TextView text;
            View view = convertView;
            
            if (view == null) {
                view = activity.inflater.inflate(
                        R.layout.grid_city_item, parent, false);
                text = (TextView) view.findViewById(R.id.text);
                // The tag holds the TextView itself, so a recycled view skips findViewById.
                view.setTag(text);
            } else {
                text = (TextView) view.getTag();
            }
            // Elements are cast to CityInfo, so gridCities must hold only CityInfo objects.
            text.setText(((CityInfo) activity.gridCities.get(position)).getCityName());
            return view;
        }
        
        return null;
    }
}
