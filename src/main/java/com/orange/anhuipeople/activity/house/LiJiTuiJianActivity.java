/*
 * Keeps the chosen house's name, nid and eid, which stay empty until the picker calls setHomeName
 * through the static instance. Submit needs a house and a phone number, and the customer name may
 * be blank. submit builds a message from the house name and a link to it, posts the message with
 * the recommendation, and shows a loading dialog. On retCode 0000 it opens the SMS app, addressed
 * to that phone with the same message, and finishes.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.HttpUtil;

import java.net.URLEncoder;

/**
 * 立即推荐: recommend a new home to a customer. The house is picked in NewHouseActivity (from
 * FROM_TUIJIAN), which calls setHomeName; the recommendation is sent as tuijian and then the SMS
 * app opens with the house's link for the customer.
 */
public class LiJiTuiJianActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate so NewHouseActivity can reach the screen that opened it, and never cleared.
	 */
	public static LiJiTuiJianActivity instance;

	private EditText et_name, et_phone;
	private TextView tv_house;
	/**
	 * nid doubles as the "picked" flag: empty means no house has been chosen yet.
	 */
	private String homeName = "", nid = "", eid = "";
	private String smsContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lijituijian);
		instance = this;
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_house = (TextView) findViewById(R.id.tv_house);
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.newheaderbar_leftBtn).setOnClickListener(this);
		tv_house.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	/** The house picked in NewHouseActivity. */
	public void setHomeName(String homeName, String nid, String eid) {
		this.homeName = homeName;
		this.nid = nid;
		this.eid = eid;
		tv_house.setText(homeName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.tv_house:
			Bundle bun = new Bundle();
			bun.putInt("from", NewHouseActivity.FROM_TUIJIAN);
			startActivity(NewHouseActivity.class, bun);
			break;
		case R.id.btn_submit:
			// The checks run in order, so a missing house is reported before a missing phone.
			if (nid.equals("")) {
				showCustomToast("请选择推荐楼盘");
			} else if (et_phone.getText().toString().trim().equals("")) {
				showCustomToast("请输入客户手机号");
			} else {
				submit();
			}
			break;
		}
	}

	private void submit() {
		// Final so the response handler can address the SMS to it.
		final String tphone = et_phone.getText().toString().trim();
		RequestParams params = getParams_2();
		params.put("common", "tuijian");
		params.put("nid", nid);
		params.put("mid", getInfoSP("mid"));
		params.put("tphone", tphone);
		params.put("tname", et_name.getText().toString().trim());
		String url = "http://www.newhome-portal.example/clientAction.do?method=client&nextPage=/d/newhome/newhome_info.jsp";
		try {
			// The stored city is URL-encoded as UTF-8 so non-ASCII names stay valid in the query,
			// while nid and eid are appended as they are.
			url += "&nid=" + nid + "&city=" + URLEncoder.encode(getInfoSP("key_local_location"), "UTF-8")
					+ "&flag=1&eid=" + eid + "&download=1";
		} catch (Exception e) {
			// Every Java platform supports UTF-8, so this catch is not reached in practice.
			e.printStackTrace();
		}
		// The posted content and the SMS body are one string: house "X" gives "X:" followed by the
		// link.
		smsContent = homeName + ":" + url;
		params.put("content", smsContent);
		showLoadingDialog("正在提交...");
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				// Dismissed first on both outcomes, so the dialog never outlives the request.
				dismissLoadingDialog();
				TiJiaoData data = new Gson().fromJson(content, TiJiaoData.class);
				if (data.getJsondata().getRetCode().equals("0000")) {
					showCustomToast("提交成功");
					Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tphone));
					sms.putExtra("sms_body", smsContent);
					startActivity(sms);
					finish();
				} else {
					showCustomToast("提交失败");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				dismissLoadingDialog();
				showCustomToast("提交失败");
			}
		});
	}
}
