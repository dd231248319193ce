/*
 * Moves the activity's page into itself and watches presses near the left edge. The intercept step
 * takes over a gesture once it moves right past the touch slop. onTouchEvent then slides the page
 * by translation and, on release, either finishes the activity or animates the page back.
 */
package com.veldelin.ui.widget.swipebacklayout;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the page's content; a drag that starts at an enabled edge moves the content with the
 * finger, and released past a third of the width it closes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;
	private final Activity mActivity;
	private final float mEdgeSize;
	private final int mTouchSlop;
	/**
	 * Stays zero until setEdgeTrackingEnabled is called, so a new layout never starts a drag.
	 */
	private int mEdgeFlags;
	private float mDownX;
	private boolean mTracking;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		mActivity = activity;
		mEdgeSize = 20 * getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlags = edgeFlags;
	}

	/**
	 * Must run after setContentView: it takes the first child of android.R.id.content, moves it
	 * into this layout and puts the layout there instead.
	 */
	void attachToActivity() {
		ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
		View page = content.getChildAt(0);
		content.removeView(page);
		addView(page);
		content.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mTracking = (mEdgeFlags & EDGE_LEFT) != 0 && mDownX < mEdgeSize;
		}
		// Taps at the edge still reach the page; only a drag to the right is taken over.
		return mTracking && ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() - mDownX > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTracking) {
			return false;
		}
		View page = getChildAt(0);
		float dx = Math.max(0, ev.getX() - mDownX);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			page.setTranslationX(dx);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mTracking = false;
			// With a width of 300 px, a release at dx 120 passes 100 and finishes the activity; a
			// cancel always slides the page back.
			if (ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
				mActivity.finish();
			} else {
				page.animate().translationX(0);
			}
			break;
		}
		return true;
	}
}
