/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and types
 * it back to move on. Tapping btnCode runs initStatusBar, which checks connectivity, the
 * isCodeSending flag and the phone format, then starts a 60-second button countdown and requests
 * the code. onCodeReceived stores the returned content in verifyCode. onNextClick compares the
 * typed code with verifyCode locally and, on a match, passes the phone and code to
 * ResetSetPwdActivity and closes this screen. ButterKnife.inject must run before initViews,
 * because every step uses the injected fields.
 */
package com.orange.anhuipeople.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.customview.PaperButton;
import com.orange.anhuipeople.util.NetworkUtil;
import com.orange.anhuipeople.utils.PhoneUtils;
import com.dormetec.util.ToastUtil;
import com.orange.anhuipeople.entity.ReturnValue;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/*
* 修改密码 Activity
* */
public class ResetPwdActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.et_phone_num) EditText etPhone;
    @InjectView(R.id.et_msg) EditText etCode;
    @InjectView(R.id.btn_getmsg) Button btnCode;
    @InjectView(R.id.btn_next) PaperButton btnNext;

    private Subscription countdownSubscription;

    /**
     * Empty until a code arrives; an empty typed code is rejected before the comparison, so this
     * default never matches.
     */
    private String verifyCode = "";

    /**
     * Set when a request starts and cleared only when the countdown ends or fails, not when the
     * request itself errors.
     */
    boolean isCodeSending = false;


    /*
    * 发送验证码点击事件
    * */
    private void onSendCodeClick(View view) {
        initStatusBar();
    }

    /*
     * 短信验证码返回,直接保存验证码
     * */
    private void onCodeReceived(ReturnValue returnValue) {
        verifyCode = returnValue.getContent();
    }

    /*
    * 倒计时更新
    * */
    private void updateCountdown(Long seconds) {
        // interval emits 0 after one second and then counts up, so values 0 to 59 show 59 down to
        // 0. Value 60 arrives about 61 seconds after the tap, restores the button and ends the
        // timer.
        if (seconds >= 60) {
            btnCode.setText("获取验证码");
            btnCode.setBackgroundResource(R.drawable.bg_button_code_selector);
            btnCode.setTextColor(getResources().getColor(R.color.white));
            btnCode.setEnabled(true);
            isCodeSending = false;

            // The interval stream never completes on its own, so unsubscribing is what stops the
            // ticks.
            if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
        } else {
            btnCode.setText("重发（" + (59 - seconds) + "）");
        }
    }

    /**
     * Restores the same idle button state as the normal end of the countdown, so the user can
     * request a code again.
     */
    private void onCountdownError(Throwable error) {
        Log.e(TAG, "倒计时出错！");
        btnCode.setText("获取验证码");
        btnCode.setBackgroundResource(R.drawable.bg_button_code_selector);
        btnCode.setTextColor(getResources().getColor(R.color.white));
        btnCode.setEnabled(true);
        isCodeSending = false;
    }

    /*
    * 下一步点击事件
    * */
    private void onNextClick(View view) {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        // Checks run in this order: empty code, empty phone, then a match against the stored code.
        if (code.equals("")) ToastUtil.show(this, "请填写验证码");
        else if (phone.equals("")) ToastUtil.show(this, "手机号不能为空");
        else if (code.equals(verifyCode)) {
            Intent intent = new Intent(this, ResetSetPwdActivity.class);
            intent.putExtra("phone", phone);
            // Passes the stored code, which equals what the user typed at this point.
            intent.putExtra("code", verifyCode);
            startActivity(intent);
            finish();
        } else {
            ToastUtil.show(this, "无效的验证码");
        }
    }

    /**
     * The countdown keeps running after a failed request, so the button stays disabled until it
     * ends.
     */
    private void onRequestError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(this, R.string.failed_network);
    }

    /*
    * 请求短信验证码
    * */
    private void initStatusBar() {
        // The toast uses the application context held in app.
        if (!NetworkUtil.isConnected(this)) {    // 网络连接是否可用
            ToastUtil.show(app, R.string.network_not_connected);
            return;
        } else if (isCodeSending) {
            return;
        }

        final String phone = etPhone.getText().toString().trim();
        if (!PhoneUtils.checkPhone(this, phone)) {
            return;
        }

        isCodeSending = true;
        // The countdown starts before the request is sent, so the button is already disabled while
        // the response is pending.
        startCountdown();
        rx.android.app.AppObservable.bindActivity(this, appManager.getApi().getResetCode(phone)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onCodeReceived, this::onRequestError);
    }

    /*
    * 短信验证码倒计时
    * */
    private void startCountdown() {
        btnCode.setBackgroundColor(Color.parseColor("#DBDBDB"));
        btnCode.setTextColor(Color.parseColor("#9F9F9F"));
        btnCode.setEnabled(false);

        // Shows 60 for the first second, until the first tick replaces it with 59.
        btnCode.setText("重发（60）");
        // 开始倒计时
        countdownSubscription = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateCountdown, this::onCountdownError);
    }

    @Override
    protected void initViews() {
        // Runs after ButterKnife.inject, which fills toolbar.
        toolbar.setTitle("找回密码");
        setToolbar(toolbar);
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initData() {
        btnNext.setOnClickListener(this::onNextClick);
        btnCode.setOnClickListener(this::onSendCodeClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSkipStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);

        ButterKnife.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops ticks that would otherwise update btnCode after the activity is gone.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
