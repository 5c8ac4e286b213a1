/*
 * Filled one field at a time through setters, so a field that is never set keeps its Java default
 * of 0, 0.0 or null. Readers get the id, picture name, touch code and x/y place back through
 * getters. Nothing checks that the setters were called, so a bean read before it is filled reports
 * zeros and a null picture name.
 */
package com.go.gau.smartscreen.theme.item.bean;

/**
 * A shortcut button row joined with its style row: place, picture and touch code.
 */
public class ButtonItemDetailBean {

	private int mEId;
	private int mBType;
	private String mBTitle;
	private String mBPictureName;
	private int mBTouch;
	private int mEScreen;
	private float mEX;
	private float mEY;
	private int mEAlive;

	public int getmEId() {
		return mEId;
	}

	public void setmEId(int mEId) {
		this.mEId = mEId;
	}

	public void setmBType(int mBType) {
		this.mBType = mBType;
	}

	public void setmBTitle(String mBTitle) {
		this.mBTitle = mBTitle;
	}

	public String getmBPictureName() {
		return mBPictureName;
	}

	public void setmBPictureName(String mBPictureName) {
		this.mBPictureName = mBPictureName;
	}

	public int getmBTouch() {
		return mBTouch;
	}

	public void setmBTouch(int mBTouch) {
		this.mBTouch = mBTouch;
	}

	public void setmEScreen(int mEScreen) {
		this.mEScreen = mEScreen;
	}

	public float getmEX() {
		return mEX;
	}

	public void setmEX(float mEX) {
		this.mEX = mEX;
	}

	public float getmEY() {
		return mEY;
	}

	public void setmEY(float mEY) {
		this.mEY = mEY;
	}

	public void setmEAlive(int mEAlive) {
		this.mEAlive = mEAlive;
	}
}
