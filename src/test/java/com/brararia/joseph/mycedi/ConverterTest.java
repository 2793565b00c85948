package com.brararia.joseph.mycedi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives Converter and CediToOthers through their widgets with two rates stored before each test,
 * USDGHS at 4.5 and GHSNGN at 80. The convert helper picks a spinner position, types an amount,
 * presses the button and returns the result text, which the tests check against hand-worked
 * products and quotients.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * Spinner positions, tied to the order of the currency entries; Swiss franc has no stored rate
     * in these tests.
     */
    static final int US_DOLLAR = 1, SWISS_FRANC = 3, NIGERIAN_NAIRA = 19;

    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeRates() {
        // Robolectric gives each test a fresh application and database, so these rows are the only
        // ones and get ids 1 and 2.
        DataBaseHelper db = new DataBaseHelper(app);
        db.insertData("USDGHS", "4.5", "4.51");
        db.insertData("GHSNGN", "80", "80.26");
    }

    static String convert(Activity activity, int position, int amountField, String amount) {
        ((Spinner) activity.findViewById(R.id.Spinner01)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper; idling it delivers the
        // selection before the amount is converted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(amountField)).setText(amount);
        activity.findViewById(R.id.Button01).performClick();
        return text(activity, R.id.TextView01);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void convertsToCedisAndSavesTheConversion() {
        Converter activity = Robolectric.setupActivity(Converter.class);
        // 1000 dollars times the stored 4.5 gives 4500, shown grouped with two decimals, with the
        // rate's code, its value and the dollar sign beside it.
        assertEquals("4,500.00", convert(activity, US_DOLLAR, R.id.EditText01, "1000"));
        assertEquals("USDGHS", text(activity, R.id.TextView03));
        assertEquals("4.5", text(activity, R.id.TextView02));
        assertEquals("$", text(activity, R.id.textView6));

        // 1000 naira divided by GHSNGN's 80 gives 12.50; the conversion is saved with the grouped
        // input, the currency name under Answer and the result under SelectedCurrency.
        assertEquals("12.50", convert(activity, NIGERIAN_NAIRA, R.id.EditText01, "1000"));
        SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertEquals("1,000", prefs.getString(Converter.Input, null));
        assertEquals("Nigerian Naira", prefs.getString(Converter.Answer, null));
        assertEquals("12.50", prefs.getString(Converter.SelectedCurrency, null));
    }

    @Test
    public void convertsFromCedis() {
        CediToOthers activity = Robolectric.setupActivity(CediToOthers.class);
        // From cedis the ratios reverse: 450 / 4.5 = 100.00 dollars and 100 × 80 = 8,000.00 naira.
        assertEquals("100.00", convert(activity, US_DOLLAR, R.id.editText9, "450"));
        assertEquals("8,000.00", convert(activity, NIGERIAN_NAIRA, R.id.editText9, "100"));
        assertEquals("GHSNGN", text(activity, R.id.TextView03));
    }

    @Test
    public void fabOpensCediToOthersAndUpGoesBack() {
        Converter activity = Robolectric.setupActivity(Converter.class);
        activity.findViewById(R.id.fab).performClick();
        assertEquals(CediToOthers.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Up navigation is expected to finish the converter.
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void typedAmountIsGroupedWithCommas() {
        for (Activity activity : new Activity[] {
                Robolectric.setupActivity(Converter.class), Robolectric.setupActivity(CediToOthers.class)}) {
            EditText amount = activity.findViewById(
                    activity instanceof Converter ? R.id.EditText01 : R.id.editText9);
            // Each pair is typed text and what the field must then hold: digits are grouped as
            // typed, a lone dot becomes "0.", a leading zero empties the field, and a trailing dot
            // stays.
            String[][] cases = {{"1234567.89", "1,234,567.89"}, {".", "0."}, {"05", ""}, {"1234.", "1,234."}};
            for (String[] c : cases) {
                amount.setText(c[0]);
                assertEquals(c[1], amount.getText().toString());
            }
        }
    }

    @Test
    public void noAmountOrNoStoredRateShowsNoResult() {
        Converter converter = Robolectric.setupActivity(Converter.class);
        assertEquals("", convert(converter, US_DOLLAR, R.id.EditText01, ""));
        // With no stored rate for the chosen currency the result stays empty rather than failing.
        assertEquals("", convert(converter, SWISS_FRANC, R.id.EditText01, "100"));
        CediToOthers fromCedis = Robolectric.setupActivity(CediToOthers.class);
        assertEquals("", convert(fromCedis, US_DOLLAR, R.id.editText9, ""));
        assertEquals("", convert(fromCedis, SWISS_FRANC, R.id.editText9, "100"));
    }

    @Test
    public void upgradeKeepsTheTableUsable() {
        DataBaseHelper db = new DataBaseHelper(app);
        SQLiteDatabase sqlite = db.getWritableDatabase();
        // Upgrading wipes the table; getSingleData then answers null for a missing code, and the
        // stored second value once the row is back.
        db.onUpgrade(sqlite, 1, 2);
        assertEquals(0, db.getAllData().getCount());
        assertNull(db.getSingleData("USDGHS"));
        assertTrue(db.insertData("USDGHS", "4.5", "4.51"));
        assertEquals("4.5", db.getSingleData("USDGHS"));
    }
}
