/*
 * Shows a contact screen with a header, a partly underlined tip and two buttons, and prepares a
 * confirmation dialog for placing a call. onCreate sets the layout, then initViews finds the views
 * and builds the dialog, then initEvents registers this activity as click listener on the tip and
 * both buttons. Confirming the dialog dismisses it, starts a call intent to the hotline number,
 * sets isCall and restyles the finish button.
 */
package com.orange.anhuipeople.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.BaseDialog;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.util.TextUtils;
import com.orange.anhuipeople.customview.HandyTextView;
import com.orange.view.HeaderLayout;

/**
 * <p/>
 * 联系客服
 * <p/>
 */
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {


    private static final String telPhone = "400000000";
    /**
     * Becomes true once the user confirms a call; nothing in this class sets it back to false.
     */
    private Boolean isCall = false;
    private HeaderLayout mHeaderLayout;
    private HandyTextView mHtvTip;
    private Button mBtnCallPhone;
    private Button mBtnFinish;
    private BaseDialog mCallDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_verify);
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.login_header);
        mHtvTip = (HandyTextView) findViewById(R.id.phone_verify_htv_tip);
        mBtnCallPhone = (Button) findViewById(R.id.phone_verify_btn_callphone);
        mBtnFinish = (Button) findViewById(R.id.phone_verify_btn_finish);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        mHeaderLayout.setDefaultTitle(getResources().getString(
                R.string.loginText), null);

        // 添加下划线
        TextUtils.addUnderlineText(this, mHtvTip, 15, 17);

        // Built once after the views are found, so mBtnFinish is already assigned when the confirm
        // handler later restyles it.
        initCallDialog();
    }

    @Override
    protected void initEvents() {
        mHtvTip.setOnClickListener(this);
        mBtnCallPhone.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }

    private void initCallDialog() {
        mCallDialog = BaseDialog.getDialog(this, "提示",
                "确定拨打热线进行人工注册?", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which Android allows only with the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + telPhone));
                        startActivity(intent);

                        // Records that a call was started and gives the finish button a new
                        // background and white text.
                        isCall = true;

                        mBtnFinish.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.btn_chatbtn3));
                        mBtnFinish.setTextColor(getResources().getColor(R.color.white));
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mCallDialog.setButton1Background(R.drawable.btn_bottombar);
    }

}
