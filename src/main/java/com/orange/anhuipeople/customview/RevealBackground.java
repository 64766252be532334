/*
 * Draws a filled circle that grows from a chosen point until it covers the whole view. setPosition
 * works out the distance to the farthest corner and starts an animator that drives setRadius, and
 * each setRadius call triggers a redraw.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.orange.anhuipeople.R;

public class RevealBackground extends View {

    RevealEndCallback endCallback;

    private Paint paint;
    private int centerX;
    private int centerY;
    private int maxRadius;
    private int radius;

    public RevealBackground(Context context) {
        super(context);
        initPaint();
    }

    public RevealBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RevealBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.background));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void startAnimation() {
        // The animator changes the radius property through setRadius, going from 0 to maxRadius
        // over 400 ms and speeding up as it runs.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "radius", 0, maxRadius).setDuration(400);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new RevealAnimatorListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void setEndCallback(RevealEndCallback endCallback) {
        this.endCallback = endCallback;
    }

    //set animation position
    public void setPosition(int x, int y) {
        this.centerX = x;
        this.centerY = y;
        //以该点到视图最远角的距离作为最大半径
        this.maxRadius = (int) Math.sqrt(Math.pow(Math.max(centerX, getWidth() - centerX), 2)
                + Math.pow(Math.max(centerY, getHeight() - centerY), 2));
        //start the invalidation loop
        startAnimation();
    }

    /**
     * Public so the animator can reach it by the property name "radius"; each value triggers a
     * redraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }
}
