/*
 * Exercises PersonInfoActivity in three ways: editing name and signature through a popup, picking
 * an avatar through the album screens, and logging out from MainActivity's drawer. popup returns
 * the content of the latest PopupWindow the application recorded, and submitInPopup fills its edit
 * field and presses submit. The Pictures provider supplies the one picture the album screens list.
 * The avatar test pauses the profile screen while the album screens run and resumes it before
 * waiting for the upload. Saved values are read back from shared preferences through sp.
 */
package com.orange.anhuipeople.activity.news;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.sp;
import static com.orange.anhuipeople.AccountSteps.tapInDialog;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.testPic.ImageGridActivity;
import com.orange.testPic.TestPicActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The profile screen: name and signature, avatar from the device's pictures, logging out. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the https login: with Conscrypt the JDK's TLS fails to start
public class PersonInfoActivityTest {

	@BeforeClass
	public static void server() {
		// Runs once, so the name and signature changed in one test stay on the server for the rest
		// of the class.
		Backend.restart();
	}

	/** The device's pictures: one image in a "Camera" folder. */
	public static class Pictures extends ContentProvider {
		/**
		 * Must be set before the album screens query, since every row reports this path.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor c = new MatrixCursor(projection);
			// MatrixCursor.addRow requires exactly as many values as projection columns, so a
			// projection of any size other than three makes this throw.
			c.addRow(new Object[] { "1", path, "Camera" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static View popup() {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return w.getContentView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * popup is looked up twice, and both lookups return the same latest window.
	 */
	private static void submitInPopup(String value) {
		((TextView) popup().findViewById(R.id.edit_content)).setText(value);
		popup().findViewById(R.id.submit).performClick();
	}

	@Test
	public void nameAndSignatureAreChangedAndKept() {
		loggedIn("m1", "测试用户", "13800000001");
		PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		assertEquals("测试用户", text(info.getWindow().getDecorView(), R.id.user_name));

		click(info, R.id.ll_user_name);
		// The popup starts filled with the current name.
		assertEquals("测试用户", text(popup(), R.id.edit_content));
		// An empty name is refused with a toast and is not stored.
		submitInPopup("");
		assertEquals("请输入姓名", toast());
		submitInPopup("张三");
		// The name reaches the preferences only after the server answers, hence the wait before
		// checking the toast.
		assertTrue(Backend.waitFor(() -> "张三".equals(sp("name"))));
		assertEquals("提交成功!", toast());
		assertEquals("张三", text(info.getWindow().getDecorView(), R.id.user_name));

		click(info, R.id.ll_user_remark);
		submitInPopup("天天向上");
		assertTrue(Backend.waitFor(() -> "天天向上".equals(sp("remark"))));
		assertEquals("天天向上", text(info.getWindow().getDecorView(), R.id.user_remark));

		// the server kept both: a new login brings them back
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, "13800000001");
		type(login, R.id.et_password, "123456");
		click(login, R.id.btn_login);
		assertTrue(Backend.waitFor(login::isFinishing));
		assertEquals("张三", sp("name"));
		assertEquals("天天向上", sp("remark"));
	}

	@Test
	public void avatarPickedFromThePicturesIsUploaded() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// Writes a real 8 by 8 PNG, so the path the provider reports points to a readable image.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
		Pictures.path = picture.getPath();
		// Registered under the media authority, so the album screens' MediaStore queries reach
		// Pictures.
		Robolectric.setupContentProvider(Pictures.class, "media");
		loggedIn("m2", "李华", "13800000002");
		ActivityController<PersonInfoActivity> screen = Robolectric.buildActivity(PersonInfoActivity.class).setup();
		PersonInfoActivity info = screen.get();

		click(info, R.id.ll_avatar);
		popup().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The profile screen is paused while the picking screens take over and resumed further
		// down.
		screen.pause();
		TestPicActivity albums = next(info, TestPicActivity.class);
		GridView folders = (GridView) albums.findViewById(R.id.gridview);
		// One folder, from the Camera bucket of the single provider row.
		assertEquals(1, folders.getAdapter().getCount());
		folders.performItemClick(null, 0, 0);
		// The folder tap starts the image grid for a result. The grid is built here from that
		// intent because Robolectric does not launch it.
		ShadowActivity.IntentForResult pick = shadowOf(albums).getNextStartedActivityForResult();
		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
		((GridView) grid.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		click(grid, R.id.bt);
		assertTrue(grid.isFinishing());
		// The grid's result code is handed back to the album screen by hand, which then finishes
		// too.
		shadowOf(albums).receiveResult(pick.intent, shadowOf(grid).getResultCode(), null);
		assertTrue(albums.isFinishing());

		screen.resume();
		// The uploaded avatar's name comes back as avatar followed by digits and .png.
		assertTrue(Backend.waitFor(() -> sp("img").matches("avatar\\d+\\.png")));
		// The member id is unchanged by the upload.
		assertEquals("m2", sp("mid"));
	}

	/** Opened from the drawer's header; logging out there brings the drawer back to 点击登录. */
	@Test
	public void logoutFromTheDrawerEndsTheSession() {
		loggedIn("m1", "测试用户", "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("测试用户", text(main.getWindow().getDecorView(), R.id.tv_nick));
		click(main, R.id.drawer_title);
		PersonInfoActivity info = next(main, PersonInfoActivity.class);
		click(info, R.id.ll_logout);
		// Logging out asks for confirmation first.
		tapInDialog("退出登录");
		assertEquals("0", sp("isLogin"));
		assertTrue(info.isFinishing());
		// The drawer header of the still-open MainActivity returns to its logged-out label.
		assertEquals("点击登录", text(main.getWindow().getDecorView(), R.id.tv_nick));
	}
}
