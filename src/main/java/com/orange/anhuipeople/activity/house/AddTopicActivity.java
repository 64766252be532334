/*
 * Posts the entered text as addInvitation, with the member id and the static nid. On retCode 0000
 * it closes; any other code or a failed request shows an error toast and keeps the screen open, so
 * the text can be sent again.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.HttpUtil;

/**
 * 发帖: a new topic in the owner circle of the house the caller put in nid (addInvitation).
 */
public class AddTopicActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so a caller sets it before starting this screen. It keeps its last value across
	 * launches and is sent empty if never set.
	 */
	public static String nid = "";
	private EditText et_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_topic);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.newheaderbar_leftBtn).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.newheaderbar_leftBtn) {
			finish();
			return;
		}
		String content = et_content.getText().toString().trim();
		// Whitespace-only text is rejected here, before any request is made.
		if (content.equals("")) {
			showCustomToast("请输入内容");
			return;
		}
		RequestParams params = getParams_2();
		params.put("common", "addInvitation");
		params.put("mid", getInfoSP("mid"));
		params.put("content", content);
		params.put("nid", nid);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				TiJiaoData data = new Gson().fromJson(content, TiJiaoData.class);
				// The text stays in the field on failure, so the user can resend it.
				if (data.getJsondata().getRetCode().equals("0000")) {
					showCustomToast("发帖成功");
					finish();
				} else {
					showCustomToast("发帖失败");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				showCustomToast("发帖失败");
			}
		});
	}
}
