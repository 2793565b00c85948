package com.brararia.joseph.mycedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Serves the rates feed from a local HttpServer on the port of R.string.rates_url so that
 * BroadcastService reads test data, then refreshes through the menu and runs the started service
 * by hand. The server starts before the activity in setUp and stops after each test, and the
 * handler reads feed on every request, so assigning it decides what the next refresh sees.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTest {

    Application app = RuntimeEnvironment.getApplication();
    HttpServer server;
    /** What the feed serves; null answers 404. */
    String feed;
    ListViewActivity activity;

    @Before
    public void setUp() throws Exception {
        int port = Uri.parse(app.getString(R.string.rates_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = feed == null ? new byte[0] : feed.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body, since 0 would mean chunked; a 404 makes
            // HttpURLConnection.getInputStream throw, which the service catches before storing
            // anything.
            exchange.sendResponseHeaders(feed == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        activity = Robolectric.setupActivity(ListViewActivity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void refresh() {
        shadowOf(activity).clickMenuItem(R.id.mnu_refresh);
        // Robolectric records service starts instead of running them, so the intent is taken from
        // the queue and handed to the service on this thread; idling the main looper then delivers
        // its broadcast.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BroadcastService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(BroadcastService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return activity.findViewById(R.id.listView1);
    }

    @Test
    public void refreshStoresTheFeedAndReloadsTheList() {
        feed = "USDGHS,4.4950,4.5000\nGBPGHS,5.6010,5.6100\n";
        refresh();

        assertEquals("Data Refresh Started", ShadowToast.getTextOfLatestToast());
        assertTrue(((TextView) activity.findViewById(R.id.textview1)).getText().toString().startsWith("Updated: "));
        assertEquals(2, list().getCount());
        // Row 0 is USD, and its trailing zeros are gone.
        assertEquals("GH\u00a2 4.495",
                MainScreenTest.text(list().getAdapter().getView(0, null, list()), R.id.rate1));
    }

    @Test
    public void refreshRulesAndErrors() {
        feed = "USDGHS,4.4950,4.5000\nGBPGHS,5.6010,5.6100\n";
        refresh();
        // A second refresh with changed rates changes the rows and adds none.
        feed = "USDGHS,4.6000,4.7000\nGBPGHS,5.6010,5.6100\n";
        refresh();
        assertEquals(2, list().getCount());
        // rate2 of the first row shows the new selling rate.
        assertEquals("GH\u00a2 4.7",
                MainScreenTest.text(list().getAdapter().getView(0, null, list()), R.id.rate2));

        // A feed that can't be read leaves the table as it was and broadcasts nothing.
        feed = null;
        refresh();
        assertEquals("", ((TextView) activity.findViewById(R.id.textview1)).getText().toString());
        DataBaseHelper db = new DataBaseHelper(app);
        assertEquals(2, db.getAllData().getCount());
        // 4.6 is the second feed's value, so the failed third refresh changed nothing.
        assertEquals("4.6", db.getSingleData("USDGHS"));

        // A list broadcast is shown as a list.
        app.sendBroadcast(new Intent(ListViewActivity.mBroadcastArrayListAction)
                .putStringArrayListExtra("Data", new ArrayList<>(Arrays.asList("USDGHS"))));
        shadowOf(Looper.getMainLooper()).idle();
        // The list extra is shown as its toString followed by a blank line.
        assertEquals("[USDGHS]\n\n", ((TextView) activity.findViewById(R.id.textview1)).getText().toString());

        // Offline, no service starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.mnu_refresh);
        assertEquals("Please Check your Internet connection", ShadowToast.getTextOfLatestToast());
        // Each refresh() removed the service it started, so null here means this click started
        // none.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
