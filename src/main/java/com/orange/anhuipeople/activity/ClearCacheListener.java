package com.orange.anhuipeople.activity;

import android.content.DialogInterface;

/** Confirmed "clear cache": empties the news cache and the cache folder, then shows the new size. */
class ClearCacheListener implements DialogInterface.OnClickListener {

	private final SetupActivity activity;

	ClearCacheListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.clearCache()) {
			activity.cacheSizeText.setText("0.00M");
		}
	}
}
