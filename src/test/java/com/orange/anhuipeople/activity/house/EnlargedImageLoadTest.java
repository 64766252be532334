/*
 * Opens EnlargedImageActivity5 with one picture name in both extras and polls until the pager's
 * first page holds a bitmap as wide as the server's image.
 */
package com.orange.anhuipeople.activity.house;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An /upload/file/ image fetched by Universal-Image-Loader as the picture viewer asks for it. */
@RunWith(RobolectricTestRunner.class)
public class EnlargedImageLoadTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void uploadedImageReachesTheViewer() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnlargedImageActivity5.class)
				.putExtra("imags", "h1.jpg").putExtra("imag", "h1.jpg");
		ViewPager pager = (ViewPager) Robolectric.buildActivity(EnlargedImageActivity5.class, intent).setup().get()
				.findViewById(R.id.vp);
		// the server's picture for an unknown name is 160x120; the placeholder is 48x48
		assertTrue(Backend.waitFor(() -> {
			// A pager with no pages yet counts as not loaded; only a width of 160 tells the
			// fetched bitmap apart from the 48-pixel placeholder.
			Drawable d = pager.getChildCount() == 0 ? null : ((ImageView) pager.getChildAt(0)).getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 160;
		}));
	}
}
