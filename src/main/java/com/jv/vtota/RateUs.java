/*
 * Keeps a launch count and the first launch time in a private preferences file, and shows a rating
 * dialog on any launch that meets both thresholds. Each call first checks a stop flag; if the flag
 * is clear, it bumps the count, stamps the first launch time if none is stored, and saves both
 * before testing the thresholds. The "Rate" and "No, thanks" buttons set the stop flag, so later
 * calls return at once. "Later" has no listener: the dialog just closes, and the next launch
 * prompts again because the count is already past the threshold.
 */
package com.jv.vtota;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app on its store page once it has been launched often enough over
 * enough days. "Rate" and "No, thanks" stop further prompts; "Later" asks again on a later launch.
 */
public class RateUs {

    /**
     * Both thresholds must hold. For example, five launches on the first day give no prompt, and
     * the first launch at least three days after the first one does; the tests read these values.
     */
    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * Keeps the rating counters in their own preferences file, apart from any other stored
     * settings.
     */
    private static final String PREFS_NAME = "rateus";
    private static final String DONT_SHOW_AGAIN = "dontshowagain";

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the flag is set, the count and first launch time are no longer updated.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }

        long now = System.currentTimeMillis();
        // The count includes this launch, so the very first call stores 1.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no time was stored yet; the first call stamps now, and that value stays fixed
        // afterwards.
        if (firstLaunch == 0) {
            firstLaunch = now;
        }
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // the next call reads the new values.
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();

        // The 24L makes the product long: 3 days gives 259,200,000 ms. With first launch at t=0,
        // the fifth launch at t=259,200,000 prompts.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && now >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is set before the store is opened, so no prompt follows
                            // even if opening the store fails.
                            prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                            // The market scheme with the app's own package name opens this app's
                            // store page.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + context.getPackageName())));
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        }
                    })
                    .show();
        }
    }
}
