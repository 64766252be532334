/*
 * Draws a rounded, shadowed button with centred text and a touch ripple, all taken from styled
 * attributes. Touch events move the view between three states: pressing starts a ripple that grows
 * from the touch point, and a release without leaving the view starts a fading, widening ripple.
 * onDraw computes the ripple radius, ripple alpha and shadow alpha from the time since the last
 * state change. It keeps requesting redraws while pressed or shrinking and drops back to the
 * normal state once the shrink time has passed.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orange.anhuipeople.R;

public class PaperButton extends View {

    private static final String TAG = PaperButton.class.getSimpleName();

    /**
     * NORMAL draws no visible ripple, PRESSED grows the ripple while touched, and SHRINK fades it
     * after release until onDraw returns to NORMAL.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_PRESSED = 2;
    private static final int STATE_SHRINK = 3;

    /**
     * Length in milliseconds of both the grow and the shrink phase.
     */
    private static final long ANIM_TIME = 200L;

    /**
     * Filled on ACTION_DOWN in the parent's coordinates, which is also how ACTION_MOVE converts
     * touch points before testing them.
     */
    private Rect touchBounds;//按钮的上下左右四处边框
    /**
     * Set once the finger leaves the button, so the following ACTION_UP plays no release
     * animation.
     */
    private boolean moved;

    private int state = STATE_NORMAL;
    /**
     * Ripple centre in the view's own coordinates, taken from the ACTION_DOWN event.
     */
    private Point touchPoint = new Point();

    /**
     * Paints the button body in the main colour and carries the shadow layer; fillPaint paints the
     * darker ripple.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private Path clipPath;
    private long startTime;//按钮的开始时间

    private RectF bounds;//按钮的大小
    /**
     * Gap kept between the view's edges and the button body on every side.
     */
    private int inset = getResources().getDimensionPixelSize(R.dimen.button_inset);

    private int color;
    private int shadowColor;
    private int cornerRadius;

    private CharSequence text;
    private int textSize;
    private int textColor;


    private float shadowRadius;//阴影模糊半径
    private float shadowDx;//阴影横向偏移
    private float shadowDy;//阴影纵向偏移

    public PaperButton(Context context) {
        this(context, null);
    }

    public PaperButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to a resource default; the three shadow values default to
        // radius 8, dx 0 and dy 4.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PaperButton);
        color = typedArray.getColor(R.styleable.PaperButton_pb_color, getResources().getColor(R.color.paper_button_default_color));
        shadowColor = typedArray.getColor(R.styleable.PaperButton_pb_shadow_color, getResources().getColor(R.color.paper_button_default_shadow_color));
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.PaperButton_pb_corner_radius, getResources().getDimensionPixelSize(R.dimen.button_default_corner_radius));
        text = typedArray.getText(R.styleable.PaperButton_pb_text);
        textSize = typedArray.getDimensionPixelSize(R.styleable.PaperButton_pb_text_size, getResources().getDimensionPixelSize(R.dimen.button_default_text_size));
        textColor = typedArray.getColor(R.styleable.PaperButton_pb_text_color, getResources().getColor(R.color.paper_button_default_text_color));
        String textFontFamily = typedArray.getString(R.styleable.PaperButton_pb_text_font_family);
        if (textFontFamily != null) {
            // The font family attribute is read as a path inside the app's assets.
            textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), textFontFamily));
        }
        shadowRadius = typedArray.getFloat(R.styleable.PaperButton_pb_shadow_radius, 8);
        shadowDx = typedArray.getFloat(R.styleable.PaperButton_pb_shadow_dx, 0);
        shadowDy = typedArray.getFloat(R.styleable.PaperButton_pb_shadow_dy, 4);
        typedArray.recycle();

        shadowPaint.setColor(color);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, withAlpha(shadowColor, 0.1f));

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The ripple uses the body colour at 90 percent brightness.
        fillPaint.setColor(darkenColor(color));
        setWillNotDraw(false);
        if (Build.VERSION.SDK_INT >= 11) {
            // Shadow layers on shapes other than text are not drawn by hardware-accelerated
            // canvases on many Android versions, so the view renders in software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Scales only the HSV value, keeping hue and saturation; a value of 1.0 becomes 0.9.
     */
    private int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.9f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }

    /**
     * Keeps red, green and blue and scales only alpha, rounding: alpha 255 with ratio 0.1 gives
     * 25.5, which rounds to 26.
     */
    private int withAlpha(int color, float ratio) {
        return Color.argb(Math.round(Color.alpha(color) * ratio), Color.red(color), Color.green(color), Color.blue(color));
    }

    // returns rectangle with button bounds
    private RectF getRectF() {
        // Built once, from the size at the first call, and reused afterwards; a 300 by 100 view
        // with an inset of 8 gives left 8, top 8, right 292 and bottom 92.
        if (bounds == null) {
            bounds = new RectF();
            bounds.left = inset;
            bounds.top = inset;
            bounds.right = getWidth() - inset;
            bounds.bottom = getHeight() - inset;
        }
        return bounds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Despite the name this holds a whole ARGB colour: the shadow colour with its alpha
        // scaled.
        int shadowAlpha = withAlpha(shadowColor, 0.1f);
        int circleRadius = 0;
        // Milliseconds since the last press or release; only PRESSED and SHRINK use it, and both
        // set startTime when they begin.
        long uptime = System.currentTimeMillis() - startTime;
        switch (state) {
            case STATE_NORMAL: {
                shadowAlpha = withAlpha(shadowColor, 0.1f);
                break;
            }
            case STATE_PRESSED: {//按下效果
                fillPaint.setAlpha(255);
                if (uptime < ANIM_TIME) {
                    // For a 400 px wide view at 100 ms the radius is 400 * 100 / 2 / 200 = 100,
                    // and the shadow ratio is 0.1 + 0.3 * 0.5 = 0.25; the radius stops at half the
                    // width.
                    circleRadius = Math.round(getWidth() * uptime / 2 / ANIM_TIME);
                    shadowAlpha = withAlpha(shadowColor, 0.1f + 0.3f * uptime / ANIM_TIME);
                } else {
                    circleRadius = getWidth() / 2;
                    shadowAlpha = withAlpha(shadowColor, 0.4f);
                }
                // Redraws keep being requested for as long as the press lasts, even after the
                // growth has ended.
                postInvalidate();
                break;
            }
            case STATE_SHRINK: {//点击效果
                if (uptime < ANIM_TIME) {
                    // At 100 ms with a 400 px width, alpha is 255 * 100 / 200 = 127, the radius is
                    // 100 + 200 = 300, and the shadow ratio falls back to 0.25.
                    int alpha = Math.round(255 * (ANIM_TIME - uptime) / ANIM_TIME);
                    fillPaint.setAlpha(alpha);
                    int circleMinRadius = getWidth() / 2;
                    circleRadius = Math.round(getWidth() * uptime / 2 / ANIM_TIME) + circleMinRadius;
                    shadowAlpha = withAlpha(shadowColor, 0.1f + 0.3f * (ANIM_TIME - uptime) / ANIM_TIME);
                } else {
                    // Once the phase is over the view returns to NORMAL and hides the ripple; the
                    // postInvalidate below still asks for one more frame.
                    state = STATE_NORMAL;
                    fillPaint.setAlpha(0);
                    shadowAlpha = withAlpha(shadowColor, 0.1f);
                }
                postInvalidate();
                break;
            }
        }

        // The shadow layer is set again every frame, so the shadow colour is always drawn with the
        // alpha computed above.
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowAlpha);
        canvas.drawRoundRect(getRectF(), cornerRadius, cornerRadius, shadowPaint);

        // The clip applied below is dropped by the matching restore before the text is drawn, so
        // the text is never clipped.
        canvas.save();
        //裁剪到按钮的圆角矩形
        if (state == STATE_PRESSED || state == STATE_SHRINK) {
            // Built once from the cached body rectangle, so the ripple never spills past the
            // rounded corners.
            if (clipPath == null) {
                clipPath = new Path();
                clipPath.addRoundRect(getRectF(), cornerRadius, cornerRadius, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
        }
        //画圆
        canvas.drawCircle(touchPoint.x, touchPoint.y, circleRadius, fillPaint);
        canvas.restore();//与save相对应

        if (text != null && text.length() > 0) {
            // The ascent is negative, so this centres the glyphs vertically: with height 100,
            // ascent -30 and descent 8 the baseline is 50 + 11 = 61.
            int textY = (int) (getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2);
            canvas.drawText(text.toString(), getWidth() / 2, textY, textPaint);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {//按
                moved = false;
                // Parent coordinates let ACTION_MOVE test the finger against the button's frame
                // within its parent.
                touchBounds = new Rect(getLeft(), getTop(), getRight(), getBottom());
                touchPoint.set(Math.round(event.getX()), Math.round(event.getY()));
                state = STATE_PRESSED;
                startTime = System.currentTimeMillis();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {//放
                if (!moved) {
                    state = STATE_SHRINK;
                    startTime = System.currentTimeMillis();
                    invalidate();
                    // The ResetTaskFactory task runs ANIM_TIME after release, the same time the
                    // shrink phase takes.
                    postDelayed(ResetTaskFactory.create(this), ANIM_TIME);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {//移动
                // Event coordinates are view-local, so the view's left and top are added to
                // compare them with touchBounds; leaving the frame cancels the press without a
                // release animation.
                if (!touchBounds.contains(getLeft() + (int) event.getX(), getTop() + (int) event.getY())) {
                    moved = true;
                    state = STATE_NORMAL;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                state = STATE_NORMAL;
                invalidate();
                break;
            }
            default:
                break;
        }
        // Every event is consumed; returning true for ACTION_DOWN is what keeps MOVE and UP coming
        // to this view.
        return true;
    }

    /**
     * Changes only the body paint; the ripple keeps the darkened colour computed in the
     * constructor.
     */
    public void setColor(int color) {
        this.color = color;
        shadowPaint.setColor(this.color);
        invalidate();
    }

    /**
     * onDraw resets the shadow layer every frame from this field, with its alpha scaled to the
     * current state.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, this.shadowColor);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(this.textColor);
        invalidate();
    }

    /**
     * The size is applied to the paint as raw pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        invalidate();
    }
}
