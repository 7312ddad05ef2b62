/*
 * The main screen for Arabic speech-to-text. A spinner of country names chooses a language tag,
 * which is passed to the system speech recognizer. The recognized text is appended to the text
 * typed before recognition began. The text field can be copied, shared, cleared or saved through
 * DBHelper, and the list button opens Listdata, showing an interstitial ad on every third click if
 * one is loaded. The preferences file MY_PREFS_NAME holds the chosen country under "s1", plus the
 * field's text under "text", which is saved just before recognition starts.
 */
package com.jv.vtota;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult to recognize the speech result.
     */
    protected static final int RESULT_SPEECH = 1;
    private FloatingActionButton btnSpeak,share,copy,save,list,clear;
    /**
     * Counts list-button clicks since the last interstitial; it restarts at 0 whenever this
     * activity is recreated.
     */
    int listClicks =0;
    private EditText txtText;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Null until setLanguageTag meets a name it knows.
     */
    public String languageTag;
    private AdView advt;
    private InterstitialAd interstitial;
    DBHelper dbHelper;
    Spinner lang;
    private String[] countries;
    public String selectedCountry;

    /**
     * Keys used in this file: "s1" for the chosen country and "text" for the field's text before
     * recognition.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RateUs.app_launched(this);

        dbHelper = new DBHelper(this);

        advt = findViewById(R.id.adView);
        txtText = findViewById(R.id.txtText);
        btnSpeak = findViewById(R.id.btnSpeak);
        copy = findViewById(R.id.copy);
        share = findViewById(R.id.share);
        clear = findViewById(R.id.clear);
        save = findViewById(R.id.btnsave);
        list=findViewById(R.id.btnlist);
        lang=findViewById(R.id.spn);

        Bundle bundle = getIntent().getExtras();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Extras are present when Listdata's edit button starts this activity with the "message"
        // extra, which prefills the field.
        if (bundle != null) {
            txtText.setText(bundle.getString("message"));
        } else {
            txtText.setText("");
        }
        // Puts the cursor at the end of any prefilled text, so typing continues after it.
        int position = txtText.length();
        Editable etext = txtText.getText();
        Selection.setSelection(etext, position);

        // Each entry must match a string tested in setLanguageTag exactly. A name missing there
        // leaves languageTag unchanged.
        countries = new String[] {
                "Israel", "Jordan", "United Arab Emirates","Bahrain","Algeria",
                "Saudi Arabia", "Iraq", "Kuwait",
                "Morocco", "Tunisia", "Oman", "State of Palestine",
                "Qatar","Lebanon","Egypt"
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                 android.R.layout.simple_spinner_dropdown_item,countries);

        lang.setAdapter(adapter);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // "Israel" is the default on first run. contains is used and the last match wins, but with
        // these names a saved name only matches its own entry; for example, "Oman" selects index
        // 10.
        String countryName = prefs.getString("s1", "Israel");
        for (int i = 0; i < countries.length; i++) {
            if(countries[i].contains(countryName)) {
                lang.setSelection(i);
            }
        }

        // Sets languageTag now so the speech button has a language tag before the selection
        // listener ever fires.
        selectedCountry=lang.getSelectedItem().toString();
        setLanguageTag(selectedCountry);

        // For getting the spinner selected item and pass their language tag to the main function.
        lang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedCountry = lang.getSelectedItem().toString();
                setLanguageTag(selectedCountry);
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                // Persisted so the loop above restores this choice on the next launch.
                editor.putString("s1", selectedCountry);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Detect Internet Connection

        if (isOnline()) {

            AdRequest adRequest = new AdRequest.Builder().build();
            advt.loadAd(adRequest);
            // The interstitial is requested only when the activity starts online; if offline,
            // displayInterstitial finds nothing loaded until the activity is recreated.
            interstitial.loadAd(adRequest);
            advt.setVisibility(View.VISIBLE);
        }
        else
            advt.setVisibility(View.GONE);


        interstitial.setAdListener(new AdListener() {
            @Override
            public  void onAdLoaded() {}

            @Override
            public  void onAdFailedToLoad(int errorCode) {}

            @Override
            public  void onAdOpened() {}

            @Override
            public  void  onAdLeftApplication() {}

            @Override
            public  void onAdClosed() {

                // An interstitial is shown once only, so a new one is requested on close for the
                // next list-button trigger.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }
        });


            btnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult rebuilds the field from this stored value plus the recognized
                // phrase, not from the field's current content.
                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("text", txtText.getText().toString());
                editor.apply();

                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                // The same tag goes into both the preference and language extras; while
                // languageTag is null, both extras are null.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageTag);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag);


                try {
                    // Throws ActivityNotFoundException when no installed app handles the
                    // recognizer intent, which the catch reports with a toast.
                    startActivityForResult(intent, RESULT_SPEECH);
                } catch (ActivityNotFoundException a) {
                    Toast t = Toast.makeText(getApplicationContext(),
                            "Opps! Your device doesn't support Speech to Text",
                            Toast.LENGTH_SHORT);
                    t.show();

                }

            }
        });

        // Copy button to copy the recognized text
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);


                String text = txtText.getText().toString();

                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Copied",
                        Toast.LENGTH_SHORT).show();


            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = txtText.getText().toString();

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                startActivity(Intent.createChooser(sharingIntent, "Share"));

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtText.setText("");

                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                // The stored "text" is reset too; otherwise the next recognition result would be
                // appended to the cleared text.
                editor.putString("text", "");
                editor.apply();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String input = txtText.getText().toString();

                // Opened before the checks because Exists needs the database open.
                dbHelper.open();

                // Only an exactly empty string is rejected; text made only of spaces is saved.
                if (input.equals(""))
                {
                    Toast.makeText(getApplicationContext(), "Ops No Data", Toast.LENGTH_SHORT).show();
                }
                else if (dbHelper.Exists(input)) {

                        Toast.makeText(getApplicationContext(), "Already Saved", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // createWord returns -1 when the insert fails, so the success toast
                        // appears only for a new row.
                        long id = dbHelper.createWord(input);
                        if (id != -1) {

                    dbHelper.close();
                    Toast.makeText(getApplicationContext(), "Your Data Saved", Toast.LENGTH_LONG).show();
                }

                }
                // Reached on every branch, so the database is closed whichever message was shown.
                dbHelper.close();

            }
        });

        list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClicks++;

                // Clicks 1 and 2 only open the list; click 3 makes the count 3, tries to show the
                // ad and resets the count to 0, so the cycle repeats.
                if(listClicks > 2){
                    displayInterstitial();

                    listClicks = 0;
                }
                Intent i = new Intent(getApplicationContext(), Listdata.class);
                startActivity(i);

            }
        });

    }

    /**
     * Maps a spinner entry to an Arabic language tag, "ar" plus a country code. An unknown name
     * leaves languageTag as it was, which is null before the first match.
     */
    private void setLanguageTag(String s) {
        // For set the language tag
        // Language tag of different countries language
        if(s.equals("Israel"))
        {
            languageTag="ar-IL";
        }
        else if(s.equals("Jordan"))
        {
            languageTag="ar-JO";
        }
        else if(s.equals("United Arab Emirates"))
        {
            languageTag="ar-AE";
        }
        else if(s.equals("Bahrain"))
        {
            languageTag="ar-BH";
        }
        else if(s.equals("Algeria"))
        {
            languageTag="ar-DZ";
        }
        else if(s.equals("Saudi Arabia"))
        {
            languageTag="ar-SA";
        }
        else if(s.equals("Iraq"))
        {
            languageTag="ar-IQ";
        }
        else if(s.equals("Kuwait"))
        {
            languageTag="ar-KW";
        }
        else if(s.equals("Morocco"))
        {
            languageTag="ar-MA";
        }
        else if(s.equals("Tunisia"))
        {
            languageTag="ar-TN";
        }
        else if(s.equals("Oman"))
        {
            languageTag="ar-OM";
        }
        else if(s.equals("State of Palestine"))
        {
            languageTag="ar-PS";
        }
        else if(s.equals("Qatar"))
        {
            languageTag="ar-QA";
        }
        else if(s.equals("Lebanon"))
        {
            languageTag="ar-LB";
        }
        else if(s.equals("Egypt"))
        {
            languageTag="ar-EG";
        }
    }


    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // False when there is no active network (netInfo is null), or when the network is not yet
        // fully connected.
        return netInfo != null && netInfo.isConnectedOrConnecting()
                && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SPEECH:
                // A cancelled or failed recognition leaves the field as it was.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> results = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                    String savedText = prefs.getString("text", "");

                    // Index 0 is the recognizer's top result. With stored "hello" and result
                    // "world" the field becomes "hello world"; with empty stored text it becomes "
                    // world", with a leading space.
                    txtText.setText(savedText+" "+results.get(0));
                }

            // Other request codes fall through with no effect.
            break;
        }
    }

    public void displayInterstitial() {
        // When no ad is loaded, nothing is shown, but the click counter has already been reset.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
