/*
 * Shows the activity's searchResults in a list, one row per city with its display name and the
 * part after ", " greyed. A null list shows nothing. An empty list shows a single disabled row
 * with the none_try_search_again text in grey, so an empty search is visible without being
 * clickable. The state is recomputed from searchResults on each call.
 */
package com.sytadex.go.launcherex.theme.weather;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.go.gau.smartscreen.R;
import com.go.weather.model.CityInfo;

class SearchResultAdapter extends BaseAdapter {
    final AddChinaCityActivity activity;

    SearchResultAdapter(AddChinaCityActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        if (activity.searchResults != null) {
            // For example, 3 results give 3 rows and 0 results give 1 placeholder row.
            return activity.searchResults.size() > 0 ? activity.searchResults.size()
                    : 1;
        } else {
            return 0;
        }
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
    public boolean isEnabled(int position) {
        // With no results the placeholder row is disabled, so the list does not deliver taps on it
        // as item clicks.
        return activity.searchResults != null && activity.searchResults.size() > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (activity.searchResults != null && activity.searchResults.size() > 0) {
            View view = convertView;
            if (view == null) {
                // Result rows and the placeholder use different layouts, but both carry the
                // addcity_list_item_title and addcity_list_item_more ids.
                view = activity.inflater.inflate(R.layout.china_list_city_item, parent, false);
            }

            CityInfo city = (CityInfo) activity.searchResults.get(position);
            TextView tv = (TextView) view.findViewById(R.id.addcity_list_item_title);
            ImageView iv = (ImageView) view.findViewById(R.id.addcity_list_item_more);
            // Text after ", " is shown grey. For "Beijing, China", index is 7 and grey covers
            // offsets 9 to 14. Without ", " nothing is grey.
            int index = city.getDisplayName().indexOf(", ");
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    city.getDisplayName());
            if (index >= 0) {
                // SPAN_EXCLUSIVE_INCLUSIVE makes text appended at the end turn grey too, while
                // text inserted before the start does not.
                ssb.setSpan(
                        new ForegroundColorSpan(Color.GRAY), index + 2,
                        city.getDisplayName().length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tv.setText(ssb);
            iv.setVisibility(View.GONE);
            
            return view;
        } else if (activity.searchResults != null && activity.searchResults.size() == 0) {
            View view = convertView;

            if (view == null) {
                view = activity.inflater.inflate(R.layout.addcity_list_item_layout, parent, false);
            }

            TextView tv = (TextView) view.findViewById(R.id.addcity_list_item_title);
            ImageView iv = (ImageView) view.findViewById(R.id.addcity_list_item_more);
            String str = activity.getString(R.string.none_try_search_again);
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            ssb.setSpan(
                    new ForegroundColorSpan(Color.GRAY), 0,
                    str.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv.setText(ssb);
            iv.setVisibility(View.GONE);
            
            return view;
        }
        
        // Only reached when searchResults is null, where getCount is 0.
        return null;
    }
}
