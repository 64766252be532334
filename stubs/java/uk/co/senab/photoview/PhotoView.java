// Stand-in for the PhotoView library's PhotoView (written from its callers): a zoomable ImageView (see
// PhotoViewAttacher) that can also load a remote image itself through Universal-Image-Loader.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    /** Loads the image at url, decoded for a target of width x height pixels. */
    public void setImageUrl(String url, int width, int height) {
        ImageLoader.getInstance().displayImage(url, this, new ImageSize(width, height));
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null)
            super.setScaleType(scaleType);
        else
            attacher.setScaleType(scaleType);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null)
            attacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null)
            attacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.update();
    }
}
