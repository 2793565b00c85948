/*
 * Converts an amount typed into num1 into cedis, using a rate stored in the local SQLite table. A
 * spinner choice records the currency name in opselected, writes a lookup key into tv3 and swaps
 * the flag image and symbol. The button's click listener then reads that key and fetches the rate
 * through DataBaseHelper.getSingleData. It multiplies or divides, then writes the formatted result
 * to tv1 and to shared preferences. A text watcher regroups num1 with commas as the user types,
 * which is why the click handler strips commas before parsing.
 */
package com.brararia.joseph.mycedi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.StringTokenizer;

public class Converter extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    // Widgets
    Spinner spinOps;
    EditText num1, num2;
    Button button01;
    ImageView iv1;
    TextView tv1, tv2, tv3, tv5, tv6;

    DataBaseHelper myDb;
    /**
     * Constructing the helper here only records the context; SQLiteOpenHelper opens or creates the
     * database on the first getWritableDatabase call, which happens in the click handler after
     * onCreate has run.
     */
    DataBaseHelper dbHelper = new DataBaseHelper(this);
    // currency names displayed in the spinner widget
    String[] ops = new String[]{
            "Choose currency",
            "US Dollar",
            "GB Pound",
            "Swiss Franc",
            "Australian Dollar",
            "Canadian Dollar",
            "EURO",
            "Ouguiya",
            "Danish Kroner",
            "Leone",
            "Dalasi",
            "New Zealand Dollar",
            "Norwegian Kroner",
            "BCEAO",
            "WAUA",
            "Swedish Kroner",
            "Japanese Yen",
            "Chinese Yuan",
            "S/African Rand",
            "Nigerian Naira"};

    /**
     * Lookup keys indexed by spinner position. onItemSelected writes the entry at the chosen
     * position into tv3, but every branch of its following chain overwrites tv3, so the key read
     * on click always comes from that chain.
     */
    String[] currency = new String[]{
            "Choose currency",
            "AUDGHS",
            "GBPGHS",
            "EURGHS",
            "USDGHS",
            "CADGHS",
            "CHFGHS",
            "GHSNGN",
            "GHSGMD",
            "GHSXOF",
            "GHSMRO",
            "GHSSLL",
            "WAUGHS",
            "CNYGHS",
            "JPYGHS",
            "ZARGHS",
            "SEKGHS",
            "NOKGHS",
            "NZDGHS",
            "DKKGHS"};

    int[] countryFlags = {
            R.drawable.usd,
            R.drawable.gbp,
            R.drawable.chf,
            R.drawable.aud,
            R.drawable.cad,
            R.drawable.eur,
            R.drawable.ngn};


    /**
     * opselected holds the chosen display name and drives both if chains; curselected holds the
     * entry from currency at the same position.
     */
    String opselected, curselected;
    String USDGHS, AUDGHS, GPBGHS, CHFGHS, GHSNGN, EURGHS, CADGHS;
    double rate, amount, result;

    /**
     * Groups thousands and always shows two decimals: 12500 becomes "12,500.00" and 0.5 becomes
     * "0.50".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00");

    static ArrayList<HashMap<String, String>> arraylist;
    EditText editsource1;
    double spareValueG, spareValueF, spareValueI, spareValueJ, spareValueE, spareValueH;

    /**
     * Keys into the MyPrefs store, written after each successful conversion: Input gets the typed
     * text, Answer gets the currency name and SelectedCurrency gets the formatted result.
     */
    public static final String SelectedCurrency = "Currency";
    public static final String Input = "Entered Text";
    public static final String Answer = "Displayed Result";

    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Runs the conversion when button01 is tapped; any failure while looking up or parsing lands
     * in the catch, which empties tv1 and skips the preference write.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                // tv3 carries the key set by onItemSelected, and holds "e" before that first runs.
                // A key with no row gives null, tv2 then shows empty text and the parse below
                // throws.
                String s = tv3.getText().toString();
                String returnedRate = dbHelper.getSingleData(s);
                tv2.setText(returnedRate);
                // The rate is parsed from tv2, so the looked-up value must be plain numeric text.
                // A null or non-numeric value throws, and the catch clears tv1.
                rate = Double.parseDouble(tv2.getText().toString());
                // Commas come from the text watcher's grouping, so "1,250.5" parses as 1250.5; an
                // empty field throws and tv1 is cleared.
                amount = Double.parseDouble(num1.getText().toString().replace(",", ""));

                // The == tests match because opselected is always one of the ops literals, and
                // equal string literals are the same interned object. Naira, BCEAO, Dalasi,
                // Ouguiya and Leone divide, matching their keys, which put GHS first; the rest
                // multiply. Example: rate 12.5 with amount 200 gives "2,500.00"; Naira rate 80
                // with amount 8,000 gives "100.00". "Choose currency" reaches the final else and
                // multiplies by the USDGHS rate that onItemSelected sets for it.
                if (opselected == "US Dollar") {
                    result = rate * amount;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "GB Pound") {
                    result = rate * amount;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (Objects.equals(opselected, "Swiss Franc")) {
                    result = rate * amount;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Australian Dollar") {
                    result = rate * amount;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Canadian Dollar") {
                    result = rate * amount;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "EURO") {
                    result = rate * amount;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Nigerian Naira") {
                    result = amount / rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Danish Kroner") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Swedish Kroner") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Chinese Yuan") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Japanese Yen") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "New Zealand Dollar") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Norwegian Kroner") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "S/African Rand") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "BCEAO") {
                    result = amount / rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Dalasi") {
                    result = amount / rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Ouguiya") {
                    result = amount / rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "Leone") {
                    result = amount / rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else if (opselected == "WAUA") {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                } else {
                    result = amount * rate;
                    tv1.setText(Converter.DECIMAL_FORMAT.format(result));
                }


                // Reached only when the conversion above succeeded; commit writes the preferences
                // synchronously on the UI thread.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(Input, num1.getText().toString());
                editor.putString(Answer, opselected);
                editor.putString(SelectedCurrency, tv1.getText().toString());
                editor.commit();

            } catch (Exception e) {
                e.printStackTrace();
                tv1.setText("");
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converter);

        setTitle("Convert to GHS: ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Reference to editText
        num1 = findViewById(R.id.EditText01);
        num1.setText("");

        // Reformats the field on every change. The watcher removes itself first because its own
        // setText calls would otherwise re-enter onTextChanged, and it adds itself back at the
        // end.
        num1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                try {
                    num1.removeTextChangedListener(this);

                    String value = num1.getText().toString();


                    if (value != null && !value.equals("")) {

                        // A leading dot is replaced by "0.", so typing "." shows "0."; anything
                        // after the dot in value is dropped.
                        if (value.startsWith(".")) {
                            num1.setText("0.");
                        }
                        // Tested against the old value: a leading zero not followed by a dot
                        // empties the field, so "05" becomes "" and the formatting below is
                        // skipped.
                        if (value.startsWith("0") && !value.startsWith("0.")) {
                            num1.setText("");

                        }


                        // Existing commas are stripped and the digits regrouped from scratch, e.g.
                        // "1,2345" becomes "12,345". The empty check matters because
                        // getDecimalFormattedString fails on an empty string.
                        String str = num1.getText().toString().replaceAll(",", "");
                        if (!str.equals(""))
                            num1.setText(getDecimalFormattedString(str));
                        // Places the cursor after the last character, so typing continues at the
                        // end of the reformatted text.
                        num1.setSelection(num1.getText().toString().length());
                    }

                    num1.addTextChangedListener(this);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }

        });


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setImageResource(R.drawable.switch_icon);
        // Opens CediToOthers on top of this activity, which stays on the back stack.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Converter.this, CediToOthers.class);
                startActivity(i);

            }
        });

        // Must be assigned before any click, since the click listener writes to it; MODE_PRIVATE
        // keeps the file private to this app.
        sharedPreferences = getSharedPreferences(MyPREFERENCES, android.content.Context.MODE_PRIVATE);

        //reference to textViews
        tv1 = findViewById(R.id.TextView01);
        tv2 = findViewById(R.id.TextView02);
        tv3 = findViewById(R.id.TextView03);
        tv6 = findViewById(R.id.textView6);
        tv5 = findViewById(R.id.textView5);

        ImageView view1 = findViewById(R.id.imageView);
        ImageView view2 = findViewById(R.id.imageView2);

        tv3.setText("e");


