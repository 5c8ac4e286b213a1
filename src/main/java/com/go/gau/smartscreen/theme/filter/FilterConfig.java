/*
 * Holds parsed filter items in document order. createItem links a new item to this config without
 * adding it.
 */
package com.go.gau.smartscreen.theme.filter;

import java.util.ArrayList;
import java.util.List;

public class FilterConfig {
    
    public List items = new ArrayList();

    public FilterItem createItem() {
        return new FilterItem(this);
    }
}
