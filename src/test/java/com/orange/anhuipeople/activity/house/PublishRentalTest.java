/*
 * Drives the rental publishing screens end to end under Robolectric, against a backend restarted
 * for the class. A signed-in member with a stored city opens a rental kind from the rentals list.
 * The member fills the form through dialogs, sub-screens and a simulated camera, then publishes.
 * Helpers click rows in the latest dialog, open the chosen form from the rent type screen, fill
 * the room fields and take photos through a stub media provider. Photo steps count entries in the
 * static Bimp.bmp list, so each step expects that list to grow by exactly one.
 */
package com.orange.anhuipeople.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.dormetec.activity.house.HouseListsTest;
import com.dormetec.activity.house.RentHouseListActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.testPic.Bimp;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Publishing a rental the older way: rent type, the form, its estate and photos. */
@RunWith(RobolectricTestRunner.class)
public class PublishRentalTest {

	@BeforeClass
	public static void server() {
		// Runs once for the whole class, so every test here works on the same backend state; the
		// shared rental test removes its own row for that reason.
		Backend.restart();
	}

	/** The device's media store, as far as the camera needs it: a scanned file keeps its address. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded when Robolectric sets it up.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The remaining operations do nothing: query, getType and insert give null, and delete
			// and update report zero rows.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Picks a row of the list in the dialog now showing (waits for the dialog and its rows). */
	public static void pick(int position) {
		// Waits until the latest dialog has a ListView, is showing and has more than position
		// rows, so picking row 2 needs at least three rows. A timeout fails the assertion instead
		// of clicking a row that is not there.
		assertTrue(Backend.waitFor(() -> list(ShadowDialog.getLatestDialog()) != null
				&& ShadowDialog.getLatestDialog().isShowing() && list(ShadowDialog.getLatestDialog()).getCount() > position));
		ListView l = list(ShadowDialog.getLatestDialog());
		// The row view is built fresh from the adapter and passed with position as both position
		// and id, which is what the list's item listener receives.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
	}

	static ListView list(Dialog d) {
		// Searches the dialog window's whole decor view, so the list is found whatever layout
		// wraps it; no dialog gives null, which the wait in pick treats as not ready.
		return d == null ? null : find(d.getWindow().getDecorView(), ListView.class);
	}

	/**
	 * Depth-first in child order: returns the view itself if it has the class, otherwise the first
	 * match among its descendants, or null when none matches.
	 */
	static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The city the shell stores once it has located the phone. */
	static void located() {
		// Mode 0 is a private preferences file, and commit writes synchronously, so the form reads
		// the city as soon as it opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", 0).edit()
				.putString("key_local_location", "合肥市").commit();
	}

