/*
 * First step of recovering a password by phone. The user enters a number, prefilled from the "tel"
 * extra. validate checks it, and a confirmation dialog is shown. On confirm, writeVerifyCode posts
 * a getPwdCode request. A successful reply stores the phone, the returned code and the member id
 * with setInfoSP, then starts ResetPwdPhoneActivity. The title depends on the "type" extra. The
 * static instance lets the next screen close this one once the reset is done.
 */
package com.orange.anhuipeople.activity.password;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.NetWorkConnectedActivity;
import com.orange.anhuipeople.dialog.SimpleListDialog;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.HeaderNewLayout;

import java.util.List;

/**
 * 通过手机号码找回密码
 * 
 */
public class FindPwdPhoneActivity extends BaseActivity implements View.OnClickListener,SimpleListDialog.onSimpleListItemClickListener {

	private HeaderNewLayout mHeaderLayout;
	private EditText mEtPhone;
	private Member userData;

	private String mPhone;

	/**
	 * Read once in onCreate; onFailure uses this snapshot, not the current network state, to pick
	 * its message.
	 */
	private boolean networkConnected;

	private BaseDialog mVerifyCodeDialog;
	private SimpleListDialog mSimpleListDialog;
	private String[] mCountryCodes;
	String type;
	/**
	 * Set in onCreate and read by ResetPwdPhoneActivity to finish this screen.
	 */
	public static FindPwdPhoneActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwdphone);
		networkConnected = NetWorkConnectedActivity.isNetworkConnected(this);
		instance=this;
		Bundle bun = getIntent().getExtras();
		if(bun!=null){
			type=bun.getString("type");
		}
		initViews();
		initEvents();
		init();
	}

	@Override
	protected void onDestroy() {
		// Clears the field only if it still points here, so a newer instance is not wiped when an
		// older one is destroyed.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	private String tel;
	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderNewLayout) findViewById(R.id.findpwdphone_header);
		mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE_RIGHT);
		// Calling equals on the constant also covers a null type, which gets the "找回密码" title.
		if ("safe".equals(type))
			mHeaderLayout.setDefaultTitle("密码重置");
		else
			mHeaderLayout.setDefaultTitle("找回密码");
		mHeaderLayout.setLeftBtnText(getResources().getString(R.string.cancel));
		mHeaderLayout.setRightBtnText(getResources().getString(R.string.next));
		mEtPhone = (EditText) findViewById(R.id.findpwdphone_et_phone);
	}

	@Override
	protected void initEvents() {
		mHeaderLayout.setOnLeftButtonClickListener(new LeftBtnOnClickListener());
		mHeaderLayout.setOnRightButtonClickListener(new RightBtnOnClickListener());
		mEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The Done key follows the same validate-then-dialog path as the right header
				// button. Returning false leaves default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (validate()) {
						initVerifyCodeDialog();
						mVerifyCodeDialog.show();
					}
				}
				return false;
			}
		});

	}

	/**
	 * Must run after initViews because it writes into mEtPhone.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			tel = bundle.getString("tel");
			mEtPhone.setText(tel);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int position) {
	}

	public boolean validate() {
		boolean validate = false;
		// Cleared first, so mPhone is non-null only after the number passes. The dialog text and
		// the request both read it.
		mPhone = null;
		if (StringUtil.isNull(mEtPhone)) {
			showCustomToast("请填写手机号码");
			mEtPhone.requestFocus();
		} else {
			String phone = mEtPhone.getText().toString().trim();
			if (!StringUtil.isPhoneNumberValid(phone)) {
				showCustomToast("手机号码格式不正确");
				mEtPhone.requestFocus();
			} else {
				mPhone = phone;
				validate = true;
			}
		}
		return validate;
	}

	
	public class LeftBtnOnClickListener implements HeaderNewLayout.onLeftButtonClickListener {
		@Override
		public void onClick() {
			finish();
		}
	}

	public class RightBtnOnClickListener implements HeaderNewLayout.onRightButtonClickListener {
		@Override
		public void onClick() {
			if (validate()) {
				initVerifyCodeDialog();
				mVerifyCodeDialog.show();
			}
		}
	}

	/**
	 * Rebuilt on each confirm so the message shows the number just validated.
	 */
	private void initVerifyCodeDialog() {
		mVerifyCodeDialog = BaseDialog.getDialog(this, "确认手机号码", "我们将发送验证码短信到：" + mPhone + "，请注意查收。\r\n", "确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mVerifyCodeDialog.dismiss();
				writeVerifyCode();
			}
		}, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mVerifyCodeDialog.dismiss();
			}
		});
		mVerifyCodeDialog.setButton1Background(R.drawable.btn_bottombar);
	}

	public void writeVerifyCode() {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "getPwdCode");
		params.put("classes", "appinterface");
		params.put("phone", mPhone);
		showLoadingDialog("正在加载，请稍等...");
		HttpUtil.post("http://www.app.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				// Reset so a user found by an earlier request cannot carry over into this
				// response.
				userData=null;
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Member>>() {
					}.getType());
					ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					List<Member> userDataList = jsonData.getList();
					// Only a retCode of "0000" sets userData, taken from the first list entry.
					// Empty content or any other code falls through to the error toast.
					if (returnCode.equals("0000")) {
						userData = userDataList.get(0);
					}
				}
				if(userData!=null){
					String _verification = userData.getCode();
					LogUtil.info("Phone VerifyCode received");
					// ResetPwdPhoneActivity compares its input with "verification", sends "mid",
					// and on success copies "tempPhone" into "phone".
					setInfoSP("tempPhone", mPhone);
					setInfoSP("verification", _verification);
					// Concatenating with "" turns the member id into a string for storage.
					setInfoSP("mid", userData.getMid()+"");
					startActivity(ResetPwdPhoneActivity.class);
				}else{
					showCustomToast("该手机号码不可用或已被禁用，请重新输入！");
					mEtPhone.requestFocus();
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				dismissLoadingDialog();
				// Chooses between a server-error toast and a no-network toast using the
				// connectivity snapshot from onCreate.
				if (networkConnected)
					showCustomToast(getResources().getString(R.string.server_error));
				else
					Toast.makeText(FindPwdPhoneActivity.this.getApplicationContext(), getResources().getString(R.string.no_net), Toast.LENGTH_SHORT).show();
			}
		});
	}

}
