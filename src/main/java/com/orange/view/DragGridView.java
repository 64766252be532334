/*
 * Reorders grid items by long-press and drag, handled entirely in dispatchTouchEvent. A press on
 * any position above 0 schedules mStartDrag after the long-press timeout, and moving past the
 * touch slop, lifting or cancelling unschedules it. When mStartDrag runs, it snapshots the pressed
 * item into a bitmap, records where the finger sits on it and switches into the dragging state.
 * From then on every event is consumed: each move onto another position above 0 reports
 * onChange(from, to), and dispatchDraw paints the snapshot under the finger until up or cancel
 * ends the drag.
 */
package com.orange.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * Grid whose items are reordered by long-pressing one and dragging it over another; each step
 * is reported through OnChanageListener, which moves the data. The first item stays fixed. The
 * grid measures its full height, for use inside a scroll view.
 */
public class DragGridView extends GridView {

	private OnChanageListener mListener;
	/**
	 * INVALID_POSITION while idle, which isDragging tests; during a drag it holds the position
	 * last reported to the listener.
	 */
	private int mDragPosition = INVALID_POSITION;
	/**
	 * pointToPosition returns INVALID_POSITION (-1) when the press is not on an item.
	 */
	private int mDownPosition;
	/**
	 * mOffsetX/Y keep the finger's distance from the item's top-left corner, so the snapshot stays
	 * under the finger at the point where it was grabbed.
	 */
	private int mDownX, mDownY, mTouchX, mTouchY, mOffsetX, mOffsetY;
	private Bitmap mDragBitmap;
	private final Paint mPaint = new Paint();
	private final int mTouchSlop;

	private final Runnable mStartDrag = new Runnable() {
		@Override
		public void run() {
			// Child index is the adapter position minus the first visible position; the result is
			// null if the item has scrolled out of view.
			View item = getChildAt(mDownPosition - getFirstVisiblePosition());
			// Bitmap.createBitmap rejects a zero size, so a not-yet-laid-out item cannot start a
			// drag.
			if (item == null || item.getWidth() == 0) {
				return;
			}
			mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
			item.draw(new Canvas(mDragBitmap));
			mOffsetX = mDownX - item.getLeft();
			mOffsetY = mDownY - item.getTop();
			mTouchX = mDownX;
			mTouchY = mDownY;
			mDragPosition = mDownPosition;
			if (getParent() != null) {
				// Keeps an enclosing scroll view from taking over the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// The pressed item must not also see a click when the finger is lifted.
			MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
			// Sent through super because isDragging is already true, and this class's own
			// dispatchTouchEvent would treat ACTION_CANCEL as the end of the drag.
			DragGridView.super.dispatchTouchEvent(cancel);
			cancel.recycle();
			invalidate();
		}
	};

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Alpha 180 of 255 draws the dragged copy partly transparent.
		mPaint.setAlpha(180);
	}

	public void setOnChangeListener(OnChanageListener listener) {
		mListener = listener;
	}

	public boolean isDragging() {
		return mDragPosition != INVALID_POSITION;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX(), y = (int) ev.getY();
		if (!isDragging()) {
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = x;
				mDownY = y;
				mDownPosition = pointToPosition(x, y);
				// Requiring a position above 0 skips both a press outside any item (-1) and
				// position 0, the fixed first item.
				if (mDownPosition > 0) {
					postDelayed(mStartDrag, ViewConfiguration.getLongPressTimeout());
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving farther than the slop makes the gesture a scroll rather than a long
				// press.
				if (Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop) {
					removeCallbacks(mStartDrag);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				removeCallbacks(mStartDrag);
				break;
			default:
				break;
			}
			// Outside a drag the grid handles clicks and scrolling as usual.
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			mTouchX = x;
			mTouchY = y;
			int target = pointToPosition(x, y);
			// Example: dragging from 3 over 1 reports onChange(3, 1) and sets mDragPosition to 1;
			// moving on over 2 then reports onChange(1, 2). The listener must move the data so
			// that the dragged item ends up at the target position.
			if (target > 0 && target != mDragPosition) {
				if (mListener != null) {
					mListener.onChange(mDragPosition, target);
				}
				mDragPosition = target;
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragPosition = INVALID_POSITION;
			mDragBitmap = null;
			invalidate();
			break;
		default:
			break;
		}
		// Consuming without calling super stops the grid from scrolling or clicking while a drag
		// is under way.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			// Drawn after the children so the snapshot floats above them.
			canvas.drawBitmap(mDragBitmap, mTouchX - mOffsetX, mTouchY - mOffsetY, mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST the
		// grid measures all of its rows, so inside a scroll view it shows every item instead of
		// scrolling itself.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	/**
	 * Told each time the dragged item passes over another position.
	 */
	public interface OnChanageListener {
		void onChange(int from, int to);
	}
}
