package com.brararia.joseph.mycedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exercises ListViewActivity from the outside: rates stored through DataBaseHelper before setup
 * must appear as list rows, buttons and menu items must start the expected activities, and dialogs
 * are read back through their title and message views. Started activities are taken one at a time
 * from the shadow application's queue, and the static text and dialogText helpers are shared with
 * the other test classes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startListsStoredRates() {
        DataBaseHelper db = new DataBaseHelper(app);
        // Stored with trailing zeros, which the rows below no longer show: 5.6010 becomes 5.601
        // and 5.6100 becomes 5.61.
        db.insertData("USDGHS", "4.4950", "4.5000");
        db.insertData("GBPGHS", "5.6010", "5.6100");

        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);

        assertEquals("Bank of Ghana Rates: ", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.listView1);
        // Rows follow insertion order, so index 1 is the pound.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        // The name is expected wrapped in brackets, the code is GBP, and rate1 and rate2 show the
        // second and third stored values after the cedi sign.
        assertEquals("[British Pound]", text(row, R.id.name));
        assertEquals("GBP", text(row, R.id.code));
        assertEquals("GH\u00a2 5.601", text(row, R.id.rate1));
        assertEquals("GH\u00a2 5.61", text(row, R.id.rate2));
        assertEquals(R.drawable.gbp,
                shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void converterOpensFromFabMenuAndButton() {
        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);
        // Each click is followed by nextActivity, which removes the intent it returns, so each
        // check sees only that click's start.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(Converter.class.getName(), nextActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.mnu_converter);
        assertEquals(Converter.class.getName(), nextActivity().getComponent().getClassName());
        activity.findViewById(R.id.updatedata).performClick();
        assertEquals(Converter.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void viewAllShowsEachValueUnderItsLabelOrNothingFound() {
        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);
        activity.findViewById(R.id.viewall).performClick();
        // dialogText joins title and message with a space, so an empty table is expected to give
        // the title Error and the message Nothing Found.
        assertEquals("Error Nothing Found", dialogText());

        DataBaseHelper db = new DataBaseHelper(app);
        db.insertData("USDGHS", "4.495", "4.5");
        db.insertData("GHSNGN", "80.14", "80.26");
        activity.findViewById(R.id.viewall).performClick();
        // With rows, the title is Data and each row lists Id, BUYING, CURRENCY and SELLING on
        // lines of their own, rows parted by a blank line; trim removes what follows the last one.
        assertEquals("Data Id:1\nBUYING:USDGHS\nCURRENCY:4.495\nSELLING:4.5\n\n"
                + "Id:2\nBUYING:GHSNGN\nCURRENCY:80.14\nSELLING:80.26", dialogText());
    }

    @Test
    public void shareOpensAChooserOfATextSend() {
        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);
        shadowOf(activity).clickMenuItem(R.id.mnu_action_share);
        // The share item starts a chooser whose EXTRA_INTENT holds the plain-text send.
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Your Body Here", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Your Subject Here", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPage() {
        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);
        shadowOf(activity).clickMenuItem(R.id.mnu_rateApp);
        // Robolectric records any start by default, so the market link goes through even with no
        // store installed.
        assertEquals(Uri.parse("market://details?id=com.brararia.joseph.mycedi"), nextActivity().getData());

        // No store app answers: the web address is opened instead.
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.brararia.joseph.mycedi");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Only the browser resolves the web address, and checkActivities(true) makes a start that
        // nothing resolves throw, so the market link now fails and the menu item falls back.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.mnu_rateApp);
        assertEquals(web, nextActivity().getData());
    }

    @Test
    public void exitAndBackMoveTheTaskBack() {
        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);
        shadowOf(activity).clickMenuItem(R.id.mnu_exit);
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        activity = Robolectric.setupActivity(ListViewActivity.class);
        // A back press moves the task back as Exit does, and the activity is not finished.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void getDataGivesBuyingAndSellingOfMatchingRows() {
        Robolectric.setupActivity(ListViewActivity.class);
        new DataBaseHelper(app).insertData("USDGHS", "4.495", "4.5");
        // The row whose CURRENCY is 4.495 gives its BUYING and SELLING joined, then a newline; no
        // match gives an empty string.
        assertEquals("USDGHS4.5\n", ListViewActivity.getData("4.495"));
        assertEquals("", ListViewActivity.getData("9.99"));
    }

    /**
     * Removes and returns the next recorded activity start, or null when none is left.
     */
    Intent nextActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    static String dialogText() {
        // Reads the most recent dialog; the message is trimmed so trailing newlines don't count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText() + " "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().trim();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
