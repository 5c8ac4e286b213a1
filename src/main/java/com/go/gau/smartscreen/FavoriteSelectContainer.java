/*
 * Lists all selectable apps in a grid where a tap toggles whether each one is a favorite. Entries
 * carry a state of 0 or 1. A tap flips the state, writes the change to the database through
 * LauncherModel and tells the launcher. addItems marks as 1 any app whose title matches the list
 * given to setSelectedItems, so that list must be set before adding. Entries are deduplicated and
 * located by key, but favorites are matched back by title, and touches outside the grid close the
 * selector.
 */
package com.go.gau.smartscreen;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.go.gau.smartscreen.adapter.SelectGridAdapter;
import com.go.gau.smartscreen.data.AppItemInfo;
import com.go.gau.smartscreen.data.IconCache;
import com.go.gau.smartscreen.data.LauncherModel;
import com.go.gau.smartscreen.data.SelectableAppInfo;

import java.util.ArrayList;

public class FavoriteSelectContainer extends RelativeLayout implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AnimatedContainer {
	public ArrayList items = new ArrayList();
	/**
	 * Favorites used to pre-mark entries in addItems; setSelectedItems replaces this list by
	 * reference.
	 */
	public ArrayList selectedItems = new ArrayList();
	private Launcher launcher;
	private GridView gridView;
	private SelectGridAdapter adapter;
	private IconCache iconCache;
	private ImageView bottomCover;
	private boolean animatingIn;

	public FavoriteSelectContainer(Context context) {
		super(context);
		launcher = (Launcher) context;
	}

	public FavoriteSelectContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
	}

	public FavoriteSelectContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		launcher = (Launcher) context;
	}

	@Override
	protected void onFinishInflate() {
		GridView gridView = (GridView) findViewById(R.id.favori_all_gridview);
		LauncherApplication app = (LauncherApplication) launcher
				.getApplicationContext();
		this.bottomCover = (ImageView) findViewById(R.id.favorite_list_cover_bottom);
		this.iconCache = app.getIconCache();
		this.gridView = gridView;
		this.adapter = new SelectGridAdapter(launcher, items, iconCache);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);
	}

	public void addItems(ArrayList addItems) {
		int size = addItems.size();
		for (int i = 0; i < size; i++) {
			addItem((SelectableAppInfo) addItems.get(i));
		}
		// Marks each listed app whose title matches a favorite, and stops scanning the favorites
		// at the first match for that app. It only ever sets 1, so entries already at 1 keep that
		// state.
		if (selectedItems != null && selectedItems.size() > 0) {
			int thisSize = this.items.size();
			int selectedCount = this.selectedItems.size();
			for (int i = 0; i < thisSize; i++) {
				SelectableAppInfo info = (SelectableAppInfo) items.get(i);
				for (int j = 0; j < selectedCount; j++) {
					AppItemInfo selectedItem = (AppItemInfo) this.selectedItems
							.get(j);
					if (info.title.toString().equals(
							selectedItem.title.toString())) {
						info.state = 1;
						break;
					}
				}
			}
		}
		adapter.notifyDataSetChanged();
		invalidate();
	}

	public void addItem(SelectableAppInfo item) {
		// Adds the item only when no existing entry has the same key.
		if (!containsItem(item)) {
			items.add(item);
			adapter.notifyDataSetChanged();
			invalidate();
		}
	}

	public void updateItems(ArrayList updateItems) {
		int size = updateItems.size();
		for (int i = 0; i < size; i++) {
			SelectableAppInfo appInfo = ((SelectableAppInfo) updateItems.get(i));
			int index = indexOfItem(appInfo);
			if (index != -1) {
				// Replaces the matched entry with the incoming object, so the state comes from the
				// new info rather than the old entry.
				items.set(index, appInfo);
				adapter.notifyDataSetChanged();
				invalidate();
			}
		}
	}

	public void removeItems(ArrayList removeItems) {
		int size = removeItems.size();
		for (int i = 0; i < size; i++) {
			SelectableAppInfo appInfo = ((SelectableAppInfo) removeItems.get(i));
			int index = indexOfItem(appInfo);
			if (index != -1) {
				items.remove(index);
				adapter.notifyDataSetChanged();
				invalidate();
			}
		}
	}

	private boolean containsItem(SelectableAppInfo item) {
		int size = items.size();
		boolean found = false;
		for (int i = 0; i < size; i++) {
			// Scans the whole list without stopping; once any key matches, found stays true.
			found = ((SelectableAppInfo) items.get(i)).key.toString().equals(
					item.key.toString())
					|| found;
		}
		return found;
	}

	private int indexOfItem(SelectableAppInfo item) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			SelectableAppInfo entry = (SelectableAppInfo) items.get(i);
			if (entry.key.toString().equals(item.key.toString())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Matches a favorite back to its selector entry by title, because favorites are AppItemInfo.
	 * Returns the first hit, or -1.
	 */
	private int indexOfFavorite(AppItemInfo item) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			SelectableAppInfo selectApp = (SelectableAppInfo) items.get(i);
			if (selectApp.title.toString().equals(item.title.toString())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void setSelectedItems(ArrayList selectedItems) {
		this.selectedItems = selectedItems;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visibles, int total) {
		// The bottom cover hides once the last item is visible, as in the favorites grid.
		if (first + visibles == total) {
			bottomCover.setVisibility(INVISIBLE);
		} else {
			bottomCover.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		SelectableAppInfo selectAppInfo = ((SelectableAppInfo) items
				.get(position));
		// Builds the favorite record from the entry and copies its intent across.
		AppItemInfo appItemInfo = new AppItemInfo(selectAppInfo);
		appItemInfo.setIntent(selectAppInfo.intent);
		// State 0 adds the favorite and state 1 removes it, in this order: database write,
		// launcher update, then local state change. Any other state value only refreshes the
		// adapter.
		if (selectAppInfo.state == 0) {
			LauncherModel.addFavoriteToDatabase(launcher, appItemInfo);
			launcher.updateFavoriteState(appItemInfo, 1);
			selectAppInfo.state = 1;
		} else if (selectAppInfo.state == 1) {
			LauncherModel.deleteFavoriteFromDatabase(launcher, appItemInfo);
			launcher.updateFavoriteState(appItemInfo, 0);
			selectAppInfo.state = 0;
		}
		adapter.notifyDataSetChanged();
	}

	public void markUnselected(AppItemInfo item) {
		int index = indexOfFavorite(item);
		// Only flips a state of 1 to 0. Entries that are not found or already 0 are left alone,
		// and the adapter is refreshed either way.
		if (index >= 0 && index < items.size()) {
			SelectableAppInfo appInfo = ((SelectableAppInfo) items.get(index));
			if (appInfo.state == 1) {
				appInfo.state = 0;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTransitionStart(Launcher launcher, Animator anim,
			boolean toBack) {
		this.animatingIn = true;

		if (anim != null) {
			// A hardware layer is used only for animated transitions on accelerated views;
			// onTransitionEnd drops it.
			if (this.isHardwareAccelerated()) {
				this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				this.buildLayer();
			}
		}
	}

	@Override
	public void onTransitionEnd(Launcher launcher, Animator anim, boolean toBack) {
		this.animatingIn = false;

		if (anim != null) {
			this.setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A release or cancel that reaches the container landed outside the grid and closes the
		// selector. Returning true keeps the rest of the gesture coming here.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			launcher.closeFavoriteSelect(true);
			break;

		}
		return true;
	}

}
