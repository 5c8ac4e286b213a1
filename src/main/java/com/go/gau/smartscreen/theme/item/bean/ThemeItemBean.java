/*
 * Holds one placed widget. The three-argument constructor leaves id at 0, so it has to be set
 * separately, for example after an insert. getType hands back the very same key string, so
 * renaming a key changes the item type the controller sees.
 */
package com.go.gau.smartscreen.theme.item.bean;

/**
 * One row of screen_widget_table: a widget (its key names the item) on a scene.
 */
public class ThemeItemBean {

	private int id;
	private int screen;
	private int active;
	private String key;

	public ThemeItemBean() {
	}

	public ThemeItemBean(int screen, int active, String key) {
		this.screen = screen;
		this.active = active;
		this.key = key;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getScreen() {
		return screen;
	}

	public void setScreen(int screen) {
		this.screen = screen;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/** The item type the controller builds: the row's key. */
	public String getType() {
		return key;
	}
}
