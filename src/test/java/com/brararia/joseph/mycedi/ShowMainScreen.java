/*
 * Prints the title, the row count and one line a row made of the text of the row's direct TextView
 * children, two spaces apart; it asserts nothing, so it passes whatever is shown.
 */
package com.brararia.joseph.mycedi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the launcher activity in its host, Robolectric, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowMainScreen {

    @Test
    public void show() {
        ListViewActivity activity = Robolectric.setupActivity(ListViewActivity.class);
        System.out.println(activity.getTitle());
        ListView list = activity.findViewById(R.id.listView1);
        System.out.println(list.getCount() + " rates");
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            // Only direct children are read, and the row root is cast to ViewGroup, so a layout
            // whose root is a single view would throw here.
            for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                View child = ((ViewGroup) row).getChildAt(j);
                if (child instanceof TextView) {
                    line.append(((TextView) child).getText()).append("  ");
                }
            }
            System.out.println(line);
        }
    }
}
