/*
 * Runs as a test to host the app. It starts replacement.Server on ports 80 and 443 and reports
 * connected WiFi. It follows the splash's Intent into MainActivity, clicks the four tabs and opens
 * the drawer, saving a PNG of the window under target/screens after each step. The server is
 * stopped in finally.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.dormetec.activity.MainActivity;
import com.dormetec.activity.SplashActivity;
import com.orange.anhuipeople.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's host (README's start command, not a test): starts the replacement server, launches the
 * launcher activity, follows it to the shell and saves what shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	private static final File SCREENS = new File("target/screens");

	@Test
	public void run() throws Exception {
		replacement.Server.start(80, 443);
		try {
			// the phone is on WiFi, where the app loads the message stream by itself
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
							ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			save(splash, "splash");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			String[] tabs = { "news", "house", "msg", "mine" };
			int[] buttons = { R.id.btn_news, R.id.btn_house, R.id.btn_msg, R.id.btn_mine };
			for (int i = 0; i < tabs.length; i++) {
				main.findViewById(buttons[i]).performClick();
				save(main, "tab-" + tabs[i]);
			}
			((DrawerLayout) main.findViewById(R.id.drawer)).openDrawer(Gravity.START, false);
			save(main, "drawer");
		} finally {
			replacement.Server.stop();
		}
	}

	/** Lets answers arrive (they come on the main looper), then draws the window to a PNG. */
	private static void save(Activity activity, String name) throws Exception {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		SCREENS.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + new File(SCREENS, name + ".png").getAbsolutePath());
	}
}
