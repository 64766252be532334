/*
 * Drives HouseDetailActivity for a new home against the test server, built with type 1 and the
 * house id, event id and name extras. The first test logs in midway, stars the house and books a
 * viewing twice through YuYueKanFangActivity, checking the collects and partics records and the
 * refused repeat. The second stops the server and checks that the detail's buttons start nothing.
 * The third follows the links to price history, dynamics, consultants and like-priced homes.
 * controller is kept where the activity must be paused and resumed.
 */
package com.dormetec.activity.house;

import static com.orange.anhuipeople.AccountSteps.click;
import static com.orange.anhuipeople.AccountSteps.loggedIn;
import static com.orange.anhuipeople.AccountSteps.next;
import static com.orange.anhuipeople.AccountSteps.type;
import static com.orange.anhuipeople.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.activity.LoginActivity;
import com.orange.anhuipeople.entity.Newhome;
import com.orange.anhuipeople.activity.house.YuYueKanFangActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import replacement.Server;
import replacement.Store;

/** The new-home detail and its services. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    public static HouseDetailActivity open(String nid, String eid, String name) {
        return controller(nid, eid, name).get();
    }

    static ActivityController<HouseDetailActivity> controller(String nid, String eid, String name) {
        // houseId and eid are separate extras; eid reappears as the eid of the viewing booked
        // below.
        Intent i = new Intent().putExtra("type", 1).putExtra("houseId", nid).putExtra("eid", eid).putExtra("houseName", name);
        return Robolectric.buildActivity(HouseDetailActivity.class, i.setClassName("com.orange.anhuipeople",
                HouseDetailActivity.class.getName())).setup();
    }

    @Test
    public void detailShowsTheHouseAndBooksAViewing() {
        ActivityController<HouseDetailActivity> c = controller("n1", "n1e1", "滨湖春晓");
        HouseDetailActivity a = c.get();
        TextView price = (TextView) a.findViewById(R.id.tv_price);
        // The price text fills in only when the detail response arrives, so non-empty text marks
        // the load as done.
        assertTrue(Backend.waitFor(() -> price.getText().length() > 0));
        assertEquals("滨湖春晓", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("均价14500元/平", price.getText().toString());

        // a guest is sent to log in, and back on the detail acts as the member
        click(a, R.id.btn_join5);
        // Booking as a guest starts LoginActivity rather than the booking screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        loggedIn("m1", "张三", "13800000001");
        // Pausing and resuming lets the detail pick up the login stored by loggedIn.
        c.pause().resume();
        shadowOf(a).clickMenuItem(R.id.action_star);
        assertTrue(Backend.waitFor(() -> "收藏成功".equals(toast())));
        // Starring must leave exactly one collects record for this member and house.
        assertEquals(1, Server.store().where("collects", r -> "m1".equals(Store.s(r, "mid")) && "n1".equals(Store.s(r, "id"))).size());

        click(a, R.id.btn_join5);
        YuYueKanFangActivity book = next(a, YuYueKanFangActivity.class);
        assertEquals("预约看房", ((TextView) book.findViewById(R.id.newheaderbar__title)).getText().toString());
        // The booking form comes prefilled with the member's phone and the house name.
        assertEquals("13800000001", ((TextView) book.findViewById(R.id.edit_phone)).getText().toString());
        assertEquals("滨湖春晓", ((TextView) book.findViewById(R.id.tv_fm)).getText().toString());
        type(book, R.id.edit_name, "张三");
        click(book, R.id.rl_publish);
        assertTrue(Backend.waitFor(() -> "提交成功".equals(toast())));
        assertTrue(book.isFinishing());
        // The booking is looked up by the name typed into the form.
        JsonObject signedUp = Server.store().find("partics", "mname", "张三");
        assertEquals("n1e1", Store.s(signedUp, "eid"));
        assertEquals("滨湖春晓", Store.s(signedUp, "homename"));

        // the same phone books the same viewing only once
        click(a, R.id.btn_join5);
        YuYueKanFangActivity again = next(a, YuYueKanFangActivity.class);
        type(again, R.id.edit_name, "张三");
        click(again, R.id.rl_publish);
        // The repeat submit is only checked through the refusal toast.
        assertTrue(Backend.waitFor(() -> "已预约".equals(toast())));
    }

    @Test
    public void afterAFailedDetailRequestItsButtonsDoNothing() {
        // The server stops before the activity is built so the detail request fails; finally
        // restarts it for the rest of the class.
        Server.stop();
        try {
            HouseDetailActivity a = open("n1", "n1e1", "滨湖春晓");
            assertTrue(Backend.waitFor(() -> a.getString(R.string.server_error).equals(toast())));
            click(a, R.id.fresco_img);
            click(a, R.id.btn_phone);
            click(a, R.id.btn_house_more);
            // None of the three buttons starts an activity after the failed load.
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        } finally {
            Backend.restart();
        }
    }

    @Test
    public void detailLeadsToPriceHistoryDynamicsConsultantsAndHomesOfALikePrice() {
        HouseDetailActivity a = open("n1", "n1e1", "滨湖春晓");
        assertTrue(Backend.waitFor(() -> ((TextView) a.findViewById(R.id.tv_price)).getText().length() > 0));

        click(a, R.id.btn_history_price);
        HistoryPriceTimeActivity prices = next(a, HistoryPriceTimeActivity.class);
        RecyclerView timeline = (RecyclerView) prices.findViewById(R.id.recy_timeline);
        // The price timeline holds exactly two entries.
        assertTrue(Backend.waitFor(() -> timeline.getAdapter().getItemCount() == 2));

        click(a, R.id.btn_more_dy);
        HouseDynamicActivity dynamics = next(a, HouseDynamicActivity.class);
        RecyclerView news = (RecyclerView) dynamics.findViewById(R.id.recy_dynamic);
        assertTrue(Backend.waitFor(() -> news.getAdapter().getItemCount() > 0));

        click(a, R.id.btn_people_more);
        ConsultantActivity people = next(a, ConsultantActivity.class);
        ListView consultants = (ListView) people.findViewById(R.id.list_consultant);
        assertTrue(Backend.waitFor(() -> consultants.getAdapter().getCount() == 2));

        click(a, R.id.btn_house_more);
        OtherHouseActivity others = next(a, OtherHouseActivity.class);
        ListView homes = (ListView) others.findViewById(R.id.list_house);
        assertTrue(Backend.waitFor(() -> homes.getAdapter().getCount() == 6)); // header, 4 homes, footer
        // the first row opens its own house
        Newhome first = (Newhome) homes.getAdapter().getItem(1);
        // Position 1 is the first home after the header, and its eid must travel as the eid extra.
        homes.performItemClick(null, 1, 1);
        Intent detail = shadowOf(others).getNextStartedActivity();
        assertEquals(first.getEid(), detail.getStringExtra("eid"));
    }
}
