package com.brararia.joseph.mycedi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startListsStoredRates() {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.insertData("USDGHS", "4.4950", "4.5000");
        db.insertData("GBPGHS", "5.6010", "5.6100");

        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);

        assertEquals("Bank of Ghana Rates: ", activity.getTitle().toString());
        ListView list = activity.findViewById(R.id.listView1);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("[British Pound]", text(row, R.id.name));
        assertEquals("GBP", text(row, R.id.code));
        assertEquals("GH\u00a2 5.601", text(row, R.id.rate1));
        assertEquals("GH\u00a2 5.61", text(row, R.id.rate2));
        assertEquals(R.drawable.gbp,
                shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
