/*
 * Builds the agreement screen and takes the URL its WebView last loaded from the Robolectric
 * shadow. It then downloads that URL with plain java.net, so Backend's answer is checked directly.
 */
package com.orange.anhuipeople.more;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The agreement page the screen loads into its WebView, fetched as the WebView would fetch it. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPageTest {

	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void agreementPageIsServed() throws Exception {
		WebView wv = (WebView) Robolectric.buildActivity(YongHuXieYiActivity.class).setup().get().findViewById(R.id.wv);
		String url = shadowOf(wv).getLastLoadedUrl();
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one string.
			String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			assertTrue(page.contains("<title>用户协议</title>"));
			assertTrue(page.contains("注册即表示您同意遵守本协议"));
		}
	}
}
