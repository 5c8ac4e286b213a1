/*
 * Immutable value object: every field is set once by the constructor and only read afterwards. To
 * change a button, build a new bean. alive is kept as the row's int flag, and x and y as floats.
 */
package com.go.gau.smartscreen.theme.item.bean;

/**
 * One row of screen_button_table: a shortcut button of a type at a place on a scene.
 */
public class ButtonItemBean {

	private int screen;
	private int type;
	private float x;
	private float y;
	private int alive;

	public ButtonItemBean(int screen, int type, float x, float y, int alive) {
		this.screen = screen;
		this.type = type;
		this.x = x;
		this.y = y;
		this.alive = alive;
	}

	public int getScreen() {
		return screen;
	}

	public int getType() {
		return type;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getAlive() {
		return alive;
	}
}
