package com.orange.anhuipeople;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test support: the replacement backend, and waiting for its answers on the main looper. */
public final class Backend {

	private Backend() {
	}

	/** (Re)starts the replacement server with a fresh copy of its seed data. */
	public static void restart() {
		try {
			replacement.Server.stop();
			replacement.Server.start(80, 443);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Idles the main looper, where network answers arrive, until the condition holds (30 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	/**
	 * Idles the main looper until nothing has come in for 100 ms (3 s at most), so that the answers
	 * to a screen's requests arrive in its own test and not in the next one's set-up.
	 */
	public static void settle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 3000;
		long quiet = System.currentTimeMillis() + 100;
		while (System.currentTimeMillis() < Math.min(quiet, end)) {
			if (!main.isIdle()) {
				main.idle();
				quiet = System.currentTimeMillis() + 100;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The web page at url as the replacement server sends it to a web view. */
	public static String page(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * The arguments a tap on picture i of the page at url gives the bridge's enLargedImage: the
	 * call for the old article screen's bridge (old) or the one for the newer screens'.
	 */
	public static String[] picture(String url, int i, boolean old) throws IOException {
		Matcher img = Pattern.compile("<img [^>]*onclick=\"([^\"]*)\"").matcher(page(url));
		for (int k = 0; k <= i; k++) {
			img.find();
		}
		Matcher call = Pattern.compile("enLargedImage\\('([^']*)','([^']*)'\\)").matcher(img.group(1));
		call.find();
		if (!old) {
			call.find();
		}
		return new String[] {call.group(1), call.group(2)};
	}
}
