package com.orange.anhuipeople.activity.media;

import android.support.v4.view.ViewPager;

/** Keeps the multi-photo screen's "n/total" counter on the page shown. */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final MultiPhotoViewActivity activity;

	PageChangeListener(MultiPhotoViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		activity.counterText.setText(position + 1 + "/" + activity.imageUrls.size());
	}
}
