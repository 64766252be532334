/*
 * Shows an about screen with the app's version and a support hotline. onCreate chooses a blue
 * status bar before the base setup runs, then fills the version label from the installed package
 * info. Tapping the hotline label opens a confirmation dialog built from whatever text that label
 * shows, and a CallConfirmListener receives the confirm action. initViews and initData are empty
 * because all setup happens in onCreate.
 */
package com.orange.anhuipeople.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.orange.anhuipeople.R;
import com.orange.anhuipeople.customview.dialog.AlertDialogBuilder;

public class AboutActivity extends BaseActivity {

  private Toolbar toolbar;

  TextView hotlineView;

  TextView versionView;
  @Override
  protected void initViews() {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Both setters must run before super.onCreate, because the base class reads them there to
    // decide whether and how to tint the status bar.
    setSkipStatusBar(false);
    setStatusBarColor(R.color.color_blue);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_us);
    toolbar = (Toolbar) findViewById(R.id.include_toolbar);
    toolbar.setTitle("关于我们");
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    versionView = (TextView) findViewById(R.id.tv_version);


    try {
      // Flag 0 asks only for basic package info. If the lookup fails, the label is hidden rather
      // than left blank.
      PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionView.setText(info.versionName);
    } catch (PackageManager.NameNotFoundException e) {
      versionView.setVisibility(View.GONE);
    }

    hotlineView = (TextView) findViewById(R.id.tv_hotline);
    hotlineView.setOnClickListener(view -> showHotlineDialog(view));
  }



  private void showHotlineDialog(View v){
    String contentText = "是否拨打客服热线:"+hotlineView.getText().toString().trim();

    SpannableString spanString = new SpannableString(contentText);
    // The prefix "是否拨打客服热线:" is nine characters, so the span from index 9 to the end colours only
    // the number; e.g. a 12-character number gives length 21 and a span over indices 9 to 20.
    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0f81d9")), 9, contentText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    new AlertDialogBuilder(this)
        .setMessage(spanString)
        .setNegativeButton(android.R.string.cancel)
        .setPositiveButton(android.R.string.ok)
        .setOnConfirmListener(new CallConfirmListener(this))
        .show();
  }
















}
