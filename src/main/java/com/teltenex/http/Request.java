/*
 * Posts form parameters through one shared async client. A gps.server system property, read on
 * each call, redirects the post.
 */
package com.teltenex.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**网络请求*/

public class Request {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**POST请求; 设置了 gps.server 时用它替换地址中的协议、主机和端口*/
	public static void postParams(String url, RequestParams params,
			TextHttpResponseHandler handler) {

		String server = System.getProperty("gps.server");
		if (server != null) {
			// Only the scheme, host and port are cut, so the path and query follow the server
			// value unchanged.
			url = server + url.replaceFirst("^\\w+://[^/]+", "");
		}
		client.post(url, params, handler);
	}
}
