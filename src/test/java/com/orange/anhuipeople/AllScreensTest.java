package com.orange.anhuipeople;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every activity the manifest declares and the build holds opens, logged out, without a crash
 * for a missing view, layout or resource, or a view of the wrong type.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AllScreensTest {

	/**
	 * Also starts the server, once per JVM: this method and any @BeforeClass run again in each
	 * screen's sandbox, whose class loader holds another copy of the server.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> screens() throws Exception {
		if (System.getProperty("allscreens.server") == null) {
			Backend.restart();
			System.setProperty("allscreens.server", "up");
		}
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
		Matcher m = Pattern.compile("<activity\\s+android:name=\"([\\w.$]+)\"").matcher(manifest);
		List<Object[]> out = new ArrayList<>();
		while (m.find()) {
			try {
				out.add(new Object[] {Class.forName(m.group(1), false, AllScreensTest.class.getClassLoader()).getName()});
			} catch (ClassNotFoundException e) {
				// not in the build
			}
		}
		return out;
	}

	private final String name;

	public AllScreensTest(String name) {
		this.name = name;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void opens() throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		// an endless animation (the custom form's radar) would run all its frames at once on this
		// host: frames wait until the screen's animations are stopped
		ShadowChoreographer.setPaused(true);
		try {
			stopAnimations(Robolectric.buildActivity(cls).setup().get().getWindow().getDecorView());
			ShadowChoreographer.setPaused(false);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Backend.settle();
		} catch (Throwable t) {
			for (Throwable c = t; c != null; c = c.getCause()) {
				if (c instanceof Resources.NotFoundException || c instanceof InflateException
						|| c instanceof ClassCastException || viewMissing(c)) {
					throw new AssertionError(name + " crashed: " + c, t);
				}
			}
		} finally {
			ShadowChoreographer.setPaused(false);
		}
	}

	private static void stopAnimations(View v) {
		v.clearAnimation();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			stopAnimations(((ViewGroup) v).getChildAt(i));
		}
	}

	/** A NullPointerException on a view (a findViewById miss), not on missing data or extras. */
	private static boolean viewMissing(Throwable t) {
		Matcher m = Pattern.compile("Cannot invoke \"([\\w.$]+)\\.\\w+\\(").matcher(String.valueOf(t.getMessage()));
		try {
			return t instanceof NullPointerException && m.find() && View.class.isAssignableFrom(Class.forName(m.group(1)));
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
