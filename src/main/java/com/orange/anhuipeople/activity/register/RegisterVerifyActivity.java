/*
 * Shows the registration step where the user enters the code sent to their phone. It shows the
 * number stored under "tel" and runs a 60-second countdown on the resend button. The handler
 * drives that countdown: initViews posts the first delayed message, and each message reposts
 * itself until the count runs out. The right header button calls next(), which compares the code
 * stored under "verification" with mVerifyCode. Only validate() fills mVerifyCode. The "no code"
 * link opens PhoneVerifyActivity, and the left header button finishes this screen.
 */
package com.orange.anhuipeople.activity.register;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.PhoneVerifyActivity;
import com.orange.anhuipeople.util.LogUtil;
import com.orange.anhuipeople.util.StringUtil;
import com.orange.anhuipeople.util.TextUtils;
import com.orange.anhuipeople.customview.HandyTextView;
import com.orange.view.HeaderNewLayout;

public class RegisterVerifyActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String PROMPT = "";
    private HeaderNewLayout mHeaderLayout;

	private HandyTextView mHtvPhoneNumber;
	private EditText mEtVerifyCode;

	private Button mBtnResend;
	private HandyTextView mHtvNoCode;

	private String mVerifyCode;
	/**
	 * Seconds left in the current countdown. It starts at 60, the handler decrements it, and it is
	 * reset to TIME when the countdown ends.
	 */
	private int mReSendTime = 60;
	/**
	 * Full countdown length, used for the first button label and to reset mReSendTime.
	 */
	private int TIME = 60;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_register_verify);
		initViews();
		initEvents();
	}
	protected void initViews(){
		mHeaderLayout = (HeaderNewLayout)findViewById(R.id.reg_header);
		mHeaderLayout.initStyle(HeaderNewLayout.HeaderNewStyle.LEFT_TITLE_RIGHT);
        mHeaderLayout.setDefaultTitle("填写验证码2/5");
		mHeaderLayout.setLeftBtnText(getResources().getString(R.string.pre));
		mHeaderLayout.setRightBtnText(getResources().getString(R.string.next));
		mHeaderLayout.setOnLeftButtonClickListener(new LeftBtnOnClickListener());   
		mHeaderLayout.setOnRightButtonClickListener(new RightBtnOnClickListener());  
		
		mHtvPhoneNumber = (HandyTextView) findViewById(R.id.reg_verify_htv_phonenumber);
		mHtvPhoneNumber.setText(PROMPT + getInfoSP("tel"));
		mEtVerifyCode = (EditText) findViewById(R.id.reg_verify_et_verifycode);
		
		mBtnResend = (Button) findViewById(R.id.reg_verify_btn_resend);
		//重发按钮先置为不可用并显示倒计时初始值
		mBtnResend.setEnabled(false);
		mBtnResend.setText("重发" + "(" + TIME + ")");
		// Starts the countdown. The first tick comes after one second and shows 59.
		handler.sendEmptyMessageDelayed(0, 1000);
		mHtvNoCode = (HandyTextView) findViewById(R.id.reg_verify_htv_nocode);
		TextUtils.addUnderlineText(this, mHtvNoCode, 0, mHtvNoCode.getText()
				.toString().length());
	}
	protected void initEvents(){
		mBtnResend.setOnClickListener(this);
		mHtvNoCode.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_verify_btn_resend:
			// The button is enabled only after the handler has reset mReSendTime to TIME. So this
			// immediate tick shows 59 and restarts the one-second chain.
			handler.sendEmptyMessage(0);
			break;
		case R.id.reg_verify_htv_nocode:
			startActivity(PhoneVerifyActivity.class);
			break;
		default:
			break;
		}

	}
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Trace: when the count is 2, this tick shows 1 and reposts. On the next tick, at 1,
			// the else branch resets the count and re-enables the button, so the label runs from
			// 60 down to 1.
			if (mReSendTime > 1) {
				mReSendTime--;
				mBtnResend.setEnabled(false);
				mBtnResend.setText("重发" + "(" + mReSendTime + ")");
				handler.sendEmptyMessageDelayed(0, 1000);
			} else {
				mReSendTime = TIME;
				mBtnResend.setEnabled(true);
				mBtnResend.setText("重    发");
			}
		};
	};
	/**
	 * On empty input it shows a toast, focuses the field and returns false. Otherwise it stores
	 * the trimmed input in mVerifyCode, which next() compares against.
	 */
	public boolean validate() {
		boolean isPass = true;
		
		//验证码
		if (StringUtil.isNull(mEtVerifyCode)) {
			showCustomToast("请输入验证码");
			mEtVerifyCode.requestFocus();
			isPass = false;
			return isPass;
		} else {
			mVerifyCode = mEtVerifyCode.getText().toString().trim();
		}
		
		return isPass;
	}
	/**
	 * 第2步：比对验证码
	 */
	protected void next(){
		//验证码
		String verCode = getInfoSP("verification");
		// The expected code is read from shared preferences under "verification" and logged before
		// the comparison.
		LogUtil.info("Register Verify Code="+verCode);
		if (verCode.equals(mVerifyCode)) {
		}
	}
	public class LeftBtnOnClickListener implements HeaderNewLayout.onLeftButtonClickListener {
		@Override
		public void onClick() {
			RegisterVerifyActivity.this.finish();
		}
	}
	
	public class RightBtnOnClickListener implements HeaderNewLayout.onRightButtonClickListener {
		@Override
		public void onClick() {
			next();
		}
	}
}
