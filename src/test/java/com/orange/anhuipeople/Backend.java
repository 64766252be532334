package com.orange.anhuipeople;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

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
}
