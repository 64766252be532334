/*
 * Registration screen: it checks a phone number, asks the server to send a verification code, and
 * opens SetPasswordActivity once the typed code equals the code saved from the server reply. Every
 * click passes through onClick, which re-reads both fields; validateAccount and matchPhone then
 * decide whether a code request and the resend countdown start. The countdown Handler and
 * writeVerifyCode share mReSendTime, isStart and the code button's state: onClick starts the
 * countdown before the request goes out, and a rejected or failed request resets all three. The
 * static instance points at the live screen, and isClose keeps queued countdown messages from
 * touching views after onDestroy.
 */
package com.orange.anhuipeople.activity.register;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.activity.news.NewsActivity;
import com.orange.anhuipeople.dialog.WebDialog;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.PhotoUtils;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.TextUtils;
import com.orange.anhuipeople.util.Utils;
import com.orange.anhuipeople.customview.HandyTextView;
import com.dormetec.app.Constants_api;
import com.dormetec.app.WxahApplication;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,WebDialog.OnWebDialogErrorListener{
	private EditText et_username;
	private EditText et_password;
	private TextView tv_virifycode;
	private Button bt_nextstep;
	private RelativeLayout newheaderbar_leftBtn;
	private String phoneNumber;
	private String password;
	private String varifyCode;
	private ImageView img_user_fc,img_pwd_fc;
	private WebDialog mWebDialog;
	private HandyTextView tv_xieyi;

	private int mReSendTime = 60;                   //重发倒计时剩余秒数,结束或失败后置为TIME
	private int TIME = 60;		                    // 重发倒计时总秒数
	private boolean networkConnected;
	/**
	 * Set in onCreate; onDestroy clears it only while it still points at this object, so
	 * destroying an older screen does not erase a newer one.
	 */
	public static RegisterActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		instance = this;
		// Both flags gate the countdown handler, so no tick does anything until the code button is
		// tapped.
		isClose = false;
		isStart = false;
		initViews();
		initEvents();
	}
	
	@Override
	protected void onDestroy() {
		PhotoUtils.deleteImageFile();
		// Set before super.onDestroy so any countdown message still queued returns at once without
		// touching views.
		isClose = true;
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		et_username = (EditText)findViewById(R.id.et_username);
		et_password = (EditText)findViewById(R.id.et_password);
		tv_virifycode = (TextView) findViewById(R.id.tv_virifycode);
		bt_nextstep = (Button) findViewById(R.id.bt_nextstep);
		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);
		tv_xieyi = (HandyTextView) findViewById(R.id.tv_xieyi);
		// This activity is passed as the click target; clicks reaching onClick with an id outside
		// its three cases fall to the default branch, which opens the agreement dialog.
		TextUtils.addHyperlinks(tv_xieyi, 9, 17, RegisterActivity.this);
		/*
		 * 用户名和密码的小图片，并设置焦点事件
		 */
		img_user_fc = (ImageView) findViewById(R.id.im_username_fc);
		img_pwd_fc = (ImageView) findViewById(R.id.im_password_fc);
		// hasFocus is ignored, so each listener switches the icon on both gaining and losing
		// focus; when focus moves between the fields, whichever listener runs last decides the
		// visible icon.
		et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				img_pwd_fc.setVisibility(View.INVISIBLE);
				img_user_fc.setVisibility(View.VISIBLE);
			}
		});
		
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				img_user_fc.setVisibility(View.INVISIBLE);
				img_pwd_fc.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	protected void initEvents() {
		tv_virifycode.setOnClickListener(this);
		bt_nextstep.setOnClickListener(this);
	}
	
	/**
	 * 请求服务器发送验证码，并保存返回的验证码（需要进行网络请求）
	 */
	public void writeVerifyCode(){
		// The number is stored before the request, so it is kept even if the request fails.
		setInfoSP("tel", phoneNumber);//保存手机号码
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getCode");
		params.put("classes", "appinterface");
		params.put("phone", phoneNumber);
		showLoadingDialog("正在加载，请稍等...");
		HttpUtil.post("http://www.app-server.example/clientAction.do?",params, new AsyncHttpResponseHandler() {
			private boolean mIsChange;
			private Member userData;
			@Override
			public void onSuccess(String arg0) {
				dismissLoadingDialog();
				userData = null;
				// Only a non-empty body is parsed; when retCode equals "2222" the first Member of
				// the list is taken, and any other code leaves userData null, which leads to the
				// rejection branch.
				if(StringUtil.isNotEmptyString(arg0)){
					Gson gson = new Gson();
					Type type = new TypeToken<ReturnValuePackage<Member>>(){}.getType();
					ReturnValuePackage<Member> returnValuePackage = gson.fromJson(arg0, type);
					ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					List<Member> userDataList = jsonData.getList();
					if(returnCode.equals("2222")){
						userData = userDataList.get(0);
					}
				}
				
				if(userData != null){//保存所获取的验证码
					String _verification = userData.getCode();
					setInfoSP("verification", _verification);
					mIsChange = false;
				}else{//手机号码不可用或已被注册，重置倒计时
					mIsChange = true;
					showCustomToast("该手机号码不可用或已被注册");
				    et_username.requestFocus();
				    mReSendTime = TIME;
				    tv_virifycode.setEnabled(true);
					tv_virifycode.setText("获取验证码");
					isStart = false;
					RegisterActivity.this.handler.removeMessages(0);
				}
			}
			
			@Override
			public void onFailure(Throwable arg0) {
				super.onFailure(arg0);
				dismissLoadingDialog();
				isStart = false;
				RegisterActivity.this.handler.removeMessages(0);
				mReSendTime = TIME;
				tv_virifycode.setEnabled(true);
				tv_virifycode.setText("获取验证码");
				// Connectivity is checked again here so the toast tells a server error apart from
				// a missing network.
				networkConnected = NetWorkConnectedActivity.isNetworkConnected(RegisterActivity.this);
				if(networkConnected){
					showCustomToast(getResources().getString(R.string.server_error));
				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/**
	 * 验证账号：只有手机号码登陆
	 */
	private boolean validateAccount(){
		// Passes only if the number is non-empty, matches matchPhone, has at least 11 characters
		// and matches the digits-or-plus pattern. For example "13800000000" passes every check,
		// while "+861234" matches matchPhone but fails the length check at 7 characters.
		if(StringUtil.isEmpty(phoneNumber)){
			showCustomToast(getResources().getString(R.string.tip_account));
			et_username.requestFocus();
		}else{
			if(!matchPhone(phoneNumber)){
				showCustomToast(getResources().getString(R.string.error_account));
				et_username.requestFocus();
			}else if(phoneNumber.length()<11){
				showCustomToast("账号格式不正确");
				et_username.requestFocus();
			}else{
				String regExp = "(\\d{3,})|(\\+\\d{3,})";
				Pattern pattern = Pattern.compile(regExp);
				Matcher matcher = pattern.matcher(phoneNumber);
				if(!matcher.matches()){
					showCustomToast(getResources().getString(R.string.error_account));
					et_username.requestFocus();
				}else{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 验证手机号码
	 * @param phone
	 * @return
	 */
	private boolean matchPhone(String phone){
		// matches() needs the whole string to fit: exactly 11 digits, or a plus sign followed by
		// three or more digits.
		String regExp = "(\\d{11})|(\\+\\d{3,})";
		Pattern pattern = Pattern.compile(regExp);
		Matcher matcher = pattern.matcher(phone);
		
		return matcher.matches();
	}
	
	@Override
	public void onClick(View v) {
		/**
		 * 初始化手机号码，验证码
		 */
		phoneNumber = et_username.getText().toString().trim();
		varifyCode = et_password.getText().toString().trim();
		switch(v.getId()){
			case R.id.newheaderbar_leftBtn:
				finish();
				break;
			case R.id.tv_virifycode:
				if(validateAccount()){//先验证手机号码和读秒
					// The first message is sent before the request, so the countdown starts at
					// once. Because the handler decrements before it displays, the button shows 59
					// down to 1 and then resets.
					isStart = true;
					handler.sendEmptyMessage(0);
					writeVerifyCode();
				}
				break;
			case R.id.bt_nextstep:
				Log.i("trueture",(varifyCode.equals(getInfoSP("verification")))+"");
				// The trimmed input is compared with the code stored under "verification" by the
				// last successful writeVerifyCode; an empty or different value stops here, and the
				// toast depends on connectivity.
				if(StringUtil.isEmpty(varifyCode)||(!varifyCode.equals(getInfoSP("verification")))){//先判断输入的验证码是否正确
					networkConnected = NetWorkConnectedActivity.isNetworkConnected(RegisterActivity.this);
					if(networkConnected){
						showCustomToast("验证码错误");
					}else{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_net),Toast.LENGTH_SHORT).show();
					}
					return;
				}
				Log.i("++++", "++++");
				Intent intent = new Intent();
				intent.setClass(RegisterActivity.this, SetPasswordActivity.class);
				startActivity(intent);
				break;
			default:
				mWebDialog = new WebDialog(this);
				mWebDialog.init("用户协议", "确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mWebDialog.dismiss();
					}
				});
				mWebDialog.setOnWebDialogErrorListener(this);
				String url = "http://www.app-server.example/clientAction.do?method=client&nextPage=/d/agree/xieyi.jsp";
				mWebDialog.loadUrl(url);
				mWebDialog.show();
				break;
		}
	}
	
	/**
	 * Stores "1" under "isLogin", saves the member with the password read from the "jzpassWord"
	 * preference, then closes the screen.
	 */
	public void completeRegister(Member member){
		showCustomToast("注册成功");
		setInfoSP("isLogin", "1");
		Utils.saveUserInfo(member,RegisterActivity.this,getInfoSP("jzpassWord"));
		if(!Constants_api.isInHouse && NewsActivity.instance != null){
		}
		finish();
	}

	@Override
	public void showCustomToast(String info) {
		super.showCustomToast(info);
	}

	@Override
	protected void putAsyncTask(AsyncTask<Void, Void, Boolean> asyncTask) {
		super.putAsyncTask(asyncTask);
	}

	/**
	 * Exposes the base class's mScreenWidth and mApplication fields unchanged.
	 */
	protected int getScreenWidth() {
		return mScreenWidth;
	}

	protected WxahApplication getBaseApplication() {
		return mApplication;
	}
	
	@Override
	public void urlError() {
		showCustomToast("网页地址错误,请检查");
	}

	@Override
	public void networkError() {
		showCustomToast("当前网络不可用,请检查");
	}
	
	/**
	 * isClose becomes true in onDestroy. isStart is true only while a countdown runs; the handler
	 * clears it at the end, and writeVerifyCode clears it on rejection or failure.
	 */
	public boolean isClose = false;
	public boolean isStart = false;
	
	/**
	 * 更新验证码Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isClose)
				return;
			if (!isStart)
				return;
			// Each what=0 message decrements the counter and queues the next one a second later;
			// clearing isStart or removing the messages breaks the chain. With TIME 60, the tick
			// that finds the counter at 1 restores TIME and re-enables the button.
			if (mReSendTime > 1) {
				mReSendTime--;
				tv_virifycode.setEnabled(false);
				tv_virifycode.setText("重发(" + mReSendTime + ")");
				handler.sendEmptyMessageDelayed(0, 1000);			
			} else {
				isStart = false;
				mReSendTime = TIME;
				tv_virifycode.setEnabled(true);
				tv_virifycode.setText("获取验证码");
			}
		}
	};
}
