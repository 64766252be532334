package com.orange.anhuipeople.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Confirmed hotline call on the about screen: dials the number the hotline label shows. */
class CallConfirmListener implements DialogInterface.OnClickListener {

	private final AboutActivity activity;

	CallConfirmListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String number = activity.hotlineView.getText().toString().trim();
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}
}
