/*
 * Category record that Gson fills by reflection from the classify JSON, so the field names must
 * match its keys.
 */
package com.veldelin.app.entity;

public class FindCourseTag {
	private int categoryId;
	private String categoryName;
	private boolean hasChildren;

	public int getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}
}
