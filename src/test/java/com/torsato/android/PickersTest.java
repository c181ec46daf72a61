/*
 * Checks that the list pickers return their choice the same way: the activity finishes with
 * RESULT_OK and a "result" string extra, which assertPicked verifies. The interest picker filters
 * as text is typed and lists the typed text first, as an entry of its own, before the matches.
 * loadItems and InterestComparator are checked directly for ordering.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The specialty/interest picker and the practitioner type picker. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    static void assertPicked(Activity picker, String expected) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(expected, shadowOf(picker).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void whatPickerFiltersAndReturnsPick() {
        WhatListActivity what = Robolectric.buildActivity(WhatListActivity.class).setup().get();
        ((EditText) what.findViewById(R.id.filterExitText)).setText("dE");
        ListView list = (ListView) what.findViewById(R.id.listView);
        // The typed "dE" stays at row 0 exactly as typed, followed by two matches found regardless
        // of case.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("dE", list.getAdapter().getItem(0));
        assertEquals("Dentist", list.getAdapter().getItem(1));
        assertEquals("Depression", list.getAdapter().getItem(2));
        shadowOf(list).performItemClick(1);
        assertPicked(what, "Dentist");
    }

    @Test
    public void specialtiesSortedBeforeInterestsIgnoringCase() {
        ArrayList items = WhatListActivity.loadItems(Robolectric.buildActivity(Activity.class).get());
        assertEquals("Chiropractor", items.get(0));
        // Index 8 is the last specialty and index 9 the first interest, so every specialty comes
        // before every interest.
        assertEquals("Travel Medicine", items.get(8));
        assertEquals("Anxiety", items.get(9));
        // Lower-case "apple" sorts before "Banana", so the comparison ignores case.
        assertTrue(new InterestComparator().compare("apple", "Banana") < 0);
    }

    @Test
    public void practitionerPickerReturnsType() {
        PractitionerListActivity types = Robolectric.buildActivity(PractitionerListActivity.class).setup().get();
        // Clicking row 2 picks the third practitioner type.
        shadowOf((ListView) types.findViewById(R.id.listView)).performItemClick(2);
        assertPicked(types, "Physiotherapist");
    }
}
