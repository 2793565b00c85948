/*
 * Builds one freshly inflated listview_item row per position and fills its three text views from
 * the map at that position in the supplied list, using ListViewActivity's key constants.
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
import java.util.HashMap;

/**
 * Shows a fixed number of rows from a list of maps keyed by ListViewActivity.BUYING, CURRENCY and
 * SELLING.
 */
public class ListViewAdapter extends BaseAdapter {
	DataBaseHelper myDb;
	Context context;
	String[] aList;
	LayoutInflater inflater;
	ArrayList<HashMap<String, String>> data;
	ArrayList<HashMap<String, String>> bList;
	/**
	 * Holds the map of the row most recently built by getView; each call overwrites it.
	 */
	HashMap<String, String> resultp = new HashMap<String, String>();
	int[] flags;

	public ListViewAdapter(Context context, ArrayList<HashMap<String, String>> arraylist,
						   int[] countryFlags) {
		this.flags = countryFlags;
		this.context = context;
		this.data = arraylist;
		// bList refers to the same list object as data, so a change made through either one is
		// seen by both.
		this.bList = data;

	}

	/**
	 * The row count is fixed at six whatever the list's size, so getView reads positions 0 to 5
	 * and data must hold at least six maps.
	 */
	public int getCount() {
		return 6;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}


	/**
	 * Inflates a new row on every call without reusing convertView, passing false so the row is
	 * not attached to the parent and the list view can add it itself.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView currency;
		TextView buying;
		TextView selling;

		inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(R.layout.listview_item, parent, false);
		// Get the position
		resultp = data.get(position);
		// Locate the ImageView in listview_item.xml
		ImageView imgflag = itemView.findViewById(R.id.cflag);
		//Locate the TextViews in listview_item.xml
		buying = itemView.findViewById(R.id.rank);
		currency = itemView.findViewById(R.id.country);
		selling = itemView.findViewById(R.id.population);

		// The view ids differ from what they show: rank displays buying, country displays the
		// currency and population displays selling.
		buying.setText(resultp.get(ListViewActivity.BUYING));
		currency.setText(resultp.get(ListViewActivity.CURRENCY));
		selling.setText(resultp.get(ListViewActivity.SELLING));

		return itemView;


	}

}
