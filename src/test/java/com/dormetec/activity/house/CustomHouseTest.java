package com.dormetec.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.toast;
import static com.orange.anhuipeople.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.Spinner;

import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Asking for a custom rental search from the rental list. */
@RunWith(RobolectricTestRunner.class)
public class CustomHouseTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    @Test
    public void requestACustomRentalSearch() {
        RentHouseListActivity list = Robolectric.buildActivity(RentHouseListActivity.class).setup().get();
        assertTrue(Backend.waitFor(() -> HouseListsTest.rows((XListView) list.findViewById(R.id.list_rent_house)) > 0));
        click(list, R.id.rl_custom_house);
        // the radar pulses forever, and this host would draw all its frames at once: hold the
        // frames back until it is stopped
        ShadowChoreographer.setPaused(true);
        CustomHouseActivity custom = next(list, CustomHouseActivity.class);
        custom.findViewById(R.id.img_radar).clearAnimation();
        ShadowChoreographer.setPaused(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("租房", ((Toolbar) custom.findViewById(R.id.toolbar)).getTitle().toString());
        click(custom, R.id.btn_send);
        assertEquals(LoginActivity.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());

        loggedIn("m1", "测试用户", "13800000001");
        ((Spinner) custom.findViewById(R.id.spinner_area)).setSelection(2);
        ((Spinner) custom.findViewById(R.id.spinner_price)).setSelection(2);
        ((GridView) custom.findViewById(R.id.grid_tag)).performItemClick(null, 2, 2);
        type(custom, R.id.et_content, "希望近地铁");
        click(custom, R.id.btn_send);
        assertTrue(custom.isFinishing());
        assertTrue(Backend.waitFor(() -> "提交成功".equals(toast())));
    }
}
