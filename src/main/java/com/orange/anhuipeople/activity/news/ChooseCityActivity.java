/*
 * Screen with no content of its own; both setup hooks are empty.
 */
package com.orange.anhuipeople.activity.news;

import com.orange.anhuipeople.BaseActivity;

public class ChooseCityActivity extends BaseActivity {
	@Override
	protected void initViews() {

	}

	@Override
	protected void initEvents() {

	}
}
