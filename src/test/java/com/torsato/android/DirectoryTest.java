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
 * J18: directory search from the practitioner suggestions and a specified suburb to its results.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    @Test
    public void suggestionAndSuburbSearchListDirectoryResults() throws Exception {
        DirectoryActivity d = Robolectric.buildActivity(DirectoryActivity.class).setup().get();
        d.practitionerText.requestFocus();
        assertTrue(d.popover.isShowing());
        d.practitionerText.setText("de");
        assertEquals(Arrays.asList("Dentist", "Depression"), d.filteredPractitioners);
        d.popover.listView.performItemClick(null, 0, 0);
        assertEquals("Dentist", d.practitionerText.getText().toString());
        assertFalse(d.popover.isShowing());

        Wait.touch(d.specifyButton);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult where = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(WhereListActivity.class.getName(), where.intent.getComponent().getClassName());
        shadowOf(d).receiveResult(where.intent, Activity.RESULT_OK, new Intent().putExtra("result", "Hawthorn"));
        assertEquals("Hawthorn", d.specifyButton.getText().toString());

        d.findViewById(R.id.searchButton).performClick();
        Intent search = shadowOf(d).getNextStartedActivity();
        assertEquals("Hawthorn", search.getStringExtra("location"));
        assertFalse(search.getBooleanExtra("useLocation", true));
        assertTrue(search.getBooleanExtra("directory", false));

        AppointmentsActivity a = AppointmentsTest.start(search);
        assertEquals(1, a.clinics.size());
        assertEquals("Hawthorn Dental Care", ((Clinic) a.clinics.get(0)).name);
        View row = AppointmentsTest.row(a, 0);
        assertEquals(View.GONE, row.findViewById(R.id.headerLayout).getVisibility());
        assertEquals(null, AppointmentsTest.timeButton(row, null));
    }
}
