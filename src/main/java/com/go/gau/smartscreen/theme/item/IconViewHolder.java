/*
 * Holds a row's ImageView so NewsAppAdapter skips repeated view lookups.
 */
package com.go.gau.smartscreen.theme.item;

import android.widget.ImageView;

class IconViewHolder {
    ImageView icon;
}
