/*
 * A grid that lets the user drag items to new places. A long press on any item but the first, or a
 * move while the adapter is in edit state, hides that item and floats a scaled, half-transparent
 * copy of it in a separate window that follows the finger. While dragging, each move slides the
 * items between the old slot and the slot under the finger one cell over with short translate
 * animations. A lift or cancel removes the copy and clears the drag flags.
 */
package com.orange.anhuipeople.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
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
import com.orange.anhuipeople.util.VibrateUtil;

/**
 * 支持拖拽的grid
 */
public class DragGridView extends GridView {
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private int dragStartX;
    private int dragStartY;
    private int touchDownX;
    private int touchDownY;
    private ImageView dragImageView;
    private ViewGroup dragItemView;
    int dragPosition;
    int targetPosition;
    boolean reorderSkipped;
    private boolean dragging;
    /**
     * Must equal the grid's real column count, because reorderItems works out row wraps from
     * position % columnCount.
     */
    private int columnCount = 4;
    /**
     * Size of the floating copy relative to the item: a 100 x 80 px item floats as 120 x 96.
     */
    private double scaleFactor = 1.2;
    private boolean dragMode;
    private long downTime;
    DragGridAdapter adapter;

    public DragGridView(Context context) {
        super(context);
        setup(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    private void setup(Context context) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnItemLongClickListener((parent, view, position, id) -> handleItemLongClick(context, parent, view, position, id));
    }

    final boolean handleItemLongClick(Context context, AdapterView parent, View view,
                                      int position, long id) {
        // Position 0 is never draggable, and a second long press during a drag is ignored. The
        // listener always returns true, so the long press is consumed and no item click follows
        // it.
        if (position > 0 && !dragMode) {
            startDrag(position);
            VibrateUtil.vibrate(context, 50L);
            adapter.startEditState(true, position);
        }
        return true;
    }

    private void showDragImage(Bitmap bitmap) {
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = dragStartX;
        windowParams.y = dragStartY;
        windowParams.width = (int) (scaleFactor * bitmap.getWidth());
        windowParams.height = (int) (scaleFactor * bitmap.getHeight());
        // The window is neither focusable nor touchable, so the copy never takes touches and every
        // move keeps reaching this grid.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        windowParams.alpha = 0.5f;

        Context context = getContext();
        View flyView = new ImageView(context);
        ((ImageView) flyView).setImageBitmap(bitmap);

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(flyView, windowParams);
        dragImageView = (ImageView) flyView;
    }

    private void startDrag(int position) {
        if (position > 0) {
            dragPosition = position;
            // getChildAt counts visible children only, hence the subtraction. An item scrolled out
            // of view gives null, and then the drag does not start.
            dragItemView = (ViewGroup) getChildAt(dragPosition
                    - getFirstVisiblePosition());
            if (dragItemView != null) {
                dragItemView.setVisibility(View.INVISIBLE);
                // Destroying the old cache before enabling it again makes getDrawingCache build a
                // fresh image of the item.
                dragItemView.destroyDrawingCache();
                dragItemView.setDrawingCacheEnabled(true);

                Bitmap bm = Bitmap.createBitmap(
                        dragItemView.getDrawingCache());
                int[] location = new int[2];
                dragItemView.getLocationOnScreen(location);
                dragStartX = location[0];
                dragStartY = location[1];
                showDragImage(bm);
                dragging = true;
                reorderSkipped = false;
                requestDisallowInterceptTouchEvent(true);
                dragMode = true;
            }
        }
    }

    private void removeDragView() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    private void reorderItems(int x, int y) {
        targetPosition = pointToPosition(x, y);
        if (targetPosition > 0 && dragPosition != targetPosition) {           //>0去掉第一个元素的重排动画
            int offset = targetPosition - dragPosition;
            int itemMoveCount = Math.abs(offset);
            // The shift is one cell in units of the item's own size, because the animation is
            // relative to self. A spacing of 10 px and an item width of 100 px give 1.1.
            float xScale = (float) getHorizontalSpacing() / dragItemView.getWidth() + 1;
            float yScale = (float) getVerticalSpacing() / dragItemView.getHeight() + 1;

            for (int i = 0; i < itemMoveCount; i++) {
                float animX = 0;
                float animY = 0;
                int position;
                // Dragging forward moves each item after the old slot back one cell. An item at
                // position % columnCount == 0 starts a row, so it jumps to the last column of the
                // row above. With 4 columns, dragging 2 to 5 sends 3 and 5 left one cell and sends
                // 4 right three cells and up one row.
                if (offset > 0){
                    position  = dragPosition + i + 1;
                    if (position % columnCount == 0) {
                        animX = xScale * (columnCount - 1);
                        animY = -yScale;
                    } else {
                        animX = -xScale;
                        animY = 0;
                    }
                }
                else {
                    // Dragging backward moves each item before the old slot forward one cell. An
                    // item in the last column wraps to the first column of the next row.
                    position = dragPosition - i - 1;
                    if ((position + 1) % columnCount == 0) {
                        animX = -xScale * (columnCount - 1);
                        animY = yScale;
                    } else {
                        animX = xScale;
                        animY = 0;
                    }
                }
                ViewGroup itemView = (ViewGroup) getChildAt(position
                        - getFirstVisiblePosition());
                Animation anim = createShiftAnimation(animX, animY);
                itemView.startAnimation(anim);
                anim.setAnimationListener(new ReorderAnimationListener(this, i, itemMoveCount));
            }
        }
    }

    public Animation createShiftAnimation(float deltaX, float deltaY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                deltaX, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, deltaY);
        // fillAfter keeps the item drawn at its shifted place after the 150 ms animation ends,
        // instead of snapping back.
        anim.setFillAfter(true);
        anim.setDuration(150);
        return anim;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold. Measuring AT_MOST that size lets the grid grow tall enough for all
        // rows instead of scrolling, as needed inside a scroll view.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void moveDragView(int x, int y) {
        if (dragImageView != null) {
            // Offsets the copy by how far the finger has moved since ACTION_DOWN: a start of 200,
            // a down x of 30 and a current x of 80 give a window x of 250.
            windowParams.x = dragStartX + x - touchDownX;
            windowParams.y = dragStartY + y - touchDownY;
            windowManager.updateViewLayout(dragImageView, windowParams);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (adapter.getEditState()) {
                    // downTime is only refreshed in edit state, which is the only case in which
                    // ACTION_MOVE reads it.
                    downTime = System.currentTimeMillis();
                }
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragMode && adapter.getEditState()) {
                    long duration = System.currentTimeMillis() - downTime;
                    // More than 10 ms after the down, a move in edit state starts a drag at the
                    // item under the finger. pointToPosition gives -1 off any item, which
                    // startDrag ignores because it needs a position above 0.
                    if (duration > 10) {
                        this.startDrag(pointToPosition(x, y));
                    }
                }
                moveDragView(x, y);
                if (dragging && !reorderSkipped) {
                    reorderItems(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // GridView handles the event first, so its own lift handling, such as an item
                // click, still happens before the drag state is cleared.
                boolean handled = super.onTouchEvent(event);
                dragMode = false;
                removeDragView();
                // Every lift or cancel ends the drag: the floating image is removed and all items
                // are shown again.
                if (dragging) {
                    dragging = false;
                }
                adapter.setShowDropItem(true);
                requestDisallowInterceptTouchEvent(false);
                return handled;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Overloads rather than overrides GridView.setAdapter. The touch handlers read adapter on
     * every gesture, so the grid must get its adapter through this method before any touch
     * arrives.
     */
    public void setAdapter(DragGridAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }
}
