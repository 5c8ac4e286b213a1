/*
 * Adapts a list of NewsAppInfo entries to a list or grid view, one inflated row per entry, with
 * the app icon set as the ImageView background. A new row stores an IconViewHolder in its tag, and
 * a recycled row reads that holder back instead of looking the view up again.
 */
package com.go.gau.smartscreen.theme.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.data.NewsAppInfo;

import java.util.ArrayList;

public class NewsAppAdapter extends BaseAdapter {

    Context context;
    ArrayList items;
    LayoutInflater inflater;

    public NewsAppAdapter(Context context, ArrayList items) {
	this.context = context;
	this.items = items;
	inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
	// items must not be null; the adapter keeps the caller's list reference, so later changes to
	// it show after a data-set-changed notification.
	return items.size();
    }

    @Override
    public Object getItem(int position) {
	return items.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	IconViewHolder holder;
	if (convertView == null) {
	    holder = new IconViewHolder();
	    convertView = inflater.inflate(R.layout.news_selected_item, null);
	    holder.icon = (ImageView) convertView.findViewById(R.id.item);
	    convertView.setTag(holder);
	} else {
	    holder = (IconViewHolder) convertView.getTag();
	}
	NewsAppInfo info = (NewsAppInfo)items.get(position);
	holder.icon.setBackgroundDrawable(info.getAppIcon());
	return convertView;
    }

}
