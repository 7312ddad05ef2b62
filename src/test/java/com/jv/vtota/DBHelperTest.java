/*
 * Opens a fresh helper before each test and closes it after. The tests check that word lookup is
 * an exact match, that duplicates are refused, and that both deleteAllWords and Reset leave the
 * table empty.
 */
package com.jv.vtota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

    @Before
    public void open() {
        db = new DBHelper(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void existsIsAnExactMatchAndDuplicatesAreRefused() {
        // createWord returns -1 when the insert fails, so any other value means the row was added.
        assertTrue(db.createWord("Hello") != -1);

        assertTrue(db.Exists("Hello"));
        // Lookup is case-sensitive and does not trim, so a different case or a trailing space is
        // not a match.
        assertFalse(db.Exists("hello"));
        assertFalse(db.Exists("Hello "));
        // Inserting a duplicate returns -1 and adds no second row, as the count of 1 confirms.
        assertEquals(-1, db.createWord("Hello"));
        assertEquals(1, db.fetchAllWords().getCount());
    }

    @Test
    public void deleteAllAndResetEmptyTheTable() {
        // deleteAllWords reports false when there is nothing to delete and true once rows are
        // removed.
        assertFalse(db.deleteAllWords());
        db.createWord("one");
        assertTrue(db.deleteAllWords());
        assertEquals(0, db.fetchAllWords().getCount());

        db.createWord("two");
        // Reset also leaves the table with zero rows.
        db.Reset();
        assertEquals(0, db.fetchAllWords().getCount());
    }
}
