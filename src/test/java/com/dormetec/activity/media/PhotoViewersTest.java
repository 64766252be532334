/*
 * Opens the three photo viewers the way a user reaches them and checks their counters, paging and
 * gestures under Robolectric. The single-photo viewer is reached from a room type on the house
 * detail, the photo list from a picture in a news page's WebView, and the category viewer from the
 * house's main picture. Touches are MotionEvents dispatched straight to the image view. Time is
 * advanced on the main looper's clock by idle, so timed behavior such as hiding the toolbar runs
 * without real waiting.
 */
package com.dormetec.activity.media;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormetec.activity.house.HouseDetailActivity;
import com.dormetec.activity.house.HouseDetailTest;
import com.dormetec.activity.news.NewsDetailActivity;
import com.dormetec.activity.news.NewsDetailActivityTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The photo viewers, opened from the house detail and a news page as a user taps their pictures. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewersTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /**
     * Opens the 滨湖春晓 listing and returns once its price text is non-empty, that is, once the
     * detail data is shown.
     */
    private static HouseDetailActivity houseDetail() {
        HouseDetailActivity a = HouseDetailTest.open("n1", "n1e1", "滨湖春晓");
        assertTrue(Backend.waitFor(() -> ((TextView) a.findViewById(R.id.tv_price)).getText().length() > 0));
        return a;
    }

    /** A room type of the house detail shows its plan decoded; the toolbar hides after 2 s and a tap brings it back; double taps zoom 2x, 3x, back to 1x. */
    @Test
    public void singlePhoto() {
        HouseDetailActivity house = houseDetail();
        RecyclerView rooms = house.findViewById(R.id.recy_roomtype);
        // The room type list needs a view holder at position 0 before its ll_view can be clicked.
        assertTrue(Backend.waitFor(() -> rooms.findViewHolderForAdapterPosition(0) != null));
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_view).performClick();
        PhotoViewActivity a = next(house, PhotoViewActivity.class);
        ImageView img = a.findViewById(R.id.img);
        assertTrue(Backend.waitFor(() -> img.getDrawable() != null));
        // A width above zero shows that a real bitmap was decoded into the view.
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().getWidth() > 0);
        View toolbar = a.findViewById(R.id.toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        // 2100 ms is 100 ms past the 2 s hide delay, so the toolbar has gone.
        idle(2100);
        assertEquals(View.GONE, toolbar.getVisibility());
        // Each single tap toggles the toolbar: first shown again, then hidden.
        tap(img);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        tap(img);
        assertEquals(View.GONE, toolbar.getVisibility());
        // Zoom is measured against this starting scale, so the fit-to-view scale does not matter.
        float base = scale(img);
        // Successive double taps must give ratios of 2, then 3, then back to 1, within 0.01.
        for (float step : new float[] {2, 3, 1}) {
            doubleTap(img);
            assertEquals(step, scale(img) / base, 0.01f);
        }
    }

    /**
     * Reads the x scale from the nine values of the image matrix.
     */
    private static float scale(ImageView img) {
        float[] v = new float[9];
        img.getImageMatrix().getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /**
     * Sends two down/up pairs at the same point, 100 ms apart and each held for 50 ms. Both pairs
     * share the downTime t, and only the event times advance.
     */
    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 50, 50, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        // 400 ms of looper time lets any callbacks posted by the gesture run before the scale is
        // read.
        idle(400);
    }

    /** A news page's picture opens the list at that picture; swiping moves the counter. A picture without the list opens nothing. */
    @Test
    public void photoList() throws Exception {
        NewsDetailActivity news = NewsDetailActivityTest.open("要闻", "合肥市发布今年民生实事清单");
        // A picture passed with an empty second argument opens no viewer.
        NewsDetailActivityTest.js(news, "enLargedImage", "a2_2.jpg", "");
        assertNull(shadowOf(news).getNextStartedActivity());
        String url = shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadedUrl();
        NewsDetailActivityTest.js(news, "enLargedImage", Backend.picture(url, 1, false));   // the page's second picture
        MultiplePhotoViewActivity a = next(news, MultiplePhotoViewActivity.class);
        ViewPager pager = a.findViewById(R.id.viewPager);
        TextView count = a.findViewById(R.id.tv_count);
        // The viewer opens at the tapped picture: the counter reads 2/3 and the zero-based pager
        // item is 1.
        assertEquals("2/3", count.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Backend.waitFor(() -> allLoaded(pager, 3)));
        // Paging to item 2 updates the counter to 3/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
    }

    /** The house's pictures by category; a tab shows that category's pictures. */
    @Test
    public void photosByCategory() {
        HouseDetailActivity house = houseDetail();
        // The main picture opens the category viewer on its first category, at 1/2.
        click(house, R.id.fresco_img);
        ViewPagerPhotoViewActivity a = next(house, ViewPagerPhotoViewActivity.class);
        ViewPager pager = a.findViewById(R.id.viewPager);
        TextView count = a.findViewById(R.id.tv_count);
        RecyclerView tabs = a.findViewById(R.id.recy_type);
        assertEquals("1/2", count.getText().toString());
        // Waits for both pages to have drawables and for three category tabs.
        assertTrue(Backend.waitFor(() -> allLoaded(pager, 2) && tabs.getChildCount() == 3));
        View second = tabs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("实景图", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the second tab, 实景图, switches the pager to that category's single picture, so
        // the counter reads 1/1.
        second.performClick();
        assertEquals("1/1", count.getText().toString());
        assertTrue(Backend.waitFor(() -> allLoaded(pager, 1)));
    }

    /**
     * True only when the pager holds exactly this many child views and each has a drawable. A page
     * missing or extra counts as not loaded.
     */
    private static boolean allLoaded(ViewPager pager, int pages) {
        if (pager.getChildCount() != pages)
            return false;
        for (int i = 0; i < pages; i++)
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null)
                return false;
        return true;
    }

    /**
     * A single 50 ms press at (50, 50), followed by 400 ms of looper time.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        idle(400);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
