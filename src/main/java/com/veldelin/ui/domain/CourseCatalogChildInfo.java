/*
 * Sub-category of a catalog group, filled by Gson from JSON keys of the same names.
 */
package com.veldelin.ui.domain;

public class CourseCatalogChildInfo {
	private int id;
	private String childTitle;

	public int getId() {
		return id;
	}

	public String getChildTitle() {
		return childTitle;
	}
}
