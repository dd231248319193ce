/*
 * Checks that failures reach callers as AppException: a 404 that CourseServer sends for an unknown
 * path, and a connection to port 1, which must be closed for the test to pass.
 */
package com.veldelin.app;

import static org.junit.Assert.assertThrows;

import com.veldelin.Stub;
import com.veldelin.ui.util.URLs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	@Test
	public void unreachableServerAndErrorStatusThrowAppException() throws Exception {
		Stub.start();
		AppContext appContext = (AppContext) RuntimeEnvironment.getApplication();
		assertThrows(AppException.class, () -> appContext.getCourseCatalogInfoList(URLs.HOST + "course/unknown"));
		assertThrows(AppException.class, () -> appContext.getCourseClassifyList("http://localhost:1/course/classify"));
	}
}
