package com.orange.anhuipeople.util;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.entity.ReturnValuePackage;

import java.util.ArrayList;

/**
 * One shared loopj client for the form posts to clientAction.do (method=json, classes=appinterface,
 * common=...). Https uses the JVM's default trust store.
 */
public class HttpUtil {

	/** Where post(params, handler) sends its request. */
	public static final String BASE_URL = "http://www.portal.example/clientAction.do?";

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	public static void post(RequestParams params, AsyncHttpResponseHandler handler) {
		post(BASE_URL, params, handler);
	}

	/**
	 * Parses the reply's jsondata.list as items of the prototype's class and passes it, as an
	 * ArrayList, to the public method methodName of target.
	 */
	public static AsyncHttpResponseHandler getAsyncHttpResponseHandler(final Object prototype,
			final Object target, final String methodName) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				try {
					ReturnValuePackage<?> pkg = new Gson().fromJson(content, TypeToken
							.getParameterized(ReturnValuePackage.class, prototype.getClass()).getType());
					ArrayList<Object> list = new ArrayList<Object>();
					if (pkg.getJsondata().getList() != null) {
						list.addAll(pkg.getJsondata().getList());
					}
					target.getClass().getMethod(methodName, ArrayList.class).invoke(target, list);
				} catch (Exception e) {
					Log.e("HttpUtil", methodName + ": " + e);
				}
			}
		};
	}

	/** Parses the reply into clazz and sends it to handler as a message with the given what. */
	public static <T> AsyncHttpResponseHandler getAsyncHttpResponseHandler2(final Class<T> clazz,
			final Handler handler, final int what) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				handler.obtainMessage(what, new Gson().fromJson(content, clazz)).sendToTarget();
			}
		};
	}

	/** Parses the reply into clazz for listener.onSuccess; a failed request or parse calls onFailed. */
	public static <T> AsyncHttpResponseHandler getAsyncHttpResponseHandler3(final Class<T> clazz,
			final OnFinishedListener listener) {
		return new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				T data;
				try {
					data = new Gson().fromJson(content, clazz);
				} catch (Exception e) {
					listener.onFailed();
					return;
				}
				listener.onSuccess(data);
			}

			@Override
			public void onFailure(Throwable error) {
				listener.onFailed();
			}
		};
	}

}
