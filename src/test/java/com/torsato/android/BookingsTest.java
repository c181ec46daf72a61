/*
 * Drives the bookings screen under Robolectric against the server the tests talk to. signIn clears
 * the saved preferences, starts the activity, sends the mobile, reads the PIN through
 * Wait.lastPin, verifies it and waits for a list adapter. The tests then inflate rows through the
 * adapter and check the intents that row buttons start. Shared state is the "mobile" preferences
 * file, whose "mobile" and "mobileHash" keys a new activity reads at start to skip the sign-in
 * form. Cancelling changes the server's bookings, so only one test may cancel a given booking.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torsato.android.models.Booking;
import com.torsato.android.models.Clinic;
import com.torsato.android.profile.ProfileActivity;
import com.torsato.hampsteadhealth.R;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My Bookings sign-in and booking rows, against the stand-in server (mobile 0400000001).
 * Bookings there: 5001 Richmond (cancellable), 5002 Hawthorn Dental (cancellable; only this test
 * cancels it), 5003 cancelled, 5004 past.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingsTest {
    /**
     * Wait.lastPin finds this number's PIN by matching lines that start with it followed by a
     * space.
     */
    static final String MOBILE = "0400000001";

    /**
     * The tests and the activity share this one preferences file. Clearing it brings back the
     * sign-in form, and writing "mobile" and "mobileHash" lets start skip the form.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mobile", Context.MODE_PRIVATE);
    }

    static BookingsActivity start() {
        // setup runs create, start and resume, so the activity has already chosen between the form
        // and a load before the caller reads its views.
        return Robolectric.buildActivity(BookingsActivity.class).setup().get();
    }

    static void send(BookingsActivity activity, String mobile) {
        ((EditText) activity.findViewById(R.id.mobileText)).setText(mobile);
        // The reply arrives later, so callers poll with Wait.until for the PIN layout or an error
        // dialog instead of checking right after the click.
        activity.findViewById(R.id.sendButton).performClick();
    }

    static void verify(BookingsActivity activity, String pin) {
        ((EditText) activity.findViewById(R.id.pinText)).setText(pin);
        // As with send, the outcome is awaited by the caller, either as a list adapter or as an
        // error dialog.
        activity.findViewById(R.id.verifyButton).performClick();
    }

    /**
     * The condition holds only when the newest alert dialog is showing with exactly this message.
     * String.valueOf turns a null dialog message into the text "null", so the equals check never
     * throws.
     */
    static void waitForError(final String message) throws Exception {
        Wait.until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
    }

    /** Signs in from an empty mobile entry as a user would and waits for the list. */
    static BookingsActivity signIn() throws Exception {
        // commit writes synchronously, so the activity started next finds no saved mobile and
        // shows the entry form.
        prefs().edit().clear().commit();
        final BookingsActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mobileLayout).getVisibility());
        send(activity, MOBILE);
        // The PIN is read only after the PIN layout shows, once the reply to send has come back.
        Wait.until(() -> activity.findViewById(R.id.pinLayout).getVisibility() == View.VISIBLE);
        verify(activity, Wait.lastPin(MOBILE));
        // Passing null as the old adapter means any adapter counts as the loaded list.
        waitForList(activity, null);
        return activity;
    }

    /**
     * The wait ends only when an adapter other than old is set. This way a reload is noticed even
     * if the row count stays the same.
     */
    static ListView waitForList(BookingsActivity activity, final ListAdapter old) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter() != old);
        return list;
    }

    static View row(ListView list, int i) {
        // A null convertView makes the adapter inflate a new row, so its buttons can be clicked
        // without the list having laid the row out.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void signInListsBookingsAndKeepsTheMobile() throws Exception {
        BookingsActivity activity = signIn();
        assertEquals(View.GONE, activity.findViewById(R.id.mobileLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        // Four rows means every booking for this mobile is listed, including the cancelled one and
        // the past one.
        assertEquals(4, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(MOBILE, prefs().getString("mobile", null));
        String hash = prefs().getString("mobileHash", null);
        // Only a non-empty value without whitespace is required; the hash itself is not compared
        // with anything.
        assertTrue(hash.matches("\\S+"));

        // Next time the saved mobile and hash list the bookings straight away.
        BookingsActivity again = start();
        assertEquals(View.GONE, again.findViewById(R.id.mobileLayout).getVisibility());
        ListView list = waitForList(again, null);
        assertEquals(4, list.getAdapter().getCount());
        // The second row's name shows that the list loaded from the saved hash holds the same
        // bookings as the one loaded after sign-in.
        assertEquals("Hawthorn Dental Care",
                ((TextView) row(list, 1).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void signInAndLoadErrorsShowTheServersMessage() throws Exception {
        prefs().edit().clear().commit();
        final BookingsActivity activity = start();
        // "12" fails the server's check, so the dialog carries the server's text and the PIN step
        // never opens.
        send(activity, "12");
        waitForError("Please enter a valid mobile number, e.g. 0400 000 000");
        assertEquals(View.GONE, activity.findViewById(R.id.pinLayout).getVisibility());

        send(activity, MOBILE);
        Wait.until(() -> activity.findViewById(R.id.pinLayout).getVisibility() == View.VISIBLE);
        // A wrong PIN must leave no hash saved and must bring the mobile entry back.
        verify(activity, "99999");
        waitForError("The PIN is not correct, please try again");
        assertNull(prefs().getString("mobileHash", null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mobileLayout).getVisibility());

        // A saved hash the server no longer accepts: no list, the error text instead.
        prefs().edit().putString("mobile", MOBILE).putString("mobileHash", "stale").commit();
        final BookingsActivity stale = start();
        // The load fails, so errorText shows and loading hides, while the list is never given an
        // adapter.
        Wait.until(() -> stale.findViewById(R.id.errorText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stale.findViewById(R.id.loadingLayout).getVisibility());
        assertNull(((ListView) stale.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void bookingRowOpensDirectionsCalendarAndClinic() throws Exception {
        BookingsActivity activity = signIn();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        View row = row(list, 0);
        // Row 0 is booking 5001, whose address and start time the following steps check.
        Booking booking = (Booking) list.getAdapter().getItem(0);
        assertEquals("5001", booking.appointmentId);

        row.findViewById(R.id.directionsButton).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        String address = ((TextView) row.findViewById(R.id.addressTextView)).getText().toString();
        assertTrue(address.contains("Swan St"));
        // The directions intent is a geo URI that queries the row's address exactly as shown,
        // URL-encoded in UTF-8.
        assertEquals("geo:0,0?q=" + URLEncoder.encode(address, "utf-8"), map.getDataString());

        row.findViewById(R.id.calendarButton).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("vnd.android.cursor.item/event", event.getType());
        // beginTime is formatted in the default time zone to hours and minutes, so this booking
        // must start at 10:00 local time.
        assertEquals("10:00", new SimpleDateFormat("HH:mm").format(event.getLongExtra("beginTime", 0)));

        // A row click opens the profile with a Clinic built from the booking, carrying the
        // practice's location id and name.
        list.performItemClick(row, 0, 0);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        Clinic clinic = profile.getParcelableExtra("clinic");
        assertEquals("1001", clinic.location);
        assertEquals("Richmond Family Medical", clinic.name);
    }

    @Test
    public void bookingWithoutATimeStillShowsAndGoesToTheCalendar() throws Exception {
        prefs().edit().clear().commit();
        BookingsActivity activity = start();
        // This hand-built list never reaches the server, and its booking JSON has no time fields
        // at all.
        ArrayList list = new ArrayList();
        list.add(new Booking(new JSONObject("{\"appointment_id\": \"6001\", \"practice_name\": \"Richmond Family Medical\","
                + " \"can_cancel\": \"false\", \"cancelled\": \"false\"}")));
        // Calling showBookings directly makes this single booking the whole content of the list.
        activity.showBookings(list);
        View row = row((ListView) activity.findViewById(R.id.listView), 0);
        assertEquals("Richmond Family Medical", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());

        row.findViewById(R.id.calendarButton).performClick();
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        // Without a time, the calendar intent still starts but carries no beginTime extra.
        assertFalse(event.hasExtra("beginTime"));
    }

    @Test
    public void cancelReloadsTheListShowingItCancelled() throws Exception {
        BookingsActivity activity = signIn();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Row 1 is booking 5002, the one only this test cancels.
        View cancel = row(list, 1).findViewById(R.id.cancelButton);
        // The stand-in server keeps a cancel for the rest of its run: the build starts a fresh one.
        cancel.performClick();
        // A cancel reloads the whole list, and waiting for a different adapter confirms the list
        // was replaced.
        list = waitForList(activity, list.getAdapter());
        View row = row(list, 1);
        Booking booking = (Booking) list.getAdapter().getItem(1);
        assertEquals("5002", booking.appointmentId);
        // After the reload, the cancelled row shows its banner and hides its cancel button, while
        // row 0 still offers cancel.
        assertEquals(View.VISIBLE, row.findViewById(R.id.cancelledBanner).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.cancelButton).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.cancelButton).getVisibility());

        // Cancelling it again: the server's message as a toast.
        ((BookingListAdapter) list.getAdapter()).cancelBooking(booking);
        // The refusal appears as a toast carrying the server's message, not as a dialog.
        Wait.until(() -> "This appointment can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast()));
    }
}
