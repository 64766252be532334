/*
 * Change-password screen. Clicking OK validates the three inputs and then calls the user service's
 * changePassword. handleChangeResult maps the reply's code to a message, and on success it starts
 * a logout on an IO thread that removes the ShareSDK account and resets the login preferences.
 * onPasswordChanged clears the in-memory login state, posts a logged-out LoginStateEvent and
 * closes the screen. All asynchronous work is held in mSubscriptions, which onDestroy
 * unsubscribes.
 */
package com.orange.anhuipeople.activity.account;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.event.LoginStateEvent;
import com.orange.anhuipeople.customview.PaperButton;
import com.orange.anhuipeople.customview.dialog.DialogBuilder;
import com.orange.anhuipeople.customview.dialog.LoadingDialog;
import com.dormetec.util.ToastUtil;
import com.orange.anhuipeople.entity.ReturnValue;

/** 修改密码界面 */

public class AlterPwdActivity extends BaseActivity {
	private String TAG = this.getClass().getSimpleName();

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.et_pwd_old)
	EditText mEtPwdOld;
	@InjectView(R.id.et_pwd_new)
	EditText mEtPwdNew;
	@InjectView(R.id.et_pwd_new_again)
	EditText mEtPwdNewAgain;
	@InjectView(R.id.btn_changePwdOk)
	PaperButton mBtnAlterPwdOk;

	/**
	 * Holds both the password request and the logout, so one unsubscribe cancels whatever is still
	 * pending.
	 */
	private rx.subscriptions.CompositeSubscription mSubscriptions = new rx.subscriptions.CompositeSubscription();

	void onOkClick(View view) {
		String mid = context.getMember().getMid();
		String pwd0 = mEtPwdOld.getText().toString().trim();
		String pwd1 = mEtPwdNew.getText().toString().trim();
		String pwd2 = mEtPwdNewAgain.getText().toString().trim();
		// The checks run in order: empty values, then mismatch, then length, and only the first
		// failure is reported. An empty mid also blocks the request.
		if (TextUtils.isEmpty(mid) || TextUtils.isEmpty(pwd0)
				|| TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
			ToastUtil.makeText(this, "原密码或新密码不能为空");
		} else {
			if (!pwd1.equals(pwd2)) {
				ToastUtil.makeText(this, "新密码两次输入不一致");
			} else {
			    // Accepts 6 to 20 characters after trimming. For example, "abc12" (5 characters)
			    // is rejected, while a 20-character password passes.
			    if(pwd1.length()<6|pwd1.length()>20){
			    	ToastUtil.makeText(this, "密码长度超出范围或过短");
			    }else{
				// bindActivity ties delivery of the changePassword result to this activity.
				mSubscriptions.add(
						rx.android.app.AppObservable.bindActivity(this,
								api.getUserService().changePassword(mid, pwd0, pwd1))
								.subscribe(ChangeResultAction.create(this),
										ChangeErrorAction.create(this)));
			    }
			}
		}
	}

	void onPasswordChanged(LoadingDialog progress, Boolean result) {
		// Clears the in-memory login fields so the user is treated as logged out and must sign in
		// again.
		context.setStatusText("未登录");
		context.setMid("");
		context.setLoginFlag("0");
		context.setUserName("");
		context.setToken("");
		// Posted to the default EventBus for any registered subscriber.
		de.greenrobot.event.EventBus.getDefault().post(new LoginStateEvent(false));
		finish();
		progress.cancel();
		ToastUtil.makeText(this, "密码修改成功,请使用新密码登录");
	}

	void onPasswordChangeError(LoadingDialog progress, Throwable e) {
		Log.e(TAG, "登出异常！");
		ToastUtil.makeText(context, R.string.error_system_error);
		progress.cancel();
	}

	void handleChangeResult(ReturnValue<Boolean> resultVal) {
		// 接口调用成功
		String retCode = resultVal.getRetCode();
		// "4444" means a wrong old password and "3333" means the new password equals the old one.
		// Any other code falls through to getRetVal, and only true starts the logout.
		if (retCode.equals("4444")) {
			ToastUtil.makeText(this, "原密码错误");
		} else if (retCode.equals("3333")) {
			ToastUtil.makeText(this, "新密码不能与原密码相同");
		} else if (resultVal.getRetVal()) {
			LoadingDialog progress = new DialogBuilder(this)
					.setLayout(R.layout.widget_loading).create();
			// defer calls the factory at subscription time, and subscribeOn moves that
			// subscription onto an IO thread. The callbacks then arrive on the main thread.
			mSubscriptions
					.add(rx.Observable.defer(LogoutObservableFactory.create(this))
							.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
							.subscribe(PasswordChangedAction.create(this, progress),
									PasswordChangeErrorAction.create(this,
											progress)));
		} else {
			ToastUtil.makeText(this, "密码修改失败");
		}
	}

	void showErrorToast(Throwable e) {
		ToastUtil.makeText(this, R.string.error_system_error);
	}

	private boolean logout() {
		// Any exception while removing the ShareSDK account is swallowed, so the local preferences
		// below are still reset.
		try {
			Platform platform = ShareSDK.getPlatform(preferences.get("mtype"));
			if (platform.isValid()) {
				platform.getDb().removeAccount();
			}
		} catch (Exception e) {
		}
		// All login keys are written first, and apply is called once after the last one.
		preferences.put("Thrid", "0");
		preferences.put("isLogin", "0");
		preferences.put("mid", "");
		preferences.put("name", "");
		preferences.put("img", "");
		preferences.put("phone", "");
		preferences.put("passWord", "");
		preferences.put("jzpassWord", "");
		preferences.apply();
		context.setLoginFlag("0");
		// Always returns true.
		return true;
	}

	final rx.Observable<Boolean> getLogoutObservable() {
		// Observable.just receives a value that is already computed, so logout runs when this
		// method is called, not when someone subscribes.
		return rx.Observable.just(Boolean.valueOf(logout()));
	}

	@Override
	protected void initView() {
		// 设置标题
		mToolbar.setTitle("修改密码");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void initListener() {
		// 注册提交完成按钮监听事件
		mBtnAlterPwdOk.setOnClickListener(OkClickListener.create(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSwipeBackEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_pwd);
		// Injection must come before initView, which uses mToolbar, and initListener, which uses
		// mBtnAlterPwdOk.
		ButterKnife.inject(this);
		initView();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Once unsubscribed, the composite also unsubscribes anything added to it later, so no
		// request can outlive the screen.
		mSubscriptions.unsubscribe();
	}
}
