/*
 * Top-level catalog group that Gson fills from the catalog JSON.
 */
package com.veldelin.ui.domain;

import java.util.List;

public class CourseCatalogInfo {
	private int id;
	private String groupTitle;
	private List<CourseCatalogChildInfo> childItemGrid;

	public int getId() {
		return id;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	/**
	 * This is null, not empty, when the JSON leaves out the key.
	 */
	public List<CourseCatalogChildInfo> getChildItemGrid() {
		return childItemGrid;
	}
}
