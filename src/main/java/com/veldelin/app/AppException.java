/*
 * Carries only a cause: the IOException or JsonParseException that AppContext caught.
 */
package com.veldelin.app;

/**
 * 网络请求或数据解析失败
 */
public class AppException extends Exception {

	public AppException(Throwable cause) {
		super(cause);
	}
}
