/*
 * Walks every row of the mine tab, first as a guest and then as a logged-in member, and names the
 * screen each tap starts. As a guest, most rows lead to the login screen, the login tip is
 * visible, and the footprints row opens its own screen anyway. After loggedIn, a freshly built
 * main screen hides the tip, shows the member's nickname and opens each row's own screen.
 */
package com.dormetec.fragment;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dormetec.activity.MainActivity;
import com.dormetec.app.Constants_api;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.activity.MyTrackActivity;
import com.orange.anhuipeople.activity.house.ActivitiesStatisticsActivity;
import com.orange.anhuipeople.activity.house.CustomersActivity;
import com.orange.anhuipeople.activity.house.FavoriteAllHouseActivity;
import com.orange.anhuipeople.activity.house.MyNewHouseActivity;
import com.orange.anhuipeople.activity.house.MyRentHouseActivity;
import com.orange.anhuipeople.activity.house.MySecondHouseActivity;
import com.orange.anhuipeople.activity.news.MyFavoriteActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab: each row asks a guest to log in first (footprints excepted), and opens its screen after. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /** Taps a row of the mine tab (the house tab has views with the same ids) and names the screen it starts. */
    static String opened(MainActivity main, int row) {
        // Taps the row only inside the MineFragment's view, because the house tab's views share
        // these ids and main.findViewById could return one of those.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) f.getView().findViewById(row).performClick();
        }
        // getNextStartedActivity takes the intent off the queue, so each call reports only the
        // screen started by this tap.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsAskAGuestToLogInThenOpenTheirScreens() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(guest, R.id.btn_mine);
        assertEquals(View.VISIBLE, guest.findViewById(R.id.rl_login_tip).getVisibility());
        assertEquals(LoginActivity.class.getName(), opened(guest, R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), opened(guest, R.id.rl_news_favorite));
        // A guest tapping the news favourites row is also expected to record this value in
        // Constants_api.currentRegistPos.
        assertEquals("点击个人中心新闻收藏", Constants_api.currentRegistPos);
        assertEquals(LoginActivity.class.getName(), opened(guest, R.id.rl_broker));
        // The footprints row needs no login, so even the guest reaches MyTrackActivity.
        assertEquals(MyTrackActivity.class.getName(), opened(guest, R.id.rl_myfoot));

        loggedIn("m1", "测试用户", "13800000001");
        // A new main screen is built after loggedIn so the mine tab renders the member's state
        // from the start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.btn_mine);
        assertEquals(View.GONE, main.findViewById(R.id.rl_login_tip).getVisibility());
        assertEquals("测试用户", ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(MyNewHouseActivity.class.getName(), opened(main, R.id.rl_new_house));
        assertEquals(MySecondHouseActivity.class.getName(), opened(main, R.id.rl_second_house));
        assertEquals(MyRentHouseActivity.class.getName(), opened(main, R.id.rl_rent_house));
        assertEquals(MyFavoriteActivity.class.getName(), opened(main, R.id.rl_news_favorite));
        assertEquals(FavoriteAllHouseActivity.class.getName(), opened(main, R.id.rl_house_favorite));
        assertEquals(MyTrackActivity.class.getName(), opened(main, R.id.rl_myfoot));
        assertEquals(ActivitiesStatisticsActivity.class.getName(), opened(main, R.id.rl_activity));
        assertEquals(CustomersActivity.class.getName(), opened(main, R.id.rl_broker));
    }
}
