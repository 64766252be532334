/*
 * Shows the current user's QR code image and lets the user share its address. initViews builds
 * shareUrl from the user's mid and has Glide fetch that address as a bitmap into a QrCodeTarget.
 * The share button passes the same address on to ShareUtils.
 */
package com.orange.anhuipeople.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.BaseActivity;
import com.orange.anhuipeople.customview.dialog.DialogBuilder;
import com.orange.anhuipeople.customview.dialog.LoadingDialog;
import com.orange.anhuipeople.utils.ShareUtils;

public class ZxingActivity extends BaseActivity {
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.iv_zxing) ImageView ivZxing;

    LoadingDialog loadingDialog;

    /**
     * Stays empty until initViews runs, so share depends on initViews having been called.
     */
    private String shareUrl = "";

    @Override
    protected void initViews() {
        toolbar.setTitle("分享二维码");
        setToolbar(toolbar);

        getActionBarHelper().setDisplayHomeAsUpEnabled(true);
        getActionBarHelper().setDisplayShowTitleEnabled(true);

        shareUrl ="http://www.photo-host.example/upload/file/qrimg/" + app.getCurrentUser().getMid() + ".png";
        // Loaded as a bitmap and delivered to the custom target instead of straight into ivZxing.
        Glide.with(this).load(shareUrl).asBitmap().into(new QrCodeTarget(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSkipStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing);
        // Created here but never shown anywhere in this class.
        loadingDialog = new DialogBuilder(this).setCancelable(false).setLayout(R.layout.dialog_loading).build();

        // inject must come before initViews, which sets the toolbar title and starts the image
        // load.
        ButterKnife.inject(this);
        initViews();
        initData();
    }

    @OnClick(R.id.btn_share)
    public void share(View view) {
        // The same address is passed for all three arguments.
        ShareUtils.share(shareUrl, this, shareUrl, shareUrl);
    }
}
