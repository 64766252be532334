/*
 * A grid whose items can be reordered by dragging, started either by a long press or by a move
 * while the adapter is in edit state. beginDrag hides the pressed item and shows a translucent,
 * enlarged snapshot of it in a separate window, and onDrag moves that window with the finger.
 * onMove slides every item between the old and new slot one cell over, and after the last slide it
 * asks the adapter to swap the two positions. Lifting or cancelling the touch removes the snapshot
 * and hands touch control back to the parent.
 */
package com.dormetec.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dormetec.adapter.news.DragGridAdapter;

public class DragGridView extends GridView {

    /**
     * 规定高低频点击的界线，当两次点击事件小于10ms时，即为高频移动
     */
    private final static int SPACE_TIME = 10;

    /**
     * Time of the last ACTION_DOWN seen in edit state; ACTION_MOVE compares against it before
     * starting a drag.
     */
    private long startTime;

    /**
     * Typed adapter reference that the long-click and touch code call into; it is set only through
     * the overload below.
     */
    private DragGridAdapter adapter;

    /**
     * True while slide animations from onMove are running, which stops onMove from starting
     * another batch until the last one ends.
     */
    private boolean isMoving;

    /**
     * Set once a drag starts and cleared on up or cancel, so neither a long press nor a move can
     * start a second drag at the same time.
     */
    private boolean isDraging;

    private Vibrator mVibrator;

    private WindowManager windowManager;
    /**
     * Layout of the floating snapshot window; onDrag rewrites its x and y on every move.
     */
    private WindowManager.LayoutParams params;

    /**
     * Adapter position of the dragged item, advanced to the drop position after each completed
     * swap so later moves count from there.
     */
    private int startPosition;

    /**
     * ACTION_DOWN时的x,y值
     */
    private int startX, startY;
    /**
     * ACTION_DOWN时的params.x，params.y（窗口）
     */
    private int startParamsX, startParamsY;

    /*
     * 当前滑动到的位置
     */
    private int dropPosition;

    // 被拖动的gridview中item视图
    private ImageView dragImgView;
    //gridview中被移动的item视图
    private ViewGroup dragViewGroup;

    /**
     * 正在移动
     */
    private boolean movingState;

    /**
     * 每行item数量
     */
    private int mColumns = 4;

    /**
     * 点击item长按后放大的比例
     */
    private double dragScale = 1.2;

