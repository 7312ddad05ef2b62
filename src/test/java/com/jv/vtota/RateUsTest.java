/*
 * Drives the rating prompt by launching MainActivity repeatedly and moving Robolectric's clock
 * forward. Prompts are counted from every dialog shown during the test, so the count grows across
 * launches. Buttons are pressed on the latest dialog to check that "Later" asks again while "No,
 * thanks" and "Rate" stop further prompts.
 */
package com.jv.vtota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

// The app's classes are instrumented so that their clock is Robolectric's, which the tests move on.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jv.vtota")
public class RateUsTest {

    /**
     * Builds a new activity per launch and returns the last one, or null when times is 0.
     */
    private MainActivity launch(int times) {
        MainActivity activity = null;
        for (int i = 0; i < times; i++) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        return activity;
    }

    private void waitDays(int days) {
        ShadowSystemClock.advanceBy(Duration.ofDays(days));
    }

    /**
     * The count covers every dialog shown so far in the test, not just the latest launch.
     */
    private int prompts() {
        return ShadowDialog.getShownDialogs().size();
    }

    /**
     * One launch, then three days later four more: the fifth launch meets both thresholds and
     * prompts.
     */
    private MainActivity launchUntilPrompted() {
        launch(1);
        waitDays(RateUs.DAYS_UNTIL_PROMPT);
        return launch(RateUs.LAUNCHES_UNTIL_PROMPT - 1);
    }

    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work the button click posted before the next launch.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptsOnlyOnceBothLaunchesAndDaysHavePassed() {
        // Five launches on day 0 give no prompt, but a sixth after the wait does.
        launch(RateUs.LAUNCHES_UNTIL_PROMPT);
        assertEquals(0, prompts());

        waitDays(RateUs.DAYS_UNTIL_PROMPT);
        launch(1);
        assertEquals(1, prompts());
    }

    @Test
    public void doesNotPromptBeforeEnoughLaunches() {
        launch(1);
        waitDays(RateUs.DAYS_UNTIL_PROMPT);
        // One plus three launches makes four, one short of the threshold, so there is no prompt
        // even after the wait.
        launch(RateUs.LAUNCHES_UNTIL_PROMPT - 2);
        assertEquals(0, prompts());
    }

    @Test
    public void laterAsksAgainAndNoThanksStopsPrompts() {
        launchUntilPrompted();
        press(DialogInterface.BUTTON_NEUTRAL);

        // After "Later", the next launch prompts again, making two dialogs in all. After "No,
        // thanks", two more launches add none.
        launch(1);
        assertEquals(2, prompts());
        press(DialogInterface.BUTTON_NEGATIVE);

        launch(2);
        assertEquals(2, prompts());
    }

    @Test
    public void rateOpensTheStorePageAndStopsPrompts() {
        MainActivity activity = launchUntilPrompted();
        press(DialogInterface.BUTTON_POSITIVE);

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package name com.jv.vtota.
        assertEquals("market://details?id=com.jv.vtota", store.getDataString());
        launch(1);
        assertEquals(1, prompts());
    }
}
