/*
 * Fetches course data over HTTP and maps the JSON body onto lists of entity classes. Both public
 * getters pass a Gson TypeToken so the list's element type survives erasure. They share one helper
 * that rejects non-200 answers, parses the body as UTF-8 and disconnects in a finally block. Any
 * network or parse failure reaches the caller as AppException.
 */
package com.veldelin.app;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.veldelin.app.entity.FindCourseTag;
import com.veldelin.ui.domain.CourseCatalogInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 全局应用程序类：取课程服务器的数据
 */
public class AppContext extends Application {

	public List<CourseCatalogInfo> getCourseCatalogInfoList(String url) throws AppException {
		return get(url, new TypeToken<List<CourseCatalogInfo>>() {}.getType());
	}

	public List<FindCourseTag> getCourseClassifyList(String url) throws AppException {
		return get(url, new TypeToken<List<FindCourseTag>>() {}.getType());
	}

	private <T> T get(String url, Type type) throws AppException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// A 404 or any other non-200 status becomes an IOException, so it is wrapped the
				// same way as a network failure.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
				}
				return new Gson().fromJson(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8), type);
			} finally {
				conn.disconnect();
			}
		} catch (IOException | JsonParseException e) {
			throw new AppException(e);
		}
	}
}
