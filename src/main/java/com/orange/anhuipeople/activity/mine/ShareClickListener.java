package com.orange.anhuipeople.activity.mine;

import android.view.View;

/** The QR screen's share button, bound by its view injector. */
class ShareClickListener implements View.OnClickListener {

	private final ZxingActivity target;

	ShareClickListener(ZxingActivity$$ViewInjector<?> injector, ZxingActivity target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.share(v);
	}
}
