/*
 * Tests the new-home list and its commission sub-list under Robolectric against a restarted
 * Backend. Each test builds the activity and waits for its XListView to hold a set number of
 * Newhome rows. It then narrows the rows through a tab's popup or a search box, and in the
 * commission case checks the intent that a row click sends. names reads the rows and pick drives
 * the popups.
 */
package com.dormetec.activity.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.orange.anhuipeople.AccountSteps;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.activity.house.NewHouseDetailActivity;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.view.xlist.XListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browsing and filtering new homes. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseListTest {

    @BeforeClass
    public static void server() {
        // Restarts Backend once for the class, so both tests read the same seeded homes.
        Backend.restart();
    }

    /**
     * Collects the home names of the adapter items that are Newhome. Items of any other type are
     * skipped, so the size counts Newhome rows only.
     */
    static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof Newhome) out.add(((Newhome) o).getHomename());
        }
        return out;
    }

    /** Opens the tab's popup and picks the option with this text. */
    static void pick(android.app.Activity a, int tab, String option) {
        ((android.view.ViewGroup) a.findViewById(tab)).getChildAt(0).performClick();
        // The popup that the tab click just opened is taken as the latest popup window of the
        // application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) pop.getContentView().findViewById(R.id.tab_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Options are matched with equals on the adapter item itself, so an item matches only
            // if it is that exact string.
            if (option.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test at once when no option has this text, instead of leaving a later wait to
        // time out.
        throw new AssertionError("no option " + option);
    }

    @Test
    public void newHomesOfTheCityListAndFilterByDistrict() {
        NewHouseListActivity a = Robolectric.buildActivity(NewHouseListActivity.class).setup().get();
        XListView list = (XListView) a.findViewById(R.id.list_new_house);
        // The whole city shows 10 homes before any filter.
        assertTrue(Backend.waitFor(() -> names(list).size() == 10));
        pick(a, R.id.tab_expand_area, "蜀山区");
        // Picking the district 蜀山区 leaves 2 homes, and 蜀山雅苑 comes first.
        assertTrue(Backend.waitFor(() -> names(list).size() == 2));
        assertEquals("蜀山雅苑", names(list).get(0));
    }

    @Test
    public void commissionHomesListOnlyHousesPayingACommission() {
        NewHouseListActivity a = Robolectric.buildActivity(NewHouseListActivity.class).setup().get();
        // The rl_make_money entry leads to the commission list, and next returns the activity it
        // started.
        a.findViewById(R.id.rl_make_money).performClick();
        CommissionHouseListActivity c = AccountSteps.next(a, CommissionHouseListActivity.class);
        XListView list = (XListView) c.findViewById(R.id.list_new_house);
        // The commission list starts with 5 homes.
        assertTrue(Backend.waitFor(() -> names(list).size() == 5));
        ((TextView) c.findViewById(R.id.et_search)).setText("经开");
        // The search text 经开 narrows the rows to exactly one name.
        assertTrue(Backend.waitFor(() -> names(list).equals(Arrays.asList("经开悦府"))));
        // With one row shown, position and id 1 are used for the click.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(c).getNextStartedActivity();
        assertEquals(NewHouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent names the home through the eid extra.
        assertEquals("n6e1", detail.getStringExtra("eid"));
    }
}
