/*
 * Keeps the last loading toast in a static field so it can be cancelled later; each show replaces
 * it, so only the newest can be cancelled.
 */
package com.veldelin.ui.util;

import android.content.Context;
import android.widget.Toast;

public class DialogHelper {
	private static Toast waitToast;

	public static void showWaitToast(Context context) {
		waitToast = Toast.makeText(context, "正在加载...", Toast.LENGTH_LONG);
		waitToast.show();
	}

	public static void dismissSearchToast() {
		if (waitToast != null) {
			waitToast.cancel();
		}
	}
}
