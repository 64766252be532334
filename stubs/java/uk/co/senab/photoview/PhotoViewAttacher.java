// Stand-in for the PhotoView library's PhotoViewAttacher (written from its callers): gives an ImageView
// zoom by double tap (1x -> 2x -> 3x -> 1x, animated) and pinch, drag while zoomed, and reports taps.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.orange.view.photoview.SDK16;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        /** x and y are view coordinates of the tap. */
        void onViewTap(View view, float x, float y);
    }

    private static final float MID_SCALE = 2f, MAX_SCALE = 3f;
    private static final long ZOOM_MS = 200;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix(), suppMatrix = new Matrix(), drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ImageView.ScaleType scaleType;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        scaleType = view.getScaleType() == ImageView.ScaleType.MATRIX ? ImageView.ScaleType.FIT_CENTER : view.getScaleType();
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale(), f = detector.getScaleFactor();
                f = Math.max(1f / scale, Math.min(MAX_SCALE / scale, f));
                suppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null)
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                zoomTo(scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : 1f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scaleDetector.isInProgress())
                    return false;
                suppMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** Only CENTER_CROP and the default fit-centre placement are told apart. */
    public void setScaleType(ImageView.ScaleType type) {
        if (type != null && type != ImageView.ScaleType.MATRIX && type != scaleType) {
            scaleType = type;
            update();
        }
    }

    /** Places a new drawable (or the same one in a new view size) at 1x per the scale type. */
    public void update() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = imageView.getDrawable();
        int vw = imageView.getWidth(), vh = imageView.getHeight();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            float s = scaleType == ImageView.ScaleType.CENTER_CROP
                    ? Math.max((float) vw / dw, (float) vh / dh) : Math.min((float) vw / dw, (float) vh / dh);
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        }
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any zoom above 1x keeps the parent from intercepting, even when the image edge is
        // reached; the PhotoView library by default lets the parent take over once a drag hits the
        // edge, which is what lets an enclosing pager swipe on.
        if (v.getParent() != null)
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomTo(final float target, final float x, final float y) {
        final float from = getScale();
        final long start = SystemClock.uptimeMillis();
        postOnAnimation(new Runnable() {
            @Override
            public void run() {
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) ZOOM_MS);
                float f = (from + (target - from) * t) / getScale();
                suppMatrix.postScale(f, f, x, y);
                apply();
                if (t < 1f)
                    postOnAnimation(this);
            }
        });
    }

    private void postOnAnimation(Runnable r) {
        if (Build.VERSION.SDK_INT >= 16)
            SDK16.postOnAnimation(imageView, r);
        else
            imageView.postDelayed(r, 16);
    }

    /** Keeps the image filling the view where it is larger and centred where it is smaller, then shows it. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = imageView.getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(r);
            float dx = shift(r.left, r.right, imageView.getWidth()), dy = shift(r.top, r.bottom, imageView.getHeight());
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size)
            return (size - (end - start)) / 2f - start;
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
