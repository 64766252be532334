/*
 * Opens the settings screen and waits for its background load to show the current text size. It
 * taps the size row and picks the third entry of the dialog's list. The new label must show on the
 * screen, and "19" must be stored under key_textsize in the "setup" preferences.
 */
package com.orange.anhuipeople.activity;

import static com.orange.anhuipeople.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The newer settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

	/** The text size picked here is kept in the settings file the article pages read. */
	@Test
	public void thePickedTextSizeIsKept() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		TextView size = setup.findViewById(R.id.text_size);
		// the settings and cache size are read in the background
		assertTrue(Backend.waitFor(() -> "中".contentEquals(size.getText())));
		click(setup, R.id.layout_text_size);
		// The dialog is only shown after the main looper runs the click's queued work.
		shadowOf(Looper.getMainLooper()).idle();
		ListView sizes = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Position 2 is the third choice, which the screen must label 大 and store as "19".
		shadowOf(sizes).performItemClick(2);
		assertEquals("大", size.getText().toString());
		// A value of "" would mean nothing was written, because that is the default this read
		// falls back to.
		assertEquals("19", setup.getSharedPreferences("setup", 0).getString("key_textsize", ""));
	}

	/**
	 * Depth-first search of the dialog's view tree: it returns the first ListView found, or null
	 * when there is none.
	 */
	private static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}
}
