/*
 * Clips an ImageView's drawable to a mask bitmap that each subclass supplies through createMask.
 * The drawable is painted into an offscreen layer, then the mask is drawn over it with DST_IN so
 * only the image pixels under opaque mask pixels survive. The mask bitmap is cached between draws
 * and rebuilt only when it is missing or recycled.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public abstract class MaskedImage extends ImageView {

    /**
     * DST_IN keeps the already drawn image and multiplies it by the mask's alpha; the mode holds
     * no per-view state, so one static instance serves every view.
     */
    private static final Xfermode maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    private Bitmap cachedBitmap;
    private Paint maskPaint;

    public MaskedImage(final Context context) {
        super(context);
    }

    public MaskedImage(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from onDraw only while no usable cached mask exists; the bitmap is drawn at the
     * view's origin without scaling.
     */
    public abstract Bitmap createMask();

    @Override
    protected void onDraw(final Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            // The count is taken before saveLayer so the catch block can unwind to the state the
            // canvas had on entry.
            final int saveCount = canvas.getSaveCount();
            try{
                if (maskPaint == null) {
                    maskPaint = new Paint();
                    maskPaint.setFilterBitmap(false);
                    maskPaint.setXfermode(maskXfermode);
                }

                // The offscreen layer confines DST_IN to the image drawn in this view; without it
                // the mask would also cut into whatever the parent had already drawn beneath.
                final int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);

                // Bounds are forced to the full view and the drawable is drawn directly, so the
                // ImageView's own scale type and image matrix play no part here.
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);

                if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                    cachedBitmap = createMask();
                }
                canvas.drawBitmap(cachedBitmap, 0, 0, maskPaint);

                // Restoring the layer composites the masked result back onto the view's canvas.
                canvas.restoreToCount(layerId);
            }catch (Exception e){
               canvas.restoreToCount(saveCount);
               Log.e("MaskedImage", "Attempting to draw with recycled bitmap. View ID = " + getId(), e);
            }
        }
    }
}
