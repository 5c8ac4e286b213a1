package com.go.gau.smartscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

public class FocusOnlyTabWidget extends TabWidget {

    public FocusOnlyTabWidget(Context context) {
        super(context);
    }

    public FocusOnlyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusOnlyTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	/**
	 * Returns the currently selected tab, or null if no tab is selected.
	 */
	public View findSelectedTab() {

		int tabCount = getTabCount();
		// The first selected tab found is returned.
		for (int i = 0; i < tabCount; i++) {
			View tabAt = getChildTabViewAt(i);
			if (tabAt.isSelected()) {
				return tabAt;
			}
		}

		return null;
	}

	/**
	 * Calculates which tab index corresponds to the given view, or -1.
	 */
	public int indexOfTab(View tabAt) {
		int tabCount = getTabCount();
		for (int i = 0; i < tabCount; i++) {
			View childAt = getChildTabViewAt(i);
			// Compares references, so only the same view instance matches.
			if (childAt == tabAt) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Passes focus on to the selected tab when the widget itself gains focus.
	 */
	@Override
	public void onFocusChange(View view, boolean focused) {
		// The tab count check avoids looking for a selected tab when there are no tabs at all.
		if (view == this && focused && getTabCount() > 0) {
			View selectedTab = findSelectedTab();
			if (selectedTab != null) selectedTab.requestFocus();
		}
	}

}
