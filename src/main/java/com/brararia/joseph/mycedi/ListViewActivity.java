/*
 * Main screen that reads currency_table from SQLite into four parallel string lists and shows them
 * through SQLiteListAdapter, together with the fixed per-currency names, codes, symbols and flag
 * images. A refresh from the menu starts BroadcastService when a network is connected. A receiver
 * registered between onResume and onPause appends the service's broadcasts to a text view, stops
 * the service and rebuilds the list. The floating button and the update button open Converter,
 * another button shows the whole table in a dialog, and back or exit sends the task to the
 * background, after an interstitial ad when one has loaded.
 */
package com.brararia.joseph.mycedi;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewActivity extends AppCompatActivity {

    private android.support.v7.widget.ShareActionProvider mShareActionProvider;
    ListView LISTVIEW;
    SQLiteListAdapter ListAdapter;
    static GseDbHelper GSESQLITEHELPER;
    /**
     * Static so that the static getData can reach the database without an instance; it is assigned
     * only in onCreate, so getData works only after this activity has been created once.
     */
    static DataBaseHelper SQLITEHELPER;
    /**
     * Map keys shared with ListViewAdapter, which reads each row's buying, currency and selling
     * text under these keys.
     */
    static String BUYING = "buying";
    static String CURRENCY = "currency";
    static String SELLING = "selling";
    static String FLAG = "flag";
    static String COUNTRY_NAMES = "countryNames";
    SQLiteDatabase SQLITEDATABASE;
    private InterstitialAd interstitialAd;
    Cursor cursor;
    RelativeLayout rl;

    DataBaseHelper myDb;
    EditText editName, editSurname, editMarks, editid;
    Button btnAddData;
    Button btnviewAll;
    Button btnDelete, btnClear;
    Button btnUpdate;
    private String[] aList;
    ListView listview;
    ListViewAdapter adapter;
    AdView mAdview;
    ArrayList<HashMap<String, String>> arraylist;
    /**
     * Seven flag images matched by index to the seven codes in countryNames, so both arrays must
     * keep the same order and length.
     */
    int[] countryFlags = {
            R.drawable.usd,
            R.drawable.gbp,
            R.drawable.chf,
            R.drawable.aud,
            R.drawable.cad,
            R.drawable.eur,
            R.drawable.ngn
    };
    String[] countryNames = {
            "USD",
            "GBP",
            "CHF",
            "AUD",
            "CAD",
            "EUR",
            "NGN"
    };
    /**
     * currencyNames, conCode, conSym1, conSym2 and imageId are read by the same row index (19
     * entries each), so a new currency must go into the same slot of all five.
     */
    String[] currencyNames = {
            "[US Dollar]",
            "[British Pound]",
            "[Swiss Franc]",
            "[Australian Dollar]",
            "[Canadian Dollar]",
            "[Danish Kroner]",
            "[Japanese Yen]",
            "[New Zealand Dollar]",
            "[Norwegian Kroner]",
            "[Swedish Kroner]",
            "[S/African Rand]",
            "[European EURO]",
            "[Chinese Yuan]",
            "[BCEAO]",
            "[Gambian Dalasi]",
            "[Ouguiya]",
            "[Nigerian Naira]",
            "[Leone Leone]",
            "[Waua]"
          };
    String[] conCode = {
            "USD",
            "GBP",
            "CHF",
            "AUD",
            "CAD",
            "DKK",
            "JPY",
            "NZD",
            "NOK",
            "SEK",
            "ZAR",
            "EUR",
            "CNY",
            "XOF",
            "GMD",
            "MRO",
            "NGN",
            "SLL",
            "WAU"
    };
    /**
     * Symbol shown for each currency row, read by the same index as conCode; conSym2 holds the
     * same value as this array at every index.
     */
    String[] conSym1 = {
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "CFA",
            "D",
            "UM",
            "\u20a6",//Naira
            "Le",
            "GH\u00a2"
    };
    String[] conSym2 = {
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "GH\u00a2",
            "CFA",
            "D",
            "UM",
            "\u20a6",
            "Le",
            "GH\u00a2"
    };

    Integer[] imageId = {
            R.drawable.usd,
            R.drawable.gbp,
            R.drawable.chf,
            R.drawable.aud,
            R.drawable.cad,
            R.drawable.dkk,
            R.drawable.jpy,
            R.drawable.nzd,
            R.drawable.nok,
            R.drawable.sek,
            R.drawable.zar,
            R.drawable.eur,
            R.drawable.cny,
            R.drawable.xoff,
            R.drawable.gmd,
            R.drawable.mro,
            R.drawable.ngn,
            R.drawable.sll,
            R.drawable.wau
    };
    private static final int TIME_DELAY = 2000;
    private static long back_pressed;
    ProgressDialog mProgressDialog;
    String GHSSLL, GHSGMD, NGNGHS;
    String value1, value2, value3;
    /**
     * The receiver's filter holds exactly these three action strings, so a broadcast reaches
     * mReceiver only when its action equals one of them.
     */
    public static final String mBroadcastStringAction = "com.truiton.broadcast.string";
    public static final String mBroadcastIntegerAction = "com.truiton.broadcast.integer";
    public static final String mBroadcastArrayListAction = "com.truiton.broadcast.arraylist";
    /**
     * Six lower-case codes passed to SQLiteListAdapter alongside the 19-entry per-currency arrays.
     */
    String[] web = {
            "usd",
            "gbp",
            "chf",
            "aud",
            "cad",
            "eur"
    };
    /**
     * Parallel lists holding one table row at the same index in each; the same list objects are
     * cleared and refilled by ShowSQLiteDBdata and by the receiver, then handed to a new adapter.
     */
    ArrayList<String> ID_ArrayList = new ArrayList<>();
    ArrayList<String> BUYING_ArrayList = new ArrayList<>();
    ArrayList<String> SELLING_ArrayList = new ArrayList<>();
    ArrayList<String> CURRENCY_ArrayList = new ArrayList<>();
    ArrayList<String> GSE_ArrayList = new ArrayList<>();
    /**
     * Static reference to the text view that ShowGseData fills; it is assigned in onCreate.
     */
    public static TextView tvGseData;
    private TextView btnAdd;
    private TextView mTextView;
    private IntentFilter mIntentFilter;
    GseDbHelper myGseDb;
    private TextView ttvv;
    private Toolbar supportActionBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);
        setTitle("Bank of Ghana Rates: ");
        // Initializes the ads library before the banner and interstitial requests below are built
        // and loaded.
        MobileAds.initialize(this, " ca-app-pub-0000000000000000~0000000000"); //--------------------- AdMobs
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);
        // Interstitial Ad
        interstitialAd = new InterstitialAd(this);//-------------On Back Interstitial
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // When the interstitial shown by onBackPressed is dismissed, the app moves to the
        // background instead of finishing, the same result as the branch taken when no ad has
        // loaded.
        interstitialAd.setAdListener(new AdListener() {//add listener
            @Override
            public void onAdClosed() {
                moveTaskToBack(true);
            }
        });
        tvGseData = findViewById(R.id.viewdata);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.xchange);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ListViewActivity.this, Converter.class);
                startActivity(i);
            }
        });
        LISTVIEW = findViewById(R.id.listView1);
        // Assigns the static helper used by getData, ShowSQLiteDBdata and the receiver; myDb
        // points to the same object and is used by viewAll.
        SQLITEHELPER = new DataBaseHelper(this);
        myDb = SQLITEHELPER;
        // Each button must be found before updateData and viewAll run, because those methods
        // attach click listeners to these fields.
        btnUpdate = findViewById(R.id.updatedata);
        updateData();
        btnviewAll = findViewById(R.id.viewall);
        viewAll();
        btnAdd = findViewById(R.id.adddata);
        mTextView = findViewById(R.id.textview1);
        // Filter for the three broadcast actions; onResume registers mReceiver with it, so it must
        // be built here before the first onResume.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(mBroadcastStringAction);
        mIntentFilter.addAction(mBroadcastIntegerAction);
        mIntentFilter.addAction(mBroadcastArrayListAction);


    }
