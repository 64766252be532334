/*
 * Shows the feature tags of one object, identified by the objid and type extras, and lets the user
 * add a new tag. getTagData posts a queryidfeture request whose reply is passed, by method name,
 * to getViewList, which adds one coloured TextView per tag to the flow layout. Submitting posts
 * addfeature with the text, objid and stored mid; on success the keyboard is hidden, the field
 * cleared, the layout emptied and the tags fetched again.
 */
package com.orange.anhuipeople.activity.house;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Feature;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.FlowLayoutView;

import java.util.ArrayList;
import java.util.Random;

public class TagListActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout newheaderbar_leftBtn;
	private FlowLayoutView taglist_flowlayout;
	private EditText et;
	private String tag;
	private String objid="";
	private String type="";
	private TextView tv;
	/**
	 * Tag background colours; getViewList picks among them at random.
	 */
	private static int[] colors = new int[] {R.color.tag_item0,
			R.color.tag_item1, R.color.tag_item2, R.color.tag_item3,
			R.color.tag_item4, R.color.tag_item5, R.color.tag_item6,
			R.color.tag_item7 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housetaglist);
		Intent intent = getIntent();
		// Without an Intent, objid and type keep their empty-string defaults.
		if (intent != null) {
			objid = intent.getStringExtra("objid");
			type = intent.getStringExtra("type");
		}
		initViews();
		getTagData();
	}

	private void getTagData() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "queryidfeture");
		params.put("classes", "appinterface");
		params.put("objid", objid);
		params.put("type", type);
		// the response is delivered to getViewList by name
		HttpUtil.post(params, HttpUtil.getAsyncHttpResponseHandler(new Feature(), this, "getViewList"));
	}

	@Override
	protected void initViews() {
		taglist_flowlayout = (FlowLayoutView) findViewById(R.id.taglist_flowlayout);
		et = (EditText) findViewById(R.id.editText1);
		tv = (TextView) findViewById(R.id.tv_submit);
		tv.setOnClickListener(this);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
	}

	@Override
	protected void initEvents() {

	}

	// 所有的view addview到taglist_flowlayout里面
	public void getViewList(ArrayList<Feature> list) {
		Random r = new Random();
		int index = 0;
		 for (int i = 0, length = list.size(); i < length; i++) {
				final Feature feature = list.get(i);
				final TextView tv = new TextView(this);
				tv.setText(feature.getFeature());
				tv.setPadding(5, 5, 5, 5);
				tv.setTextColor(Color.parseColor("#f3f3f3"));
				index++;
				// r.nextInt() % 7 lies in -6..6, so Math.abs gives an index from 0 to 6; for
				// example -13 % 7 is -6, which selects colors[6].
				tv.setBackgroundResource(colors[Math.abs(r.nextInt() % 7)]);// 显示随机颜色
				// Text size follows screen width: at 720 pixels wide, 720 / 30 = 24, which
				// setTextSize takes as sp.
				tv.setTextSize(mScreenWidth / 30);
				ViewGroup.MarginLayoutParams param1 = new ViewGroup.MarginLayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				param1.setMargins(10, 5, 5, 5);
				tv.setLayoutParams(param1);
				// Views are only added here, so a reload must first call removeAllViews, as the
				// submit callback does, or each tag would appear twice.
				taglist_flowlayout.addView(tv);
				taglist_flowlayout.invalidate();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.tv_submit:
			tag = et.getText().toString().trim();
			// The trimmed text is checked for length first, so anything over 6 characters is
			// rejected before the empty check; e.g. "  abc  " is sent as "abc".
			if (tag.length() > 6) {
				showCustomToast("标签长度不能多于6个字符");
			} else {
				if (StringUtil.isEmpty(tag)) {
					showCustomToast("标签不能为空");
				} else {
					submitTag();
				}
			}
			break;
		default:
			break;
		}
	}

	private void submitTag() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addfeature");
		params.put("classes", "appinterface");
		params.put("objid", objid);
		params.put("feature", tag);
		// The member id sent with the tag is read from stored preferences through getInfoSP.
		params.put("mid", getInfoSP("mid"));
		HttpUtil.post(params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String arg0) {
				showCustomToast("提交成功");
				View v = TagListActivity.this.getWindow().peekDecorView();
				if (v != null) {
					InputMethodManager inputmanger = (InputMethodManager) TagListActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				et.setText("");
				// Drops the old tag views before getTagData adds the refreshed set.
				taglist_flowlayout.removeAllViews();
				getTagData();
			}

			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
			}

		});
	}
}
