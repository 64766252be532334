/*
 * Tests CustomHouseActivity, the custom house request form, opened from two places: the house tab
 * of MainActivity and SecondHouseListActivity. The form's title follows the caller, and sending
 * needs a login. Each request lands on the server as a customizations record whose ctype is "xf"
 * from the house tab and "ef" from the second-hand list. open builds the started form with the
 * choreographer paused, so its endless radar animation is cleared before any frame runs.
 */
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

import com.dormetec.activity.MainActivity;
import com.dormetec.fragment.HouseTabTest;
import com.google.gson.JsonObject;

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
import java.util.List;

import replacement.Server;
import replacement.Store;

/** Asking for a custom house search: from the house tab on a fresh start, and from the second-hand list. */
@RunWith(RobolectricTestRunner.class)
public class CustomHouseTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    /** The form as the screen opens it, with its radar held still. */
    static CustomHouseActivity open(android.app.Activity from) {
        // the radar pulses forever, and this host would draw all its frames at once: hold the
        // frames back until it is stopped
        ShadowChoreographer.setPaused(true);
        CustomHouseActivity custom = next(from, CustomHouseActivity.class);
        custom.findViewById(R.id.img_radar).clearAnimation();
        ShadowChoreographer.setPaused(false);
        // A 50 ms idle runs the work the form posted during creation, now that frames flow again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return custom;
    }

    /**
     * Selects stored customizations records by their ctype string.
     */
    static List<JsonObject> requests(String ctype) {
        return Server.store().where("customizations", c -> ctype.equals(Store.s(c, "ctype")));
    }

    @Test
    public void requestANewHomeFromTheHouseTabOnAFreshStart() {
        MainActivity main = HouseTabTest.openHouseTab();
        click(main, R.id.rl_custom_house);
        CustomHouseActivity custom = open(main);
        assertEquals("新房", ((Toolbar) custom.findViewById(R.id.toolbar)).getTitle().toString());
        Spinner area = (Spinner) custom.findViewById(R.id.spinner_area);
        // The area spinner is filled from the server and needs more than two entries for selection
        // 2 below to exist.
        assertTrue(Backend.waitFor(() -> area.getAdapter() != null && area.getCount() > 2));
        click(custom, R.id.btn_send);
        // As a guest, send only leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(custom).getNextStartedActivity().getComponent().getClassName());

        loggedIn("m1", "测试用户", "13800000001");
        area.setSelection(2);
        click(custom, R.id.btn_send);
        assertTrue(Backend.waitFor(() -> "提交成功".equals(toast())));
        // The stored area equals the spinner's selected item, so the request carries the shown
        // text, not its index.
        assertEquals(area.getSelectedItem(), Store.s(requests("xf").get(0), "area"));
    }

    @Test
    public void requestASecondHandSearchFromItsList() {
        // Logging in first lets this form send at once, with no login detour.
        loggedIn("m1", "测试用户", "13800000001");
        SecondHouseListActivity list = Robolectric.buildActivity(SecondHouseListActivity.class).setup().get();
        // The list must show rows beyond its header and footer before the form is opened from it.
        assertTrue(Backend.waitFor(() -> HouseListsTest.rows((XListView) list.findViewById(R.id.list_second_house)) > 0));
        click(list, R.id.rl_custom_house);
        CustomHouseActivity custom = open(list);
        assertEquals("二手房", ((Toolbar) custom.findViewById(R.id.toolbar)).getTitle().toString());
        ((Spinner) custom.findViewById(R.id.spinner_price)).setSelection(2);
        ((GridView) custom.findViewById(R.id.grid_tag)).performItemClick(null, 2, 2);
        // The typed text is the field later checked on the stored record.
        type(custom, R.id.et_content, "希望近地铁");
        click(custom, R.id.btn_send);
        // The form finishes as soon as send is pressed, while the success toast is awaited
        // separately.
        assertTrue(custom.isFinishing());
        assertTrue(Backend.waitFor(() -> "提交成功".equals(toast())));
        assertEquals("希望近地铁", Store.s(requests("ef").get(0), "content"));
    }
}
