/*
 * Overrides createMask to paint an anti-aliased black oval that fills a new ARGB_8888 bitmap of
 * the view's current size, leaving the corners transparent. A square view gets a circle and any
 * other shape gets an ellipse.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Bitmap createMask() {
        // Bitmap.createBitmap throws when the width or height is 0, so this only works once the
        // view has been laid out.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);

        canvas.drawOval(new RectF(0, 0, getWidth(), getHeight()), paint);
        return mask;
    }
}