//********** reference to buton and set its value************************
        button01 = findViewById(R.id.Button01);
        button01.setText("Display result");
        button01.setOnClickListener(myClickListener);


        num2 = findViewById(R.id.editText9);

        tv5.setText("GH¢");

//********** reference to spinner widget and set its value************************
        spinOps = findViewById(R.id.Spinner01);

        // Spinner positions index ops, and onItemSelected uses the same position to index
        // currency, so both arrays must keep the same length.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, ops);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);

        spinOps.setAdapter(adapter);
        spinOps.setOnItemSelectedListener(this);

    }

    /**
     * Treats the action bar's up arrow like the back button and reports the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Inserts a comma every three digits of the integer part, walking leftwards from its last
     * digit, then reattaches the fraction. "1234567.89" becomes "1,234,567.89", and "1234." keeps
     * its trailing dot as "1,234.". With more than one dot only the first two parts are kept, so
     * "1.2.3" becomes "1.2". The input must be non-empty and comma-free.
     */
    private String getDecimalFormattedString(String value) {
        StringTokenizer lst = new StringTokenizer(value, ".");
        String str1 = value;
        String str2 = "";
        if (lst.countTokens() > 1) {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        String str3 = "";
        int i = 0;
        int j = -1 + str1.length();
        // A value ending in a dot yields one token, so the dot is still in str1; it is moved into
        // str3 and the loop starts one digit earlier.
        if (str1.charAt(-1 + str1.length()) == '.') {
            j--;
            str3 = ".";
        }
        // i counts the digits placed since the last comma, so a comma goes in before every fourth
        // digit from the right.
        for (int k = j; ; k--) {
            if (k < 0) {
                if (str2.length() > 0)
                    str3 = str3 + "." + str2;
                return str3;
            }
            if (i == 3) {
                str3 = "," + str3;
                i = 0;
            }
            str3 = str1.charAt(k) + str3;
            i++;
        }
    }

    public void viewAll() {


    }

    /**
     * Called by the spinner with the chosen position; each branch sets the key that the click
     * handler looks up, the flag image and the symbol shown in tv6.
     */
    @Override
    public void onItemSelected(AdapterView<?> p, View v, int position,
                               long id) {


        //get selected item
        opselected = ops[position];
        // gets the currency code at the same position

        curselected = currency[position];
        //assigns the currency code to tv3 for later retrieval
        tv3.setText(curselected);

        // Same view as the view1 lookup in onCreate.
        ImageView img1 = findViewById (R.id.imageView);
        if (opselected == "US Dollar") {
            // this value is used to retrieve the data
            tv3.setText("USDGHS");
            // images change depending on the user choice
            img1.setImageResource(R.drawable.usd);
            tv6.setText("$");

        }

        else if (opselected == "GB Pound") {
            tv3.setText("GBPGHS");
            img1.setImageResource(R.drawable.gbp);
            tv6.setText("£");

        } else if (Objects.equals(opselected, "Swiss Franc")) {
            tv3.setText("CHFGHS");
            img1.setImageResource(R.drawable.chf);
            tv6.setText("CHF");

        } else if (opselected == "Australian Dollar") {
            tv3.setText("AUDGHS");
            img1.setImageResource(R.drawable.aud);
            tv6.setText("$");

        } else if (opselected == "Canadian Dollar") {
            tv3.setText("CADGHS");
            img1.setImageResource(R.drawable.cad);
            tv6.setText("$");

        }

        //**************** EUROGHS
        else if (opselected == "EURO") {
            tv3.setText("EURGHS");
            img1.setImageResource(R.drawable.eur);
            tv6.setText("€");

        //**************** NAIRA  IMAGE UPDATE
        } else if (opselected == "Nigerian Naira") {
            tv3.setText("GHSNGN");
            img1.setImageResource(R.drawable.ngn);
            tv6.setText("₦");

        } else if (opselected == "Leone") {
            tv3.setText("GHSSLL");
            img1.setImageResource(R.drawable.sll);
            tv6.setText("Le");

        } else if (opselected == "BCEAO") {
            tv3.setText("GHSXOF");
            img1.setImageResource(R.drawable.xoff);
            tv6.setText("CFA");

        } else if (opselected == "Ouguiya") {
            tv3.setText("GHSMRO");
            img1.setImageResource(R.drawable.mro);
            tv6.setText("UM");

        } else if (opselected == "Dalasi") {
            tv3.setText("GHSGMD");
            img1.setImageResource(R.drawable.gmd);
            tv6.setText("D");

        } else if (opselected == "Danish Kroner") {
            tv3.setText("DKKGHS");
            img1.setImageResource(R.drawable.dkk);
            tv6.setText("Kr");

        } else if (opselected == "Swedish Kroner") {
            tv3.setText("SEKGHS");
            img1.setImageResource(R.drawable.sek);
            tv6.setText("Kr");

        } else if (opselected == "Norwegian Kroner") {
            tv3.setText("NOKGHS");
            img1.setImageResource(R.drawable.nok);
            tv6.setText("Kr");

        } else if (opselected == "New Zealand Dollar") {
            tv3.setText("NZDGHS");
            img1.setImageResource(R.drawable.nzd);
            tv6.setText("$");

        } else if (opselected == "S/African Rand") {
            tv3.setText("ZARGHS");
            img1.setImageResource(R.drawable.zar);
            tv6.setText("R");

        } else if (opselected == "Japanese Yen") {
            tv3.setText("JPYGHS");
            img1.setImageResource(R.drawable.jpy);
            tv6.setText("¥");

        } else if (opselected == "Chinese Yuan") {
            tv3.setText("CNYGHS");
            img1.setImageResource(R.drawable.cny);
            tv6.setText("¥");

        } else if (opselected == "WAUA") {
            tv3.setText("WAUGHS");
            img1.setImageResource(R.drawable.wau);
            tv6.setText("WAU");

        } else {
            tv3.setText("USDGHS");
            img1.setImageResource(R.drawable.usd);
            tv6.setText("$");
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> p) {
        // Writes the prompt into tv1, the field that otherwise shows the result.
        tv1.setText("Please select ops");
    }
}
