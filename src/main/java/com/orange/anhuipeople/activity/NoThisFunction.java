/*
 * Shows a fixed placeholder screen from the showmonkey layout; it has no views or events to wire,
 * so both BaseActivity hooks stay empty.
 */
package com.orange.anhuipeople.activity;

import android.os.Bundle;

import com.orange.anhuipeople.BaseActivity;
import com.orange.anhuipeople.R;

/**
 * 没有这个功能
 *
 */
public class NoThisFunction  extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showmonkey);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }
}
