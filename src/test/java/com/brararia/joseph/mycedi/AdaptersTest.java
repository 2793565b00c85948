package com.brararia.joseph.mycedi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds single row views of ListViewAdapter and CustomAdapter straight from getView, with a bare
 * LinearLayout as parent and no list around them. Row indexes away from the first catch an adapter
 * that reads a fixed position, and the flag check compares the drawable's source resource id, not
 * its pixels.
 */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    Application app = RuntimeEnvironment.getApplication();
    LinearLayout parent = new LinearLayout(app);

    @Test
    public void listViewAdapterShowsTheMapAtEachRow() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // Six rows tagged with their index, so b4, c4 and s4 can only come from the map at index
        // 4.
        for (int i = 0; i < 6; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put(ListViewActivity.BUYING, "b" + i);
            row.put(ListViewActivity.CURRENCY, "c" + i);
            row.put(ListViewActivity.SELLING, "s" + i);
            rows.add(row);
        }
        // An empty image array is passed, and getView(4) is expected to work without reading it.
        ListViewAdapter adapter = new ListViewAdapter(app, rows, new int[0]);
        View row = adapter.getView(4, null, parent);
        assertEquals("b4", MainScreenTest.text(row, R.id.rank));
        assertEquals("c4", MainScreenTest.text(row, R.id.country));
        assertEquals("s4", MainScreenTest.text(row, R.id.population));
    }

    @Test
    public void customAdapterPairsEachFlagWithItsName() {
        // buildActivity(...).get() creates the activity without running onCreate, so only its
        // field values are used.
        ListViewActivity activity = Robolectric.buildActivity(ListViewActivity.class).get();
        CustomAdapter adapter = new CustomAdapter(app, activity.countryFlags, activity.countryNames);
        // Seven flag and name pairs; index 6 is the last and must be NGN with the ngn drawable.
        assertEquals(7, adapter.getCount());
        View row = adapter.getView(6, null, parent);
        assertEquals("NGN", MainScreenTest.text(row, R.id.textView16));
        assertEquals(R.drawable.ngn,
                shadowOf(((ImageView) row.findViewById(R.id.imageView16)).getDrawable()).getCreatedFromResId());
    }
}
