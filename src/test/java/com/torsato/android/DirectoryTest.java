/*
 * Walks the directory screen from practitioner suggestions to results. Typing narrows
 * filteredPractitioners and the popover, and a popover pick fills the field and closes the
 * popover. The specify button asks WhereListActivity for a suburb as an activity result. The
 * search intent is then handed to AppointmentsTest.start, which loads the results. The "directory"
 * extra marks these as directory results, whose rows show no header layout.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torsato.android.models.Clinic;
import com.torsato.hampsteadhealth.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Directory search from the practitioner suggestions and a specified suburb to its results.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    @Test
    public void suggestionAndSuburbSearchListDirectoryResults() throws Exception {
        DirectoryActivity directory = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        // Focusing the field opens the popover before any text is typed.
        directory.practitionerText.requestFocus();
        assertTrue(directory.popover.isShowing());
        // Lower-case input still matches the capitalised names, so the suggestion match ignores
        // case.
        directory.practitionerText.setText("de");
        assertEquals(Arrays.asList("Dentist", "Depression"), directory.filteredPractitioners);
        directory.popover.listView.performItemClick(null, 0, 0);
        assertEquals("Dentist", directory.practitionerText.getText().toString());
        assertFalse(directory.popover.isShowing());

        // Wait.touch sends down and up events. Idling the main looper then runs any work the touch
        // queued before the started activity is read.
        Wait.touch(directory.specifyButton);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult where = shadowOf(directory).getNextStartedActivityForResult();
        assertEquals(WhereListActivity.class.getName(), where.intent.getComponent().getClassName());
        // The result is returned under the recorded intent, so the activity handles it as the
        // answer to that request.
        shadowOf(directory).receiveResult(where.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Hawthorn"));
        assertEquals("Hawthorn", directory.specifyButton.getText().toString());

        directory.findViewById(R.id.searchButton).performClick();
        Intent search = shadowOf(directory).getNextStartedActivity();
        assertEquals("Hawthorn", search.getStringExtra("location"));
        // A chosen suburb turns useLocation off. The default of true makes a missing extra fail
        // the check.
        assertFalse(search.getBooleanExtra("useLocation", true));
        assertTrue(search.getBooleanExtra("directory", false));

        AppointmentsActivity appointments = AppointmentsTest.start(search);
        // One result clinic comes back from the server for this practitioner and suburb.
        assertEquals(1, appointments.clinics.size());
        assertEquals("Hawthorn Dental Care", ((Clinic) appointments.clinics.get(0)).name);
        View row = AppointmentsTest.row(appointments, 0);
        assertEquals(View.GONE, row.findViewById(R.id.headerLayout).getVisibility());
        assertEquals(null, AppointmentsTest.timeButton(row, null));
    }
}
