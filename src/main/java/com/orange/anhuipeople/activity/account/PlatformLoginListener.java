/*
 * Each callback moves its work onto the UI thread with runOnUiThread, because it touches
 * LoginActivity's dialog and views. A completed authorisation posts the platform user's id, name,
 * icon and platform name. The member parsed from the reply goes to onMemberReceived. An error or a
 * failed post cancels the loading dialog and shows a toast, while a cancel also sets the
 * activity's dismissed flag.
 */
package com.orange.anhuipeople.activity.account;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.dormetec.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;

import java.util.HashMap;

/**
 * ShareSDK's answer to a QQ or WeChat sign-in. The platform user is registered through addByThird
 * and the member it answers is signed in; a cancelled sign-in ignores any later answer.
 */
class PlatformLoginListener implements PlatformActionListener {

	private final LoginActivity activity;

	PlatformLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		activity.runOnUiThread(() -> addByThird(platform));
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.runOnUiThread(() -> {
			activity.loadingDialog.cancel();
			ToastUtil.show(activity, "授权失败");
		});
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.runOnUiThread(() -> {
			activity.dismissed = true;
			activity.loadingDialog.cancel();
		});
	}

	private void addByThird(Platform platform) {
		PlatformDb db = platform.getDb();
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addByThird");
		params.put("classes", "appinterface");
		// mid carries the platform's own user id, and mtype carries the platform's name so the
		// server can tell the source.
		params.put("mid", db.getUserId());
		params.put("name", db.getUserName());
		params.put("imgUrl", db.getUserIcon());
		params.put("mtype", platform.getName());
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// The generic type is kept with a TypeToken so Gson builds Member objects inside
				// the package.
				ReturnValuePackage<Member> value = new Gson().fromJson(content,
						new TypeToken<ReturnValuePackage<Member>>() {}.getType());
				activity.onMemberReceived(value.getJsondata().getRetVal());
			}

			@Override
			public void onFailure(Throwable error) {
				// Reuses onError, so a failed request looks to the user the same as a failed
				// authorisation.
				onError(platform, Platform.ACTION_USER_INFOR, error);
			}
		});
	}
}
