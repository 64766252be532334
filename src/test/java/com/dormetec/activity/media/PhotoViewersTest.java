package com.dormetec.activity.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The photo viewers, opened with the extras their callers (house detail, news pages) put in. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewersTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /** Job 1: a floor plan from the house detail shows decoded; the toolbar hides after 2 s and a tap brings it back. */
    @Test
    public void singlePhoto() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("img_uri", "http://www.house-portal.example/upload/file/hx1.jpg");
        PhotoViewActivity a = Robolectric.buildActivity(PhotoViewActivity.class, in).setup().get();
        ImageView img = a.findViewById(R.id.img);
        assertTrue(Backend.waitFor(() -> img.getDrawable() != null));
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 0);
        View toolbar = a.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        idle(2100);
        assertEquals(View.GONE, toolbar.getVisibility());
        tap(img);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        tap(img);
        assertEquals(View.GONE, toolbar.getVisibility());
    }

    /** Job 2: a news page's picture opens the list at that picture; swiping moves the counter. */
    @Test
    public void photoList() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MultiplePhotoViewActivity.class)
                .putExtra("img", "n2.jpg").putExtra("imgs", "n1.jpg,n2.jpg,n3.jpg");
        MultiplePhotoViewActivity a = Robolectric.buildActivity(MultiplePhotoViewActivity.class, in).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        TextView count = a.findViewById(R.id.tv_count);
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Backend.waitFor(() -> allLoaded(pager, 3)));
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }

    /** Without the "imgs" list there is nothing to page through. */
    @Test
    public void photoListWithoutList() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MultiplePhotoViewActivity.class).putExtra("img", "n2.jpg");
        MultiplePhotoViewActivity a = Robolectric.buildActivity(MultiplePhotoViewActivity.class, in).setup().get();
        assertNull(((ViewPager) a.findViewById(R.id.viewPager)).getAdapter());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_count)).getText().toString());
    }

    /** Job 3: the house's pictures by category; a tab shows that category's pictures. */
    @Test
    public void photosByCategory() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ViewPagerPhotoViewActivity.class)
                .putExtra("pics", "{\"户型图\":[\"p1.jpg\",\"p2.jpg\"],\"实景图\":[\"p3.jpg\"]}").putExtra("title", "翡翠湾");
        ViewPagerPhotoViewActivity a = Robolectric.buildActivity(ViewPagerPhotoViewActivity.class, in).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        TextView count = a.findViewById(R.id.tv_count);
        RecyclerView tabs = a.findViewById(R.id.recy_type);
        assertEquals("1/2", count.getText().toString());
        assertTrue(Backend.waitFor(() -> allLoaded(pager, 2) && tabs.getChildCount() == 2));
        View second = tabs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("实景图", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        second.performClick();
        assertEquals("1/1", count.getText().toString());
        assertTrue(Backend.waitFor(() -> allLoaded(pager, 1)));
    }

    private static boolean allLoaded(ViewPager pager, int pages) {
        if (pager.getChildCount() != pages)
            return false;
        for (int i = 0; i < pages; i++)
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null)
                return false;
        return true;
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle(400);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
