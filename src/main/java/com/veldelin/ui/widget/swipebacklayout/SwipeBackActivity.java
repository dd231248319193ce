/*
 * Creates its SwipeBackLayout in onCreate but attaches it only in onPostCreate. By then the
 * subclass has set its content view, which attaching moves into the layout.
 */
package com.veldelin.ui.widget.swipebacklayout;

import android.app.Activity;
import android.os.Bundle;

/**
 * 从屏幕左边缘向右拖动可关闭的页面
 */
public class SwipeBackActivity extends Activity {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}
