/*
 * Prefills two fields with the stored Constants_api longitude and latitude and titles the screen
 * with the optional "area" extra. On confirm it parses both fields as doubles. Only when both
 * parse does it set the result and finish; otherwise a toast asks again and the screen stays open.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormetec.app.Constants_api;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

/**
 * 选择小区坐标. No map SDK is served, so the point is picked as longitude and latitude, starting
 * from the current location. AddAreaActivity reads result code 10 with "jd" (longitude) and "wd"
 * (latitude).
 */
public class ChooseCoordinateActivity extends BaseActivity {

	public static final int RESULT_COORDINATE = 10;

	private EditText et_longitude;
	private EditText et_latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_coordinate);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		TextView title = (TextView) findViewById(R.id.newheaderbar_title);
		CharSequence area = getIntent().getCharSequenceExtra("area");
		// A null or empty area gives the plain title, while area "A" appends "(A)".
		title.setText(area == null || area.length() == 0 ? "选择坐标" : "选择坐标(" + area + ")");
		et_longitude = (EditText) findViewById(R.id.et_longitude);
		et_latitude = (EditText) findViewById(R.id.et_latitude);
		et_longitude.setText(String.valueOf(Constants_api.longitude));
		et_latitude.setText(String.valueOf(Constants_api.latitude));
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.newheaderbar_leftBtn).setOnClickListener(v -> finish());
		findViewById(R.id.btn_confirm).setOnClickListener(this::confirm);
	}

	private void confirm(View v) {
		double jd, wd;
		try {
			jd = Double.parseDouble(et_longitude.getText().toString().trim());
			wd = Double.parseDouble(et_latitude.getText().toString().trim());
		} catch (NumberFormatException e) {
			showCustomToast("请输入正确的经纬度");
			return;
		}
		Intent data = new Intent();
		// Stored as doubles, so the reader must use getDoubleExtra.
		data.putExtra("jd", jd);
		data.putExtra("wd", wd);
		setResult(RESULT_COORDINATE, data);
		finish();
	}
}
