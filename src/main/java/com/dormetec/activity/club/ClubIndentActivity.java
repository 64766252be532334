/*
 * Collects a booking for one box at a club and posts it to the app server. initData fills the
 * read-only fields from the launching intent's extras and from the stored user name and phone.
 * initEvent builds the day and time spinners, and their listeners keep strDay and strTime current.
 * onClick checks the phone, sends the order with whatever day and time were last selected, and
 * closes the screen when the reply's retCode is "0000".
 */
package com.dormetec.activity.club;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.dormetec.activity.BaseActivity;
import com.dormetec.bean.club.ClubIndentBean;
import com.dormetec.helper.BaseAsyncHttpResponseHandler;
import com.dormetec.util.HttpUtil;
import com.dormetec.util.TimeUtil;
import com.dormetec.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ClubIndentActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = ClubIndentActivity.class
			.getSimpleName();

	private Toolbar toolbar;
	private Button btn_submit;
	private TextView tv_club_name;
	private TextView tv_box_name;
	private TextView tv_people_num;
	private TextView tv_user_nick;
	private TextView tv_price;
	private TextView tv_instruction;
	private EditText edit_phone;
	private EditText edit_remark;
	private AppCompatSpinner spinner_day;
	private AppCompatSpinner spinner_time;

	/**
	 * Box price read as an int from the "box_price" extra; it is only displayed and is not sent
	 * with the order.
	 */
	private int price;

	/**
	 * Values copied from the intent extras; the two ids go into the order request, while the names
	 * and count only fill the text views.
	 */
	private String strClubId;
	private String strBoxId;
	private String strClubName;
	private String strBoxName;
	private String strNum;
	/**
	 * Last spinner selections, written by the item-selected listeners in initEvent and joined into
	 * the gotime parameter on submit.
	 */
	private String strDay;
	private String strTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(true);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_indent);
		// initView must run first, because initEvent and initData both use the views it looks up.
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// With no extras every text view stays as inflated and the id fields stay null.
		if (bundle != null) {
			// A missing string extra defaults to an empty string, and a missing box_price reads as
			// 0.
			strClubId = bundle.getString("club_id", "");
			strBoxId = bundle.getString("box_id", "");
			strClubName = bundle.getString("club_name", "");
			strBoxName = bundle.getString("box_name", "");
			strNum = bundle.getString("box_num", "");
			price = bundle.getInt("box_price");
			tv_club_name.setText(strClubName);
			tv_box_name.setText(strBoxName);
			tv_people_num.setText(strNum);
			// Concatenating with an empty string turns the int into text; passing the int straight
			// to setText would be read as a string resource id.
			tv_price.setText("" + price);
			// Name and phone come from stored user info; the phone is prefilled into an editable
			// field, so the number sent is whatever the field holds on submit.
			tv_user_nick.setText(getInfoSP("name"));
			edit_phone.setText(getInfoSP("phone"));
		}
	}

	protected void initView() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_club_name = (TextView) findViewById(R.id.tv_club_name);
		tv_box_name = (TextView) findViewById(R.id.tv_box_name);
		tv_people_num = (TextView) findViewById(R.id.tv_people_num);
		tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_instruction = (TextView) findViewById(R.id.tv_instruction);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_remark = (EditText) findViewById(R.id.edit_remark);
		spinner_day = (AppCompatSpinner) findViewById(R.id.spinner_day);
		spinner_time = (AppCompatSpinner) findViewById(R.id.spinner_time);

	}

	protected void initEvent() {
		toolbar.setTitle(R.string.submit_subscribe);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		btn_submit.setOnClickListener(this);
		// Time slot labels come from a string array resource; the time spinner's listener below
		// captures this array.
		final String[] array_sub_time = getResources().getStringArray(
				R.array.sub_time);
		ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_sub_time);
		timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_time.setAdapter(timeAdapter);
		final List<String> array_sub_day = new ArrayList<>();
		// The day list gets seven entries from one timestamp: today, tomorrow and the day after
		// with a label prefix, then four bare dates. oneDay is computed in int arithmetic as
		// 86,400,000, well under the int limit, and the products up to oneDay * 6 are done in
		// long.
		long currentTime = System.currentTimeMillis();
		long oneDay = 1000 * 60 * 60 * 24;
		array_sub_day.add("今天(" + TimeUtil.getMonthDay(currentTime) + ")");
		array_sub_day.add("明天(" + TimeUtil.getMonthDay(currentTime + oneDay) + ")");
		array_sub_day.add("后天("
				+ TimeUtil.getMonthDay(currentTime + (oneDay * 2)) + ")");
		array_sub_day.add(TimeUtil.getMonthDay(currentTime + (oneDay * 3)));
		array_sub_day.add(TimeUtil.getMonthDay(currentTime + (oneDay * 4)));
		array_sub_day.add(TimeUtil.getMonthDay(currentTime + (oneDay * 5)));
		array_sub_day.add(TimeUtil.getMonthDay(currentTime + (oneDay * 6)));
		ArrayAdapter<String> dayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, array_sub_day);
		dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_day.setAdapter(dayAdapter);
		spinner_day.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				// The stored value is the displayed label, so for the first three days it includes
				// the prefix and the parentheses.
				strDay = array_sub_day.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		spinner_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
				strTime = array_sub_time[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_submit:
				// Only the phone is checked; an empty remark is sent as an empty string.
				String strPhone = edit_phone.getText().toString();
				if (TextUtils.isEmpty(strPhone)) {
					ToastUtil.showShort(this, R.string.please_input_phone);
					return;
				}
				RequestParams params = new RequestParams();
				// method, common and classes select the server action, and type is always sent as
				// the string "1".
				params.put("method", "json");
				params.put("common", "addClubIndent");
				params.put("classes", "appinterface");
				params.put("clubid", strClubId);
				params.put("boxid", strBoxId);
				params.put("type", "1");
				params.put("userid", getInfoSP("mid"));
				params.put("userphone", strPhone);
				// gotime is the day label followed directly by the time label, with no separator
				// between them.
				params.put("gotime", strDay + strTime);
				params.put("remark", edit_remark.getText().toString());
				HttpUtil.post("http://www.appserver.example/clientAction.do?", params,
						new BaseAsyncHttpResponseHandler(_mApplication) {
							@Override
							public void onSuccess(String content) {
								Log.i(TAG, "订单提交返回--->" + content);
								if (!TextUtils.isEmpty(content)) {
									Gson gson = new Gson();
									ReturnValuePackage<ClubIndentBean> returnPackage;
									// A reply that cannot be parsed into this type is logged and
									// ignored, leaving the form open.
									try {
										returnPackage = (ReturnValuePackage<ClubIndentBean>) gson
												.fromJson(
														content,
														new TypeToken<ReturnValuePackage<ClubIndentBean>>() {
														}.getType());
									} catch (JsonParseException e) {
										Log.e(TAG, "parse error", e);
										return;
									}
									// A null package or missing jsondata is dropped without any
									// message to the user.
									if (returnPackage == null || returnPackage.getJsondata() == null) {
										return;
									}
									ReturnValue<ClubIndentBean> returnValue = returnPackage
											.getJsondata();
									String retCode = returnValue.getRetCode();
									// Only a retCode of "0000" closes the screen with a success
									// toast; any other code, or a null one, leaves the form as it
									// is and shows nothing.
									if (retCode != null
											&& retCode.equals("0000")) {
										ClubIndentActivity.this.finish();
										ToastUtil
												.showShort(
														ClubIndentActivity.this,
														R.string.sub_indent_success);
									}
								}
							}
						});
				break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow closes the booking screen without sending anything.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