    public DragGridView(Context context) {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the typed reference as well as passing it to GridView, because the drag code calls
     * adapter methods that a plain ListAdapter lacks.
     */
    public void setAdapter(DragGridAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    private void init(final Context c) {//初始化
        mVibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // Turns off the over-scroll edge effect.
        setOverScrollMode(GridView.OVER_SCROLL_NEVER);

        setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                //positon为0的话点击不起效果
                if (position > 0 && !isDraging) {
                    beginDrag(position);
                    //震动
                    mVibrator.vibrate(50);
                    //显示删除区域
                    adapter.startEditState(true, position);
                }
                // Returning true consumes the long press, so it is not also delivered as an item
                // click.
                return true;
            }
        });
    }

    /**
     * 准备拖动，初始化拖动项的图像
     * 
     * @param position
     */
    private void beginDrag(int position) {
        // Position 0 is never dragged, and this also rejects INVALID_POSITION (-1) when
        // pointToPosition finds no item under the finger.
        if (position > 0) {
            startPosition = position;
            //获取被拖项视图
            dragViewGroup = (ViewGroup) getChildAt(startPosition
                    - getFirstVisiblePosition());
            // getChildAt takes an index among the visible children, so an item scrolled out of
            // view gives null and no drag starts.
            if (dragViewGroup != null) {
                //被拖项隐藏
                dragViewGroup.setVisibility(View.INVISIBLE);
                // 根据view返回一个Bitmap对象
                dragViewGroup.destroyDrawingCache();
                // The cache is destroyed and re-enabled first so the snapshot reflects the item's
                // current look, not an older cached frame.
                dragViewGroup.setDrawingCacheEnabled(true);
                Bitmap dragBitmap = Bitmap.createBitmap(dragViewGroup
                        .getDrawingCache());

                // The screen position of the item becomes the starting point of the floating
                // window, so the snapshot first appears over the item it replaces.
                int[] xys = new int[2];
                dragViewGroup.getLocationOnScreen(xys);
                startParamsX = xys[0];
                startParamsY = xys[1];
                startDrag(dragBitmap);

                // Enables onMove for this drag, and clears isMoving so the first move is not
                // blocked by a stale animation flag.
                movingState = true;
                isMoving = false;
                //告诉父类不要拦截它的处理事件
                requestDisallowInterceptTouchEvent(true);
                // The parent is asked not to intercept first, so a scrolling container above
                // cannot take the gesture during the drag.
                isDraging = true;
            }
        }
    }

    /**
     * 开始拖动，初始化拖动项快照图像
     * 
     * @param dragBitmap
     */
    private void startDrag(Bitmap dragBitmap) {
        // Gravity LEFT|TOP makes x and y absolute screen offsets, matching the values from
        // getLocationOnScreen.
        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = startParamsX;
        params.y = startParamsY;
        params.width = (int) (dragScale * dragBitmap.getWidth());
        params.height = (int) (dragScale * dragBitmap.getHeight());
        // Not touchable and not focusable, so touches keep going to this grid and not to the
        // floating snapshot.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.windowAnimations = 0;
        // With dragScale 1.2, a 100×80 item gives a 120×96 window, drawn at half opacity.
        params.alpha = 0.5f;
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(dragBitmap);
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        // The snapshot window stays until stopDrag removes it on up or cancel.
        windowManager.addView(iv, params);
        dragImgView = iv;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // startTime is recorded only in edit state, which is the only state in which
            // ACTION_MOVE may start a drag.
            if (adapter.getEditState()) {
                startTime = System.currentTimeMillis();
            }
            startX = x;
            startY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // Lets a plain move start a drag while editing, without a new long press, as long as
            // no drag is already running.
            if (!isDraging && adapter.getEditState()) {
                // startTime is kept from ACTION_DOWN, so a drag begins only after SPACE_TIME has
                // passed since the finger went down.
                if ((System.currentTimeMillis() - startTime) > SPACE_TIME) {
                    beginDrag(pointToPosition(x, y));
                }
            }
            // Runs on every move; it does nothing unless a snapshot window exists.
            onDrag(x, y);
            // Slides other items only during a drag, and only when no earlier slide batch is still
            // animating.
            if (movingState && !isMoving) {
                onMove(x, y);
            }

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The event reaches the superclass here only; this case returns its result.
            boolean handled = super.onTouchEvent(ev);
            // Clears the drag flags and removes the snapshot, so the next long press or move can
            // start a new drag.
            isDraging = false;
            stopDrag();
            if (movingState) {
                movingState = false;
            }
            // Asks the adapter to show the dropped item again; beginDrag had hidden the view in
            // that slot.
            adapter.setShowDropItem(true);
            //告诉父类可以去处理时间序列
            requestDisallowInterceptTouchEvent(false);
            return handled;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 移动正在拖动项图像，同时控制其它item动画
     * 
     * @param x
     * @param y
     */
    private void onMove(int x, int y) {

        // The finger position is mapped to the slot under it; slot 0, no slot (-1) and the current
        // slot cause no movement.
        dropPosition = pointToPosition(x, y);
        if (dropPosition <= 0 || startPosition == dropPosition)
            return;

        // Items between the start and drop slots shift one cell toward the start. For start 2 and
        // drop 5 that is slots 3, 4 and 5; for start 5 and drop 2 it is slots 4, 3 and 2.
        int moveCount = dropPosition - startPosition;
        int needMoveCount = Math.abs(moveCount);
        // 移动的动画参数，表示一个item位置的距离
        float x_value = ((float) getHorizontalSpacing()) / dragViewGroup.getWidth() + 1;
        float y_value = ((float) getVerticalSpacing()) / dragViewGroup.getHeight() + 1;

        for (int i = 0; i < needMoveCount; i++) {
            //执行动画的item索引从开始位置到drop位置
            int holdPosition = moveCount > 0 ? (startPosition + i + 1)
                    : (startPosition - i - 1);

            float to_x = 0;
            float to_y = 0;
            // 同一行：向左、向右移动；不同行，则首行尾向下移动，尾行首向上移动
            if (moveCount > 0) {
                // Moving forward, items shift left, except one in the first column, which wraps up
                // a row and right three cells. With the default of 4 columns that puts it in the
                // last column. For start 2 and drop 5, slot 4 wraps while slots 3 and 5 move left.
                if (holdPosition % mColumns == 0) {
                    to_y = -y_value;
                    to_x = 3 * x_value;
                } else {
                    to_x = -x_value;
                }
            } else {
                // Moving backward, items shift right, except one in the last column, which wraps
                // down a row and left three cells. For start 5 and drop 2, slot 3 wraps while
                // slots 4 and 2 move right.
                if ((holdPosition + 1) % mColumns == 0) {
                    to_y = y_value;
                    to_x = -3 * x_value;
                } else {
                    to_x = x_value;
                }
            }
            // Each slot is converted to a visible child index, as in beginDrag.
            final ViewGroup moveViewGroup = (ViewGroup) getChildAt(holdPosition
                    - getFirstVisiblePosition());

            final int index = i;
            // 最后一项的移动是为了让资源正常更换(drop)
            Animation animation = getMoveAnimation(to_x, to_y);
            moveViewGroup.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Marks the batch as running so the next ACTION_MOVE does not start
                    // overlapping slides.
                    isMoving = true;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the last animation of the batch swaps the data, so the adapter changes
                    // once per move and only after the slides finish.
                    if (index == needMoveCount - 1) {
                        adapter.exChange(startPosition, dropPosition);
                        // 执行完之后,startPosition要与drop的item交换,isMove修改为false
                        startPosition = dropPosition;
                        isMoving = false;
                    }
                }
            });
        }
    }

    /**
     * Create move animation.
     *
     * @param toXValue To x, relative to self.
     * @param toYValue To y, relative to self.
     * @return a TranslateAnimation.
     */
    public Animation getMoveAnimation(float toXValue, float toYValue) {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, toXValue,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, toYValue);
        // fillAfter keeps each item at its shifted place after the 150 ms slide, until the adapter
        // swap redraws the grid.
        mTranslateAnimation.setFillAfter(true);
        mTranslateAnimation.setDuration(150);
        return mTranslateAnimation;
    }

    /**
     * 拖动gridview中item视图
     * 
     * @param x
     * @param y
     */
    private void onDrag(int x, int y) {
        if (dragImgView != null) {
            // The window follows the finger's offset from ACTION_DOWN. With startParamsX 200,
            // startX 50 and x 80, the window moves to x 230.
            params.x = startParamsX + x - startX;
            params.y = startParamsY + y - startY;
            windowManager.updateViewLayout(dragImgView, params); // 更新镜像的位置
        }
    }

    /**
     * 停止拖动，删除影像
     */
    private void stopDrag() {
        if (dragImgView != null) {
            // Clearing the reference makes later onDrag and stopDrag calls do nothing until a new
            // drag creates a snapshot.
            windowManager.removeView(dragImgView);
            dragImgView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // that fits. With AT_MOST, the grid measures tall enough for every row instead of
        // scrolling inside itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
