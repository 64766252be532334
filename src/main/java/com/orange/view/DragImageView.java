package com.orange.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for the photo pager: pinch to zoom (1x to 4x) and drag the zoomed picture. At 1x the
 * picture is fitted and touches other than the pinch are left to the pager and click listeners.
 */
public class DragImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private float mScale = 1f;
	private float mLastX, mLastY;

	public DragImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float target = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				if (getScaleType() != ScaleType.MATRIX) {
					// Zoom starts from the fitted picture.
					mMatrix.set(getImageMatrix());
					setScaleType(ScaleType.MATRIX);
				}
				float factor = target / mScale;
				mScale = target;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				if (mScale <= 1f) {
					setScaleType(ScaleType.FIT_CENTER);
				} else {
					setImageMatrix(mMatrix);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mScale > 1f && !mScaleDetector.isInProgress()) {
				// While zoomed the finger moves the picture, not the pager.
				getParent().requestDisallowInterceptTouchEvent(true);
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				setImageMatrix(mMatrix);
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Continue from the finger that becomes the first pointer after this one lifts.
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(remaining);
			mLastY = event.getY(remaining);
			break;
		default:
			break;
		}
		super.onTouchEvent(event);
		return true;
	}
}
