/*
 * Tests the second-hand and rental list screens on the test server. It covers the first load,
 * filtering through an ExpandTabView popup, opening a row's detail, the like-price link from
 * NewHouseDetailActivity, and the reload after a failed load. Row counts leave out the XListView's
 * header and footer, and title and openRow shift row indexes by one to skip the header. rows,
 * title and filter are public, and CustomHouseTest reuses rows.
 */
package com.dormetec.activity.house;

import static com.orange.anhuipeople.AccountSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dormetec.customview.ExpandTabView;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.activity.house.OldDetailServicesTest;
import com.orange.anhuipeople.activity.house.RentHouseActivity;
import com.orange.anhuipeople.activity.house.SecondHouseActivity;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Browsing the second-hand and rental lists, filtering them and opening a house. */
@RunWith(RobolectricTestRunner.class)
public class HouseListsTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /** Rows shown by a house list (its pull header and load-more footer left out). */
    public static int rows(XListView list) {
        // Zero before any adapter is set, so it can be polled from the start; with one header and
        // one footer, a count of 10 gives 10 - 1 - 1 = 8 rows.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    public static String title(XListView list, int row) {
        // row + 1 skips the header, and the view is built fresh by the adapter, so the row needs
        // no layout.
        View v = list.getAdapter().getView(row + 1, null, list);
        return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens a filter tab and picks the entry with this text. */
    public static void filter(ExpandTabView tab, String choice) {
        // Same route as the club filter: click the tab, take the latest popup and search its
        // tab_list.
        tab.getChildAt(0).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) pop.getContentView().findViewById(R.id.tab_list);
        for (int i = 0; i < items.getCount(); i++) {
            // Items are compared to the text by equals, so the adapter's items must be the shown
            // strings.
            if (choice.equals(items.getItemAtPosition(i))) {
                // A view the adapter builds for that position is passed instead of null.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        // No entry had the text, so the test fails instead of going on unfiltered.
        throw new AssertionError("no filter entry " + choice);
    }

    static Intent openRow(Activity a, XListView list, int row) {
        // row + 1 skips the header; the launched intent comes back, or null if the click started
        // nothing.
        list.performItemClick(null, row + 1, row + 1);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void browseSecondHandHousesFilterByPriceAndOpenOne() {
        SecondHouseListActivity a = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
        XListView list = (XListView) a.findViewById(R.id.list_second_house);
        // The unfiltered second-hand list shows eight rows.
        assertTrue(Backend.waitFor(() -> rows(list) == 8));

        filter((ExpandTabView) a.findViewById(R.id.tab_expand_price), "100-150万");
        // The price filter leaves two rows, the first of them from the expected estate.
        assertTrue(Backend.waitFor(() -> rows(list) == 2));
        assertTrue(title(list, 0).startsWith("翡翠湖畔花园"));

        Intent detail = openRow(a, list, 0);
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e1", detail.getStringExtra("houseId"));
        // A second-hand row opens with type 1, while the rental test below expects 2.
        assertEquals(1, detail.getIntExtra("type", -1));
    }

    @Test
    public void browseRentalsFilterSharedAndOpenOne() {
        RentHouseListActivity a = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
        XListView list = (XListView) a.findViewById(R.id.list_rent_house);
        assertTrue(Backend.waitFor(() -> rows(list) == 8));

        filter((ExpandTabView) a.findViewById(R.id.tab_expand_type), "合租");
        assertTrue(Backend.waitFor(() -> rows(list) == 2));
        assertTrue(title(list, 0).startsWith("天鹅湖小区"));

        Intent detail = openRow(a, list, 0);
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("z3", detail.getStringExtra("houseId"));
        assertEquals(2, detail.getIntExtra("type", -1));
    }

    /** The old detail page's "like price" link: houses priced within a fifth of it, itself left out. */
    @Test
    public void oldDetailOpensHousesOfTheSamePrice() throws Exception {
        Intent detail = likePriced(NewHouseDetailActivity.TYPE_SECOND, "e1", SecondHouseActivity.class);
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("e4", detail.getStringExtra("houseId"));
    }

    /** A rental's like-rent link: rentals within a fifth of its rent (z2 2300: z7 1900), itself left out. */
    @Test
    public void oldRentalDetailOpensRentalsOfALikeRent() throws Exception {
        assertEquals("z7", likePriced(NewHouseDetailActivity.TYPE_RENT, "z2", RentHouseActivity.class).getStringExtra("houseId"));
    }

    /** Follows an old detail's like-price link to its one listing and opens that listing's detail. */
    private static Intent likePriced(int type, String id, Class<? extends Activity> cls) throws Exception {
        NewHouseDetailActivity d = OldDetailServicesTest.detail(type, id);
        OldDetailServicesTest.link(d, "showother", 1);
        // The listing screen the link started is taken as an instance of cls.
        Activity a = next(d, cls);
        XListView list = (XListView) a.findViewById(R.id.tab_house_listView);
        // Exactly one listing must match, and its counter text must say so too.
        assertTrue(Backend.waitFor(() -> rows(list) == 1));
        assertEquals("共1条房源", ((TextView) a.findViewById(R.id.tv_current_houses_num)).getText().toString());
        return openRow(a, list, 0);
    }

    @Test
    public void aFailedLoadOffersAReload() {
        Robolectric.buildActivity(SecondHouseListActivity.class).setup(); // keeps the city's districts
        // The first run must have saved the city's districts under key_house_area before the
        // server stops, so the failing run below still has them.
        assertTrue(Backend.waitFor(() -> !"".equals(RuntimeEnvironment.getApplication()
                .getSharedPreferences("ocheckinfo", 0).getString("key_house_area", ""))));
        replacement.Server.stop();
        SecondHouseListActivity a = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
        View failed = a.findViewById(R.id.layout_loading_failed);
        // The wait's result is kept and asserted only after the restart, so a failed wait still
        // leaves the server running for the rest of the class.
        boolean shown = Backend.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        Backend.restart();
        assertTrue(shown);
        assertEquals("服务器错误，请稍后重试", ShadowToast.getTextOfLatestToast());

        // With the server back, reload loads all eight rows and hides the failure layout.
        a.findViewById(R.id.btn_reload).performClick();
        XListView list = (XListView) a.findViewById(R.id.list_second_house);
        assertTrue(Backend.waitFor(() -> rows(list) == 8));
        assertEquals(View.GONE, failed.getVisibility());
    }
}
