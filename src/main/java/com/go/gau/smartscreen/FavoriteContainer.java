/*
 * Shows the user's favorite apps in a grid, and switches to an empty-state panel with an add
 * button when the list is empty. The items list is handed to the grid adapter, so each add, remove
 * or update edits it in place and then notifies the adapter. Entries are matched by title text. A
 * long press enters edit mode, held in a static flag shared by all instances. A touch on the
 * container outside the grid either leaves edit mode or closes the favorites, and the transition
 * callbacks put the view on a hardware layer while an animation runs.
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

import com.go.gau.smartscreen.adapter.FavoriteGridAdapter;
import com.go.gau.smartscreen.data.AppItemInfo;
import com.go.gau.smartscreen.data.IconCache;
import com.go.gau.smartscreen.data.ItemInfo;
import com.go.gau.smartscreen.data.SelectableAppInfo;

import java.util.ArrayList;

public class FavoriteContainer extends RelativeLayout implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AnimatedContainer {
	private GridView gridView;
	private RelativeLayout emptyLayout;
	private ImageView addButton;
	Launcher launcher;
	/**
	 * Shared by reference with the adapter; entries are AppItemInfo or SelectableAppInfo and are
	 * compared by title.
	 */
	public ArrayList items = new ArrayList();
	private FavoriteGridAdapter adapter;
	private IconCache iconCache;
	/**
	 * 0 is normal mode and 1 is edit mode; because the field is static, the value carries across
	 * instances.
	 */
	public static int editMode = 0;
	private ImageView bottomCover;
	private boolean animatingIn;

	public FavoriteContainer(Context context) {
		super(context);
		launcher = (Launcher) context;
	}

	public FavoriteContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
	}

	public FavoriteContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		launcher = (Launcher) context;
	}

	@Override
	protected void onFinishInflate() {
		final GridView gridView = (GridView) findViewById(R.id.favori_gridview);
		this.emptyLayout = (RelativeLayout) findViewById(R.id.favorite_add_layout);
		this.bottomCover = (ImageView) findViewById(R.id.favorite_list_cover_bottom);
		LauncherApplication app = (LauncherApplication) this.launcher
				.getApplicationContext();
		this.iconCache = app.getIconCache();
		this.gridView = gridView;
		this.addButton = (ImageView) findViewById(R.id.favori_add_imageview);
		addButton.setOnClickListener(new AddButtonClickListener(this));
		this.adapter = new FavoriteGridAdapter(launcher, items, iconCache);
		gridView.setAdapter(adapter);
		gridView.setOnItemLongClickListener(this);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);
		updateEmptyState(items.size());
	}

	/**
	 * Toggles the grid and the empty panel together; the bottom cover hides along with the grid.
	 */
	private void updateEmptyState(int itemCount) {
		if (itemCount > 0) {
			gridView.setVisibility(VISIBLE);
			emptyLayout.setVisibility(GONE);
			bottomCover.setVisibility(VISIBLE);
		} else {
			gridView.setVisibility(GONE);
			emptyLayout.setVisibility(VISIBLE);
			bottomCover.setVisibility(GONE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void addItems(ArrayList addItems) {
		int size = addItems.size();
		for (int i = 0; i < size; i++) {
			addItem((ItemInfo) addItems.get(i));
		}

	}

	public void addItem(ItemInfo item) {
		// Skips any item whose title already appears, so titles stay unique.
		if (indexOfItem(item) < 0) {
			items.add(item);
			adapter.notifyDataSetChanged();
			updateEmptyState(items.size());
			invalidate();
		}
	}

	public void removeItem(ItemInfo item) {
		int index = indexOfItem(item);
		if (index >= 0) {
			items.remove(index);
			adapter.notifyDataSetChanged();
			updateEmptyState(items.size());
			invalidate();

		}
	}

	public void removeItems(ArrayList removeItems) {
		int size = removeItems.size();
		for (int i = 0; i < size; i++) {
			// Each selector entry is wrapped as an AppItemInfo so its title can be matched against
			// the grid entries.
			removeItem(new AppItemInfo((SelectableAppInfo) removeItems.get(i)));
		}
	}

	public void updateItems(ArrayList updateItems) {
		int size = updateItems.size();
		for (int i = 0; i < size; i++) {
			SelectableAppInfo appInfo = (SelectableAppInfo) updateItems.get(i);
			AppItemInfo item = new AppItemInfo(appInfo);
			int index = indexOfItem(item);
			// A replacement leaves the count unchanged, so the empty state is not refreshed here.
			if (index != -1) {
				items.set(index, item);
				adapter.notifyDataSetChanged();
				invalidate();
			}
		}
	}

	/**
	 * Returns the index of the last entry whose title equals the item's, or -1 if none does,
	 * because the loop does not stop at the first hit. The item must be an AppItemInfo or the cast
	 * fails.
	 */
	private int indexOfItem(ItemInfo item) {
		int size = items.size();
		int index = -1;
		for (int i = 0; i < size; i++) {
			ItemInfo entry = (ItemInfo) items.get(i);
			// Selector entries are converted first so that both sides are read as AppItemInfo
			// titles.
			if (entry instanceof SelectableAppInfo) {
				if (new AppItemInfo((SelectableAppInfo) entry).title.toString().equals(((AppItemInfo) item).title.toString())) {
					index = i;
				}
			} else {
				if (((AppItemInfo) entry).title.toString().equals(((AppItemInfo) item).title.toString()))
					index = i;
			}
		}
		return index;
	}

	@Override
	public void onTransitionStart(Launcher launcher, Animator anim,
			boolean toBack) {
		this.animatingIn = true;

		if (anim != null) {
			if (this.isHardwareAccelerated()) {
				// A hardware layer is used only for animated transitions on accelerated views. It
				// is built at once so the first frame is ready.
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
	public void onScrollStateChanged(AbsListView gridView, int state) {

	}

	@Override
	public void onScroll(AbsListView gridView, int first, int visibles,
			int total) {
		// Hides the bottom cover once the last row is visible; with first 6, 6 visible and 12 in
		// total, 6 + 6 = 12 hides it.
		if (first + visibles == total) {
			bottomCover.setVisibility(INVISIBLE);
		} else {
			bottomCover.setVisibility(VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent.equals(this.gridView)) {
			// A position one past the last item opens the selector and leaves edit mode.
			if (position == items.size()) {
				launcher.openFavoriteSelect(true);
				exitEditMode();
			} else {
				// In edit mode, taps on items do nothing.
				if (editMode == 0) {
					AppItemInfo info = ((AppItemInfo) items.get(position));
					launcher.onFavoriteItemClick(info.title, info);			
				}
			}
		}
	}

	public void exitEditMode() {
		if (editMode == 1) {
			editMode = 0;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		if (editMode == 0) {
			editMode = 1;
			adapter.notifyDataSetChanged();
		}

		// Returns true so the long press is consumed and no click follows.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that reach the container have missed the grid. A release first leaves edit mode,
		// and only a release outside edit mode closes the favorites.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (editMode == 1) {
				exitEditMode();
			} else {
				launcher.closeFavorites(true);
			}
			break;

		}
		// Consumes every event, including the down event, so the later up event is delivered here.
		return true;
	}
}
