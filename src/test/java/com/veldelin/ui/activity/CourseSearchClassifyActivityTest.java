/*
 * Opens the category page for category 2 and checks its sub-category grid from the course server.
 * An item reopens this page one level down or, if it has no sub-categories, opens the knowledge
 * base page. A drag from the left edge closes the page.
 */
package com.veldelin.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dfyy.R;
import com.veldelin.Stub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseSearchClassifyActivityTest {
	private CourseSearchClassifyActivity activity;
	private GridView grid;

	@Before
	public void openMaths() throws Exception {
		Stub.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseSearchClassifyActivity.class)
				.putExtra("title", "数学").putExtra("categoryId", "2");
		activity = Robolectric.buildActivity(CourseSearchClassifyActivity.class, intent).setup().get();
		grid = activity.findViewById(R.id.grivdview_course);
		// Exactly two cells are expected for category 2; a third would keep await waiting until it
		// times out.
		Stub.await(() -> grid.getChildCount() == 2);
	}

	@Test
	public void showsTitleAndSubCategories() {
		assertEquals("数学", ((TextView) activity.findViewById(R.id.all_title)).getText().toString());
		assertEquals("代数", ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals("几何", ((TextView) grid.getChildAt(1)).getText().toString());
	}

	@Test
	public void categoryOpensItsSubCategoriesOrKnowledgebase() {
		// Item 0 is expected to have sub-categories, so it reopens this page with its own
		// categoryId and name.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CourseSearchClassifyActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("21", intent.getStringExtra("categoryId"));
		assertEquals("代数", intent.getStringExtra("title"));

		// Item 1 is expected to have none, so it goes to KnowledgebaseActivity with its id in the
		// tag extra and isJG set to true.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(KnowledgebaseActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("isJG", false));
		assertEquals("22", intent.getStringExtra("tag"));
		assertEquals("几何", intent.getStringExtra("title"));
	}

	@Test
	public void returnClosesPage() {
		activity.findViewById(R.id.all_return).performClick();
		assertTrue(activity.isFinishing());
	}

	private void drag(float toX) {
		View window = activity.getWindow().getDecorView();
		// x = 5 starts inside SwipeBackLayout's 20dp edge zone, so the press is tracked if the
		// page has enabled the left edge.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 200, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 200, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void dragFromLeftEdgeClosesPageOnlyPastAThird() {
		// dx is toX minus the press at 5, giving 55 and then 245, so a third of the window width
		// must fall between them. The first drag springs back, and the second starts from a new
		// press.
		drag(60);
		assertFalse(activity.isFinishing());
		drag(250);
		assertTrue(activity.isFinishing());
	}
}
