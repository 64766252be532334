/*
 * Draws the 26 letters A to Z in equal rows down a narrow bar. While a finger is down, it
 * highlights the letter under it and scrolls the attached ListView. To scroll, it asks a lazily
 * built Chinese AlphabeticIndex for each text item's bucket label and selects the first item whose
 * label is a letter at or after the touched one. setListView must be called first; with no list or
 * adapter, touches only move the highlight.
 */
package com.dormetec.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.AlphabeticIndex;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Locale;

/**
 * Vertical A-Z bar beside a list of Chinese names sorted by pinyin: touching a letter scrolls the
 * list to the first item whose pinyin initial is that letter (or the next letter present).
 */
public class IndexBar extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private AlphabeticIndex.ImmutableIndex<Object> pinyinIndex;
    /**
     * Index of the highlighted letter, or -1 while nothing is touched.
     */
    private int touched = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is a fixed 24dp wide; its height comes from the parent.
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == touched ? Color.RED : Color.GRAY);
            // The baseline centres each letter in its row. With a 20 px row, ascent -11 and
            // descent 3, the baseline lands at 20i + 14.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f,
                    row * i + (row - paint.ascent() - paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the finger's y to a row. For example, y 105 on a 520 px bar gives 105 * 26
                // / 520 = 5.25, so index 5, letter F. The max(1, ...) avoids dividing by zero
                // before layout.
                int index = (int) (event.getY() * LETTERS.length() / Math.max(1, getHeight()));
                // A finger dragged above or below the bar still yields A or Z.
                index = Math.max(0, Math.min(LETTERS.length() - 1, index));
                // Scrolls only when the letter changes, not on every move event.
                if (index != touched) {
                    touched = index;
                    scrollListTo(LETTERS.substring(index, index + 1));
                    invalidate();
                }
                break;
            default:
                // Up, cancel and any other action clear the highlight.
                touched = -1;
                invalidate();
                break;
        }
        // Claiming the down event is what keeps later move events coming to this view.
        return true;
    }

    private void scrollListTo(String letter) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        if (pinyinIndex == null) {
            // Built on first use and reused afterwards; android.icu needs API level 24.
            pinyinIndex = new AlphabeticIndex<Object>(Locale.CHINESE).buildImmutableIndex();
        }
        // Positions count the list's header rows, whose items are not names.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof CharSequence) {
                String label = pinyinIndex.getBucket(pinyinIndex.getBucketIndex((CharSequence) item)).getLabel();
                // Labels outside A to Z are skipped. Because of the >= test, a letter with no
                // names lands on the first item of the next letter present; if none follows, the
                // list stays put.
                if (LETTERS.contains(label) && label.compareTo(letter) >= 0) {
                    listView.setSelection(i);
                    return;
                }
            }
        }
    }
}
