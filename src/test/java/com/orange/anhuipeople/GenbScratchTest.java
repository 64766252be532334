package com.orange.anhuipeople;

import android.app.Activity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GenbScratchTest {
	@BeforeClass
	public static void server() {
		Backend.restart();
	}

	@Test
	public void all() throws Exception {
		AccountSteps.loggedIn("m1", "测试用户", "13800000001");
		String[] n = {"AboutActivity", "SetupActivity", "account.AlterPwdActivity", "account.ChangePhoneActivity", "account.CheckPhoneActivity",
				"account.SetPwdActivity", "account.YongHuFanKuiActivity", "account.YongHuXieYiActivity", "media.MultiPhotoViewActivity",
				"media.PhotoViewActivity", "mine.MyCollectActivity", "mine.ResetPwdActivity", "mine.ResetSetPwdActivity", "mine.ZxingActivity"};
		StringBuilder sb = new StringBuilder();
		for (String s : n) {
			try {
				Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName("com.orange.anhuipeople.activity." + s)).setup().get();
				Backend.waitFor(() -> false == true);
				sb.append("OK ").append(s).append('\n');
			} catch (Throwable t) {
				java.io.StringWriter w = new java.io.StringWriter();
				t.printStackTrace(new java.io.PrintWriter(w));
				sb.append("FAIL ").append(s).append(' ').append(w.toString(), 0, Math.min(3000, w.toString().length())).append('\n');
			}
		}
		java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/genb_scratch.txt"), sb.toString().getBytes("UTF-8"));
	}
}
