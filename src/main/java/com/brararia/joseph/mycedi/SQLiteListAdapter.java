/*
 * Reads every list and array at the same row index, while the row count comes from id alone, so
 * each one must hold at least id.size() entries or drawing the short row throws. rate1 shows
 * conSym1 before the selling entry and rate2 shows conSym2 before the currency entry, each parted
 * by one space.
 */
package com.brararia.joseph.mycedi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A row a stored rate: the flag, name and code at the row's index, and the two rates behind their
 * symbols. The code (buying) and web are taken but not shown.
 */
public class SQLiteListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> id, selling, currency;
    Integer[] imageId;
    String[] currencyNames, conCode, conSym1, conSym2;

    /**
     * Lists and arrays are kept by reference, so later changes by the caller appear when rows are
     * next drawn.
     */
    public SQLiteListAdapter(Context context, ArrayList<String> id, ArrayList<String> buying,
                             ArrayList<String> selling, ArrayList<String> currency, String[] web,
                             Integer[] imageId, String[] currencyNames, String[] conCode,
                             String[] conSym1, String[] conSym2) {
        this.context = context;
        this.id = id;
        this.selling = selling;
        this.currency = currency;
        this.imageId = imageId;
        this.currencyNames = currencyNames;
        this.conCode = conCode;
        this.conSym1 = conSym1;
        this.conSym2 = conSym2;
    }

    @Override
    public int getCount() {
        return id.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // A recycled view is reused as it is; every field below is set again, so no text or flag
        // from its previous row remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.currency_list_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(imageId[i]);
        ((TextView) view.findViewById(R.id.name)).setText(currencyNames[i]);
        ((TextView) view.findViewById(R.id.code)).setText(conCode[i]);
        ((TextView) view.findViewById(R.id.rate1)).setText(conSym1[i] + " " + selling.get(i));
        ((TextView) view.findViewById(R.id.rate2)).setText(conSym2[i] + " " + currency.get(i));
        return view;
    }
}
