/*
 * Starts MainActivity through Robolectric, sometimes with a message extra, a stored dialect or no
 * network, then drives its buttons and checks the box, toasts, stored preferences, clipboard and
 * started intents. The recognizer is never actually run: speak captures the request, and a result
 * is sent back with receiveResult. Preferences are read from the same file the activity uses,
 * under the keys "text" and "s1".
 */
package com.jv.vtota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start(Intent intent) {
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    private EditText box(Activity activity) {
        return (EditText) activity.findViewById(R.id.txtText);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(MainActivity.MY_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Sets the box text, presses speak and returns the request started for result. If nothing was
     * started that way, reading .intent fails.
     */
    private Intent speak(Activity activity, String text) {
        box(activity).setText(text);
        activity.findViewById(R.id.btnSpeak).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void startShowsEmptyBoxCountriesAndBanner() {
        MainActivity activity = start();
        Spinner spinner = (Spinner) activity.findViewById(R.id.spn);

        assertEquals("", box(activity).getText().toString());
        // There are 15 countries, with Israel selected by default. The banner shows because
        // Robolectric reports an active network unless a test removes it.
        assertEquals(15, spinner.getCount());
        assertEquals("Israel", spinner.getSelectedItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void startWithMessagePutsItInTheBoxWithTheCursorAtItsEnd() {
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("message", "مرحبا"));

        assertEquals("مرحبا", box(activity).getText().toString());
        // The five-letter greeting puts the cursor at index 5, just past its last character.
        assertEquals(5, box(activity).getSelectionStart());
    }

    @Test
    public void startOfflineHidesBanner() {
        // With no active network the activity treats the device as offline, and the banner is
        // GONE.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertEquals(View.GONE, start().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void chosenDialectIsStoredAndGoesToTheRecognizer() {
        MainActivity activity = start();
        ((Spinner) activity.findViewById(R.id.spn)).setSelection(14);
        // The spinner's selection listener is posted to the looper, so it must be idled before the
        // stored choice can be read. Position 14 is the last of the 15 entries, Egypt, which maps
        // to ar-EG.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Egypt", prefs().getString("s1", null));
        assertEquals("ar-EG", speak(activity, "").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void storedDialectIsReselectedAtStart() {
        // commit writes synchronously, so the value is in place before the activity reads it at
        // start.
        prefs().edit().putString("s1", "Kuwait").commit();
        MainActivity activity = start();

        assertEquals("Kuwait", ((Spinner) activity.findViewById(R.id.spn)).getSelectedItem());
        assertEquals("ar-KW", speak(activity, "").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void speakSavesTheTextAndAsksTheRecognizerWithTheTag() {
        // Pressing speak stores the box text under "text" before starting the recognizer. The
        // default Israel choice maps to the ar-IL tag, and free-form is the language model.
        Intent asked = speak(start(), "hello");

        assertEquals("hello", prefs().getString("text", null));
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("ar-IL", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
    }

    @Test
    public void speakWithoutRecognizerShowsToast() {
        // checkActivities(true) makes starting an activity with no handler throw. The activity is
        // expected to catch this and show the toast instead.
        shadowOf(app).checkActivities(true);
        MainActivity activity = start();
        activity.findViewById(R.id.btnSpeak).performClick();

        assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recognizedTextJoinsTheSavedTextAndCancelLeavesTheBox() {
        MainActivity activity = start();
        Intent asked = speak(activity, "hello");
        ShadowActivity shadow = shadowOf(activity);
        // The result carries two candidates, and only the first one, "world", is expected in the
        // box.
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("world", "word")));

        // A cancelled result must leave the box as it was.
        shadow.receiveResult(asked, Activity.RESULT_CANCELED, result);
        assertEquals("hello", box(activity).getText().toString());

        // The box is changed before the OK result arrives. The expected "hello world" shows that
        // the saved text, not the box, is joined with the first candidate and a space.
        box(activity).setText("typed later");
        shadow.receiveResult(asked, Activity.RESULT_OK, result);
        assertEquals("hello world", box(activity).getText().toString());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        MainActivity activity = start();
        box(activity).setText("abc");
        activity.findViewById(R.id.copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast text here is "Copied", which differs from the list screen's "Text Copied".
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheTextInAChooser() {
        MainActivity activity = start();
        box(activity).setText("abc");
        activity.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("abc", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearEmptiesTheBoxAndItsSavedCopy() {
        MainActivity activity = start();
        // speak stores "hello" under "text". Clear must then empty both the box and that stored
        // copy, leaving an empty string rather than removing the key.
        speak(activity, "hello");
        activity.findViewById(R.id.clear).performClick();

        assertEquals("", box(activity).getText().toString());
        assertEquals("", prefs().getString("text", null));
    }

    @Test
    public void saveStoresNewTextOnceAndRefusesEmptyText() {
        MainActivity activity = start();
        View save = activity.findViewById(R.id.btnsave);

        // Saving an empty box is refused. Saving the same text twice adds only one row, and the
        // second press reports it as already saved.
        save.performClick();
        assertEquals("Ops No Data", ShadowToast.getTextOfLatestToast());

        box(activity).setText("hello");
        save.performClick();
        assertEquals("Your Data Saved", ShadowToast.getTextOfLatestToast());
        save.performClick();
        assertEquals("Already Saved", ShadowToast.getTextOfLatestToast());

        DBHelper db = new DBHelper(app).open();
        assertTrue(db.Exists("hello"));
        assertEquals(1, db.fetchAllWords().getCount());
        db.close();
    }

    @Test
    public void listButtonOpensTheListOnEveryPressAndTriesTheAdOnTheThird() {
        MainActivity activity = start();
        // The list opens on every press. The click counter wraps every third press: 1, 2, then 0.
        for (int press = 1; press <= 3; press++) {
            activity.findViewById(R.id.btnlist).performClick();
            assertEquals(Listdata.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(press % 3, activity.listClicks);
        }
    }
}
