/*
 * A BaseActivity subclass that leaves the initViews and initEvents hooks empty and sets no content
 * of its own.
 */
package com.orange.anhuipeople.activity;

import com.orange.anhuipeople.BaseActivity;

public class CommendActivity extends BaseActivity{

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initEvents() {
		
	}
}
