/*
 * Watches every touch passing through the layout and finishes the hosting activity on a quick
 * swipe to the right, while still handing each event on to its children. A VelocityTracker gathers
 * the gesture from the down event, is read on each move, and is recycled on the up event. A move
 * finishes the activity when the finger is more than minDistance pixels right of where it went
 * down, past the touch slop, and moving faster than MIN_VELOCITY pixels per second.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 左滑关闭Activity
 */
public class LeftSlidingBackLayout extends RelativeLayout {

    private AppCompatActivity activity;
    static final int MIN_VELOCITY = 1500;
    private float currentX;
    private float downX;
    private int minDistance = 300;
    private VelocityTracker velocityTracker;
    private int touchSlop;

    public LeftSlidingBackLayout(Context context) {
        // This constructor leaves activity null and touchSlop 0, so the swipe never finishes
        // anything.
        super(context);
    }


    public LeftSlidingBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LeftSlidingBackLayout(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (AppCompatActivity) context;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
        }
        this.velocityTracker = null;
    }

    private void trackMotion(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
    }

    private int getScrollVelocity() {
        this.velocityTracker.computeCurrentVelocity(1000);
        // computeCurrentVelocity(1000) gives pixels per second. The absolute value drops the
        // direction, which the distance check supplies instead.
        return Math.abs((int) this.velocityTracker.getXVelocity());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        trackMotion(event);
        int action = event.getAction();
        int distanceX;
        int velocity;
        switch (action) {
            // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
            case 0:
                this.downX = event.getX();
                break;
            case 1:
                recycleVelocityTracker();
                break;
            case 2:
                this.currentX = event.getX();
                distanceX = (int) (this.currentX - this.downX);
                velocity = getScrollVelocity();
                // For example, a down at x 100 and a move to x 450 at 2000 px/s give a distance of
                // 350, which passes the slop and 300 px checks, and a speed above 1500, so the
                // activity finishes.
                if ((Math.abs(distanceX) >= this.touchSlop) && (velocity > MIN_VELOCITY) && (distanceX > minDistance) && (this.activity != null)){
                    this.activity.finish();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
