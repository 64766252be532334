/*
 * Checks the house tab: the banner, the entry cards and the list of recommended new homes, plus
 * the screens their taps start. openHouseTab builds the main screen and switches tabs; each test
 * then waits for the loaded content. One test reads the located city from the location.city system
 * property, and the shown content follows that city.
 */
package com.dormetec.fragment;

import static com.orange.anhuipeople.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.dormetec.activity.house.HouseDetailActivity;
import com.dormetec.activity.house.HouseInfoDetailActivity;
import com.dormetec.activity.house.NewHouseListActivity;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The house tab: banner, entries, recommended new homes and the info/special/activity cards. */
@RunWith(RobolectricTestRunner.class)
public class HouseTabTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /**
     * Other test classes call this to reach the house tab.
     */
    public static MainActivity openHouseTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_house);
        return main;
    }

    @Test
    public void houseTabShowsBannerCardsAndNearbyNewHomes() {
        MainActivity main = openHouseTab();
        ListView list = (ListView) main.findViewById(R.id.list_new_house);
        // The list is expected to hold seven adapter rows, and the banner three pages, for the
        // default location.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 7));
        ViewPager banner = (ViewPager) main.findViewById(R.id.viewpager);
        assertTrue(Backend.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3));
        // The img view is expected to stay GONE while the info card shows its text and the
        // more-homes row is visible.
        assertEquals(View.GONE, main.findViewById(R.id.img).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.tv_sub_info)).getText().length() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_more_house).getVisibility());

        // the nearest recommended home (the located position is in 政务区) opens its detail
        Newhome first = (Newhome) list.getAdapter().getItem(1);
        // Row 1 is expected to hold the nearest home, and its click carries that home's id n2 and
        // its eid n2e1 as extras.
        assertEquals("政务华府", first.getHomename());
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n2", detail.getStringExtra("houseId"));
        assertEquals("n2e1", detail.getStringExtra("eid"));
        // the footer row below the homes opens nothing
        list.performItemClick(null, 6, 6);
        // With seven rows, position 6 is the last one, and a tap there is expected to start no
        // activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.rl_info);
        assertEquals(HouseInfoDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.rl_more_house);
        assertEquals(NewHouseListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAndCardsFollowTheLocatedCity() {
        // System properties are JVM-wide, so this one is set before the activity is built and
        // cleared in the finally block, so later tests do not see it.
        System.setProperty("location.city", "安庆市");
        try {
            MainActivity main = openHouseTab();
            ViewPager banner = (ViewPager) main.findViewById(R.id.viewpager);
            TextView info = (TextView) main.findViewById(R.id.tv_sub_info);
            assertTrue(Backend.waitFor(() -> banner.getAdapter() != null && info.getText().length() > 0));
            // For this city the banner is expected to have two pages, and the info, special and
            // activity cards that city's own titles.
            assertEquals(2, banner.getAdapter().getCount());
            assertEquals("安庆新房成交稳步回升", info.getText().toString());
            assertEquals("安庆新房推荐", ((TextView) main.findViewById(R.id.tv_sub_special)).getText().toString());
            assertEquals("安庆湖畔看房团", ((TextView) main.findViewById(R.id.tv_sub_activity)).getText().toString());
        } finally {
            System.clearProperty("location.city");
        }
    }
}
