/*
 * Glide target for the QR image: on success it puts the bitmap into the activity's ivZxing and
 * closes loadingDialog, and on failure it only closes the dialog, so the dialog is dismissed
 * either way.
 */
package com.orange.anhuipeople.activity.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Shows the member's QR code once it has loaded. */
class QrCodeTarget extends SimpleTarget<Bitmap> {

	private final ZxingActivity activity;

	QrCodeTarget(ZxingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
		activity.ivZxing.setImageBitmap(resource);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		super.onLoadFailed(e, errorDrawable);
		activity.loadingDialog.dismiss();
	}
}
