/*
 * Second step of password recovery: takes the phone and verification code passed in the Intent,
 * lets the user enter a new password twice, and sends phone, code and password to the reset API.
 * onConfirmClick validates locally before calling. onResetResult turns the reply into a toast and
 * closes the screen on success. Requests are collected in subscriptions2 so that onDestroy can
 * cancel any that are still running.
 */
package com.orange.anhuipeople.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.customview.PaperButton;
import com.dormetec.util.ToastUtil;
import com.orange.anhuipeople.entity.ReturnValue;

/*
* 修改密码 Activity
* */
public class ResetSetPwdActivity extends BaseActivity{

    private String TAG = getClass().getSimpleName();

    @InjectView(R.id.toolbar) Toolbar mToolbar;
    @InjectView(R.id.et_first_pwd) EditText mEtPwdNew1;
    @InjectView(R.id.et_pwd) EditText mEtPwdNew2;
    @InjectView(R.id.btn_ok) PaperButton mBtnOk;

    /**
     * Holds each reset request started from this screen, so a single unsubscribe cancels them all.
     */
    private rx.subscriptions.CompositeSubscription subscriptions2 = new rx.subscriptions.CompositeSubscription();

    private String phone = "";
    private String code = "";

    /*
    * 确认点击事件
    * */
    private void onConfirmClick(View view){
        String pwd1 = mEtPwdNew1.getText().toString().trim();
        String pwd2 = mEtPwdNew2.getText().toString().trim();

        // The empty check comes first, so a blank pair is not reported as mismatched.
        if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
            ToastUtil.show(this, "密码不能为空");
            return;
        } else if (!pwd1.equals(pwd2)) {
            ToastUtil.show(this, "密码不一致");
            return;
        } else if (pwd1.length() < 6 || pwd1.length() > 20) {
            ToastUtil.show(this, "密码过短或超出范围长度范围");
            return;
        }

        // 重置密码
        subscriptions2.add(rx.android.app.AppObservable.bindActivity(this, appManager.getApi().resetPassword(phone, code, pwd1))
                .subscribe(this::onResetResult, this::onResetError));
    }

    private void onResetResult(ReturnValue<Boolean> returnValue) {
        // A null reply shows nothing.
        if (returnValue != null) {
            // This return code is checked before retVal, so it gets its own message whatever
            // retVal holds.
            if (returnValue.getRetCode().equals("7777")) {
                ToastUtil.show(this, "该手机号未注册");
            } else if (returnValue.getRetVal()) {
                ToastUtil.show(this, "密码重置成功");
                finish();
            } else {
                ToastUtil.show(this, "密码重置失败");
            }
        }
    }

    private void onResetError(Throwable throwable) {
        ToastUtil.show(this, R.string.failed_network);
    }

    /*
    * 初始化视图
    * */
    @Override
    protected void initViews() {
        mToolbar.setTitle("找回密码");
        setToolbar(mToolbar);
        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
    }

    /*
    * 初始化数据
    * */
    @Override
    protected void initData() {
        mBtnOk.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSkipStatusBar(false);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // get phone & code
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");

        setContentView(R.layout.activity_reset_pwd);

        ButterKnife.inject(this);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first here; the subscriptions are cancelled afterwards.
        super.onDestroy();
        // 取消注册
        subscriptions2.unsubscribe();
    }
}
