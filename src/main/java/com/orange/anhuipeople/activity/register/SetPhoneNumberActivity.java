/*
 * Lets a signed-in user bind a contact phone number through a text verification code. Tapping the
 * code button validates the typed number, starts a 60-second resend countdown driven by a Handler,
 * and posts a getCode request whose reply is stored in shared preferences via setInfoSP. Tapping
 * the finish button compares the typed code and number with those stored values and, when both
 * match, posts upDatePhone with the stored "mid" before closing. The isStart and isClose flags,
 * shared by onClick, the request callbacks and onDestroy, decide whether countdown messages still
 * update the button.
 */
package com.orange.anhuipeople.activity.register;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.dialog.WebDialog;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.PhotoUtils;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.TextUtils;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.HandyTextView;
import com.dormetec.app.WxahApplication;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 设置联系手机号界面
 */
public class SetPhoneNumberActivity extends BaseActivity implements
		View.OnClickListener,WebDialog.OnWebDialogErrorListener{
	/** 手机号输入框 **/
	private EditText et_username;
	/** 验证码输入框 **/
	private EditText et_password;

	/** 协议 **/
	private HandyTextView tv_xieyi;
	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
	 * still points to this activity, so destroying an older instance does not wipe a newer one.
	 */
	public static SetPhoneNumberActivity instance;

	/** 完成按钮 **/
	private Button bt_nextstep;
	private RelativeLayout newheaderbar_leftBtn;
	private TextView newheaderbar_title;

	/** 账号输入框下划线 **/
	private ImageView img_user_fc;
	/** 验证码输入框下方下划线 **/
	private ImageView img_pwd_fc;

	/**手机号**/
	private String phoneNumber;
	/**验证码**/
	private String varifyCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		instance = this;

		// Both flags are reset before the views are built, so no countdown tick acts until the
		// code button starts one.
		isClose = false;
		isStart = false;

		initViews();
		initEvents();

	}

	@Override
	protected void onDestroy() {
		PhotoUtils.deleteImageFile();
		// isClose is set before super.onDestroy, so any tick still queued in handler leaves the
		// code button untouched.
		isClose = true;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_virifycode = (TextView)findViewById(R.id.tv_virifycode);
		bt_nextstep = (Button) findViewById(R.id.bt_nextstep);
		bt_nextstep.setText("完成");
		//头部标题栏UI
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
		newheaderbar_title = (TextView) findViewById(R.id.newheaderbar_title);
		newheaderbar_title.setText("联系方式");

		// 协议
		tv_xieyi = (HandyTextView) findViewById(R.id.tv_xieyi);
		TextUtils.addHyperlinks(tv_xieyi, 9, 17, this);
		tv_xieyi.setVisibility(View.GONE);

		// 账号输入框 验证码输入框 焦点下划线
		img_user_fc = (ImageView) findViewById(R.id.im_username_fc);
		img_pwd_fc = (ImageView) findViewById(R.id.im_password_fc);
		// The focus flag is ignored: any focus change on the number field, gained or lost, shows
		// its underline and hides the code field's.
		et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {

				img_pwd_fc.setVisibility(View.INVISIBLE);
				img_user_fc.setVisibility(View.VISIBLE);
			}
		});
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				img_user_fc.setVisibility(View.INVISIBLE);
				img_pwd_fc.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	protected void initEvents() {
		// 获取验证码
		tv_virifycode.setOnClickListener(this);
		// 完成
		bt_nextstep.setOnClickListener(this);

	}


	/**
	 * 倒计时
	 */
	private int mReSendTime = 60;
	/**
	 * Remaining seconds and the value they reset to. Starting at 60, each tick decrements first,
	 * so the button reads 重发(59) down to 重发(1), and the tick that finds 1 restores 60 and
	 * re-enables the button.
	 */
	private int TIME = 60;
	private TextView tv_virifycode;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Ticks do nothing once the screen is destroyed or the countdown is stopped, and
			// because no new message is queued, the self-rescheduling chain ends there.
			if (!isClose && isStart) {
				if (mReSendTime > 1) {
					mReSendTime--;
					tv_virifycode.setEnabled(false);
					tv_virifycode.setText("重发(" + mReSendTime + ")");
					// Requeues itself every 1000 ms with what 0, the same what that
					// writeVerifyCode's callbacks remove to cancel the countdown.
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					isStart = false;
					mReSendTime = TIME;
					tv_virifycode.setEnabled(true);
					tv_virifycode.setText("获取验证码");
				}
			}
		}
	};
	public boolean isClose = false;
	public boolean isStart = false;
		
	
	/**
	 * 请求后台向手机号发送验证码，并保存返回的验证码
	 */
	public void writeVerifyCode() {
		// The number is stored before the request is sent, so the finish check compares against
		// the number the code was requested for, even if the request later fails.
		setInfoSP("tel", phoneNumber);

		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getCode");
		params.put("classes", "appinterface");
		params.put("phone", phoneNumber);
		showLoadingDialog("正在加载，请稍等...");
		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					private boolean mIsChange;

					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();
						Member userData = null;
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Member> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Member>>() {
											}.getType());
							ReturnValue<Member> jsonData = returnValuePackage
									.getJsondata();
							String returnCode = jsonData.getRetCode();
							List<Member> userDataList = jsonData.getList();
							// Only retCode "2222" yields a member; any other code or an empty body
							// leaves userData null and takes the rejection branch.
							if (returnCode.equals("2222")) {
								userData = userDataList.get(0);
							}
						}
						if (userData != null) {
							String _verification = userData.getCode();
							LogUtil.info("Register Phone VerifyCode received");
							// The received code is kept under "verification" for the finish check
							// in onClick.
							setInfoSP("verification", _verification);
							mIsChange = false;
						} else {
							mIsChange = true;
							showCustomToast("该手机号码不可用或已被注册");
							// 重置倒计时参数，按钮重新可以点击
							et_username.requestFocus();
							// Stops the countdown and restores the button at once, so the user can
							// correct the number and ask again.
							mReSendTime = TIME;
							tv_virifycode.setEnabled(true);
							tv_virifycode.setText("获取验证码");
							isStart = false;
							handler.removeMessages(0);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dismissLoadingDialog();
						isStart = false;
						handler.removeMessages(0);
						mReSendTime = TIME;
						tv_virifycode.setEnabled(true);
						tv_virifycode.setText("获取验证码");
						showCustomToast(getResources().getString(
								R.string.server_error));
					}
				});
	}

	/*** 判断手机号是否正确 ***/
	private boolean validateAccount() {
		// Checks run in order, each showing its own toast and returning focus to the number field:
		// empty, then matchPhone, then length, then the broader pattern.
		if (StringUtil.isEmpty(phoneNumber)) {
			showCustomToast(getResources().getString(
					R.string.tip_account));
			et_username.requestFocus();
			return false;
		}

		if (!matchPhone(phoneNumber)) {
			showCustomToast(getResources().getString(
					R.string.error_account));
			et_username.requestFocus();
			return false;
		}
		// matchPhone also admits short forms such as "+861"; this check rejects anything under 11
		// characters, leaving exactly 11 digits or "+" followed by at least 10 digits.
		if (phoneNumber.length() < 11) {
			showCustomToast("账号格式不正确");
			et_username.requestFocus();
			return false;
		}

		// Accepts three or more digits, optionally preceded by "+"; any number that passed
		// matchPhone also matches here.
		String REGEX = "(\\d{3,})|(\\+\\d{3,})";
		Pattern ACCOUNT_PATTERN = Pattern.compile(REGEX);
		if (!ACCOUNT_PATTERN.matcher(phoneNumber).matches()) {
			showCustomToast(getResources().getString(
					R.string.error_account));
			et_username.requestFocus();
			return false;
		}
		return true;
	}

	/* 验证是否可用的手机号 */
	private boolean matchPhone(String expression) {
		// Matches exactly 11 digits, such as 13800000000, or "+" followed by three or more digits;
		// matches() requires the whole string to fit, so spaces or dashes inside fail.
		String REGEX = "(\\d{11})|(\\+\\d{3,})";
		Pattern ACCOUNT_PATTERN = Pattern.compile(REGEX);
		if (ACCOUNT_PATTERN.matcher(expression).matches()) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		//读取输入框手机号
		phoneNumber = et_username.getText().toString().trim();
		//读取输入验证码
		varifyCode = et_password.getText().toString().trim();

		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.tv_virifycode:
			// The countdown starts before the request is sent; the failure and rejection paths in
			// writeVerifyCode cancel it.
			if (validateAccount()) {
				isStart = true;// 开始倒记时
				handler.sendEmptyMessage(0);
				writeVerifyCode();
			}
			break;
			
		//检查验证码，提交手机号
		case R.id.bt_nextstep :
			//输入的验证码为空或与保存的验证码不一致，或手机号不是收到验证码的号码
			boolean trueture = varifyCode.equals(getInfoSP("verification"));
			Log.i("trueture", trueture+"");
			// Passing requires a non-empty code equal to the stored "verification" value and a
			// number equal to the stored "tel". Changing the number after requesting a code is
			// therefore rejected with the same toast.
			if (StringUtil.isEmpty(varifyCode) == true || varifyCode.equals(getInfoSP("verification")) != true
					|| !phoneNumber.equals(getInfoSP("tel"))) {
				this.showCustomToast("验证码错误");
				break;
			}
			//向服务器提交数据
			submitPhoneNumber(phoneNumber);
			break;
		default:
			// Any other view id routed to this listener opens the user agreement page in a
			// WebDialog whose confirm button only dismisses it; load problems come back through
			// urlError and networkError.
			mWebDialog = new WebDialog(this);
			mWebDialog.init("用户协议", "确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					mWebDialog.dismiss();
				}
			});
			mWebDialog.setOnWebDialogErrorListener(this);
			String url = "http://www.portal.example/clientAction.do?method=client&nextPage=/d/agree/xieyi.jsp";
			mWebDialog.loadUrl(url);
			mWebDialog.show();
			break;
		}

	}

	private WebDialog mWebDialog;

	@Override
	public void urlError() {
		showCustomToast("网页地址错误,请检查");
	}

	@Override
	public void networkError() {
		showCustomToast("当前网络不可用,请检查");
	}

	/*****
	 * 提交手机号码
	 *****/
	@SuppressWarnings("deprecation")
	protected void submitPhoneNumber(final String phone) {
		showLoadingDialog("正在提交,请稍后");
		
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "upDatePhone");
		params.put("classes", "appinterface");

		// The member id saved under "mid" selects whose phone is updated; the phone sent is the
		// one that passed the code check.
		String mid = getInfoSP("mid");
		params.put("mid", mid);		
		params.put("phone", phone);

		HttpUtil.post("http://www.portal.example/clientAction.do?", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						dismissLoadingDialog();
						if (StringUtil.isNotEmptyString(content)) {
							Gson gson = new Gson();
							ReturnValuePackage<Member> returnValuePackage = gson
									.fromJson(
											content,
											new TypeToken<ReturnValuePackage<Member>>() {
											}.getType());
							ReturnValue<Member> jsonData = returnValuePackage
									.getJsondata();
							String returnDesc = jsonData.getRetDesc();
							showCustomToast(returnDesc);
							// The server's description is shown whatever the code. Only retCode
							// "0000" saves the number under "phone", yet the screen finishes on
							// any successful response.
							if ("0000".equals(jsonData.getRetCode())) {
								//保存手机号
								setInfoSP("phone", phone);
							}
						}
						finish();
					}

					@Override
					public void onFailure(Throwable error) {
						dismissLoadingDialog();
						// On transport failure the screen stays open, so the user can tap finish
						// again with the same code.
						showCustomToast("提交失败！");
					}
				});
	}

	@Override
	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		super.putAsyncTask(asyncTask);
	}

	@Override
	public void showCustomToast(String message) {
		super.showCustomToast(message);
	}

	protected int getScreenWidth() {
		return mScreenWidth;
	}

	protected WxahApplication getBaseApplication() {
		return mApplication;
	}
	
	public void completeRegister(Member userData) {
		showCustomToast("注册成功");
		//已经登录标识更新
		setInfoSP("isLogin", "1");
		Utils.saveUserInfo(userData, this, getInfoSP("jzpassWord"));
		finish();
	}
}
