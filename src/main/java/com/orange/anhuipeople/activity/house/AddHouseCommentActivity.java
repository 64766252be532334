/*
 * Reads nid, eid and cname from the intent, titles the screen with cname, and binds five rating
 * bars in KEYS order. On submit it rejects blank text. It then posts each bar's rating under its
 * key, plus their average as total. On retCode 0000 it closes. Any other code or a network failure
 * leaves the screen open with an error toast.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.HttpUtil;

/**
 * 写点评: stars for price, district, facilities, traffic and surroundings (the scores
 * HouseCommentActivity shows) and a text, sent as addevaluate for the building eid.
 */
public class AddHouseCommentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * This order must match the ids array in initViews, since KEYS[i] is sent with bars[i]'s
	 * rating.
	 */
	private static final String[] KEYS = { "price", "district", "mating", "traffic", "conditions" };
	private RatingBar[] bars = new RatingBar[5];
	private EditText et_content;
	private String nid, eid, cname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_house_comment);
		nid = getIntent().getStringExtra("nid");
		eid = getIntent().getStringExtra("eid");
		cname = getIntent().getStringExtra("cname");
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.newheaderbar_title)).setText(cname);
		int[] ids = { R.id.rb_price, R.id.rb_district, R.id.rb_mating, R.id.rb_traffic, R.id.rb_conditions };
		for (int i = 0; i < ids.length; i++) {
			bars[i] = (RatingBar) findViewById(ids[i]);
		}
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
		// The text is trimmed first, so text of only spaces counts as empty.
		if (content.equals("")) {
			showCustomToast("请输入点评内容");
			return;
		}
		RequestParams params = getParams_2();
		params.put("common", "addevaluate");
		params.put("mid", getInfoSP("mid"));
		params.put("nid", nid);
		params.put("eid", eid);
		float total = 0;
		for (int i = 0; i < KEYS.length; i++) {
			params.put(KEYS[i], String.valueOf(bars[i].getRating()));
			total += bars[i].getRating();
		}
		// The average of the five ratings: 4, 3, 5, 4 and 4 sum to 20 and send "4.0".
		params.put("total", String.valueOf(total / KEYS.length));
		params.put("content", content);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				TiJiaoData data = new Gson().fromJson(content, TiJiaoData.class);
				// Only retCode 0000 counts as success.
				if (data.getJsondata().getRetCode().equals("0000")) {
					showCustomToast("点评成功");
					finish();
				} else {
					showCustomToast("点评失败");
				}
			}

			@Override
			public void onFailure(Throwable error) {
				showCustomToast("点评失败");
			}
		});
	}
}
