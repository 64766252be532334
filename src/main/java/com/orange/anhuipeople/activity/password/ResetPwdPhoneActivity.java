/*
 * Second step of resetting a password by phone. The user enters the code and the new password
 * twice. validateValidateCode compares the code with the "verification" value that
 * FindPwdPhoneActivity stored. validatePwd checks the password's length and that both entries
 * match. resetPwd then posts updPassword with the stored "mid". If the reply code is "0000", it
 * saves the phone and password with setInfoSP and shows a dialog. Both of the dialog's buttons
 * close this screen and FindPwdPhoneActivity.instance, and the first also opens LoginActivity.
 */
package com.orange.anhuipeople.activity.password;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;
import com.orange.anhuipeople.util.HttpUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.view.HeaderNewLayout;
import com.dormetec.app.Constants_api;

/**
 * 手机重置密码
 * 
 */
public class ResetPwdPhoneActivity extends BaseActivity {

	private HeaderNewLayout mHeaderLayout;
	private EditText mEtValidateCode;
	private EditText mEtNewPwd;
	private EditText mEtReNewPwd;

	private BaseDialog tipDialog;

	private String mValidateCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwdphone);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		mHeaderLayout = (HeaderNewLayout) findViewById(R.id.resetpwdphone_header);
		mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE_RIGHT);
		mHeaderLayout.setDefaultTitle("密码重置");
		mHeaderLayout.setLeftBtnText(getResources().getString(R.string.pre));
		mHeaderLayout.setRightBtnText(getResources().getString(R.string.complete));
		mEtValidateCode = (EditText) findViewById(R.id.resetpwdphone_et_validatecode);
		mEtNewPwd = (EditText) findViewById(R.id.resetpwdphone_et_newpwd);
		mEtReNewPwd = (EditText) findViewById(R.id.resetpwdphone_et_renewpwd);


	}

	@Override
	protected void initEvents() {
		mHeaderLayout.setOnLeftButtonClickListener(new LeftBtnOnClickListener());
		mHeaderLayout.setOnRightButtonClickListener(new RightBtnOnClickListener());
		mEtReNewPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// && stops at the first failed check, so the password is checked only after
					// the code matches and at most one toast appears.
					if (validateValidateCode() && validatePwd()) {
						resetPwd();
					}
				}
				return false;
			}// end onEditorAction
		});
	}

	/**
	 * Works on trimmed text, so a field holding only spaces counts as empty.
	 */
	private boolean isNull(EditText editText) {
		String text = editText.getText().toString().trim();
		if (text != null && text.length() > 0)
			return false;
		return true;
	}

	private boolean validateValidateCode() {
		boolean validate = false;
		mValidateCode = null;
		if (isNull(mEtValidateCode)) {
			showCustomToast("请输入验证码");
			mEtValidateCode.requestFocus();
		} else if (!mEtValidateCode.getText().toString().trim().equals(getInfoSP("verification"))) {
			showCustomToast("验证码错误,请重新输入！");
			mEtValidateCode.setText("");
			mEtValidateCode.requestFocus();
		} else {
			mValidateCode = mEtValidateCode.getText().toString().trim();
			validate = true;
		}
		return validate;
	}

	private boolean validatePwd() {
		boolean validate = false;
		if (isNull(mEtNewPwd)) {
			showCustomToast("请输入密码");
			mEtNewPwd.requestFocus();
		} else {
			String pwd = mEtNewPwd.getText().toString().trim();
			// Length is measured after trimming: "12345" is rejected and "123456" passes.
			if (pwd.length() < 6) {
				showCustomToast("密码不能小于6位");
				mEtNewPwd.requestFocus();
			} else {
				if (isNull(mEtReNewPwd)) {
					showCustomToast("请重复输入一次密码");
					mEtReNewPwd.requestFocus();
				} else {
					String rePwd = mEtReNewPwd.getText().toString().trim();
					// Both sides are trimmed, so "abc123 " and "abc123" count as equal.
					if (!pwd.equals(rePwd)) {
						showCustomToast("两次输入的密码不一致");
						mEtReNewPwd.requestFocus();
					} else {
						validate = true;
					}
				}
			}
		}
		return validate;
	}

	private void initTipDialog() {
		tipDialog = BaseDialog.getDialog(this, "温馨提示", "密码设置成功，现在登录？", "登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tipDialog.dismiss();
				// Stores a marker string in the static Constants_api.currentRegistPos before
				// LoginActivity starts.
				Constants_api.currentRegistPos = "重置密码成功后";
				startActivity(LoginActivity.class);
				finish();
				// Also closes the phone-entry screen so neither step of the reset flow stays open.
				FindPwdPhoneActivity.instance.finish();
			}
		}, "稍候", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tipDialog.dismiss();
				// The second button skips login but closes both screens all the same.
				finish();
				FindPwdPhoneActivity.instance.finish();
			}
		});
		tipDialog.setButton1Background(R.drawable.btn_bottombar);
	}

	public class LeftBtnOnClickListener implements HeaderNewLayout.onLeftButtonClickListener {

		@Override
		public void onClick() {
			Bundle bundle = new Bundle();
			bundle.putString("phone", getInfoSP("phone"));
			finish();
		}
	}

	public class RightBtnOnClickListener implements HeaderNewLayout.onRightButtonClickListener {
		@Override
		public void onClick() {
			if (validateValidateCode() && validatePwd()) {
				resetPwd();
			}
		}
	}
	
	private void resetPwd() {
		// "mid" is the member id that FindPwdPhoneActivity stored from the getPwdCode reply.
		String mid = getInfoSP("mid");
		RequestParams params = new RequestParams();
		// 修改密码需要调用的接口
		params.put("method", "json");
		params.put("common", "updPassword");
		params.put("classes", "appinterface");
		params.put("mid", mid);// 用户ID
		// The repeated field is sent; validatePwd has already ensured it equals the first entry
		// after trimming.
		params.put("pwd", mEtReNewPwd.getText().toString().trim());// 新密码
		// 开启加载框
		showLoadingDialog("正在加载，请稍等...");
		HttpUtil.post("http://www.app.example/clientAction.do?", params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(String content) {
				dismissLoadingDialog();
				if (StringUtil.isNotEmptyString(content)) {
					Gson gson = new Gson();
					ReturnValuePackage<Member> returnValuePackage = gson.fromJson(content, new TypeToken<ReturnValuePackage<Member>>() {
					}.getType());
					ReturnValue<Member> jsonData = returnValuePackage.getJsondata();
					String returnCode = jsonData.getRetCode();
					jsonData.getList();
					// On success, "tempPhone" is promoted to "phone", and the new password is
					// stored under both "passWord" and "jzpassWord".
					if (returnCode.equals("0000")) {
						/************* 记住用户 ********************/
						String phone = getInfoSP("tempPhone");
						setInfoSP("phone", phone);
						setInfoSP("passWord", mEtReNewPwd.getText().toString().trim());
						setInfoSP("jzpassWord", mEtReNewPwd.getText().toString().trim());

						// The dialog is built only after success, when it is about to be shown.
						initTipDialog();
						tipDialog.show();
					} else
						showCustomToast(getResources().getString(R.string.server_error));
				}
			}
			
			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				dismissLoadingDialog();
				showCustomToast(getResources().getString(R.string.server_error));
				
			}
		});

	}
}
