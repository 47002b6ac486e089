package com.welvavio.common;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;

public class AsyncHttpManager {
	private AsyncHttpClient httpClient;
	private Context context;
	
	/**
	 * 全局
	 ********************************************************************************************
	 */
	public static String serverUrl = cn.ixmeren.welvavio.common.others.HostManager.get().getHost();

	/**
	 * loopj 1.4.4 holds a request's handler only weakly while its reply waits for the main thread,
	 * so a handler nothing else keeps can be collected first and its reply is lost. The handlers
	 * of this manager's requests are kept for as long as the manager. Each request also gets its
	 * own context over the client's (which holds the cookies): requests that ran at the same time
	 * shared one, and one read the connection another had already released, which failed it with
	 * "Connection has been shut down".
	 */
	private final List<ResponseHandlerInterface> handlers = new ArrayList<ResponseHandlerInterface>();

	public AsyncHttpManager(Context context) {
		httpClient = new AsyncHttpClient() {
			@Override
			protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
					String contentType, ResponseHandlerInterface responseHandler, Context context) {
				handlers.add(responseHandler);
				return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
		this.context = context;
	}

	public void get(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		httpClient.get(url, params, responseHandler);
	}

	public void get(String url, String token, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		httpClient.addHeader("YJ-Role", "UUser");
		httpClient.addHeader("YJ-Source", "android");
		httpClient.addHeader("YJ-Token", token);

		httpClient.get(url, params, responseHandler);
	}

	public void post(String url, RequestParams params,
			AsyncHttpResponseHandler responseHandler) {
		httpClient.post(url, params, responseHandler);
	}

	public void post(String action, JSONObject json,
			JsonHttpResponseHandler jsonHandler) {
		try {
			String url = serverUrl + action;
			StringEntity entity = new StringEntity(json.toString(), "utf-8");

			httpClient.addHeader("YJ-Role", "UUser");
			httpClient.addHeader("YJ-Source", "android");

			httpClient.post(this.context, url, entity,
					"application/json;charset=utf-8", jsonHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void post(String action, String accessToken,
			JSONObject json, JsonHttpResponseHandler jsonHandler) {
		try {
			String url = serverUrl + action;
			StringEntity entity = new StringEntity(json.toString(), "utf-8");

			httpClient.addHeader("YJ-Role", "UUser");
			httpClient.addHeader("YJ-Source", "android");
			httpClient.addHeader("YJ-Token", accessToken);

			httpClient.post(this.context, url, entity,
					"application/json;charset=utf-8", jsonHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void post(String action, String accessToken,
			JSONObject json, AsyncHttpResponseHandler AsyncHandler) {
		try {
			String url = serverUrl + action;
			StringEntity entity = new StringEntity(json.toString(), "utf-8");

			httpClient.addHeader("YJ-Role", "UUser");
			httpClient.addHeader("YJ-Source", "android");
			httpClient.addHeader("YJ-Token", accessToken);

			httpClient.post(this.context, url, entity,
					"application/json;charset=utf-8", AsyncHandler);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public HttpContext getHttpContext() {
		return httpClient.getHttpContext();
	}

	public void setCookieStore(Context context) {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		httpClient.setCookieStore(myCookieStore);
	}
}