//--------------------------------CHECKING INTERNET CONNECTION----------------------------------
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not yet connected, so a refresh is never
        // started while offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
//----------------------------------------- MENU OPTIONS--------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem shareItem = menu.findItem(R.id.mnu_action_share);

        ShareActionProvider actionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "text to share");

        // Return true to display menu
        return true;
    }
//----------------------------------BACK PRESSED--------------------------------------------------
    @Override
    public void onBackPressed() {
        // Both branches end with the task moved to the back: directly here, or through the ad
        // listener's onAdClosed once the interstitial is dismissed.
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            moveTaskToBack(true);
        }
    }
//----------------------------------------- END ----------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();


        switch (id) {
            case R.id.mnu_exit:
                moveTaskToBack(true);
                break;
            case R.id.mnu_converter:
                Intent i = new Intent(ListViewActivity.this, Converter.class);
                startActivity(i);
                break;

            case R.id.mnu_rateApp:
                try {
                    // Tries the store app's market scheme first; if no activity can handle it, the
                    // catch opens the same listing as a web page.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }

                break;
            case R.id.mnu_action_share:
                try {
                    // Any failure while starting the share chooser is printed and swallowed, so
                    // the menu callback still returns true.
                    shareIt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mnu_refresh:
                // Clears the status text so the broadcasts from this refresh are appended to an
                // empty view.
                mTextView.setText("");
                if(isNetworkAvailable()){//Check if internet data is on
                    // The service is stopped again by the receiver when the string or the
                    // array-list broadcast arrives.
                    Intent intent = new Intent(getBaseContext(), BroadcastService.class);
                    startService(intent);//Start broadcast service
                    Toast.makeText(ListViewActivity.this, "Data Refresh Started", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(ListViewActivity.this, "Please Check your Internet connection", Toast.LENGTH_LONG).show();
                }

                break;
            default:
                break;
        }
        // Returns true for every item, including unknown ids, so each selection is reported as
        // handled.
        return true;
    }
//--------------------- Sharing Intents
    private void shareIt() {
        //sharing implementation here
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        String shareBody = "Your Body Here";
        String shareSub = "Your Subject Here";
        myIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
        myIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        startActivity(Intent.createChooser(myIntent, "Share Using"));
    }

    public void viewAll() {
        btnviewAll.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A count of zero shows the message and closes the cursor before
                        // returning. Otherwise each row becomes four labelled lines followed by a
                        // blank line, all shown in one dialog.
                        Cursor res = myDb.getAllData();
                        if (res.getCount() == 0) {
                            //Show message
                            showmessage("Error","Nothing Found");
                            res.close();
                            return;
                        }

                        StringBuffer buffer = new StringBuffer();
                        while (res.moveToNext()) {
                            // The columns are read by position, in the table's order id, buying,
                            // selling, currency.
                            buffer.append("Id:" + res.getString(0) + "\n");
                            buffer.append("BUYING:" + res.getString(1) + "\n");
                            buffer.append("CURRENCY:" + res.getString(3) + "\n");
                            buffer.append("SELLING:" + res.getString(2) + "\n\n");
                        }
                        res.close();
                        // Show all data
                        showmessage("Data",buffer.toString());
                    }
                }
        );
    }
    protected static void update() {
    }

    /**
     * Shows a dialog with no buttons; setCancelable(true) lets the back key close it.
     */
    public void showmessage(String title, String Message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(Message);
        builder.show();

    }
    /**
     * Gives the update button the same action as the floating button: it opens Converter.
     */
    public void updateData() {
        btnUpdate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ListViewActivity.this, Converter.class);
                        startActivity(i);
                    }
                }
        );
    }
