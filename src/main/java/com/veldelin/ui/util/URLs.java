/*
 * Request URLs. CourseCatalogURL ends with an empty orgId value, so a request needs an id
 * appended.
 */
package com.veldelin.ui.util;

public class URLs {
	public static final String HOST = "http://localhost:8080/";
	public static final String CourseCatalogURL = HOST + "course/catalog?orgId=";
	public static final String FIND_COURSE_CLASSIFY_TAG = HOST + "course/classify?type=tag";
}
