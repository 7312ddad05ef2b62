/*
 * Each test seeds the database through DBHelper, starts Listdata, and drains the main looper so
 * the list is filled before any assertion. The tests cover the empty state, the card text,
 * delete-all, and each card's edit, copy and share buttons. The edit test follows the started
 * intent into MainActivity to check that the text arrives there.
 */
package com.jv.vtota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListdataTest {

    /**
     * One application context serves the database, the activity and the clipboard service, so data
     * written in one place is seen in the others.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The seeding helper is closed before the activity starts, and the activity then reads the
     * rows itself. Idling the looper runs any work the activity posted during setup.
     */
    private Listdata start(String... saved) {
        DBHelper db = new DBHelper(app).open();
        for (String text : saved) {
            db.createWord(text);
        }
        db.close();
        Listdata activity = Robolectric.buildActivity(Listdata.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View card(Listdata activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list3);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out. These
        // tests rely on setup having laid out the first cards.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void noSavedTextShowsTheEmptyTextAndHidesTheList() {
        Listdata activity = start();

        // With no rows, the empty block shows and the list is INVISIBLE, not GONE, while the
        // progress view is GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_block).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress1).getVisibility());
    }

    @Test
    public void savedTextsShowAsCards() {
        Listdata activity = start("one", "two");

        assertEquals("Saved Data", activity.getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_block).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // Cards follow insertion order: "one" was saved first, so it sits at position 0.
        assertEquals("one", ((TextView) card(activity, 0).findViewById(R.id.asset)).getText().toString());
        assertEquals("two", ((TextView) card(activity, 1).findViewById(R.id.asset)).getText().toString());
    }

    @Test
    public void deleteAllEmptiesTheTableAndClosesTheScreen() {
        Listdata activity = start("one");
        // Delete-all should show a toast, finish the screen and empty the table. A second helper
        // confirms the table is empty.
        activity.findViewById(R.id.del).performClick();

        assertEquals("All Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        DBHelper db = new DBHelper(app).open();
        assertEquals(0, db.fetchAllWords().getCount());
        db.close();
    }

    @Test
    public void editOpensTheMainScreenWithTheCardsText() {
        Listdata activity = start("one");
        card(activity, 0).findViewById(R.id.edit).performClick();

        // The edit button starts MainActivity and finishes the list. Building MainActivity from
        // that same intent shows the card's text in the box.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals("one", ((EditText) main.findViewById(R.id.txtText)).getText().toString());
    }

    @Test
    public void copyPutsTheCardsTextOnTheClipboard() {
        Listdata activity = start("one");
        card(activity, 0).findViewById(R.id.copy).performClick();

        // Reads back the clipboard's first item to confirm the copied text.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("one", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheCardsTextInAChooser() {
        Listdata activity = start("one");
        card(activity, 0).findViewById(R.id.share).performClick();

        // The chooser wraps the send intent in EXTRA_INTENT. Its title here is "Share Via", which
        // differs from the main screen's "Share".
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("one", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