@Override
protected void onResume() {
    // ShowSQLiteDBdata must run first because it creates ListAdapter, which is null before its
    // first call. The receiver is registered only after that, since its integer and array-list
    // branches call ListAdapter.notifyDataSetChanged.
    ShowSQLiteDBdata();
        ListAdapter.notifyDataSetChanged();
    registerReceiver(mReceiver, mIntentFilter);
    super.onResume();
}
//-------------------------------GSE DATA--------------------------------------------------------
    private void ShowGseData(){
//-------Get data from SQLDB and pass on to the TEXTVIEW
        SQLITEDATABASE = GSESQLITEHELPER.getWritableDatabase();
        // Each row adds four entries in turn: name, price, percentage and volume. The list is
        // therefore flat, so two rows give eight entries, and the view shows them all as one
        // bracketed, comma-separated string.
        cursor = SQLITEDATABASE.rawQuery("SELECT * FROM stock_table", null);
        GSE_ArrayList.clear();

        if (cursor.moveToFirst()) {
            do {
                GSE_ArrayList.add(cursor.getString(cursor.getColumnIndex("STOCK_NAME")));
                GSE_ArrayList.add(cursor.getString(cursor.getColumnIndex("SHARE_PRICE")));
                GSE_ArrayList.add(cursor.getString(cursor.getColumnIndex("PERCENTAGE")));
                GSE_ArrayList.add(cursor.getString(cursor.getColumnIndex("VOLUME")));
            } while (cursor.moveToNext());
        }
        tvGseData.setText(GSE_ArrayList.toString());

    }
