package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.squareup.timessquare.CalendarCellView;
import com.torsato.android.models.Clinic;
import com.torsato.android.profile.ProfileActivity;
import com.torsato.hampsteadhealth.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

/**
 * The appointments list from Home's Find or a suburb, booking from it, the date jump and the map.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /** Home's Find with GP and Nearby, the device at Richmond Family Medical. */
    static AppointmentsActivity findNearbyGp() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-37.8183);
        here.setLongitude(144.9980);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.findButton).performClick();
        return start(shadowOf(home).getNextStartedActivity());
    }

    static AppointmentsActivity start(Intent intent) throws Exception {
        final AppointmentsActivity activity = Robolectric.buildActivity(AppointmentsActivity.class, intent).setup().get();
        Wait.until(() -> !activity.loading);
        return activity;
    }

    static View row(Activity activity, int i) {
        ListView list = activity.findViewById(R.id.listView);
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** "name|HEADER" for each row, the header only where one is shown. */
    static List<String> rows(Activity activity) {
        List<String> out = new ArrayList<>();
        int n = ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            View row = row(activity, i);
            boolean header = row.findViewById(R.id.headerLayout).getVisibility() == View.VISIBLE;
            out.add(text(row, R.id.nameTextView) + (header ? "|" + text(row, R.id.sectionHeader) : ""));
        }
        return out;
    }

    static Button timeButton(View row, String label) {
        for (int id : new int[] {R.id.buttonsLayout, R.id.buttonsLayoutBottom}) {
            ViewGroup layout = row.findViewById(id);
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (label == null || ((Button) layout.getChildAt(i)).getText().toString().equals(label)) {
                    return (Button) layout.getChildAt(i);
                }
            }
        }
        return null;
    }

    @Test
    public void findNearbyListsDaySectionsWithTimes() throws Exception {
        AppointmentsActivity activity = findNearbyGp();

        // Richmond (slots today, tomorrow and in 4 days) once a day; Hawthorn Medical (no slots) under OTHER.
        String day4 = LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH)).toUpperCase();
        assertEquals(Arrays.asList("Richmond Family Medical|TODAY", "Richmond Family Medical|TOMORROW",
                "Richmond Family Medical|" + day4, "Hawthorn Medical Centre|OTHER"), rows(activity));
        assertEquals(3, activity.sectionDates.size());
        View first = row(activity, 0);
        assertEquals("Richmond (0.0km)", text(first, R.id.locationTextView));
        assertEquals("9:00am", timeButton(first, null).getText());
        assertTrue(timeButton(first, "More \u00bb") != null);
        assertEquals(null, timeButton(row(activity, 3), null));
    }

    @Test
    @Config(qualifiers = "de")
    public void daySectionsMatchTheServersLabelsInAnyLanguage() throws Exception {
        AppointmentsActivity activity = findNearbyGp();
        String day4 = LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("EEE d MMM", Locale.ENGLISH));
        assertEquals("Richmond Family Medical|" + day4.toUpperCase(), rows(activity).get(2));
    }

    @Test
    public void suburbSearchListsOnlyItsClinics() throws Exception {
        AppointmentsActivity activity = start(new Intent().putExtra("practitioner", "").putExtra("location", "Hawthorn")
                .putExtra("useLocation", false).putExtra("directory", false));

        assertEquals(2, activity.clinics.size());
        for (Object clinic : activity.clinics) {
            assertEquals("Hawthorn", ((Clinic) clinic).suburb);
        }
    }

    @Test
    public void timeAndMoreButtonsOpenBookingPages() throws Exception {
        AppointmentsActivity activity = findNearbyGp();
        View first = row(activity, 0);

        timeButton(first, "9:00am").performClick();
        assertEquals("https://booking.example/appointment/book_iphone/1001-"
                + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "-0900/plus?booking_form=prac_android",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        timeButton(first, "More \u00bb").performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("https://booking.example/appointment/iphone_index.php?id=1001&booking_form=prac_android",
                more.getStringExtra("url"));
    }

    @Test
    public void calendarPickScrollsToThatDaysSection() throws Exception {
        // As the drawer starts it: every clinic; days 0 to 6 have rows, day 6 is row 12.
        AppointmentsActivity activity = start(new Intent());
        row(activity, 0).findViewById(R.id.calendarButton).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(activity.sectionDates, pick.intent.getSerializableExtra("dates"));

        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, pick.intent).setup().visible().get();
        ListView months = picker.findViewById(R.id.calendarView);
        List<CalendarCellView> selectable = new ArrayList<>();
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            collectSelectable(months.getAdapter().getView(i, null, months), selectable);
        }
        assertEquals(7, selectable.size());
        selectable.get(6).performClick();
        assertTrue(picker.isFinishing());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(12, ((ListView) activity.findViewById(R.id.listView)).getSelectedItemPosition());
    }

    static void collectSelectable(View view, List<CalendarCellView> out) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isSelectable()) {
            out.add((CalendarCellView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSelectable(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listedDatePredicateMatchesListedDaysOnly() {
        Date morning = new Date(2030 - 1900, 0, 31, 9, 0);
        ListedDatePredicate listed = new ListedDatePredicate(null, new ArrayList(Arrays.asList(morning)));
        assertTrue(listed.isDateSelectable(new Date(morning.getTime() + 8 * 3600000L)));
        assertFalse(listed.isDateSelectable(new Date(morning.getTime() + 24 * 3600000L)));
    }

    @Test
    public void mapMarkersOpenTheirClinicsProfiles() throws Exception {
        AppointmentsActivity activity = start(new Intent().putExtra("practitioner", "").putExtra("location", "Hawthorn")
                .putExtra("useLocation", false).putExtra("directory", false));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_map));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, intent.getParcelableArrayListExtra("clinics").size());

        MapActivity mapActivity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        GoogleMap map = ((MapFragment) mapActivity.getFragmentManager().findFragmentById(R.id.map)).getMap();
        assertEquals(2, map.getMarkers().size());
        for (Marker marker : map.getMarkers()) {
            map.clickInfoWindow(marker);
            Intent profile = shadowOf(mapActivity).getNextStartedActivity();
            assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(marker.getTitle(), ((Clinic) profile.getParcelableExtra("clinic")).name);
        }
    }
}
