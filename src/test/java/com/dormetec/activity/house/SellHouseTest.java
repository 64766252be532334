/*
 * Runs the sell and rent form end to end under Robolectric against a restarted Backend. The tests
 * open the form, choose a community, room type, tags and a photo, publish, and then find the
 * listing in the public lists and among the user's own listings. Child screens are built by hand
 * from the intents the form starts, and their result codes and intents are handed back with
 * receiveResult in place of the system. One test stops the server to see the form with no
 * districts, and one checks the login, phone and community gates on publishing.
 */
package com.dormetec.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static com.orange.anhuipeople.activity.house.PublishRentalTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormetec.activity.media.PicExploreActivity;
import com.dormetec.activity.media.PicExploreActivityTest;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.house.ManageMySecondHouseActivity;
import com.orange.anhuipeople.activity.register.SetPhoneNumberActivity;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import replacement.Server;
import replacement.Store;

/** Selling a house: the form, its community and room type, and where the listing then shows. */
@RunWith(RobolectricTestRunner.class)
public class SellHouseTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /**
     * Reads the text of the TextView with this id as a plain String.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The sell form as the second-hand list opens it, once its districts are in. */
    static SellHouseActivity openSellForm() {
        // The form is reached the way a user reaches it: through the second-hand list's publish
        // entry.
        SecondHouseListActivity list = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
        // At least one row must show before the tap, so that the list has loaded.
        assertTrue(Backend.waitFor(() -> HouseListsTest.rows((XListView) list.findViewById(R.id.list_second_house)) > 0));
        click(list, R.id.rl_submit_house);
        // The started intent is reused to build the form, so the form gets whatever extras the
        // list put in it.
        Intent toSell = shadowOf(list).getNextStartedActivity();
        assertEquals(SellHouseActivity.class.getName(), toSell.getComponent().getClassName());
        SellHouseActivity sell = Robolectric.buildActivity(SellHouseActivity.class, toSell).setup().get();
        Spinner area = (Spinner) sell.findViewById(R.id.spinner_area);
        // Returns only once the area spinner has an adapter, that is, once the districts are in.
        assertTrue(Backend.waitFor(() -> area.getAdapter() != null));
        return sell;
    }

    @Test
    public void withoutItsDistrictsTheFormAsksForOneBeforeTheCommunity() {
        loggedIn("m1", "测试用户", "13800000001");
        // The form is built with the server stopped. The finally block restarts Backend, so later
        // tests still have a server even if an assertion fails.
        Server.stop();
        try {
            SellHouseActivity sell = Robolectric.buildActivity(SellHouseActivity.class).setup().get();
            // Pending work is settled before the tap, so any failed load has finished.
            Backend.settle();
            click(sell, R.id.rl_community);
            // With no district, tapping the community row only shows the 请选择区域 toast and starts no
            // activity.
            assertEquals("请选择区域", toast());
            assertEquals(null, shadowOf(sell).getNextStartedActivity());
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void sellAHouseThatThenShowsInTheListAndInMyListings() throws Exception {
        loggedIn("m1", "测试用户", "13800000001");
        SellHouseActivity sell = openSellForm();
        // The form opened from the list has 庐阳区 selected.
        assertEquals("庐阳区", ((Spinner) sell.findViewById(R.id.spinner_area)).getSelectedItem());

        click(sell, R.id.rl_community);
        // The chooser is built from the form's own request intent, so that the result can be
        // matched to the request later.
        Intent toChoose = shadowOf(sell).getNextStartedActivity();
        ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class, toChoose).setup().get();
        ListView near = (ListView) choose.findViewById(R.id.list_communtiy);
        // The nearby list must hold 8 communities before the search.
        assertTrue(Backend.waitFor(() -> near.getAdapter() != null && near.getCount() == 8));
        type(choose, R.id.et_search, "逍遥");
        ListView found = (ListView) choose.findViewById(R.id.list_search);
        // The search 逍遥 yields a single match at position 0.
        assertTrue(Backend.waitFor(() -> found.getCount() == 1));
        found.performItemClick(null, 0, 0);
        assertTrue(choose.isFinishing());
        // Choosing the match finishes the chooser, and its result code and intent are then
        // delivered to the form as the result of toChoose.
        shadowOf(sell).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("逍遥津花园", text(sell, R.id.tv_community));

        click(sell, R.id.rl_roomtype);
        // These three picks, in this order, yield the 3室2厅1卫 text checked below.
        pick(2);
        pick(2);
        pick(1);
        assertEquals("3室2厅1卫", text(sell, R.id.tv_roomtype));
        type(sell, R.id.et_acreage, "108");
        type(sell, R.id.et_floor, "6");
        type(sell, R.id.et_fnumber, "18");
        type(sell, R.id.et_price, "146");
        type(sell, R.id.et_title, "逍遥津花园 南北通透三房");
        type(sell, R.id.et_des, "业主自住，诚心出售");
        GridView tags = (GridView) sell.findViewById(R.id.grid_tag);
        // Tags are chosen by grid position, 2 and 7.
        tags.performItemClick(null, 2, 2);
        tags.performItemClick(null, 7, 7);
        // a photo from the album picker
        File photo = PicExploreActivityTest.albums();
        GridView pics = (GridView) sell.findViewById(R.id.grid_pic);
        // The first cell of the picture grid, then option 1 in the dialog that follows, starts the
        // album picker.
        pics.performItemClick(null, 0, 0);
        pick(1);
        PicExploreActivity picker = next(sell, PicExploreActivity.class);
        PicExploreActivityTest.openAlbum(picker, "Camera", "2张");
        // openAlbum asserts that Camera shows 2张. tick(picker, 1) then ticks its second picture,
        // the file that albums() returned.
        PicExploreActivityTest.tick(picker, 1);
        click(picker, R.id.fab);
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList("file://" + photo.getAbsolutePath()),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("checked_pics"));
        // The picker's own starting intent stands in as the request when its result is delivered.
        shadowOf(sell).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Once the photo is back, the picture grid counts 2 items.
        assertEquals(2, pics.getAdapter().getCount());
        click(sell, R.id.btn_publish);
        // Publishing finishes the form once the server has answered, and the 提交成功 toast follows.
        assertTrue(Backend.waitFor(sell::isFinishing));
        assertEquals("提交成功", toast());
        // The stored listing, found by title in the oldhouses collection, must have an ico value
        // ending in .png.
        assertTrue(Server.store().where("oldhouses", o -> "逍遥津花园 南北通透三房".equals(Store.s(o, "title"))).get(0).get("ico")
                .getAsString().endsWith(".png"));

        SecondHouseListActivity list = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
        XListView rows = (XListView) list.findViewById(R.id.list_second_house);
        // The second-hand list now counts 9 rows, with the new title at position 0.
        assertTrue(Backend.waitFor(() -> HouseListsTest.rows(rows) == 9));
        assertEquals("逍遥津花园 南北通透三房", HouseListsTest.title(rows, 0));
        // Row index 1 of the adapter must carry the two tags as tv_tag1 and tv_tag2.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("地铁房", ((TextView) row.findViewById(R.id.tv_tag1)).getText().toString());
        assertEquals("带车位", ((TextView) row.findViewById(R.id.tv_tag2)).getText().toString());

        ManageMySecondHouseActivity mine = Robolectric.buildActivity(ManageMySecondHouseActivity.class).setup().get();
        ListView my = (ListView) mine.findViewById(R.id.tab_listView);
        // The user's own listings count 2, with the new one at position 0.
        assertTrue(Backend.waitFor(() -> my.getAdapter() != null && my.getCount() == 2));
        assertEquals("逍遥津花园 南北通透三房",
                ((TextView) my.getAdapter().getView(0, null, my).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void rentOutARoomThatThenShowsInTheRentals() {
        loggedIn("m1", "测试用户", "13800000001");
        // the house tab's "出租" entry, "合租房" chosen
        Intent toRent = new Intent(RuntimeEnvironment.getApplication(), SellHouseActivity.class)
                .putExtra("area", "庐阳区").putExtra("type", SellHouseActivity.TYPE_RENT_JOINT);
        // The intent carries the area and the TYPE_RENT_JOINT type, so the form opens as a rent
        // form without passing through the list.
        SellHouseActivity rent = Robolectric.buildActivity(SellHouseActivity.class, toRent).setup().get();
        assertTrue(Backend.waitFor(() -> ((Spinner) rent.findViewById(R.id.spinner_area)).getAdapter() != null));
        // A rent form shows the rent label and the 元/月 unit.
        assertEquals("租        金：", text(rent, R.id.tv_tip_price));
        assertEquals("元/月", text(rent, R.id.tv_unit));

        click(rent, R.id.rl_community);
        Intent toChoose = shadowOf(rent).getNextStartedActivity();
        ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class, toChoose).setup().get();
        ListView near = (ListView) choose.findViewById(R.id.list_communtiy);
        assertTrue(Backend.waitFor(() -> near.getAdapter() != null && near.getCount() > 0));
        // The first nearby community is chosen with no search, and it is 天鹅湖小区.
        near.performItemClick(null, 0, 0);
        shadowOf(rent).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("天鹅湖小区", text(rent, R.id.tv_community));
        click(rent, R.id.rl_roomtype);
        pick(2);
        pick(1);
        pick(1);
        type(rent, R.id.et_acreage, "18");
        type(rent, R.id.et_floor, "3");
        type(rent, R.id.et_fnumber, "6");
        type(rent, R.id.et_price, "950");
        type(rent, R.id.et_title, "天鹅湖 朝南次卧");
        ((Spinner) rent.findViewById(R.id.spinner_rent_type)).setSelection(2);
        click(rent, R.id.btn_publish);
        assertTrue(Backend.waitFor(rent::isFinishing));

        RentHouseListActivity list = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
        XListView rows = (XListView) list.findViewById(R.id.list_rent_house);
        // The rent list is filtered to 合租 before the wait, so the count below covers joint rentals
        // only.
        HouseListsTest.filter((com.dormetec.customview.ExpandTabView) list.findViewById(R.id.tab_expand_type), "合租");
        // After the filter there are 3 rows, with the new title at position 0.
        assertTrue(Backend.waitFor(() -> HouseListsTest.rows(rows) == 3));
        assertEquals("天鹅湖 朝南次卧", HouseListsTest.title(rows, 0));
    }

    @Test
    public void publishingNeedsALoginAPhoneAndTheCommunity() {
        // With no one logged in, the publish entry starts LoginActivity instead of the form.
        SecondHouseListActivity list = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
        click(list, R.id.rl_submit_house);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The user is logged in with an empty phone number, so publishing starts
        // SetPhoneNumberActivity.
        loggedIn("m6", "QQ用户", "");
        SellHouseActivity sell = openSellForm();
        click(sell, R.id.btn_publish);
        assertEquals(SetPhoneNumberActivity.class.getName(), shadowOf(sell).getNextStartedActivity().getComponent().getClassName());

        // A phone stored in the ocheckinfo preferences lets the next tap get past the phone check.
        RuntimeEnvironment.getApplication().getSharedPreferences("ocheckinfo", Context.MODE_PRIVATE).edit()
                .putString("phone", "13800000006").commit();
        click(sell, R.id.btn_publish);
        // With no community chosen, the tap stops at the 请选择小区 toast and the form stays open.
        assertEquals("请选择小区", toast());
        assertTrue(!sell.isFinishing());
    }
}
