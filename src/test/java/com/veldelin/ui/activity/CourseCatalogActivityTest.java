/*
 * Opens the catalog page for organisation 1 against the course server and checks what its real
 * views show and which Intents its clicks start. Each test gets a fresh activity and waits until
 * the list has more than its header row. The expected titles and ids come from the server's data
 * file.
 */
package com.veldelin.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dfyy.R;
import com.veldelin.Stub;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CourseCatalogActivityTest {
	private CourseCatalogActivity activity;
	private ExpandableListView list;

	@BeforeClass
	public static void startServer() throws Exception {
		Stub.start();
	}

	@Before
	public void openOrg1() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCatalogActivity.class).putExtra("orgId", "1");
		activity = Robolectric.buildActivity(CourseCatalogActivity.class, intent).setup().get();
		list = activity.findViewById(R.id.elistview_coursecatalog);
		Stub.await(() -> list.getChildCount() > 1);
	}

	/** The row of a group, or with child true the grid row under it; the header is row 0. */
	private View row(int group, boolean child) {
		// Idling first runs pending layout passes, so the list's children match the current
		// expansion state.
		shadowOf(getMainLooper()).idle();
		long packed = child ? ExpandableListView.getPackedPositionForChild(group, 0)
				: ExpandableListView.getPackedPositionForGroup(group);
		// getChildAt counts only visible rows, hence the offset by the first visible position;
		// getFlatListPosition already counts the header.
		return list.getChildAt(list.getFlatListPosition(packed) - list.getFirstVisiblePosition());
	}

	private Intent opened() {
		// Removes and returns the next Intent the activity started, or null if there is none.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsCategoriesAsGroupsAndDismissesWaitToast() {
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("数学", ((TextView) row(1, false).findViewById(R.id.bt_group_title)).getText().toString());
		assertEquals("正在加载...", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}

	@Test
	public void failedRequestDismissesWaitToast() throws Exception {
		// Organisation 9 is expected to have no groups, so CourseServer answers 404 and the fetch
		// fails.
		Intent intent = new Intent(activity, CourseCatalogActivity.class).putExtra("orgId", "9");
		Robolectric.buildActivity(CourseCatalogActivity.class, intent).setup();
		Stub.await(() -> shadowOf(ShadowToast.getLatestToast()).isCancelled());
		assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}

	@Test
	public void arrowTogglesGroupAndIsHiddenWithoutSubItems() {
		// Each click on rl_spread toggles expansion. Group 2 is expected to have no sub-items, so
		// its arrow keeps its space but is not drawn.
		row(0, false).findViewById(R.id.rl_spread).performClick();
		assertTrue(list.isGroupExpanded(0));
		row(0, false).findViewById(R.id.rl_spread).performClick();
		assertFalse(list.isGroupExpanded(0));
		assertEquals(View.INVISIBLE, row(2, false).findViewById(R.id.rl_spread).getVisibility());
	}

	@Test
	public void groupTitleOpensListOrWarnsWhenOffline() {
		// The group's id, the page's orgId and the group title must all arrive as string extras.
		row(1, false).findViewById(R.id.bt_group_title).performClick();
		Intent intent = opened();
		assertEquals(SeachlistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals("1", intent.getStringExtra("orgId"));
		assertEquals("数学", intent.getStringExtra("title"));

		// With no active network the page must start nothing and show a warning toast instead.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		row(1, false).findViewById(R.id.bt_group_title).performClick();
		assertNull(opened());
		assertEquals("网络异常，请检查网络设置", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gridItemOpensListForSubItem() {
		// Expanding group 0 adds one child row, at child index 0, that holds the whole
		// sub-category grid.
		list.expandGroup(0);
		GridView grid = (GridView) row(0, true);
		assertEquals("诗词", ((TextView) grid.getChildAt(3)).getText().toString());
		// performItemClick calls the item click listener directly for position 1; the Intent must
		// carry that sub-category's id and title.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent intent = opened();
		assertEquals(SeachlistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("12", intent.getStringExtra("id"));
		assertEquals("写作", intent.getStringExtra("title"));
	}

	@Test
	public void returnClosesPage() {
		activity.findViewById(R.id.all_return).performClick();
		assertTrue(activity.isFinishing());
	}
}
