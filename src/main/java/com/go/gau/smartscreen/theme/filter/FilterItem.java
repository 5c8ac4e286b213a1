/*
 * One filter entry: a type number defaulting to 0, a package name, and a link back to its config.
 */
package com.go.gau.smartscreen.theme.filter;

public class FilterItem {
    
    final FilterConfig owner;
    public int type;
    public String packageName;

    public FilterItem(FilterConfig owner) {
        this.owner = owner;
        type = 0;
    }

}
