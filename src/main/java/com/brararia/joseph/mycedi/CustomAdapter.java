/*
 * Supplies spinner rows that pair a flag drawable with a name at the same index. getCount takes
 * its size from flags, so countryNames must be at least as long. getView inflates a new
 * custom_spinner_items row on every call without reusing the recycled view.
 */
package com.brararia.joseph.mycedi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomAdapter extends BaseAdapter {

    Context context;
    int flags[];
    String[] countryNames;
    LayoutInflater inflter;

    public CustomAdapter(Context applicationContext, int[] flags, String[] countryNames) {
        this.context = applicationContext;
        this.flags = flags;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return flags.length;
    }

    /**
     * Items and ids are not used: getItem returns null for every position and every id is 0.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.custom_spinner_items, null);
        ImageView icon = view.findViewById(R.id.imageView16);
        TextView names = view.findViewById(R.id.textView16);
        icon.setImageResource(flags[i]);
        names.setText(countryNames[i]);
        return view;
    }
}
