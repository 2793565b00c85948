/*
 * Converts an amount in Ghana cedis into a currency picked from a spinner, using exchange rates
 * fetched by key from a DataBaseHelper. Choosing a spinner item puts a rate key into tv3 and sets
 * the flag image and the currency symbol. The amount field reformats itself with thousands
 * separators as the user types. On a button press the click listener reads tv3, fetches that rate,
 * shows it in tv2, then divides or multiplies the comma-free amount by it and writes the
 * two-decimal result to TextView01. The key and currency name the listener uses are always the
 * ones left by the last spinner selection.
 */
package com.brararia.joseph.mycedi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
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

/**
 * Acts as its own spinner listener; the fields hold the current selection and the last parsed
 * amount, rate and result, which each button press overwrites.
 */
public class CediToOthers extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Input = "Entered Text";
    public static final String Answer = "Displayed Result";
    public static final String SelectedCurrency = "Currency";
    SharedPreferences sharedPreferences;

    /**
     * Groups thousands with commas and always shows exactly two decimals, rounding half-even by
     * DecimalFormat's default: 1234.5 gives "1,234.50" and 0.125 gives "0.12".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00");

    TextView tv1,tv2,tv3,tv5,tv6;
    Spinner spinOps;
    EditText num2,editsource1;//user entered text
    TextView num1;// displayed result
    double spareAmountOne, spareAmountTwo, spareAmountThree, spareAmountFour, spareAmountFive, spareAmountSix;
    ImageView iv1;
    Button button01;

    /**
     * Rate source for the click listener: getSingleData is given the key held in tv3, and the text
     * it returns is parsed as the rate.
     */
    DataBaseHelper dbHelper = new DataBaseHelper(this);//my db
    DataBaseHelper myDb; //my database

    //the amount entered
    double enteredAmount;

    //exchange rate read from the db
    double exchangeRate;

    //converted amount
    double convertedAmount;

    String USDGHS, GPBGHS, EURGHS, CHFGHS, CADGHS, AUDGHS, GHSNGN;

    static ArrayList<HashMap<String, String>> arraylist;

    //selected options
    String opselected;
    String curselected;

    //currencies
    String ops[] = {  "Choose currency","US Dollar","GB Pound","Swiss Franc","Australian Dollar","Canadian Dollar","EURO","Ouguiya","Danish Kroner","Leone","Dalasi","New Zealand Dollar","Norwegian Kroner","BCEAO","WAUA","Swedish Kroner","Japanese Yen","Chinese Yuan","S/African Rand","Nigerian Naira"};
    /**
     * Indexed by spinner position alongside ops; onItemSelected shows the entry in tv3, but every
     * branch there then replaces it, so the key actually looked up comes from the branch.
     */
    String currency[] = {"Choose currency","AUDGHS", "GBPGHS", "EURGHS", "USDGHS", "CADGHS", "CHFGHS", "GHSNGN", "GHSGMD", "GHSXOF", "GHSMRO"
                        , "GHSSLL", "WAUGHS", "CNYGHS", "JPYGHS", "ZARGHS", "SEKGHS", "NOKGHS", "NZDGHS", "DKKGHS"};
    //flags
    Integer[] imageId = {
            R.drawable.usd, R.drawable.gbp, R.drawable.chf, R.drawable.aud, R.drawable.cad, R.drawable.dkk
            , R.drawable.jpy, R.drawable.nzd, R.drawable.nok, R.drawable.sek, R.drawable.zar, R.drawable.eur,
            R.drawable.cny,  R.drawable.xoff, R.drawable.gmd, R.drawable.mro, R.drawable.ngn, R.drawable.sll, R.drawable.wau
    };

    @Override
    //when the activity begins
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cedi_to_others);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        setTitle("Convert from GHS: ");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //allocate id's to the layout widgets
        tv1=findViewById(R.id.TextView01);
        tv2=findViewById(R.id.TextView02);
        tv3=findViewById(R.id.TextView03);
        tv6=findViewById(R.id.textView6);
        tv5=findViewById(R.id.textView5);
        ImageView img1=findViewById(R.id.imageView);
        ImageView img2=findViewById(R.id.imageView2);
        spinOps=findViewById(R.id.Spinner01);

        // Placeholder key in tv3 until a spinner selection writes a real one; the click listener
        // reads whatever tv3 holds at the time.
        tv3.setText("e");
        button01=findViewById(R.id.Button01);
        button01.setText("Display result");
        button01.setOnClickListener(myClickListener);
        // num1 and tv1 both resolve to TextView01, so the click branches that write num1 and those
        // that write tv1 update the same view.
        num1=findViewById(R.id.TextView01);
        num2=findViewById(R.id.editText9);
        tv5.setText("GH¢");
        num2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try
                {
                    // The listener detaches itself while it rewrites the text, because each
                    // setText below would otherwise call onTextChanged again and recurse; it is
                    // reattached at the end of the try.
                    num2.removeTextChangedListener(this);

                    String value = num2.getText().toString();


                    if (value != null && !value.equals(""))
                    {

                        // A leading dot replaces the whole text with "0.", so ".5" pasted in one
                        // go ends up as "0.".
                        if(value.startsWith("."))
                        {
                            num2.setText("0.");
                        }
                        // A leading zero not followed by a dot clears the field, so "0" or "05"
                        // becomes empty and an amount cannot start with a redundant zero.
                        if(value.startsWith("0") && !value.startsWith("0."))
                        {
                            num2.setText("");

                        }


                        // Rereads the possibly rewritten text and strips existing commas so
                        // grouping is redone from the raw digits; the empty check matters because
                        // getDecimalFormattedString reads the last character and would throw on an
                        // empty string.
                        String str = num2.getText().toString().replaceAll(",", "");
                        if (!str.equals(""))
                            num2.setText(getDecimalFormattedString(str));
                        // setText moves the cursor to the start, so it is put back at the end to
                        // let typing continue.
                        num2.setSelection(num2.getText().toString().length());
                    }
                    num2.addTextChangedListener(this);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ops);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinOps.setAdapter(adapter);
        spinOps.setOnItemSelectedListener(this);

    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The up arrow enabled in onCreate acts exactly like the back button; returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }


    /**
     * Inserts a comma every three digits of the integer part and keeps the part after the first
     * dot unchanged. For "1234567.5" the tokenizer yields "1234567" and "5"; the loop walks the
     * digits right to left, prepending each one plus a comma whenever three have been placed,
     * giving "1,234,567", and then ".5" is appended.
     */
    private String getDecimalFormattedString(String value)
    {
        StringTokenizer lst = new StringTokenizer(value, ".");
        String str1 = value;
        String str2 = "";
        // With one token the text has no dot or only a trailing one: "0." tokenizes to just "0",
        // so str1 stays "0." and the trailing-dot case below handles it. Tokens past the second
        // are dropped, so "1.2.3" returns "1.2".
        if (lst.countTokens() > 1)
        {
            str1 = lst.nextToken();
            str2 = lst.nextToken();
        }
        String str3 = "";
        int i = 0;
        int j = -1 + str1.length();
        // Skips the trailing dot when walking the digits and seeds the result with it, so "0."
        // comes back as "0." instead of losing the dot while decimals are still being typed.
        if (str1.charAt(-1 + str1.length()) == '.')
        {
            j--;
            str3 = ".";
        }
        // i counts digits placed since the last comma; the loop ends only through the return once
        // k passes the first digit.
        for (int k = j;; k--)
        {
            if (k < 0)
            {
                if (str2.length() > 0)
                    str3 = str3 + "." + str2;
                return str3;
            }
            if (i == 3)
            {
                str3 = "," + str3;
                i = 0;
            }
            str3 = str1.charAt(k) + str3;
            i++;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both arrays are indexed by the same spinner position; opselected drives the branches
        // here and in the click listener.
        opselected = ops[position];
        curselected = currency[position];
        // This key is replaced in every branch below, the final else included, so the lookup key
        // comes from the branch and not from the currency array.
        tv3.setText(curselected);

        // Each branch below sets the rate key in tv3, the flag, and the symbol in tv6. The ==
        // tests match because opselected holds a literal taken from ops, and identical string
        // literals are interned to one object.
        final ImageView img1=findViewById(R.id.imageView);



        //flags
        if(opselected=="US Dollar"){
            tv3.setText("USDGHS");
            img1.setImageResource(R.drawable.usd);
            tv6.setText("$");
        }
        else if(opselected=="GB Pound"){
            tv3.setText("GBPGHS");
            img1.setImageResource(R.drawable.gbp);
            tv6.setText("£");
        }
        else if(Objects.equals(opselected, "Swiss Franc")){
            tv3.setText("CHFGHS");
            img1.setImageResource(R.drawable.chf);
            tv6.setText("CHF");
        }
        else if(opselected=="Australian Dollar"){
            tv3.setText("AUDGHS");
            img1.setImageResource(R.drawable.aud);
            tv6.setText("$");
        }
        else if(opselected=="Canadian Dollar"){
            tv3.setText("CADGHS");
            img1.setImageResource(R.drawable.cad);
            tv6.setText("$");
        }
        else if(opselected=="EURO") {
            tv3.setText("EURGHS");
            img1.setImageResource(R.drawable.eur);
            tv6.setText("€");
        }
        else if(opselected=="Nigerian Naira") {
            tv3.setText("GHSNGN");
            img1.setImageResource(R.drawable.ngn);
            tv6.setText("₦");
        }
        else if(opselected=="Leone") {
            tv3.setText("GHSSLL");
            img1.setImageResource(R.drawable.sll);
            tv6.setText("Le");
        }
        else if(opselected=="BCEAO") {
            tv3.setText("GHSXOF");
            img1.setImageResource(R.drawable.xoff);
            tv6.setText("CFA");
        }
        else if(opselected=="Ouguiya") {
            tv3.setText("GHSMRO");
            img1.setImageResource(R.drawable.mro);
            tv6.setText("UM");
        }
        else if(opselected=="Dalasi") {
            tv3.setText("GHSGMD");
            img1.setImageResource(R.drawable.gmd);
            tv6.setText("D");
        }
        else if(opselected=="Danish Kroner") {
            tv3.setText("DKKGHS");
            img1.setImageResource(R.drawable.dkk);
            tv6.setText("Kr");
        }
        else if(opselected=="Swedish Kroner") {
            tv3.setText("SEKGHS");
            img1.setImageResource(R.drawable.sek);
            tv6.setText("Kr");
        }
        else if(opselected=="Norwegian Kroner") {
            tv3.setText("NOKGHS");
            img1.setImageResource(R.drawable.nok);
            tv6.setText("Kr");
        }
        else if(opselected=="New Zealand Dollar") {
            tv3.setText("NZDGHS");
            img1.setImageResource(R.drawable.nzd);
            tv6.setText("$");
        }
        else if(opselected=="S/African Rand") {
            tv3.setText("ZARGHS");
            img1.setImageResource(R.drawable.zar);
            tv6.setText("R");
        }
        else if(opselected=="Japanese Yen") {
            tv3.setText("JPYGHS");
            img1.setImageResource(R.drawable.jpy);
            tv6.setText("¥");
        }
        else if(opselected=="Chinese Yuan") {
            tv3.setText("CNYGHS");
            img1.setImageResource(R.drawable.cny);
            tv6.setText("¥");
        }

        else if(opselected=="WAUA") {
            tv3.setText("WAUGHS");
            img1.setImageResource(R.drawable.wau);
            tv6.setText("WAU");
        }

        else {
            // Reached for position 0, "Choose currency", so when no real currency is chosen the
            // yuan key, flag and symbol are shown.
            tv3.setText("CNYGHS");
            img1.setImageResource(R.drawable.cny);
            tv6.setText("¥");
        }
    }

    //when nothing has been selected

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Writes the prompt into TextView01, the same view that shows conversion results.
        tv1.setText("Please select ops");
    }

    //button listener
    private View.OnClickListener myClickListener=new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            try {
                // The key comes from tv3 as last set by onItemSelected, or is the "e" placeholder
                // if no selection has happened.
                String s=tv3.getText().toString();
                String returnedRate = dbHelper.getSingleData(s);
                tv2.setText(returnedRate);

                // The rate goes through tv2 as text. A missing or non-numeric rate makes
                // parseDouble throw, and the catch below clears the previous result.
                exchangeRate = Double.parseDouble(tv2.getText().toString());
                // Commas added by the text watcher are removed before parsing; an empty field
                // throws here, and the catch clears the result.
                enteredAmount = Double.parseDouble(num2.getText().toString().replace(",",""));

                // The currencies whose key starts with GHS (Naira, BCEAO, Dalasi, Ouguiya, Leone)
                // multiply the amount by the rate, and every other branch divides. With 100
                // entered and a rate of 10, dividing shows "10.00" and multiplying shows
                // "1,000.00".
                if (opselected == "US Dollar") {
                    convertedAmount = enteredAmount / exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));

                } else if (opselected == "GB Pound") {
                    convertedAmount = enteredAmount / exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (Objects.equals(opselected, "Swiss Franc")) {
                    convertedAmount = enteredAmount / exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Australian Dollar") {
                    convertedAmount = enteredAmount / exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));

                } else if (opselected == "Canadian Dollar") {
                    convertedAmount = enteredAmount / exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));

                } else if (opselected == "EURO") {
                    convertedAmount = enteredAmount / exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Nigerian Naira") {
                    convertedAmount = enteredAmount * exchangeRate;
                    num1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Danish Kroner") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));

                } else if (opselected == "Swedish Kroner") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Chinese Yuan") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Japanese Yen") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "New Zealand Dollar") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Norwegian Kroner") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "S/African Rand") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "BCEAO") {
                    convertedAmount = enteredAmount * exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Dalasi") {
                    convertedAmount = enteredAmount * exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Ouguiya") {
                    convertedAmount = enteredAmount * exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "Leone") {
                    convertedAmount = enteredAmount * exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                } else if (opselected == "WAUA") {
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));

                } else {
                    // Covers "Choose currency", whose key onItemSelected sets to CNYGHS, so that
                    // rate is divided into the amount just as in the yuan branch.
                    convertedAmount = enteredAmount / exchangeRate;
                    tv1.setText(DECIMAL_FORMAT.format(convertedAmount));
                }
            }catch (Exception e){e.printStackTrace(); tv1.setText("");}

        }};



}
