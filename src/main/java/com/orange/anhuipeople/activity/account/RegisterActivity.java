/*
 * Runs a phone sign-up screen in three steps. A click on the send button checks the phone number,
 * starts a 60-second countdown and asks the API for a code; the reply stores the expected code in
 * AppSession.verifyCode. The next button compares the typed code with that stored value and opens
 * SetPwdActivity for a result. The password it returns goes to the register API together with the
 * phone, the code and the password field. The Member parsed from that reply is written to app and
 * dataManager, a LoginStateEvent is posted and MainActivity opens. isSendingCode and
 * countdownSubscription are shared by the send, countdown and error paths and are reset together.
 */
package com.orange.anhuipeople.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.activity.MainActivity;
import com.orange.anhuipeople.app.AppSession;
import com.orange.anhuipeople.event.LoginStateEvent;
import com.orange.anhuipeople.customview.PaperButton;
import com.orange.anhuipeople.customview.dialog.DialogBuilder;
import com.orange.anhuipeople.customview.dialog.LoadingDialog;
import com.orange.anhuipeople.util.NetworkUtil;
import com.orange.anhuipeople.utils.PhoneUtils;
import com.dormetec.util.ToastUtil;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.entity.ReturnValue;
import com.orange.anhuipeople.entity.ReturnValuePackage;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
    static final String logTag = RegisterActivity.class.getSimpleName();
    /**
     * Holds the one-second ticker from startCountdown. Every path that ends the countdown
     * unsubscribes it, and onDestroy does so as well so that ticks stop after the screen closes.
     */
    private Subscription countdownSubscription = null;
    /**
     * True from a send click until the countdown ends or the request fails. While it is set,
     * further clicks on the send button are ignored.
     */
    private boolean isSendingCode = false;


    private Toolbar toolbar;

    private EditText phoneInput;
    private EditText codeInput;
    private EditText pwdInput;

    private ImageView phoneFocusIcon;
    private ImageView codeFocusIcon;
    private ImageView pwdFocusIcon;
    private LinearLayout sendCodeLayout;
    private RelativeLayout sendCodeHintLayout;

    private PaperButton nextButton;
    private Button sendCodeButton;

    @Override
    protected void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        phoneInput = (EditText)findViewById(R.id.phone_input);
        codeInput = (EditText)findViewById(R.id.code_input);
        pwdInput = (EditText)findViewById(R.id.pwd_input);
        phoneFocusIcon = (ImageView)findViewById(R.id.phone_focus_icon);
        codeFocusIcon = (ImageView)findViewById(R.id.code_focus_icon);
        pwdFocusIcon = (ImageView)findViewById(R.id.pwd_focus_icon);
        sendCodeLayout = (LinearLayout)findViewById(R.id.send_code_layout);
        sendCodeHintLayout = (RelativeLayout)findViewById(R.id.send_code_hint_layout);
        sendCodeButton = (Button)findViewById(R.id.btn_send_code);
        nextButton = (PaperButton)findViewById(R.id.next_button);
    }

    @Override
    protected void initData() {
        toolbar.setTitle("注册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sendCodeLayout.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        pwdInput.setOnFocusChangeListener(this);
    }

    /**
     * 调用注册接口，并处理成功后的逻辑
     *
     * @param data        包含了设置密码后的返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, started by the next button, is handled, and only with RESULT_OK. A
        // cancelled SetPwdActivity leaves the form as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (null != data) {
                        String pwd = data.getStringExtra("pwd");
                        // Phone and code are read again from the inputs here, so they are whatever
                        // the fields hold when SetPwdActivity returns.
                        final String phone = phoneInput.getText().toString().trim();
                        String code = codeInput.getText().toString().trim();
                        final String password = pwdInput.getText().toString().trim();

                        // The user cannot cancel the dialog. It is closed only by
                        // onRegisterSuccess or onRegisterError.
                        final LoadingDialog dialog =
                                new DialogBuilder(RegisterActivity.this).
                                setView(R.layout.dialog_loading).
                                setCancelable(false).
                                build();
                        // The request runs on the io scheduler, and getMemberFromValue runs there
                        // too because map sits before observeOn. The result and any error,
                        // including the IllegalStateException that getMemberFromValue throws, are
                        // delivered on the main thread.
                        AppObservable.bindActivity(this, appManager.getApi().register(phone, code, password, pwd)).
                                subscribeOn(Schedulers.io()).
                                map(this::getMemberFromValue).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(
                                        member -> onRegisterSuccess(phone, dialog, member),
                                        error -> onRegisterError(dialog, error));

                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.send_code_layout){
            // This branch only reveals the hint layout; once visible, it stays visible.
            if(sendCodeHintLayout.getVisibility() == View.GONE){
                sendCodeHintLayout.setVisibility(View.VISIBLE);
            }


        } else if(v.getId() == R.id.btn_send_code){
            if(!isSendingCode){
                // Without a network only a toast is shown and isSendingCode stays false, so the
                // button can be tried again.
                if(!NetworkUtil.isNetworkAvailable(RegisterActivity.this))
                    ToastUtil.show(app,R.string.hint_network_not_available);
                else{
                    String phone = phoneInput.getText().toString().trim();
                    if(validatePhone(phone)){
                        // The flag and the countdown are set before the request is made, so a
                        // second tap during the request is already ignored. handleSendCodeResult
                        // or onSendCodeError clear them again on failure.
                        isSendingCode = true;
                        startCountdown();

                        AppObservable.bindActivity(this, appManager.getApi().sendCode(phone)).
                                subscribe(this::handleSendCodeResult,this::onSendCodeError);
                    }
                }

            }

        } else if(v.getId() == R.id.next_button){
            String phone = phoneInput.getText().toString().trim();
            if(validatePhone(phone)){
                String code = codeInput.getText().toString().trim();
                // The typed code must be non-empty and must equal the code stored by
                // handleSendCodeResult in AppSession.verifyCode.
                if(code.equals("")){
                    ToastUtil.show(app,"验证码不能为空！");
                } else if(!code.equals(AppSession.verifyCode)){
                    ToastUtil.show(app,"验证码不正确");
                }else{
                    //通过验证码的验证
                    //启动设置密码
                    startActivityForResult(new Intent(RegisterActivity.this,SetPwdActivity.class),1);
                }
            }
        }
    }

    /**
     * Branches on the reply's return code. "2222" stores the code of the first Member in the list
     * as the expected code and lets the countdown run. "0000" shows the not-available toast and
     * stops the countdown without the generic error toast. Any other code goes through
     * resetSendState.
     */
    private void handleSendCodeResult(ReturnValuePackage returnValuePackage) {
        ReturnValue retVal = returnValuePackage.getJsondata();
        if(retVal.getRetCode().equals("2222")){
            AppSession.verifyCode = ((Member)retVal.getList().get(0)).getCode();
        } else if(retVal.getRetCode().equals("0000")){
            ToastUtil.show(app,"手机号码不可用或已注册！");

            if(countdownSubscription!=null && !countdownSubscription.isUnsubscribed())
                countdownSubscription.unsubscribe();
            sendCodeButton.setText("获取验证码");
            isSendingCode = false;
        } else{
            resetSendState();
        }
    }

    /**
     * 倒计时更新
     *
     * @param t 已过去时长
     */
    private void updateCountdown(Long t) {
        // t counts ticks from 0, and the first tick arrives one second after startCountdown. The
        // label shows 59 - t, so t = 0 shows 重发（59） and t = 59 shows 重发（0）. At t = 60 the ticker
        // is stopped and sending is allowed again, about 61 seconds after the click.
        if(t>=60){
            sendCodeButton.setText("获取验证码");
            countdownSubscription.unsubscribe();
            isSendingCode = false;
        } else{
            sendCodeButton.setText("重发（" + (59-t) + "）");
        }
    }

    /**
     * Copies the member id, name and phone into app and into dataManager, and saves dataManager
     * before the dialog closes and MainActivity opens. The LoginStateEvent is posted after
     * MainActivity is started, and then this screen finishes.
     */
    final void onRegisterSuccess(String phone, LoadingDialog dialog, Member member) {
        String UserId = member.getMid();
        app.setMid(UserId);
        app.setPhone(phone);
        app.setThirdLogin("1");
        app.setName(member.getName());

        dataManager.put("isLogin", "1");
        dataManager.put("Thrid", "1");
        dataManager.put("mid", UserId);
        dataManager.put("name", member.getName());
        dataManager.put("phone", phone);

        dataManager.save();
        dialog.cancel();
        startActivity(new Intent(RegisterActivity.this, MainActivity.class));
        EventBus.getDefault().post(new LoginStateEvent(true));
        ToastUtil.show(app, "注册成功！");
        app.setThirdLogin("1");//标识用户使用第三方帐号登录
        finish();
    }

    /**
     * Resets the label and the flag like the other failure paths, but shows no toast and does not
     * touch the subscription.
     */
    private void onCountdownError(Throwable thr) {
        Log.e(logTag,"倒计时出错！");
        sendCodeButton.setText("获取验证码");
        isSendingCode = false;
    }

    /**
     * Static, so it reaches a context only through the dialog. It shows the error toast before
     * closing the dialog.
     */
    static void onRegisterError(LoadingDialog dialog, Throwable error) {
        ToastUtil.show(dialog.getContext(), R.string.hint_sys_error);
        dialog.cancel();
        Log.e(logTag,"注册异常！");
    }

    private void onSendCodeError(Throwable thr) {
        Log.e(logTag,"获取验证码异常");
        resetSendState();
    }

    /**
     * A null getRetVal becomes an IllegalStateException carrying the return code, so the stream
     * ends in onRegisterError instead of onRegisterSuccess.
     */
    private Member getMemberFromValue(ReturnValue retVal) {
        Member member = (Member)retVal.getRetVal();
        if(member == null)
            throw new IllegalStateException("register failed: " + retVal.getRetCode());
        return resolveMember(member);
    }

    /**
     * Returns its argument unchanged.
     */
    private Member resolveMember(Member member) {
        return member;
    }

    /**
     * Returns false after a toast and after focusing the phone input. A badly formed number also
     * gets its text selected, so the next typing replaces it. PhoneUtils.isValidPhone decides the
     * format.
     */
    private boolean validatePhone(String phone) {
        if(TextUtils.isEmpty(phone)){
            ToastUtil.show(app,"手机号不能为空！");
            phoneInput.requestFocus();
            return false;
        } else if(!PhoneUtils.isValidPhone(phone)){
            ToastUtil.show(app, "手机号码格式不正确！");
            phoneInput.requestFocus();
            phoneInput.selectAll();
            return false;
        } else{
            return true;
        }
    }

    /**
     * Shared failure path: it shows the generic error toast, stops the countdown if it is still
     * running and enables sending again.
     */
    private void resetSendState() {
        ToastUtil.show(app,R.string.hint_sys_error);

        if(countdownSubscription!=null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();

        sendCodeButton.setText("获取验证码");
        isSendingCode = false;
    }

    /**
     * Sets the 60 label at once because the first tick arrives only after one second. Ticks come
     * from a timer thread and are moved to the main thread because updateCountdown changes the
     * button text.
     */
    private void startCountdown() {
        sendCodeButton.setText("重发（60）");
        countdownSubscription = Observable.
                interval(1, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        this::updateCountdown,
                        this::onCountdownError);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setSkipStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Runs after setContentView, and initViews runs before initData, because both depend on
        // the inflated layout.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker so that updateCountdown is not called on a destroyed screen.
        if(countdownSubscription!=null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // hasFocus is not read, so both gaining and losing focus on a field show that field's icon
        // and hide the other two.
        if(v.getId() == R.id.phone_input ){
            phoneFocusIcon.setVisibility(View.VISIBLE);
            codeFocusIcon.setVisibility(View.INVISIBLE);
            pwdFocusIcon.setVisibility(View.INVISIBLE);
        } else if(v.getId() == R.id.code_input){
            phoneFocusIcon.setVisibility(View.INVISIBLE);
            codeFocusIcon.setVisibility(View.VISIBLE);
            pwdFocusIcon.setVisibility(View.INVISIBLE);
        } else if(v.getId() == R.id.pwd_input){
            phoneFocusIcon.setVisibility(View.INVISIBLE);
            codeFocusIcon.setVisibility(View.INVISIBLE);
            pwdFocusIcon.setVisibility(View.VISIBLE);
        }
    }
}
