/*
 * Collects a name and phone for one of four participation types (discount, event notice, viewing
 * appointment, flash sale) chosen by the "ttype" extra, and posts them to the server. onCreate
 * reads the house title and ids from static fields on NewHouseDetailActivity and decides whether
 * an SMS code row is shown. Tapping the code button validates the phone, starts the Handler
 * countdown and requests a code; writeVerifyCode stores the returned code in the code field. The
 * publish click compares the typed code with that stored value before calling submitFeedBack. The
 * isStart and isClose flags are shared between the click handlers, the network callbacks and the
 * countdown Handler.
 */
package com.orange.anhuipeople.activity.house;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.PhotoUtils;
import com.orange.anhuipeople.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//预约看房

public class YuYueKanFangActivity extends BaseActivity {
	private RelativeLayout newheaderbar_leftBtn;
	private TextView newheaderbar__title;
	private RelativeLayout rl_publish;
	private EditText edit_name;
	private EditText edit_phone;
	private EditText edit_code;

	private TextView tv_fm;
	private TextView tv_pp;

	private String eid;
	private String nid;
	/**
	 * Stays "" when no extras arrive, so none of the type branches below match and no
	 * type-specific text or result toast is set.
	 */
	private String ttype = "";// 优惠=dis ；活动预告=not ；预约看房=app ；抢购=pan
	private String mname = "";
	private String phone = "";
	private String TAG = "YuYueKanFangActivity";
	private String aid = "";

	RelativeLayout rl_code;
	private TextView tv_virifycode;

	/**
	 * Counts down once per second and is reset to TIME when the countdown ends or the server
	 * rejects the phone.
	 */
	private int mReSendTime = 60;// 倒计时60s
	private int TIME = 60;

	public boolean isClose = false;
	public boolean isStart = false;
	String code = "";
	String mid = "";
	// 验证码倒计时
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// isClose stops delayed messages that are still queued after onDestroy from touching
			// views, and isStart lets writeVerifyCode cancel a running countdown just by clearing
			// the flag.
			if (isClose || !isStart) {
				return;
			}

			// Starting from 60, the button shows 59 down to 1 over successive seconds; on the tick
			// where the value is 1 the else branch restores 60 and re-enables the button.
			if (mReSendTime > 1) {
				mReSendTime--;
				tv_virifycode.setEnabled(false);

				tv_virifycode.setText("重发(" + mReSendTime + ")");
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				// 可以重新发验证了
				isStart = false;
				mReSendTime = TIME;
				tv_virifycode.setEnabled(true);
				tv_virifycode.setText("获取验证码");

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyuekanfang);
		initView();

		isClose = false;
		isStart = false;

		Bundle bundle = getIntent().getExtras();
		String isLogin = getInfoSP("isLogin");

		// When logged in, mid carries the stored member id into submitFeedBack; otherwise it is
		// sent as an empty string.
		if (isLogin.equals("1")) {
			mid = getInfoSP("mid");
		} else {
			mid = "";
		}

		if (bundle != null) {
			ttype = bundle.getString("ttype");
			aid = bundle.getString("aid");

		}
		if (ttype.equals("dis")) {
			newheaderbar__title.setText("优惠");
			tv_pp.setText("马上参与");
		} else if (ttype.equals("not")) {
			newheaderbar__title.setText("活动预告");
			tv_pp.setText("立即参加");
		} else if (ttype.equals("app")) {
			newheaderbar__title.setText("预约看房");
			tv_pp.setText("立即预约");
		} else if (ttype.equals("pan")) {
			newheaderbar__title.setText("抢购");
			tv_pp.setText("立即抢购");
		}

		newheaderbar_leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These static fields must already be set by NewHouseDetailActivity, because they are read
		// only once here.
		String fm = NewHouseDetailActivity.title;

		tv_fm.setText(fm);

		getInfoSP("Thrid");
		String tempPhone = getInfoSP("phone");
		rl_code.setVisibility(View.GONE);
		// The code row is hidden only for a logged-in user with a stored phone, whose number is
		// also locked. In every other case the user types a phone that must be verified.
		if (isLogin.equals("1")) {
			if (StringUtil.isNotEmptyString(tempPhone)) {
				edit_phone.setText(tempPhone);
				edit_phone.setEnabled(false);
				rl_code.setVisibility(View.GONE);
			} else {
				edit_phone.setEnabled(true);
				edit_phone.setText("");
				rl_code.setVisibility(View.VISIBLE);
			}
		} else {
			edit_phone.setEnabled(true);
			edit_phone.setText("");
			rl_code.setVisibility(View.VISIBLE);
		}

		eid = NewHouseDetailActivity.eid;
		nid = NewHouseDetailActivity.houseId;

		rl_publish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mname = edit_name.getText().toString();
				phone = edit_phone.getText().toString();

				if (StringUtil.isNullString(mname)) {
					showCustomToast("请输入您的姓名");
					return;
				}

				if (StringUtil.isNullString(phone)) {
					showCustomToast("请输入您的电话");
					return;
				}

				// Row visibility decides whether verification is required, so a hidden row skips
				// the code check entirely.
				if (rl_code.getVisibility() == View.VISIBLE) {
					String tempCode = edit_code.getText().toString();
					if (StringUtil.isNullString(tempCode)) {
						showCustomToast("请输入验证码");
						return;
					}
					// code holds the value returned by writeVerifyCode. It stays "" until a code
					// has been requested successfully.
					if (!tempCode.equals(code)) {
						showCustomToast("验证码错误");
						return;
					}
				}

