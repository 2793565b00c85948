/*
 * Runs on the IntentService worker thread and reads the whole feed into memory before touching the
 * database, so a failed download returns early and leaves every stored rate as it was. Each rate
 * is then updated by its code and inserted only when that update changed nothing. The run ends
 * with a broadcast carrying the current time.
 */
package com.brararia.joseph.mycedi;

import android.app.IntentService;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reads the rates feed (one CODE,BUYING,SELLING line a rate), stores each rate in currency_table
 * and tells ListViewActivity when it is done.
 */
public class BroadcastService extends IntentService {

    public BroadcastService() {
        super("BroadcastService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<String[]> rates = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getString(R.string.rates_url)).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // Java's split drops trailing empty fields, so a line such as "USDGHS,4.49,"
                // yields two parts and is skipped like any line that lacks exactly three fields.
                String[] rate = line.trim().split(",");
                if (rate.length == 3) {
                    rates.add(rate);
                }
            }
            reader.close();
        } catch (Exception e) {
            // Nothing is stored or broadcast when the feed can't be read.
            e.printStackTrace();
            return;
        }

        DataBaseHelper myDb = new DataBaseHelper(this);
        for (String[] rate : rates) {
            // BUYING holds the code, CURRENCY the buying rate and SELLING the selling rate.
            if (myDb.refreshData(rate[0], rate[0], rate[2], rate[1]) == 0) {
                // Reached when refreshData returns 0; RefreshTest expects a second feed with a
                // known code to change that row instead of adding one.
                myDb.insertData(rate[0], rate[1], rate[2]);
            }
        }
        myDb.close();

        // The Data extra is the finish time as Date.toString() text.
        Intent broadcastIntent = new Intent(ListViewActivity.mBroadcastStringAction);
        broadcastIntent.putExtra("Data", new Date().toString());
        sendBroadcast(broadcastIntent);
    }
}