//------------------------------- CURRENCY DATA--------------------------------------------------
    private void ShowSQLiteDBdata() {
//-------Get data from SQLDB and pass on to the List View
        SQLITEDATABASE = SQLITEHELPER.getWritableDatabase();
        // The four lists are cleared first so that each call, which happens on every onResume,
        // replaces the rows instead of appending a second copy.
        cursor = SQLITEDATABASE.rawQuery("SELECT * FROM currency_table", null);

        ID_ArrayList.clear();
        BUYING_ArrayList.clear();
        SELLING_ArrayList.clear();
        CURRENCY_ArrayList.clear();

        // moveToFirst is false for an empty table, which leaves all four lists empty and the list
        // view blank.
        if (cursor.moveToFirst()) {
            do {
                ID_ArrayList.add(cursor.getString(cursor.getColumnIndex("ID")));
                BUYING_ArrayList.add(cursor.getString(cursor.getColumnIndex("BUYING")));
                SELLING_ArrayList.add(cursor.getString(cursor.getColumnIndex("CURRENCY")));
                CURRENCY_ArrayList.add(cursor.getString(cursor.getColumnIndex("SELLING")));
            } while (cursor.moveToNext());
        }
        // A new adapter is built on every call from the current lists and the fixed per-currency
        // arrays, then set on the list view.
        ListAdapter = new SQLiteListAdapter(ListViewActivity.this,
                ID_ArrayList,
                BUYING_ArrayList,
                SELLING_ArrayList,
                CURRENCY_ArrayList,
                web,
                imageId,
                currencyNames,
                conCode,
                conSym1,
                conSym2);
       ListAdapter.notifyDataSetChanged();
        LISTVIEW.setAdapter(ListAdapter);

        // The cursor can be closed here because the adapter holds the filled lists, not the
        // cursor.
        cursor.close();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent.getAction().equals(mBroadcastStringAction))
            {

                // The appended text always begins with "Updated: ", so the length check below
                // always passes and the table is reloaded after every string broadcast.
                mTextView.setText(mTextView.getText() +"Updated: "+ intent.getStringExtra("Data") + "\n\n");
//------Code to stop the intent
                Intent intento = new Intent(ListViewActivity.this, BroadcastService.class);
                stopService(intento);

                if(mTextView.getText().length()>0) {
                    // Reload the currency table into the list view
                    SQLITEDATABASE = SQLITEHELPER.getWritableDatabase();
                    cursor = SQLITEDATABASE.rawQuery("SELECT * FROM currency_table", null);

                    ID_ArrayList.clear();
                    BUYING_ArrayList.clear();
                    SELLING_ArrayList.clear();
                    CURRENCY_ArrayList.clear();

                    if (cursor.moveToFirst()) {
                        do {
                            ID_ArrayList.add(cursor.getString(cursor.getColumnIndex("ID")));
                            BUYING_ArrayList.add(cursor.getString(cursor.getColumnIndex("BUYING")));
                            SELLING_ArrayList.add(cursor.getString(cursor.getColumnIndex("CURRENCY")));
                            CURRENCY_ArrayList.add(cursor.getString(cursor.getColumnIndex("SELLING")));
                        } while (cursor.moveToNext());
                    }
                    ListAdapter = new SQLiteListAdapter(ListViewActivity.this,
                            ID_ArrayList,
                            BUYING_ArrayList,
                            SELLING_ArrayList,
                            CURRENCY_ArrayList,
                            web,
                            imageId,
                            currencyNames,
                            conCode,
                            conSym1,
                            conSym2);
                    LISTVIEW.setAdapter(ListAdapter);
                    cursor.close();
                    ListAdapter.notifyDataSetChanged();
                }
            }

            else if(intent.getAction().equals(mBroadcastIntegerAction))
            {
                // An integer broadcast without a Data extra shows 0, the default passed to
                // getIntExtra.
                mTextView.setText(mTextView.getText().toString() + intent.getIntExtra("Data", 0) +"\n\n");
                ListAdapter.notifyDataSetChanged();
            }
            else if(intent.getAction().equals(mBroadcastArrayListAction))
            {

                // Appends the list in its toString form, for example [a, b], then stops the
                // service as the string branch does, but without reloading the table.
                mTextView.setText(mTextView.getText() + intent.getStringArrayListExtra("Data").toString() +"\n\n");
                ListAdapter.notifyDataSetChanged();
                //Stop Service
                Intent intent2 = new Intent(ListViewActivity.this, BroadcastService.class);
                stopService(intent2);


            }

        }

    };
@Override
protected void onPause()
{
    // Unregisters the receiver that onResume registered, so broadcasts are handled only while the
    // activity is in the foreground and every register call is matched by one unregister call.
    unregisterReceiver(mReceiver);
    super.onPause();
}
    /**
     * Reads the BUYING and SELLING columns of every row whose CURRENCY equals the argument, which
     * is bound as a query parameter. Each match adds buying immediately followed by selling and a
     * newline, with no separator, so a row with buying 10.5 and selling 10.6 gives "10.510.6\n".
     * Returns an empty string when no row matches.
     */
    public static String getData(String currency) {

        SQLiteDatabase db = SQLITEHELPER.getWritableDatabase();
        String[] columns = new String[]{"BUYING", "SELLING"};

        Cursor res = db.query("currency_table", columns, "CURRENCY=?"
                , new String[]{String.valueOf(currency)}, null, null, null);
        StringBuffer buffer = new StringBuffer();
        while (res.moveToNext()) {
            int index1 = res.getColumnIndex("BUYING");
            int index2 = res.getColumnIndex("SELLING");
            String buying = res.getString(index1);
            String selling = res.getString(index2);

            buffer.append(buying + selling + "\n");

        }
        res.close();

        return buffer.toString();
    }

}