				submitFeedBack();

			}
		});

	}

	// 提交报名信息
	protected void submitFeedBack() {

		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addPartic");
		params.put("classes", "appinterface");
		params.put("nid", nid);
		params.put("eid", eid);
		params.put("phone", phone);
		params.put("ptype", ttype);
		params.put("mname", mname);
		params.put("id", "");
		params.put("aid", aid);
		params.put("mid", mid);

		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				Gson mGson = new Gson();
				Log.i(TAG, "content=" + content);
				TiJiaoData result = mGson.fromJson(content, TiJiaoData.class);
				// On "0000" the detail screen is told which type was joined through its static
				// instance, then this screen closes. Any other code shows the type-specific
				// "already done" message and keeps the form open.
				if (result.getJsondata().getRetCode().equals("0000")) {
					showCustomToast("提交成功");
					if (NewHouseDetailActivity.instance != null) NewHouseDetailActivity.instance.setFlag(ttype);

					finish();
				} else {
					if (ttype.equals("dis")) {
						showCustomToast("已参与");
					} else if (ttype.equals("not")) {
						showCustomToast("已参加");
					} else if (ttype.equals("app")) {
						showCustomToast("已预约");
					} else if (ttype.equals("pan")) {

						showCustomToast("已抢购");
					}
				}

			}

			@Override
			public void onFailure(Throwable error) {
				// Only a toast is shown, and the form stays filled so the user can retry.
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
				super.onFailure(error);
			}

		});
	}

	// 初始化view
	private void initView() {
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		rl_publish = (RelativeLayout) findViewById(R.id.rl_publish);
		newheaderbar__title = (TextView) findViewById(R.id.newheaderbar__title);
		tv_fm = (TextView) findViewById(R.id.tv_fm);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_code = (EditText) findViewById(R.id.edit_code);
		tv_pp = (TextView) findViewById(R.id.tv_pp);
		rl_code = (RelativeLayout) findViewById(R.id.rl_code);
		tv_virifycode = (TextView) findViewById(R.id.tv_virifycode);

		tv_virifycode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				phone = edit_phone.getText().toString();
				if (validateAccount()) {

					// isStart must be set before the first message, or handleMessage would return
					// immediately and the countdown would never start.
					isStart = true;
					handler.sendEmptyMessage(0);
					writeVerifyCode();

				}

			}
		});
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}

	/**
	 * 向服务器申请验证码
	 */

	public void writeVerifyCode() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		// The request is keyed by phone, activity id and type, so the server can refuse a number
		// that has already taken part in this activity.
		params.put("common", "queryCodeByPAT");
		params.put("classes", "appinterface");
		params.put("phone", phone);
		params.put("aid", aid);
		params.put("ptype", ttype);

		HttpUtil.post("http://www.portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {

				if (StringUtil.isNotEmptyString(content)) {
					Gson mGson = new Gson();
					ReturnValuePackage rVP = mGson.fromJson(content, new TypeToken<ReturnValuePackage>() {
					}.getType());
					ReturnValue mValue = rVP.getJsondata();
					// Besides the toast, the countdown is ended by restoring the button and
					// clearing isStart. The next queued Handler message then sees isStart false
					// and stops.
					if (mValue.getRetCode().equals("2222")) {
						String tips = "";
						if (ttype.equals("dis")) {
							tips = "该手机号码不可用或已参与";
						} else if (ttype.equals("not")) {
							tips = "该手机号码不可用或已参加";
						} else if (ttype.equals("app")) {
							tips = "该手机号码不可用或已预约";
						} else if (ttype.equals("pan")) {
							tips = "该手机号码不可用或已抢购";
						}
						edit_phone.requestFocus();
						showCustomToast(tips);
						mReSendTime = TIME;

						tv_virifycode.setEnabled(true);
						tv_virifycode.setText("获取验证码");
						isStart = false;
					} else {
						// Saves the code for the client-side comparison in the publish click.
						code = mValue.getContent();
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				showCustomToast(getResources().getString(R.string.server_error));

			}

		});
	}

	/**
	 * Reads the phone from the phone field, which the caller sets just before calling. It fails
	 * with a toast and moves focus back to the phone field.
	 */
	private boolean validateAccount() {
		if (StringUtil.isEmpty(phone)) {
			showCustomToast("请输入您的电话");
			edit_phone.requestFocus();
			return false;
		}
		if (matchPhone(phone)) {
			// matchPhone also accepts "+" followed by three or more digits. This check rejects
			// those shorter than 11 characters, e.g. "+1234" (length 5), while "+1234567890"
			// (length 11) passes.
			if (phone.length() < 11) {
				showCustomToast("手机号码格式不正确");
				edit_phone.requestFocus();
				return false;
			}
			// Any input that passes both matchPhone and the length check also matches this
			// pattern, so reaching this point returns true.
			Pattern p = Pattern.compile("(\\d{3,})|(\\+\\d{3,})");

			Matcher m = p.matcher(phone);
			if (m.matches()) {
				return true;
			}
		}
		showCustomToast(getResources().getString(R.string.error_account));
		edit_phone.requestFocus();

		return false;
	}

	/**
	 * 判断输入的是否是手机号
	 */

	private boolean matchPhone(String phone) {
		// Accepts exactly 11 digits, or "+" followed by at least three digits. For example,
		// "12345" fails and leads to the error_account toast.
		Pattern p = Pattern.compile("(\\d{11})|(\\+\\d{3,})");
		Matcher m = p.matcher(phone);
		if (m.matches()) {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		PhotoUtils.deleteImageFile();

		// Setting the flag makes any countdown message still pending exit without updating views.
		isClose = true;
		super.onDestroy();

	}

}
