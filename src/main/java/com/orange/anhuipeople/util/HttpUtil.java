package com.orange.anhuipeople.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.orange.anhuipeople.entity.ReturnValuePackage;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * One shared loopj client for the form posts to clientAction.do (method=json, classes=appinterface,
 * common=...). Https uses the JVM's default trust store.
 */
public class HttpUtil {

	/** Where post(params, handler) sends its request. */
	public static final String BASE_URL = "http://www.portal.example/clientAction.do?";

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Handlers whose answer is on its way. loopj's message Handler holds its response handler only
	 * weakly, so an anonymous handler collected before the main thread gets to its messages would
	 * drop the answer; each stays here until its last message has been handled.
	 */
	private static final Set<AsyncHttpResponseHandler> inFlight = Collections
			.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		inFlight.add(handler);
		client.post(url, params, new Held(handler));
	}

	/** Passes everything to the handler; once it is finished, lets it go after its queued messages. */
	private static class Held implements ResponseHandlerInterface {
		private final AsyncHttpResponseHandler h;

		Held(AsyncHttpResponseHandler h) {
			this.h = h;
		}

		@Override
		public void sendFinishMessage() {
			h.sendFinishMessage();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					inFlight.remove(h);
				}
			});
		}

		@Override
		public void sendResponseMessage(HttpResponse response) throws IOException {
			h.sendResponseMessage(response);
		}

		@Override
		public void sendStartMessage() {
			h.sendStartMessage();
		}

		@Override
		public void sendProgressMessage(int done, int total) {
			h.sendProgressMessage(done, total);
		}

		@Override
		public void sendSuccessMessage(int status, Header[] headers, byte[] body) {
			h.sendSuccessMessage(status, headers, body);
		}

		@Override
		public void sendFailureMessage(int status, Header[] headers, byte[] body, Throwable error) {
			h.sendFailureMessage(status, headers, body, error);
		}

		@Override
		public void sendRetryMessage() {
			h.sendRetryMessage();
		}

		@Override
		public URI getRequestURI() {
			return h.getRequestURI();
		}

		@Override
		public Header[] getRequestHeaders() {
			return h.getRequestHeaders();
		}

		@Override
		public void setRequestURI(URI uri) {
			h.setRequestURI(uri);
		}

		@Override
		public void setRequestHeaders(Header[] headers) {
			h.setRequestHeaders(headers);
		}

		@Override
		public void setUseSynchronousMode(boolean sync) {
			h.setUseSynchronousMode(sync);
		}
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
				T data;
				try {
					data = new Gson().fromJson(content, clazz);
				} catch (JsonParseException e) {
					Log.e("HttpUtil", clazz.getSimpleName() + ": " + e);
					return;
				}
				handler.obtainMessage(what, data).sendToTarget();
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
