/*
 * Covers the club screens against the test server: the list with its area filter, a club page with
 * phone booking and map, and booking a room behind a login check. openFirstClub is the shared
 * entry. It waits for the list, opens its first club and waits until the club's own data has
 * arrived. Bookings are checked in the server's indents records: type 0 comes from the phone
 * booking and type 1 from the room form.
 */
package com.dormetec.activity.club;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.bean.club.ClubListBean;
import com.dormetec.customview.ExpandTabView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import replacement.Server;

/** Clubs: the list and its filters, a club's page with phone booking and map, and booking a room. */
@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /**
     * Position i includes the leading extra row, so the first club is at 1.
     */
    static String name(ListView list, int i) {
        return ((ClubListBean) list.getAdapter().getItem(i)).getName();
    }

    /**
     * Depth-first search returning the first ListView found in the tree, or null when there is
     * none; used to reach the room list inside a dialog.
     */
    static ListView firstList(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = firstList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    static ClubActivity openFirstClub(ClubListActivity clubs) {
        ListView list = (ListView) clubs.findViewById(R.id.listview);
        // Four clubs plus two extra rows, the first being the leading row that the position-1
        // click below steps over.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 4 + 2));
        list.performItemClick(null, 1, 1);
        ClubActivity club = next(clubs, ClubActivity.class);
        // Waiting on the location text shows the club's details have loaded, not only that the
        // screen exists.
        assertTrue(Backend.waitFor(() -> ((TextView) club.findViewById(R.id.location)).getText().toString().equals("合肥市滨湖新区")));
        return club;
    }

    /** Pick a district in the area filter: only that district's clubs are listed. */
    @Test
    public void areaFilterNarrowsTheList() {
        ClubListActivity clubs = Robolectric.buildActivity(ClubListActivity.class).setup().get();
        ListView list = (ListView) clubs.findViewById(R.id.listview);
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 4 + 2));
        ExpandTabView area = (ExpandTabView) clubs.findViewById(R.id.tab_expand_area);
        // The tab view's first child is the clickable tab; the popup it opens is read back as the
        // application's latest PopupWindow.
        area.getChildAt(0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.tab_list)).performItemClick(null, 1, 1); // 蜀山区
        // One club remains, plus the same two extra rows.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 1 + 2));
        assertEquals("蜀山茶艺会所", name(list, 1));
    }

    @Test
    public void clubPagePhoneBookingAndMap() {
        ClubActivity club = openFirstClub(Robolectric.buildActivity(ClubListActivity.class).setup().get());
        assertEquals("湖畔会所", ((TextView) club.findViewById(R.id.name)).getText().toString());
        assertEquals("工作日下午茶八折", ((TextView) club.findViewById(R.id.tv_activity1)).getText().toString());

        click(club, R.id.btn_subscribe_phone);
        Intent call = shadowOf(club).getNextStartedActivity();
        // The phone booking starts a dial intent and also writes an indent of type 0, which is
        // awaited because the request is asynchronous.
        assertEquals("tel:0551-62000000", call.getDataString());
        assertTrue(Backend.waitFor(() -> !Server.store().where("indents", i -> i.get("type").getAsInt() == 0).isEmpty()));

        click(club, R.id.btn_map);
        ClubMapActivity map = next(club, ClubMapActivity.class);
        // The map text holds longitude and latitude on separate lines.
        assertEquals("经度 117.292\n纬度 31.737", ((TextView) map.findViewById(R.id.tv_location)).getText().toString());
    }

    /** Booking a room asks for a login first; logged in, the chosen room is booked and the form closes. */
    @Test
    public void bookARoom() {
        ClubActivity club = openFirstClub(Robolectric.buildActivity(ClubListActivity.class).setup().get());
        click(club, R.id.btn_subscribe_indent);
        // next is used here only to check that the guest was sent to LoginActivity.
        next(club, LoginActivity.class);

        // loggedIn stores a member id, name and phone; that phone then prefills the booking form.
        loggedIn("m1", "测试用户", "13800000001");
        click(club, R.id.btn_subscribe_indent);
        // Signed in, the button shows a dialog of rooms, and item 1 picks the room whose box id is
        // later expected as k1_b2.
        firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        ClubIndentActivity indent = next(club, ClubIndentActivity.class);
        assertEquals("二号包厢", ((TextView) indent.findViewById(R.id.tv_box_name)).getText().toString());
        assertEquals("13800000001", ((TextView) indent.findViewById(R.id.edit_phone)).getText().toString());
        // The prefilled phone is cleared to exercise the form's empty-phone check before a valid
        // submit.
        type(indent, R.id.edit_phone, "");
        click(indent, R.id.btn_submit);
        assertEquals("请输入手机号码", toast()); // nothing is sent without a phone
        type(indent, R.id.edit_phone, "13800000001");
        click(indent, R.id.btn_submit);
        assertTrue(Backend.waitFor(indent::isFinishing));
        assertEquals("预约提交成功", toast());
        // Exactly one type-1 indent must exist, carrying the chosen box and the member id.
        List<JsonObject> rows = Server.store().where("indents", i -> i.get("type").getAsInt() == 1);
        assertEquals(1, rows.size());
        assertEquals("k1_b2", rows.get(0).get("boxid").getAsString());
        assertEquals("m1", rows.get(0).get("userid").getAsString());
    }
}
