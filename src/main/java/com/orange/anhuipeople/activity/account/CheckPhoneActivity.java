/*
 * Shows the user's current phone number and opens ChangePhoneActivity with request code 4 when
 * next is tapped. When that activity returns, this one also finishes with result 4, which passes
 * the change on to whatever started it.
 */
package com.orange.anhuipeople.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.customview.PaperButton;

public class CheckPhoneActivity extends BaseActivity {
    @InjectView(R.id.tv_phone) TextView mTvPhone;
    @InjectView(R.id.toolbar) Toolbar mToolbar;
    @InjectView(R.id.btn_next) PaperButton mBtnNext;

    @Override protected void onCreate(Bundle savedInstanceState) {
        enableVector(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone);
        ButterKnife.inject(this);
        initViews();
        bindListeners();
    }

    private void onNextClicked(View v) {
        startActivityForResult(new Intent(this, ChangePhoneActivity.class), 4);
    }

    @Override protected void initViews() {
        mToolbar.setTitle("我的手机号");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTvPhone.setText(app.getUserInfo().getPhone());
    }

    @Override protected void bindListeners() {
        mBtnNext.setOnClickListener(this::onNextClicked);
    }

    /**
     * Only the request code is compared. Leaving ChangePhoneActivity with back, not only after a
     * successful change, therefore also closes this screen with result 4.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4) {
            setResult(4);
            finish();
        }
    }
}
