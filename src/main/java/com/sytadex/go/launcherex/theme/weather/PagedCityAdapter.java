/*
 * Lists the current search page's display names from activity.cityNames. A "previous page" row
 * appears at the top and a "next page" row at the bottom when activity.searchResult says those
 * pages exist. getCount and getView must agree on this layout, because the previous-page row
 * shifts every name down by one position.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;

class PagedCityAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;
    
    PagedCityAdapter(AddChinaCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // For example, 10 names with both a previous and a next page give 12 rows; with no names
        // there are no paging rows either.
        int count = activity.cityNames.size();

        if (activity.searchResult != null
                && activity.cityNames.size() != 0) {
            if (activity.searchResult.hasNextPage()) {
                count++;
            }
            if (activity.searchResult.getPreviousPage() != null) {
                count++;
            }
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder cityHolder;
        
        View view = convertView;
        if (view == null) {
            view = activity.inflater.inflate(R.layout.addcity_list_item_layout, parent, false);
            cityHolder = new CityViewHolder(activity);
            cityHolder.title = (TextView) view.findViewById(R.id.addcity_list_item_title);
            cityHolder.icon = (ImageView) view.findViewById(R.id.addcity_list_item_more);
            view.setTag(cityHolder);
        } else {
            cityHolder = (CityViewHolder) view.getTag();
        }
        
        // The icon is hidden on every row, reused or new.
        cityHolder.icon.setVisibility(View.GONE);

        if (activity.searchResult != null
                && activity.searchResult.getPreviousPage() != null) {
            if (position == 0) {
                cityHolder.title.setText(R.string.previous_page);
                cityHolder.title.setGravity(Gravity.CENTER);
                return view;
            } else {
                // After the previous-page row, position is rebased to an index into cityNames. In
                // the 12-row example, position 1 becomes 0 and position 11 becomes 10; 10 equals
                // the size, so that position shows the next-page row.
                position--;
            }
        }

        if (position >= 0 && position < activity.cityNames.size()) {
            cityHolder.title.setText((CharSequence) activity.cityNames.get(position));
            cityHolder.title.setGravity(Gravity.CENTER_VERTICAL);
        } else if (position == activity.cityNames.size()
                && activity.cityNames.size() != 0) {
            cityHolder.title.setText(R.string.next_page);
            cityHolder.title.setGravity(Gravity.CENTER);
        }

        return view;
    }
}
