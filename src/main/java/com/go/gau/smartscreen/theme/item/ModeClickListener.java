package com.go.gau.smartscreen.theme.item;

import android.view.View;

/**
 * Forwards every click on its view to the activity's confirmSelection.
 */
class ModeClickListener implements View.OnClickListener {

    final SelectedModeActivity activity;

    ModeClickListener(SelectedModeActivity selectedModeActivity) {
        activity = selectedModeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmSelection();
    }

}
