/*
 * Looks up the platform dimension status_bar_height by name and converts it to pixels.
 */
package com.veldelin.ui.util;

import android.content.Context;

public class UIUtils {

	/**
	 * 状态栏高度，系统没有时为0
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
