/*
 * Collects and confirms a new password and hands it back to the caller. On a valid submit it sets
 * RESULT_OK with the trimmed password in the "pwd" extra and finishes. RegisterActivity reads that
 * extra under request code 1.
 */
package com.orange.anhuipeople.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.customview.PaperButton;
import com.dormetec.util.ToastUtil;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener{
    static final String logTag = SetPwdActivity.class.getSimpleName();
    private Toolbar toolbar;
    private EditText pwdInput;
    private EditText confirmInput;

    private ImageView pwdFocusIcon;
    private ImageView confirmFocusIcon;

    private PaperButton submitButton;

    @Override
    protected void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        pwdInput = (EditText)findViewById(R.id.set_pwd_input);
        confirmInput = (EditText)findViewById(R.id.confirm_input);
        // The two focus icons are taken from the ids phone_focus_icon and code_focus_icon in this
        // screen's layout.
        pwdFocusIcon = (ImageView)findViewById(R.id.phone_focus_icon);
        confirmFocusIcon = (ImageView)findViewById(R.id.code_focus_icon);
        submitButton = (PaperButton)findViewById(R.id.next_button);
    }

    @Override
    protected void initData() {
        toolbar.setTitle("设置密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        submitButton.setOnClickListener(this);
        pwdInput.setOnFocusChangeListener(this);
        confirmInput.setOnFocusChangeListener(this);
    }

    /**
     * Handles any click it receives, though only submitButton is registered. Both inputs are
     * trimmed first, so "  abc12 " counts as 5 characters and fails the length check.
     */
    @Override
    public void onClick(View v) {
        //验证注册密码
        String pwd = pwdInput.getText().toString().trim();
        String confirmPwd = confirmInput.getText().toString().trim();

        if(pwd.length()<6){
            ToastUtil.show(app,"密码不能小于6位！");
            pwdInput.requestFocus();
            pwdInput.setSelection(pwdInput.length());
        } else if(!confirmPwd.equals(pwd)){
            ToastUtil.show(app,"两次密码不一致！");
            pwdInput.requestFocus();
            pwdInput.setSelection(pwdInput.length());
            pwdInput.selectAll();
            confirmInput.setText("");
        }  else{
            // Only the password is returned; the confirmation is not passed on.
            Intent intent = new Intent();
            intent.putExtra("pwd",pwd);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setSkipStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);

        initViews();
        initData();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // hasFocus is ignored, so the icon follows whichever input raised the event.
        if(v.getId() == R.id.set_pwd_input ){
            pwdFocusIcon.setVisibility(View.VISIBLE);
            confirmFocusIcon.setVisibility(View.INVISIBLE);
        } else if(v.getId() == R.id.confirm_input){
            pwdFocusIcon.setVisibility(View.INVISIBLE);
            confirmFocusIcon.setVisibility(View.VISIBLE);
        }
    }
}