	static String text(Activity a, int id) {
		// Fails with an exception if the id is absent from the activity or is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A located member, signed in, picks a kind of rental from the rentals list; its form opens. */
	static <T extends Activity> ActivityController<T> publishForm(RentHouseListActivity rentals, int kind, Class<T> form) {
		// Signing in and storing the city come before the publish click; without a member, the
		// same click opens the login screen, as the validation test shows.
		loggedIn("m1", "张三", "13800000001");
		located();
		click(rentals, R.id.rl_submit_house);
		RentTypeActivity type = next(rentals, RentTypeActivity.class);
		click(type, kind);
		// The rent type screen starts the form, so the started intent is read from its shadow. The
		// intent is checked to name the expected class and then used to build the form with its
		// extras.
		Intent opened = shadowOf(type).getNextStartedActivity();
		assertEquals(form.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(form, opened).setup();
	}

	/** Two rooms, one hall, one bath, then the area, the rent, the first way to pay and the floor. */
	static void fillRooms(Activity form, String area, String rent, String floor, String floors) {
		// Three dialogs open in turn after this click, and picking row 1 in each is what later
		// reads back as two rooms, one hall and one bath.
		click(form, R.id.rl2);
		pick(1);
		pick(1);
		pick(1);
		type(form, R.id.ll3_edit1, area);
		type(form, R.id.ll6_edit1, rent);
		click(form, R.id.rl_pay_type);
		pick(0);
		// The floor must not exceed the total floors, or publishing stops with a toast, as the
		// validation test shows with 20 over 18.
		type(form, R.id.ll4_edit1, floor);
		type(form, R.id.ll4_edit2, floors);
	}

	/** Takes a photo through the form's add cell: the camera writes a picture where it was told to. */
	static void takePhoto(ActivityController<? extends Activity> c, int grid) throws Exception {
		// Registers the stub provider under the "media" authority before the add cell is clicked.
		Robolectric.setupContentProvider(Media.class, "media");
		Activity a = c.get();
		GridView g = (GridView) a.findViewById(grid);
		// The add cell sits right after the current photos, so its position equals
		// Bimp.bmp.size(); with one photo already taken, it is position 1.
		int add = Bimp.bmp.size();
		g.performItemClick(g.getAdapter().getView(add, null, g), add, add);
		// The add cell opens a popup window rather than a dialog, so its camera button is reached
		// through the application's latest popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The form chooses the output file itself and passes it as EXTRA_OUTPUT; the test writes
		// the picture there, as a camera app would.
		File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream f = new FileOutputStream(out)) {
			// Writes a real JPEG, 40 by 30 pixels at quality 90, so the file holds a decodable
			// image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// Pausing before the result and resuming after it mirror an activity coming back from the
		// camera; the result is matched to the camera intent.
		c.pause();
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		c.resume();
		// The wait lets the photo arrive after the resume and requires exactly one more entry than
		// before the click.
		assertTrue(Backend.waitFor(() -> Bimp.bmp.size() == add + 1));
	}

	@Test
	public void publishWholeRentalOnANewEstate() throws Exception {
		// rl_rent1 opens the whole-rental form, which is confirmed by the class it starts and by
		// its title.
		ActivityController<PublishZhengzuHouseActivity> c = publishForm(Robolectric.buildActivity(RentHouseListActivity.class).setup().get(),
				R.id.rl_rent1, PublishZhengzuHouseActivity.class);
		PublishZhengzuHouseActivity form = c.get();
		assertEquals("发布整租", text(form, R.id.newheaderbar_title));

		click(form, R.id.rl_selectCommmuniy);
		// Row 0 of the district dialog sets the district on the form, and the add-estate screen
		// later shows the same district.
		pick(0);
		assertEquals("蜀山区", text(form, R.id.ll2_distict));

		// no estate fits: add one, with its coordinate
		click(form, R.id.rl1);
		ChooseAreaActivity choose = next(form, ChooseAreaActivity.class);
		click(choose, R.id.newheaderbar_rightBtn);
		AddAreaActivity add = next(choose, AddAreaActivity.class);
		assertEquals("蜀山区", text(add, R.id.ll2_tv1));
		type(add, R.id.et_areaName, "杏林新村");
		type(add, R.id.et_address, "长江西路100号");
		click(add, R.id.is_online);
		pick(0);
		click(add, R.id.coordinate);
		// The intent is peeked rather than taken, so next can still open the coordinate screen
		// from it. The test keeps it to route that screen's result back by hand.
		Intent toPoint = shadowOf(add).peekNextStartedActivity();
		ChooseCoordinateActivity point = next(add, ChooseCoordinateActivity.class);
		type(point, R.id.et_longitude, "117.2");
		type(point, R.id.et_latitude, "31.85");
		click(point, R.id.btn_confirm);
		// The coordinate screen's result code and intent are delivered to the add screen
		// explicitly; the add screen then shows them joined as "117.2,31.85".
		shadowOf(add).receiveResult(toPoint, shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());
		assertEquals("117.2,31.85", text(add, R.id.coordinate));
		click(add, R.id.tv_addArea_buildtype);
		pick(0);
		click(add, R.id.tv_addArea_property);
		pick(0);
		type(add, R.id.et_canquan, "70年产权");
		type(add, R.id.et_wuyeCompany, "安居物业");
		click(add, R.id.rl_publish);
		// Publishing the estate finishes the add screen, and the form then shows the new estate as
		// its chosen estate.
		assertTrue(Backend.waitFor(add::isFinishing));
		assertEquals("杏林新村", text(form, R.id.ll1_tv1));

		fillRooms(form, "60", "2000", "5", "18");
		assertEquals("2室 1厅 1卫", text(form, R.id.ll2_tv1));
		type(form, R.id.rl_building_num_edit1, "3栋");
		type(form, R.id.rl_room_num_edit1, "501");
		type(form, R.id.rl_title_edit1, "杏林新村 精装两室");
		type(form, R.id.rl_des_edit1, "近地铁，拎包入住");
		// Two photos are taken because the form refuses to publish with fewer than two, as the
		// validation test shows.
		takePhoto(c, R.id.noScrollgridview);
		takePhoto(c, R.id.noScrollgridview);
		click(form, R.id.rl_publish);
		assertTrue(Backend.waitFor(form::isFinishing));

		// the new rental heads the list
		RentHouseListActivity again = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
		XListView list = (XListView) again.findViewById(R.id.list_rent_house);
		// A fresh list screen loads the rentals from the backend; nine rows with the new title
		// first show that the rental was stored and listed at the top.
		assertTrue(Backend.waitFor(() -> HouseListsTest.rows(list) == 9));
		assertEquals("杏林新村 精装两室", HouseListsTest.title(list, 0));
	}

	@Test
	public void aSharedRentalIsPublishedWithItsDescription() throws Exception {
		ActivityController<PublishHezuHouseActivity> c = publishForm(Robolectric.buildActivity(RentHouseListActivity.class).setup().get(),
				R.id.rl_rent2, PublishHezuHouseActivity.class);
		PublishHezuHouseActivity form = c.get();
		click(form, R.id.rl_selectCommmuniy);
		pick(0);
		click(form, R.id.rl1);
		ChooseAreaActivity choose = next(form, ChooseAreaActivity.class);
		// The search matches exactly one estate, and clicking row 0 with a null view chooses it
		// and returns to the form.
		type(choose, R.id.edit_query, "翡翠");
		click(choose, R.id.button_query);
		ListView found = (ListView) choose.findViewById(R.id.show_listview);
		assertTrue(Backend.waitFor(() -> found.getAdapter() != null && found.getCount() == 1));
		found.performItemClick(null, 0, 0);
		fillRooms(form, "15", "800", "3", "6");
		type(form, R.id.rl_title_edit1, "翡翠湖畔 主卧合租");
		type(form, R.id.rl_des_edit1, "朝南主卧，室友安静");
		takePhoto(c, R.id.noScrollgridview);
		takePhoto(c, R.id.noScrollgridview);
		click(form, R.id.rl_publish);
		assertTrue(Backend.waitFor(form::isFinishing));
		// The published rental is found in the backend store by its title; its listing field
		// carries the description typed into the form.
		JsonObject sent = replacement.Server.store()
				.where("rentals", r -> "翡翠湖畔 主卧合租".equals(r.get("title").getAsString())).get(0);
		replacement.Server.store().t("rentals").remove(sent);   // the other cases count the seed's rentals
		assertEquals("朝南主卧，室友安静", sent.get("listing").getAsString());
	}

	@Test
	public void theRentalFormChecksWhatItSends() {
		RentHouseListActivity rentals = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
		click(rentals, R.id.rl_submit_house);
		// Without a member, the publish click opens the login screen; publishForm then signs in
		// and clicks again on the same rentals screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(rentals).getNextStartedActivity().getComponent().getClassName());

		PublishZhengzuHouseActivity form = publishForm(rentals, R.id.rl_rent1, PublishZhengzuHouseActivity.class).get();
		click(form, R.id.rl1);
		// Choosing an estate before a district is refused with a toast asking for the district.
		assertEquals("请选择区县", toast());
		click(form, R.id.rl_selectCommmuniy);
		pick(0);
		click(form, R.id.rl1);
		ChooseAreaActivity choose = next(form, ChooseAreaActivity.class);
		type(choose, R.id.edit_query, "翡翠");
		click(choose, R.id.button_query);
		ListView found = (ListView) choose.findViewById(R.id.show_listview);
		assertTrue(Backend.waitFor(() -> found.getAdapter() != null && found.getCount() == 1));
		found.performItemClick(null, 0, 0);
		assertEquals("翡翠湖畔花园", text(form, R.id.ll1_tv1));

		click(form, R.id.rl2);
		pick(0);
		pick(0);
		pick(0);
		type(form, R.id.ll3_edit1, "40");
		type(form, R.id.ll6_edit1, "1500");
		type(form, R.id.ll4_edit1, "20");
		type(form, R.id.ll4_edit2, "18");
		click(form, R.id.rl_publish);
		// Floor 20 over 18 total floors is refused; changing the floor to 8 lets the checks move
		// on.
		assertEquals("楼层不能大于总层数", toast());
		type(form, R.id.ll4_edit1, "8");
		type(form, R.id.rl_building_num_edit1, "1栋");
		type(form, R.id.rl_room_num_edit1, "802");
		type(form, R.id.rl_title_edit1, "翡翠湖畔 一室");
		type(form, R.id.rl_feature_edit1, "近地铁,精装");
		click(form, R.id.rl_publish);
		// Tags separated by an ASCII comma are refused, while the full-width comma passes. The
		// next check is the photo count, which fails with no photos taken and keeps the form open.
		assertEquals("特色标签请以中文逗号分隔", toast());
		type(form, R.id.rl_feature_edit1, "近地铁，精装");
		click(form, R.id.rl_publish);
		assertEquals("至少上传2张图片", toast());
		assertTrue(!form.isFinishing());
	}
}
