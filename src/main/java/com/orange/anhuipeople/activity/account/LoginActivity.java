/*
 * Signs a user in with phone and password, or through QQ or WeChat via ShareSDK, and shows one
 * shared, cancellable loading dialog while it waits. The phone path chains the login API,
 * unwrapResult and firstMember into onLoginSuccess. onLoginSuccess stores the member in prefs and
 * in app, posts a LoginStateEvent, registers a push alias and closes the screen. The platform
 * paths hand control to PlatformLoginListener, which is given this activity. Cancelling the dialog
 * stops a running phone login through loginSubscription.
 */
package com.orange.anhuipeople.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.activity.mine.ResetPwdActivity;
import com.orange.anhuipeople.customview.PaperButton;
import com.orange.anhuipeople.customview.dialog.DialogBuilder;
import com.orange.anhuipeople.customview.dialog.LoadingDialog;
import com.orange.anhuipeople.entity.Member;
import com.orange.anhuipeople.event.LoginStateEvent;
import com.orange.anhuipeople.util.NetworkUtil;
import com.orange.anhuipeople.utils.PhoneUtil;
import com.dormetec.util.ToastUtil;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;

public class LoginActivity extends BaseActivity
        implements DialogInterface.OnCancelListener, View.OnClickListener, View.OnFocusChangeListener {
    static final String TAG = LoginActivity.class.getSimpleName();
    private Toolbar toolbar;

    private LinearLayout layoutQq;
    private LinearLayout layoutWechat;
    private ImageView phoneIndicator;
    private ImageView passwordIndicator;
    private EditText etPhone;
    private EditText etPassword;
    private View btnLogin;
    private TextView tvResetPwd;
    private TextView tvRegister;
    LoadingDialog loadingDialog;
    /**
     * Holds only the phone login request; platform logins are never stored here.
     */
    rx.Subscription loginSubscription;
    /**
     * When true, onMemberReceived drops the member and onLoginError skips its toast.
     */
    boolean dismissed;

    @Override protected void onCreate(Bundle savedInstanceState) {
        enableVector(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        bindListeners();
        // When the user info says logged in (1), the saved phone is filled in and the cursor is
        // moved to its end.
        int isLogin = app.getUserInfo().getIsLogin();
        if (isLogin == 1) {
            String phone = prefs.getString("phone");
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
        // ShareSDK is set up here, before any tap can reach loginWithPlatform.
        ShareSDK.initSDK(app);
    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutQq = (LinearLayout) findViewById(R.id.layout_qq);
        layoutWechat = (LinearLayout) findViewById(R.id.layout_wechat);
        phoneIndicator = (ImageView) findViewById(R.id.img_clear_user);
        passwordIndicator = (ImageView) findViewById(R.id.img_clear_pwd);
        etPhone = (EditText) findViewById(R.id.login_et_user);
        etPassword = (EditText) findViewById(R.id.login_et_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvResetPwd = (TextView) findViewById(R.id.tv_reset_pwd);
        tvRegister = (TextView) findViewById(R.id.tv_register);
    }

    @Override
    protected void bindListeners() {
        toolbar.setTitle("登录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutWechat.setOnClickListener(this);
        layoutQq.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvResetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        etPhone.setOnFocusChangeListener(this);
        etPassword.setOnFocusChangeListener(this);
    }

    /**
     * Runs addPushAlias on an io thread. The empty string passed in is ignored there, because
     * addPushAlias reads mid from the user info.
     */
    public void registerPush() {
        PushAgent mPushAgent = app.getPushAgent();
        Observable.just("").observeOn(rx.schedulers.Schedulers.io())
                .subscribe(s -> addPushAlias(mPushAgent, s), LoginActivity::logPushError);
    }

    /**
     * Only the two text fields register this listener, so any id other than the phone field means
     * the password field. hasFocus is not read: the indicator of the field whose focus changed is
     * shown and the other is hidden, on both gain and loss.
     */
    @Override public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.login_et_user) {
            phoneIndicator.setVisibility(View.VISIBLE);
            passwordIndicator.setVisibility(View.INVISIBLE);
        } else {
            phoneIndicator.setVisibility(View.INVISIBLE);
            passwordIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only loginSubscription is unsubscribed here. The phone login in onClick assigns it, so
     * cancelling the dialog stops that request.
     */
    @Override public void onCancel(DialogInterface dialog) {
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
            ToastUtil.show(app, "取消授权");
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_pwd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_login:
                // The checks run in order: non-empty phone, a trimmed password of at least six
                // characters, then phone format. For example, "  abc12 " trims to five characters
                // and is rejected before the format is checked.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.show(app, "手机号不能为空！");
                    etPhone.requestFocus();
                } else if(etPassword.getText().toString().trim().length()<6){
                    ToastUtil.show(app, "密码不能小于6位");
                    etPassword.requestFocus();
                    etPassword.selectAll();
                } else if (!PhoneUtil.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtil.show(app, "手机号码格式不正确！");
                    etPhone.requestFocus();
                    etPhone.selectAll();
                } else {
                    if (NetworkUtil.isConnected(this)) {
                        // On first use the dialog is built. It is shown on every attempt.
                        if (loadingDialog == null) {
                            loadingDialog = new DialogBuilder(this).setLayout(R.layout.dlg_login_dialog)
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(true)
                                    .build();
                            loadingDialog.setOnCancelListener(this);
                        }
                        loadingDialog.show();
                        // The response is unwrapped and reduced to its first member on an io
                        // thread, then delivered on the main thread because both handlers touch
                        // the dialog and views. An empty member list makes get(0) throw, and that
                        // ends in onLoginError.
                        loginSubscription = rx.android.app.AppObservable.bindActivity(this, appService.getApi().login(etPhone.getText().toString(), etPassword.getText().toString()))
                                .map(appService::unwrapResult)
                                .observeOn(rx.schedulers.Schedulers.io())
                                .map(this::firstMember)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::onLoginSuccess, this::onLoginError);
                    } else {
                        ToastUtil.showRes(app, R.string.net_broken);
                    }
                }
                break;
            case R.id.layout_qq:
                if (NetworkUtil.isConnected(this)) {
                    if (loadingDialog == null) {
                        loadingDialog = new DialogBuilder(this).setLayout(R.layout.dlg_login_dialog)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(true)
                                .build();
                        loadingDialog.setOnCancelListener(this);
                    }
                    loadingDialog.show();
                    // loginSubscription is not set for this path, so onCancel has nothing of this
                    // login to stop.
                    loginWithPlatform(ShareSDK.getPlatform(QQ.NAME));
                } else {
                    ToastUtil.showRes(app, R.string.net_broken);
                }
                break;
            case R.id.layout_wechat:
                if (NetworkUtil.isConnected(this)) {
                    if (loadingDialog == null) {
                        loadingDialog = new DialogBuilder(this).setLayout(R.layout.dlg_login_dialog)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(true)
                                .build();
                        loadingDialog.setOnCancelListener(this);
                    }
                    loadingDialog.show();
                    loginWithPlatform(ShareSDK.getPlatform(Wechat.NAME));
                } else {
                    ToastUtil.showRes(app, R.string.net_broken);
                }
                break;
        }
    }

    /**
     * Does nothing when ShareSDK returns no platform. Otherwise the listener is attached before
     * showUser so that call's results reach it.
     */
    private void loginWithPlatform(Platform platform) {
        if (platform != null) {
            platform.setPlatformActionListener(new PlatformLoginListener(this));
            platform.SSOSetting(false);  //设置false表示使用SSO授权方式
            platform.showUser(null);
            platform.removeAccount(true);
            ShareSDK.removeCookieOnAuthorize(true);
        }
    }

    /**
     * Marks the login in prefs with isLogin and Thrid both set to "1", copies each member field
     * under its own key, commits, and finishes the activity.
     */
    private void saveMemberInfo(Member member) {
        prefs.putString("isLogin", "1");
        prefs.putString("Thrid", "1");
        prefs.putString("loginname", member.getLoginname());
        prefs.putString("mid", member.getMid());
        prefs.putString("name", member.getName());
        prefs.putString("img", member.getImg());
        prefs.putString("sex", member.getSex());
        prefs.putString("phone", member.getPhone());
        prefs.putString("address", member.getAddress());
        prefs.putString("registtime", member.getRegisttime());
        prefs.putString("remark", member.getRemark());
        prefs.putString("mtype", member.getMtype());
        prefs.putString("sign", member.getSign());
        prefs.commit();
        finish();
    }

    /**
     * Passes the member on to onLoginSuccess unless dismissed is true.
     */
    final void onMemberReceived(Member member) {
        if (!dismissed) {
            onLoginSuccess(member);
        }
    }

    /**
     * Prefs are saved first, then the app-wide state. After that the dialog is dismissed, the
     * login event is posted, and push registration starts last on its own thread.
     */
    private void onLoginSuccess(Member member) {
        saveMemberInfo(member);
        app.setLoginState("1");   //app 登录状态
        app.setImg(member.getImg());   //member 图标
        app.setMid(member.getMid());   //member mid
        app.setPhone(member.getPhone());  //member phone
        app.setName(member.getName());   //member name
        loadingDialog.dismiss();
        EventBus.getDefault().post(new LoginStateEvent(true));  //发送登录事件(登录状态)
        ToastUtil.show(app, "登录成功");
        registerPush();
        finish();
    }

    /**
     * The dialog is always dismissed, but the toast is skipped when dismissed is true. Every
     * phone-path error, whether network or empty result, shows the same wrong-credentials message.
     */
    private void onLoginError(Throwable e) {
        Log.e(TAG, "手机号码登录失败/异常!");
        if (!dismissed) {
            ToastUtil.show(app, "手机号或密码错误!");
        }
        loadingDialog.dismiss();
    }

    private Member resolveMember(Member data) {
        return data;
    }

    /**
     * Keeps only the first member of the list and ignores the rest.
     */
    private Member firstMember(List<Member> data) {
        return resolveMember(data.get(0));
    }

    private static void logPushError(Throwable e) {
        Log.i(TAG, "----->mPushAgent异常");
    }

    /**
     * The mid argument is replaced at once by the user info's mid. Any exception from addAlias is
     * printed here instead of reaching logPushError.
     */
    final void addPushAlias(PushAgent mPushAgent, String mid) {
        mid = app.getUserInfo().getMid();
        Log.i(TAG, "mid ------>" + mid);
        try {
            mPushAgent.addAlias(mid, "mid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
