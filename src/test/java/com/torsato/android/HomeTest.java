/*
 * Exercises the home screen's selection state and the search intent it builds. The practitioner
 * buttons act as a single choice, and so does the nearby/specify pair. Touching specify starts
 * WhereListActivity, and its result either sets the place or, when cancelled with no place chosen,
 * puts the choice back to nearby. find clicks the find button and returns the AppointmentsActivity
 * intent, whose extras carry the practitioner, the location and useLocation. A horizontal swipe
 * opens the booking web page, and a tap does not.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's buttons, the place picker and the swipe. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * JUnit creates a new test instance for each method, so each test gets a new home activity.
     */
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

    Intent touchSpecify() {
        // Returns the picker intent so a test can replay a result against that exact request.
        Wait.touch(home.specifyButton);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(WhereListActivity.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    Intent find() {
        home.findViewById(R.id.findButton).performClick();
        Intent found = shadowOf(home).getNextStartedActivity();
        assertEquals(AppointmentsActivity.class.getName(), found.getComponent().getClassName());
        return found;
    }

    @Test
    public void pickPractitionerAndNearby() {
        Wait.touch(home.dentistButton);
        // Selecting dentist leaves GP unselected.
        assertTrue(home.dentistButton.isSelected());
        assertFalse(home.gpButton.isSelected());
        touchSpecify();
        assertTrue(home.specifyButton.isSelected());
        assertFalse(home.nearbyButton.isSelected());
        Wait.touch(home.nearbyButton);
        // Choosing nearby deselects specify again.
        assertFalse(home.specifyButton.isSelected());

        Intent found = find();
        assertEquals("Dentist", found.getStringExtra("practitioner"));
        // With nearby chosen, location is the word "Nearby" and useLocation is true.
        assertEquals("Nearby", found.getStringExtra("location"));
        assertTrue(found.getBooleanExtra("useLocation", false));
    }

    @Test
    public void specifyPlaceFromPicker() {
        Intent request = touchSpecify();
        WhereListActivity where = Robolectric.buildActivity(WhereListActivity.class, request).setup().get();
        ((EditText) where.findViewById(R.id.filterExitText)).setText("ca");
        ListView list = (ListView) where.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertTrue(where.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(where).getResultCode());
        Intent result = shadowOf(where).getResultIntent();
        assertEquals("Carlton", result.getStringExtra("result"));

        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("Carlton", home.specifyButton.getText().toString());
        // A later cancel keeps the chosen place.
        shadowOf(home).receiveResult(touchSpecify(), Activity.RESULT_CANCELED, null);
        // Specify stays selected, so find still uses the earlier place, with useLocation false.
        assertTrue(home.specifyButton.isSelected());
        Intent found = find();
        assertEquals("Carlton", found.getStringExtra("location"));
        assertFalse(found.getBooleanExtra("useLocation", true));
    }

    @Test
    public void cancelWithNoPlaceRevertsToNearby() {
        // A cancel before any place was chosen falls back to nearby.
        shadowOf(home).receiveResult(touchSpecify(), Activity.RESULT_CANCELED, null);
        assertTrue(home.nearbyButton.isSelected());
        assertFalse(home.specifyButton.isSelected());
    }

    @Test
    public void swipeOpensBookingPageButTapDoesNot() {
        // A distance of zero is a plain tap, and it must start nothing.
        swipe(0);
        assertNull(shadowOf(home).getNextStartedActivity());
        // Down at x 300 and up at x 150 is a 150-pixel leftward move, which counts as a swipe.
        swipe(150);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://booking.example/appointment/iphone_index.php?id=42613", web.getStringExtra("url"));
    }

    void swipe(int distance) {
        // Both events share time 0 and y 5, so only the horizontal distance separates a tap from a
        // swipe.
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 5, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300 - distance, 5, 0));
    }
}
