/*
 * Opens ProfileActivity with Robolectric against BookingServer and checks what its answers become
 * on screen and which intent each control starts. Each test builds the activity from a Clinic that
 * holds only id, type and name. It then polls with Wait.until, since the load finishes after setup
 * returns. Clinic 1001 has staff 2001 and 2002 and free times at 9:00, 9:30, 11:00 and 14:15 on
 * today, tomorrow and four days ahead. Id 9999 is unknown to the server and gets a 404.
 */
package com.torsato.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.torsato.android.Wait;
import com.torsato.android.WebActivity;
import com.torsato.android.models.Clinic;
import com.torsato.hampsteadhealth.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A clinic profile loaded from the stand-in server, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * setup() takes the activity through create, start and resume; the tests expect loading to
     * begin from there with no further call.
     */
    static ProfileActivity open(String id, String type, String name) throws Exception {
        Clinic clinic = new Clinic();
        clinic.id = id;
        clinic.type = type;
        clinic.name = name;
        return Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("clinic", clinic)).setup().get();
    }

    static void waitLoaded(final ProfileActivity profile) throws Exception {
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                // The scroll view is taken to become visible only after a successful load;
                // failedLoadOffersRetry relies on it staying hidden after a failure.
                return profile.scrollView.getVisibility() == View.VISIBLE;
            }
        });
    }

    static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    static Intent click(ProfileActivity profile, View view) {
        view.performClick();
        // Each call takes one started intent off Robolectric's queue, so it gives null if nothing
        // is waiting.
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileShowsTheClinic() throws Exception {
        final ProfileActivity profile = open("1001", "service", "Richmond Family Medical");
        waitLoaded(profile);

        assertEquals("Richmond Family Medical", text(profile, R.id.nameTextView));
        assertEquals("12 Swan St, Richmond VIC 3121", text(profile, R.id.addressTextView));
        assertTrue(text(profile, R.id.phoneButton).contains("9421"));

        TextView about = (TextView) profile.findViewById(R.id.aboutTextView);
        Spanned spanned = (Spanned) about.getText();
        assertTrue(spanned.toString().contains("Skin Checks"));
        // The server's description ends in a list of the three procedures, expected here as three
        // BulletSpans.
        assertEquals(3, spanned.getSpans(0, spanned.length(), BulletSpan.class).length);

        LinearLayout staff = (LinearLayout) profile.findViewById(R.id.staffLayout);
        assertEquals(3, staff.getChildCount());
        // Staff names start at child 1, in the server's order, 2001 then 2002.
        assertEquals("Anna Lee", ((TextView) staff.getChildAt(1)).getText().toString());
        assertEquals("Mark Chen", ((TextView) staff.getChildAt(2)).getText().toString());

        assertTrue(text(profile, R.id.openingHoursTitlesTextView).startsWith("Monday\r\nTuesday"));
        // The server sends 08:00am and 06:00pm; the screen is expected to drop the leading zero.
        assertTrue(text(profile, R.id.openingHoursValuesTextView).startsWith("8:00am - 6:00pm"));
        assertEquals("Saturday\r\nSunday\r\nPublic Holidays", text(profile, R.id.openingHoursWeekendTitlesTextView));
        // Sunday and public holidays come from the server as 11:59pm for both open and close and
        // are expected to read Closed; Saturday uses the third and fourth hours entries.
        assertEquals("9:00am - 12:00pm\r\nClosed\r\nClosed", text(profile, R.id.openingHoursWeekendValuesTextView));
        assertEquals("\u2022 Vaccinations\r\n\u2022 Skin Checks\r\n\u2022 Health Assessments",
                text(profile, R.id.interestsTextView));

        LinearLayout days = (LinearLayout) profile.findViewById(R.id.appointmentButtonsLayout);
        // Each day gives a label and then a row of times: Today at 0, its times at 1, Tomorrow at
        // 2, its times at 3; the slots four days ahead are not shown.
        assertEquals(4, days.getChildCount());
        assertEquals("Today", ((TextView) days.getChildAt(0)).getText().toString());
        assertEquals("Tomorrow", ((TextView) days.getChildAt(2)).getText().toString());
        LinearLayout times = (LinearLayout) days.getChildAt(3);
        assertEquals(3, times.getChildCount());
        assertEquals("9:00am", ((TextView) times.getChildAt(0)).getText().toString());
        assertEquals("9:30am", ((TextView) times.getChildAt(1)).getText().toString());
        // Tomorrow has four server slots, but only the first two appear, followed by a More
        // button.
        assertEquals("More \u00bb", ((TextView) times.getChildAt(2)).getText().toString());

        MapFragment map = (MapFragment) profile.getFragmentManager().findFragmentById(R.id.map);
        List<Marker> markers = map.getMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Richmond Family Medical", markers.get(0).getTitle());
        assertEquals(-37.8183, markers.get(0).getPosition().latitude, 1e-6);
        // The tolerance is 1e-6 because these are doubles; the values are those
        // BookingServer.CLINICS holds for 1001.
        assertEquals(144.9980, markers.get(0).getPosition().longitude, 1e-6);
        assertNotNull(map.getMap().getCamera());

        // The three images come from the server's generated PNGs after the profile data, so they
        // are polled separately.
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) profile.findViewById(R.id.imageView)).getDrawable() != null
                        && ((ImageView) profile.findViewById(R.id.photoImageView)).getDrawable() != null
                        && ((ImageView) profile.findViewById(R.id.blurImageView)).getDrawable() != null;
            }
        });
    }

    @Test
    public void buttonsOpenTheirPages() throws Exception {
        ProfileActivity profile = open("1001", "service", "Richmond Family Medical");
        waitLoaded(profile);

        Intent call = click(profile, profile.findViewById(R.id.phoneButton));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertTrue(call.getDataString().contains("9421"));
        assertEquals(text(profile, R.id.phoneButton), call.getData().getSchemeSpecificPart());

        Intent directions = click(profile, profile.findViewById(R.id.directionsButton));
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The server's primaryAddress has <br /> between street and suburb; the directions query
        // is expected to have a comma there, form-encoded with + for spaces and %2C for the comma.
        assertEquals("geo:0,0?q=12+Swan+St%2C+Richmond+VIC+3121", directions.getDataString());

        String index = "https://portal.example/appointment/iphone_index.php?id=1001&booking_form=prac_android";
        Intent book = click(profile, profile.findViewById(R.id.appointmentsButton));
        assertEquals(WebActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(index, book.getStringExtra("url"));
        assertEquals("Book Appointment", book.getStringExtra("title"));

        LinearLayout today = (LinearLayout) ((LinearLayout) profile.findViewById(R.id.appointmentButtonsLayout)).getChildAt(1);
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Child 1 holds today's times. Its first is 9:00am, whose slot id the server builds as
        // clinic id, date as yyyyMMdd and HHMM, giving 1001-<yyyyMMdd>-0900.
        assertEquals("https://portal.example/appointment/book_iphone/1001-" + day + "-0900/plus?booking_form=prac_android",
                click(profile, today.getChildAt(0)).getStringExtra("url"));
        // Child 2 is today's More button, expected to open the general booking page.
        assertEquals(index, click(profile, today.getChildAt(2)).getStringExtra("url"));

        Intent photo = click(profile, profile.findViewById(R.id.photoImageView));
        assertEquals("http://portal.example/photos/grp_loc/logo_1001.png", photo.getStringExtra("url"));
        assertEquals("Photo", photo.getStringExtra("title"));

        LinearLayout staff = (LinearLayout) profile.findViewById(R.id.staffLayout);
        Intent doctor = click(profile, staff.getChildAt(1));
        Clinic picked = doctor.getParcelableExtra("clinic");
        assertEquals("2001", picked.id);
        assertEquals("doctor", picked.type);
        // The doctor intent goes straight into a new activity. The server answers a staff profile
        // with an empty staff list, so the staff section is expected to be hidden.
        ProfileActivity second = Robolectric.buildActivity(ProfileActivity.class, doctor).setup().get();
        waitLoaded(second);
        assertEquals("Anna Lee", text(second, R.id.nameTextView));
        assertEquals(View.GONE, second.findViewById(R.id.staffLayout).getVisibility());
    }

    @Test
    public void profileMissingPhoneAndCoordinatesStillShows() throws Exception {
        ProfileActivity profile = open("1001", "service", "Richmond Family Medical");
        waitLoaded(profile);
        // An empty latitude and a non-numeric longitude still give one location; the model is
        // expected to leave the unparsable latitude null rather than throw.
        Clinic bare = new Clinic(new JSONObject(
                "{\"display_name\": \"Bare\", \"locations\": [{\"loc_latitude\": \"\", \"loc_longitude\": \"x\"}]}"));
        assertEquals(1, bare.locations.size());
        assertNull(bare.locations.get(0).latitude);

        // showClinic is called directly on the loaded activity with data that has no phone.
        profile.showClinic(bare);
        assertEquals("", text(profile, R.id.phoneButton));
    }

    @Test
    public void blurDrawsOnACopyOfTheLoadersBitmap() throws Exception {
        ProfileActivity profile = open("1001", "service", "Richmond Family Medical");
        // copy with false makes the source immutable, so the blur cannot draw on it in place; the
        // view is expected to end up with a different bitmap.
        Bitmap loaded = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        ImageView view = new ImageView(profile);
        new BlurCallback(profile, view).onLoaded(view, loaded, "http://bookings.example/thumb/phpThumb.php", false);
        assertNotSame(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // Id 9999 is not in the server's data, so fetchProfileData answers 404.
        final ProfileActivity profile = open("9999", "service", "Nowhere");
        final View error = profile.findViewById(R.id.errorLayout);
        Callable<Boolean> failed = new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        };
        Wait.until(failed);
        assertEquals(View.GONE, profile.findViewById(R.id.progressBar).getVisibility());

        profile.findViewById(R.id.errorRetryButton).performClick();
        // Retry is expected to hide the error and show the progress bar at once, before the new
        // request completes.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.progressBar).getVisibility());
        Wait.until(failed);
        // Both attempts fail, so the content never becomes visible.
        assertTrue(profile.scrollView.getVisibility() != View.VISIBLE);
    }
}
