/*
 * Exercises the Retrofit service in three ways. First, one screen's full request path, from
 * building the consultant screen to its filled list. Then the service called directly, with the
 * reply's envelope unwrapped into a list. Last, the error toast when the server is stopped.
 */
package com.dormetec.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.dormetec.activity.house.ConsultantActivity;
import com.orange.anhuipeople.Backend;
import com.orange.anhuipeople.R;
import com.orange.anhuipeople.entity.ArticleClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The Retrofit service: a screen's call, the envelope unwrapping and the server-down path. */
@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    @BeforeClass
    public static void server() {
        Backend.restart();
    }

    @Test
    public void consultantsOfAProjectReachTheScreen() {
        ListView list = (ListView) open().findViewById(R.id.list_consultant);
        // The consultant screen for project n1 is expected to list two consultants.
        assertTrue(Backend.waitFor(() -> list.getAdapter().getCount() == 2));
    }

    /** As the news tab reads the channel version: jsondata.list of the reply. */
    @Test
    public void processReturnValuePackageUnwrapsTheList() {
        ApiManager api = ApiManager.getInstance();
        // getChannleVersionRest yields an RxJava observable; toBlocking().first() waits for its
        // first reply, and processReturnValuePackage unwraps that reply into the list of versions.
        List<ArticleClass> version = api.getService().getChannleVersionRest()
                .map(api::<ArticleClass>processReturnValuePackage).toBlocking().first();
        assertEquals("3", version.get(0).getVersionnum());
    }

    @Test
    public void serverDownShowsTheServerError() throws Exception {
        replacement.Server.stop();
        try {
            open();
            String error = RuntimeEnvironment.getApplication().getString(R.string.server_error);
            assertTrue(Backend.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Restarts the server even when an assertion fails, because @BeforeClass does not run
            // again before later tests.
            Backend.restart();
        }
    }

    private static ConsultantActivity open() {
        // ConsultantActivity reads the project title and its nid from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultantActivity.class)
                .putExtra("title", "滨湖世纪城").putExtra("nid", "n1");
        return Robolectric.buildActivity(ConsultantActivity.class, intent).setup().get();
    }
}
