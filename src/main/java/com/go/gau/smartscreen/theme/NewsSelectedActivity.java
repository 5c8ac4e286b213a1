/*
 * Shows a grid of the packages named in the "appInfoList" intent extra that are installed on the
 * device, each with its icon. The adapter and the click listener get the same list, so grid
 * positions match list entries.
 */
package com.go.gau.smartscreen.theme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.GridView;

import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.data.NewsAppInfo;
import com.go.gau.smartscreen.theme.item.NewsAppAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsSelectedActivity extends Activity{

	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_selected_main);
		
		Intent intent = getIntent();
		ArrayList<String> appInfoList = intent.getStringArrayListExtra("appInfoList");
		// The extra must be present: if it is null, the filter throws NullPointerException as soon
		// as it checks any installed package.
		ArrayList<NewsAppInfo> arrayList = filterInstalledApps(appInfoList);
		
		gridView = (GridView) findViewById(R.id.news_selected_gridview);
		gridView.setAdapter(new NewsAppAdapter(this, arrayList));
		gridView.setOnItemClickListener(new NewsItemClickListener(this, arrayList));
	}

	private ArrayList<NewsAppInfo> filterInstalledApps(ArrayList<String> appInfoList) {
		ArrayList<NewsAppInfo> arrayList = new ArrayList<NewsAppInfo>();
		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		// The outer loop walks installed packages and the inner loop walks the requested names, so
		// results follow the package manager's order, not the order in the extra. The break adds
		// each installed package at most once; for example, ["a.b","c.d","a.b"] with only a.b
		// installed gives one entry. The work grows with the number of installed packages times
		// the length of the list.
		for (Iterator<PackageInfo> iterator = packages.iterator(); iterator
				.hasNext();) {
			PackageInfo packageInfo = iterator.next();
			for (Iterator<String> iterator2 = appInfoList.iterator(); iterator2
					.hasNext();) {
				String listedPackage = iterator2.next();
				if(packageInfo.applicationInfo.packageName.equals(listedPackage)){
					NewsAppInfo newsAppInfo = new NewsAppInfo();
					newsAppInfo.setPackageName(packageInfo.applicationInfo.packageName);
					newsAppInfo.setAppIcon(packageInfo.applicationInfo.loadIcon(pm));
					arrayList.add(newsAppInfo);
					break;
				}
			}
		}
		return arrayList;
		
	}
}
