/*
 * Lets a signed-in user replace the phone number bound to the account. It shows the current number
 * masked, fetches a verification code while a resend countdown runs on btnCode, then submits the
 * new number with the code. Requests are bound to the activity and collected in subscriptions,
 * while the one-second timer lives alone in countdownSubscription. codeSending ties requestCode to
 * the countdown handlers. A successful change updates the stored phone and finishes with result 4,
 * which CheckPhoneActivity reacts to.
 */
package com.orange.anhuipeople.activity.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.customview.PaperButton;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.util.NetworkUtil;
import com.orange.anhuipeople.utils.PhoneUtil;
import com.dormetec.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class ChangePhoneActivity extends BaseActivity {
    private String tag = getClass().getSimpleName();
    @InjectView(R.id.tv_username_phone) TextView mTvUsername;
    @InjectView(R.id.tv_old_phone) TextView mTvOldPhone;
    @InjectView(R.id.et_phone) EditText etPhone;
    @InjectView(R.id.et_code) EditText et_code;
    @InjectView(R.id.btn_code) Button btnCode;
    @InjectView(R.id.alter_ok) PaperButton mBtnAlterOk;
    @InjectView(R.id.toolbar) Toolbar mToolbar;
    private String content = "";
    private rx.Subscription countdownSubscription;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();



    @Override protected void onCreate(Bundle savedInstanceState) {
        enableVector(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.inject(this);
        initViews();
        bindListeners();
    }

    /**
     * Both trimmed fields must be non-empty. A new number equal to the stored one is rejected
     * locally, so entering the current number shows a toast and sends no request.
     */
    private void submitChange(View v) {
        String mid = app.getUserInfo().getMid();
        String phone = etPhone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            if(phone.equals(app.getUserInfo().getPhone())){
                ToastUtil.show(this, "新手机号不能与原手机号一致");
            }else{
                subscriptions.add(rx.android.app.AppObservable.bindActivity(this, appService.getApi().changePhone(mid, phone, code))
                        .subscribe(this::handleChangeResult, this::showLoadError));
            }
        } else {
            ToastUtil.show(this, "手机号和验证码不能为空");
        }
    }

    /**
     * Each of the two listed return codes only adds its own toast, and getRetVal still decides the
     * outcome, so such a response is followed by the failure toast as well. On success the phone
     * is read again from etPhone and stored.
     */
    private void handleChangeResult(ReturnValue<Boolean> value) {
        String retCode = value.getRetCode();
        if (retCode.equals("3333")) {
            ToastUtil.show(this, "该手机号已被绑定");
        } else if (retCode.equals("4444")) {
            ToastUtil.show(this, "无效的验证码");
        }

        if (value.getRetVal()) {
            ToastUtil.show(this, "修改绑定手机号成功");
            app.getUserInfo().setPhone(etPhone.getText().toString().trim());
            setResult(4);
            finish();
        } else {
            ToastUtil.show(this, "修改绑定手机号失败");
        }
    }

    /**
     * count comes from Observable.interval, which emits 0 one second after startCountdown and then
     * one more each second. Counts 0 to 59 show 59 down to 0, so count 0 shows 59 and count 59
     * shows 0. Count 60 restores the button, clears codeSending and stops the timer, so a cycle
     * lasts about 61 seconds.
     */
    private void updateCountdown(Long count) {
        if (count < 60) {
            btnCode.setText("重发（" + (59 - count) + "）");
        } else {
            btnCode.setText("获取验证码");
            btnCode.setBackgroundResource(R.drawable.button_login);
            btnCode.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
            btnCode.setEnabled(true);
            codeSending = false;
            if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
        }
    }

    /**
     * Restores the idle button and clears codeSending, so a new code can be requested after the
     * timer fails.
     */
    private void onCountdownError(Throwable e) {
        Log.e(tag, "倒计时出错！");
        btnCode.setText("获取验证码");
        btnCode.setBackgroundResource(R.drawable.button_login);
        btnCode.setTextColor(getResources().getColor(R.color.white));
        btnCode.setEnabled(true);
        codeSending = false;
    }

    private void onCodeClicked(View v) {
        requestCode();
    }

    private void handleContent(ReturnValue value) {
        content = value.getContent();
    }

    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.showRes(this, R.string.load_error);
    }

    /**
     * Set by requestCode and cleared only when the countdown ends or fails. While it is true, taps
     * on btnCode do nothing.
     */
    boolean codeSending = false;

    final void showLoadError(Throwable e) {
        ToastUtil.showRes(this, R.string.load_error);
    }

    /**
     * The checks run in order: network, an active countdown, then phone format through PhoneUtil.
     * The countdown starts before the request is sent, so it runs its full course even if the
     * request fails.
     */
    private void requestCode() {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.showRes(app, R.string.net_broken);
            return;
        }
        if (codeSending) {
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if(!PhoneUtil.checkPhone(this, phone)) {
            return;
        }

        codeSending = true;
        startCountdown();
        subscriptions.add(rx.android.app.AppObservable.bindActivity(this, appService.getApi().getVerifyCode(phone))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::handleContent, this::handleError));
    }

    /**
     * Greys out and disables the button, then ticks every second on the main thread so
     * updateCountdown can change views.
     */
    private void startCountdown() {
        btnCode.setBackgroundColor(Color.parseColor("#DBDBDB"));
        btnCode.setTextColor(Color.parseColor("#9F9F9F"));
        btnCode.setEnabled(false);
        btnCode.setText("重发（60）");
        // countdownSubscription is kept outside subscriptions. It is stopped by updateCountdown,
        // or by onDestroy if the activity is destroyed mid-countdown.
        countdownSubscription = Observable
                .interval(1, 1, TimeUnit.SECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateCountdown, this::onCountdownError);

    }

    @Override protected void initViews() {
        // The stored phone needs at least seven characters. Indices 3 to 6 become asterisks, so
        // 12345678901 shows as 123****8901.
        char[] chars = app.getUserInfo().getPhone().toCharArray();
        // hide the middle digits of the current number
        for(int i=3; i<7; i++){
            chars[i] = '*';
        }
        String s = new String(chars);
        mTvUsername.setText(app.getUserInfo().getName());
        mTvOldPhone.setText(s);
        mToolbar.setTitle("修改手机号");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override protected void bindListeners() {
        btnCode.setOnClickListener(this::onCodeClicked);
        mBtnAlterOk.setOnClickListener(this::submitChange);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // An unsubscribed CompositeSubscription also unsubscribes anything added to it later.
        subscriptions.unsubscribe();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }
}
