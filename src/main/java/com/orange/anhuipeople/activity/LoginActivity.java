/*
 * Signs the user in, either with an account and password posted to the server or through WeChat or
 * QQ via ShareSDK, and then closes itself. onCreate reads the "from" extra, creates handler1,
 * wires the views and prefills the saved phone and password. For third-party sign-in, onClick sets
 * mtype and calls authorize. ShareSDK then reports back through onComplete, onError or onCancel,
 * which post to handler1, and handleMessage passes the profile to thridPartLogin. Both paths end
 * in completeLogin, which stores the login flags and user data, refreshes the screen named by
 * "from", and finishes the activity.
 */
package com.orange.anhuipeople.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.HouseTeamActivity;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.activity.news.NewPersonDynamicActivity;
import com.orange.anhuipeople.activity.news.NewsActivity;
import com.orange.anhuipeople.activity.news.NewsDetailActivity;
import com.orange.anhuipeople.activity.news.PersonDynamicActivity;
import com.orange.anhuipeople.activity.password.FindPwdPhoneActivity;
import com.orange.anhuipeople.activity.register.RegisterActivity;
import com.orange.anhuipeople.dialog.SimpleListDialog;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.entity.UserData;
import com.orange.anhuipeople.gerenzhongxin.GeRenZhongXinActivity;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.CircularImage;
import com.orange.view.HeaderNewLayout;
import com.dormetec.app.Constants_api;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, PlatformActionListener, SimpleListDialog.onSimpleListItemClickListener {
	/**
	 * Message codes that the ShareSDK callbacks post to handler1 and that handleMessage switches
	 * on.
	 */
	private static final int MSG_AUTH_CANCEL = 2;
	private static final int MSG_AUTH_COMPLETE = 4;
	private static final int MSG_AUTH_ERROR = 3;
	private String TAG = "LoginActivity";
	private EditText mEtAccount;
	private EditText mEtPwd;
	private TextView tv_sina_login;
	private RelativeLayout btn_back;
	private TextView tv_register, tv_forget;
	private Button btn_login;
	private ImageView img_user_fc, img_pwd_fc;

	CircularImage tv_weixin_login;
	CircularImage tv_qq_login;
	private String mAccount;
	private String mPassword;
	private BaseDialog mCallDialog;
	private boolean networkConnected;
	private SharedPreferences userDetails;
	private String passWord;
	private String telPhone;
	private ScrollView sl_center;
	/**
	 * Receives the message that login() sends with what 0, carrying the member in its bundle under
	 * "member".
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Member member;
			switch (msg.what) {
			case 0:
				Bundle bun = msg.getData();
				member = (Member) bun.getSerializable("member");
				bun.getSerializable("passWord");
				break;
			case 1:
				break;
			}
		};
	};

	/**
	 * Tag of the screen that opened login, taken from the "from" extra. completeLogin compares it
	 * to choose which open screen to refresh. It starts empty, so with no extras none of those
	 * comparisons match.
	 */
	public String from = "";
	private int MSG_USERID_FOUND = 0;
	private UserData userData;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		Bundle bun = getIntent().getExtras();
		if (bun != null) {
			from = bun.getString("from");
		}
		// Bound to this activity's handleMessage(Message) through Handler.Callback. Because it is
		// created here in onCreate, posted messages are handled on the main thread.
		handler1 = new Handler(this);
		initViews();
		initEvents();
		init();
		// Set up here, before any click can reach ShareSDK.getPlatform in onClick.
		ShareSDK.initSDK(getApplicationContext());
	}

	@Override
	protected void initViews() {
		tv_weixin_login = (CircularImage) findViewById(R.id.tv_weixin_login);
		tv_weixin_login.setOnClickListener(this);
		tv_qq_login = (CircularImage) findViewById(R.id.tv_qq_login);
		tv_qq_login.setOnClickListener(this);
		tv_sina_login = (TextView) findViewById(R.id.tv_sina_login);
		tv_sina_login.setOnClickListener(this);
		sl_center = (ScrollView) findViewById(R.id.sl_center);
		btn_back = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_login = (Button) findViewById(R.id.btn_login);
		img_user_fc = (ImageView) findViewById(R.id.im_username_fc);
		img_pwd_fc = (ImageView) findViewById(R.id.im_password_fc);

		mEtAccount = (EditText) findViewById(R.id.et_username);
		mEtAccount.setOnClickListener(this);
		// The focus listeners ignore hasFocus. Each one shows the indicator image beside its own
		// field and hides the other, and it runs on focus loss as well as gain.
		mEtAccount.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				img_pwd_fc.setVisibility(View.INVISIBLE);
				img_user_fc.setVisibility(View.VISIBLE);

			}

		});

		// Returns false so the EditText still handles the touch itself and takes focus.
		mEtAccount.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				changeScrollView();
				return false;
			}
		});

		mEtPwd = (EditText) findViewById(R.id.et_password);
		mEtPwd.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();
				return false;
			}
		});

		tv_register = (TextView) findViewById(R.id.tv_register);

		tv_forget = (TextView) findViewById(R.id.tv_forget);

		mEtPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				img_user_fc.setVisibility(View.INVISIBLE);
				img_pwd_fc.setVisibility(View.VISIBLE);

			}
		});

		// Returns false in both branches, so the default handling of the IME action still runs
		// after login starts.
		mEtPwd.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					login();
				} else {
					return false;
				}
				return false;
			}
		});

	}

	protected void initEvents() {
		tv_register.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	/**
	 * Prefills the fields from the stored "phone" and "jzpassWord" values. A missing or empty
	 * value leaves its field blank.
	 */
	private void init() {
		telPhone = getInfoSP("phone");
		passWord = getInfoSP("jzpassWord");

		if (StringUtil.isNotEmptyString(telPhone)) {
			mEtAccount.setText(telPhone);
		}
		if (StringUtil.isNotEmptyString(passWord)) {
			mEtPwd.setText(passWord);
		}
	}

	/**
	 * Its click callback has an empty body, so a click routed through it does nothing.
	 */
	public class LeftBtnOnClickListener implements HeaderNewLayout.onLeftButtonClickListener {

		@Override
		public void onClick() {
		}
	}

	public void onClick(View v) {
		Bundle bundle;
		// Connectivity is checked again on every click, because it may have changed since
		// onCreate.
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		switch (v.getId()) {
		case R.id.tv_weixin_login:
			if (networkConnected) {
				Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
				// mtype must be set before authorize. handleMessage later reads it to decide the
				// icon suffix, and thridPartLogin sends it to the server.
				mtype = "Wechat";
				authorize(wechat);
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_qq_login:
			if (networkConnected) {
				Platform qq = ShareSDK.getPlatform(QQ.NAME);
				mtype = "QQ";
				authorize(qq);
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_sina_login:
			// This button only shows a toast.
			showCustomToast("功能暂未开放！");
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_forget:
			bundle = new Bundle();
			// Hands the typed account over as "tel". Calling finish means going back from the next
			// screen does not return here.
			bundle.putString("tel", mEtAccount.getText().toString());
			startActivity(FindPwdPhoneActivity.class, bundle);
			finish();
			break;
		case R.id.tv_register:
			bundle = new Bundle();
			// Marks the register screen as opened from login.
			bundle.putString("registFrom", "login");
			startActivity(RegisterActivity.class, bundle);
			finish();
			break;
		}
	}

	/**
	 * Registers this activity as the listener and turns off SSO. showUser(null) then requests the
	 * user profile, and its result arrives in onComplete, onError or onCancel with
	 * ACTION_USER_INFOR. The two remove calls clear the stored account and cookies.
	 */
	private void authorize(Platform plat) {
		if (plat == null) {
			return;
		}

		plat.setPlatformActionListener(this);
		// 关闭SSO授权
		plat.SSOSetting(false);
		// 获取用户资料
		plat.showUser(null);
		plat.removeAccount(true);
		ShareSDK.removeCookieOnAuthorize(true);
	}

	/**
	 * Its handleMessage is empty; it is used only to postDelayed the scroll in changeScrollView.
	 */
	Handler h = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

		}

	};
	private Handler handler1;
	private String mAreaCode;
	/**
	 * Holds "Wechat" or "QQ", set in onClick before authorization starts.
	 */
	private String mtype;

	/**
	 * Returns false, so the Handler's own handleMessage also runs after this one.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(this, "取消授权", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			showLoadingDialog("正在登陆！");
			// Unpacks the array built in onComplete, which holds the platform name and the profile
			// map. The name is used to look the platform up again and read the id, name and icon
			// from its local db.
			Object[] objs = (Object[]) msg.obj;
			String plat = (String) objs[0];
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			Platform platform = ShareSDK.getPlatform(plat);
			String icon = platform.getDb().getUserIcon();
			String name = platform.getDb().getUserName();
			// For QQ, ".jpg" is appended to the icon address. For example, an address ending in
			// "/100" is sent ending in "/100.jpg".
			if ("QQ".equals(mtype)) {
				icon = icon + ".jpg";
			}
			String mid = platform.getDb().getUserId();
			thridPartLogin(mid, icon, name, mtype);
		}
			break;
		}
		return false;
	}

	/**
	 * Posts an addByThird request with the platform user id, name, icon and mtype. Success needs
	 * retCode "0000" and a non-null retVal. Here the member comes from getRetVal, whereas login
	 * takes the first element of getList.
	 */
	public void thridPartLogin(String mid, String icon, String name, final String mtype) {

		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addByThird");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("name", name);
		params.put("imgUrl", icon);
		params.put("mtype", mtype);
		HttpUtil.post(params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Gson gson = new Gson();
				Type type = new TypeToken<ReturnValuePackage<Member>>() {}.getType();
				ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, type);
				ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
				Member member = jsonData.getRetVal();
				if (!"0000".equals(jsonData.getRetCode()) || member == null) {
					dismissLoadingDialog();
					Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// completeLogin calls finish, but finish only schedules the close. The dismissal,
				// the saved "plat" value and the toast after it still run.
				completeLogin(member);
				dismissLoadingDialog();
				setInfoSP("plat", mtype);
				Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(Throwable error) {
				// Covers network and HTTP errors: it hides the loading dialog and shows the server
				// error text.
				super.onFailure(error);
				dismissLoadingDialog();
				showCustomToast(getResources().getString(R.string.server_error));
			}
		});
	}

	/**
	 * Only user-info results are forwarded. The profile is posted to handler1 so that the UI work
	 * in handleMessage runs on the main thread.
	 */
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = MSG_AUTH_COMPLETE;
			msg.obj = new Object[] { platform.getName(), res };
			handler1.sendMessage(msg);
		}
	}

	/**
	 * The stack trace is printed for every action, but the error message is posted only for
	 * user-info requests.
	 */
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler1.sendEmptyMessage(MSG_AUTH_ERROR);
		}
		t.printStackTrace();
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			handler1.sendEmptyMessage(MSG_AUTH_CANCEL);
		}
	}

	/**
	 * Matches the whole string against two patterns: exactly 11 digits, or "+" followed by at
	 * least 3 digits. For example, "12345678901" and "+123" match, while "1234" and "+12" do not.
	 */
	private boolean matchPhone(String phone) {
		String regExp = "(\\d{11})|(\\+\\d{3,})";
		Pattern p = Pattern.compile(regExp);
		return p.matcher(phone).matches();
	}

	/**
	 * Returns true only when matchPhone accepts the trimmed account. On any other outcome it shows
	 * a toast and moves focus back to the account field.
	 */
	private boolean validateAccount() {
		boolean ret = false;
		if (StringUtil.isEmpty(mAccount)) {
			showCustomToast(getResources().getString(R.string.tip_account));
			mEtAccount.requestFocus();
		} else {
			if (matchPhone(mAccount)) {
				if (mAccount.length() < 3) {
					showCustomToast("账号格式不正确");
					mEtAccount.requestFocus();
					return ret;
				}
				String regExp = "(\\d{3,})|(\\+\\d{3,})";
				Pattern p = Pattern.compile(regExp);
				if (p.matcher(mAccount).matches()) {
					return true;
				}
			}
			showCustomToast(getResources().getString(R.string.error_account));
			mEtAccount.requestFocus();
		}
		return ret;
	}

	/**
	 * Accepts a trimmed length from 4 to 16 inclusive. For example, "abc" (3) fails and a
	 * 16-character password passes. mPassword must already have been set by login.
	 */
	private boolean validatePwd() {
		boolean ret = false;
		if (mPassword.length() < 4) {
			showCustomToast("密码不能小于4位");
			mEtPwd.requestFocus();
		} else if (mPassword.length() > 16) {
			showCustomToast("密码不能大于16位");
			mEtPwd.requestFocus();
		} else {
			ret = true;
		}
		return ret;
	}

	private void login() {
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		// Both fields are trimmed before validation. Because && short-circuits, the password is
		// checked only after the account passes, so at most one toast appears.
		mAccount = mEtAccount.getText().toString().trim();
		mPassword = mEtPwd.getText().toString().trim();
		if (validateAccount() && validatePwd()) {
			showLoadingDialog("正在登录，请稍等...");
			RequestParams params = new RequestParams();
			params.put("method", "json");
			params.put("common", "AppLogin");
			params.put("classes", "appinterface");
			params.put("username", mAccount);
			params.put("password", mPassword);
			// Unlike thridPartLogin, this call passes the endpoint address itself.
			HttpUtil.post("https://www.app-portal.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					// The dialog is dismissed first, whatever the result turns out to be.
					dismissLoadingDialog();
					Gson gson = new Gson();
					Type type = new TypeToken<ReturnValuePackage<Member>>() {}.getType();
					ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, type);
					ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
					// On "0000", the member is the first list element. If the list is empty,
					// member stays null and is still passed on.
					if (jsonData.getRetCode().equals("0000")) {
						List<Member> memberList = jsonData.getList();
						Member member = null;
						if (StringUtil.isNotEmptyList(memberList)) {
							member = memberList.get(0);
						}

						// This message reaches handler with what 0 before completeLogin runs.
						Message msg = new Message();
						Bundle bun = new Bundle();
						bun.putSerializable("member", member);
						msg.setData(bun);
						msg.what = 0;
						handler.sendMessage(msg);
						completeLogin(member);

					} else {
						showCustomToast("用户名或密码错误!");
					}
				}

				@Override
				public void onFailure(Throwable error) {
					dismissLoadingDialog();
					// Uses the connectivity captured when login began to choose between the
					// server-error text and the no-network text.
					if (networkConnected) {
						showCustomToast(getResources().getString(R.string.server_error));
					} else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net),
								Toast.LENGTH_SHORT).show();
					}

				}
			});

		}
	}

	// 登录记录提交
	protected void submitRecord() {
		// Sends the app's versionName under the key "versionCode". The name becomes "error" when
		// the package lookup fails.
		RequestParams params = new RequestParams();
		String pkName = getPackageName();
		String versionName;
		try {
			versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
			int versioncode = getPackageManager().getPackageInfo(pkName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			versionName = "error";
		}
		params.put("method", "record");
		// The user id and name are read from the stored "userId" and "trueName" values.
		params.put("userid", getInfoSP("userId"));
		params.put("username", getInfoSP("trueName"));
		params.put("phonetype", "00");
		params.put("proname", "");
		params.put("record", "1");
		params.put("versionCode", versionName);
		HttpUtil.post("http://www.app-portal.example/appAction.do", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
			}

			@Override
			public void onFailure(Throwable error) {
				showCustomToast(getResources().getString(R.string.server_error));
			}
		});
	}

	/**
	 * Runs for both sign-in paths and sets "isLogin" and "Thrid" to "1". The member is saved
	 * together with the current text of the password field, which is whatever was typed or
	 * prefilled.
	 */
	protected void completeLogin(Member member) {
		Log.i(TAG, "+ =================");
		setInfoSP("isLogin", "1");
		setInfoSP("Thrid", "1");
		Utils.saveUserInfo(member, this, mEtPwd.getText().toString());
		if (!(Constants_api.isInHouse)) {
			if (NewsActivity.instance != null) {
				showCustomToast("登录成功");
			}
		}
		// Each tag refreshes its screen through that screen's static instance. The "person_center"
		// branch is empty, and an unmatched tag refreshes nothing.
		if (from.equals("team_house")) {
			HouseTeamActivity.instance.refreshPage();
		} else if (from.equals("house_detail")) {
			NewHouseDetailActivity.instance.refreshPage();
		} else if (from.equals("news_detail")) {
			NewsDetailActivity.instance.refreshPage();
		} else if (from.equals("person_dynamic")) {
			PersonDynamicActivity.instance.refreshPage();
		} else if (from.equals("person_center")) {
			if (GeRenZhongXinActivity.instance != null) {

			}
		} else if (from.equals("person_dynamic1")) {
			NewPersonDynamicActivity.instance.refreshPage();
		}

		finish();
	}

	/**
	 * Builds a two-button dialog. The first button dismisses the dialog and starts ACTION_CALL to
	 * the hotline, which dials directly and needs the CALL_PHONE permission. The second button
	 * only dismisses.
	 */
	private void initCallDialog() {
		mCallDialog = BaseDialog.getDialog(LoginActivity.this, "温馨提示", getResources().getString(R.string.loginDeniedByAudit), "拨打热线", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
				startActivity(intent);
			}
		}, "知道了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCallDialog.dismiss();
			}
		});
		mCallDialog.setButton1Background(R.drawable.btn_bottombar);

	}

	/**
	 * Writes the user fields to the "ocheckinfo" preferences and sets "autoLogin" to "1". commit
	 * writes synchronously before it returns.
	 */
	private void saveUserInfo(String userName, String passWord, String id, String realName, String phone) {
		userDetails = getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userDetails.edit();
		editor.putString("userName", userName);
		editor.putString("passWord", passWord);
		editor.putString("userId", id);
		editor.putString("trueName", realName);
		editor.putString("tel", phone);
		editor.putString("autoLogin", "1");
		editor.commit();
	}

	/**
	 * Has an empty body, so list item clicks do nothing.
	 */
	@Override
	public void onItemClick(int position) {

	}

	/**
	 * Waits 300 ms on handler h, then scrolls to the bottom. scrollTo(0, height) is clamped by
	 * ScrollView to its largest scroll offset, so it ends at the bottom whatever the content
	 * height.
	 */
	private void changeScrollView() {
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				sl_center.scrollTo(0, sl_center.getHeight());
			}
		}, 300);

	}
}
