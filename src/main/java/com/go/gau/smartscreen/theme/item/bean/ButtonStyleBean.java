/*
 * A style can be built in four shapes. It can be filled by setters after the no-argument
 * constructor, or built with the look only, with an app entry only, or with both. Fields a
 * constructor does not take keep Java defaults. For example, the four-argument form leaves
 * packageName null and packageType 0, which reads as another app, not a built-in action.
 */
package com.go.gau.smartscreen.theme.item.bean;

/**
 * One row of button_style_table: what a shortcut button type shows and does. packageType is 1 for
 * a built-in action and 0 for another app.
 */
public class ButtonStyleBean {

	private int id;
	private int type;
	private String title;
	private String pictureName;
	private int touch;
	private String packageName;
	private int packageType;

	public ButtonStyleBean() {
	}

	public ButtonStyleBean(int type, String title, String pictureName, int touch) {
		this.type = type;
		this.title = title;
		this.pictureName = pictureName;
		this.touch = touch;
	}

	/**
	 * For app entries: type and touch stay 0 and pictureName stays null.
	 */
	public ButtonStyleBean(String title, String packageName, int packageType) {
		this.title = title;
		this.packageName = packageName;
		this.packageType = packageType;
	}

	/**
	 * Chains to the four-argument constructor for type, title, picture and touch, then adds the
	 * package fields. The argument order differs from that constructor, so touch comes last here.
	 */
	public ButtonStyleBean(int type, String title, String pictureName, String packageName, int packageType, int touch) {
		this(type, title, pictureName, touch);
		this.packageName = packageName;
		this.packageType = packageType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPictureName() {
		return pictureName;
	}

	public void setPictureName(String pictureName) {
		this.pictureName = pictureName;
	}

	public int getTouch() {
		return touch;
	}

	public void setTouch(int touch) {
		this.touch = touch;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getPackageType() {
		return packageType;
	}

	public void setPackageType(int packageType) {
		this.packageType = packageType;
	}
}
