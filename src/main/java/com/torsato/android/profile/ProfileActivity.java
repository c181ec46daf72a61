/*
 * Shows one clinic or doctor profile. The clinic passed in the intent is fetched in full by
 * LoadClinicTask, and showClinic then fills the header images, address, phone, map, about text,
 * staff, opening hours, interests, appointment buttons and photo. Until the fetch ends, the scroll
 * view stays hidden behind a progress bar. A failure shows an error layout whose retry button runs
 * loadClinic again. The listener classes only call back into this activity, which opens web
 * booking pages, the dialer, a map search or another profile. Loading waits on Play services, and
 * the favourites menu exists only when isPracticeBuild is true.
 */
package com.torsato.android.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torsato.android.ListTagHandler;
import com.torsato.android.BaseNavigationActivity;
import com.torsato.android.FavouritesDao;
import com.torsato.android.WebActivity;
import com.torsato.android.models.Appointment;
import com.torsato.android.models.AppointmentDay;
import com.torsato.android.models.Clinic;
import com.torsato.android.models.ClinicLocation;
import com.torsato.android.models.StaffMember;
import com.torsato.hampsteadhealth.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

public class ProfileActivity extends BaseNavigationActivity {
    /**
     * The clinic from the intent extras. It may carry only an id, type and name, so its fields are
     * used first and the fetched profile fills the gaps.
     */
    private Clinic clinic;
    /**
     * The full profile, set by showClinic. It stays null until a fetch succeeds, yet callClinic,
     * openDirections and the add-favourite action read it without a check.
     */
    private Clinic loadedClinic;
    /**
     * Package-visible so that LoadClinicTask can reveal it when loading ends.
     */
    ScrollView scrollView;
    /**
     * Replaced on each showMap call and filled from the markers that have coordinates.
     */
    private LatLngBounds.Builder boundsBuilder;
    /**
     * Cached after the first successful lookup, so the map's UI settings are applied only once.
     */
    private GoogleMap map;
    /**
     * Created only in practice builds and null otherwise. onOptionsItemSelected relies on the
     * favourites menu items existing only in those builds.
     */
    private FavouritesDao favourites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setUpNavigationDrawer();

        if (isPracticeBuild()) {
            favourites = new FavouritesDao(this);

            // A failed open is only logged, and the activity carries on without stopping.
            try {
                favourites.open();
            }
            catch (SQLException e) {
                e.printStackTrace();
            }
        }

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Hidden until a profile is shown. loadClinic later switches it to invisible while the
        // progress bar runs.
        scrollView.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // StaffListener uses the same extra key to open a staff member's profile.
            clinic = bundle.getParcelable("clinic");
            if (clinic != null) {
                setTitle(clinic.name);

                // The profile is fetched only when Play services are usable. Otherwise the screen
                // stays hidden and onResume reports the problem.
                int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
                if (availability == ConnectionResult.SUCCESS) {
                    loadClinic();
                }
            }
        }

        Button appointmentsButton = (Button) findViewById(R.id.appointmentsButton);
        appointmentsButton.setOnClickListener(new BookButtonListener(this));

        Button retryButton = (Button) findViewById(R.id.errorRetryButton);
        retryButton.setOnClickListener(new RetryListener(this));

        Button directionsButton = (Button) findViewById(R.id.directionsButton);
        directionsButton.setOnClickListener(new DirectionsListener(this));
    }

    @Override
    protected void onDestroy() {
        // Closes the database opened in onCreate. The field is null in non-practice builds.
        super.onDestroy();
        if (favourites != null) {
            favourites.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the Play services dialog repeats the check.
        checkPlayServices();
    }

    /**
     * Returns true only when Play services are available. A recoverable status shows the
     * resolution dialog, and any other failure ends the activity with a toast.
     */
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                showPlayServicesError(status);
            }
            else {
                Toast.makeText(this, "This device is not supported.", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    void showPlayServicesError(int status) {
        // Request code 1001 must match the case in onActivityResult, which finishes the activity
        // unless the dialog returns RESULT_OK.
        GooglePlayServicesUtil.getErrorDialog(status, this, 1001).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1001:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Puts the screen into its loading state and starts a fresh fetch for the intent's clinic.
     * onCreate and the retry button both use it. The scroll view is made invisible rather than
     * gone, so it keeps its layout space while the progress bar shows.
     */
    final void loadClinic() {
        scrollView.setVisibility(View.INVISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        findViewById(R.id.errorLayout).setVisibility(View.GONE);
        new LoadClinicTask(this).execute(clinic);
    }

    /**
     * Opens the clinic-wide booking page in WebActivity, keyed by the clinic's identifier and the
     * booking form name.
     */
    final void bookAppointment() {
        String bookingForm = "prac_android";

        if ("clinicapp".equals("partnerapp")) {
            bookingForm = "gb_android";
        } else if ("clinicapp".equals("primaryapp")) {
            bookingForm = "android";
        }

        String url = "https://portal.example/appointment/iphone_index.php?id=" +
                clinic.getIdentifier() + "&booking_form=" + bookingForm;

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "Book Appointment");
        startActivity(intent);
    }

    /**
     * LoadClinicTask calls this with a non-null profile. loadedClinic is stored first because
     * loadHeaderImage falls back to it for thumbnail URLs.
     */
    void showClinic(Clinic loadedClinic) {
        this.loadedClinic = loadedClinic;

        loadHeaderImage();

        TextView titleTextView = (TextView) findViewById(R.id.nameTextView);
        // The name comes from the intent's clinic, matching the activity title set in onCreate.
        titleTextView.setText(clinic.name);

        TextView addressTextView = (TextView) findViewById(R.id.addressTextView);
        // Prefers the address passed in the intent and falls back to the fetched one.
        addressTextView.setText(clinic.address == null ? loadedClinic.address : clinic.address);

        Button phoneButton = (Button) findViewById(R.id.phoneButton);

        // A profile without a phone number leaves the button empty.
        SpannableString content = new SpannableString(loadedClinic.phone == null ? "" : loadedClinic.phone);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        phoneButton.setText(content);

        phoneButton.setOnClickListener(new CallListener(this));

        // Each section below fills or hides its own views from the fetched profile.
        showMap(loadedClinic);
        showAbout(loadedClinic);
        showStaff(loadedClinic);
        showOpeningHours(loadedClinic);
        showInterests(loadedClinic);
        showAppointments(loadedClinic);
        loadPhoto(loadedClinic);
    }

    /**
     * Loads the logo photo with its aspect ratio kept and makes it open full size on a tap.
     * Without a logo, the whole photo block is hidden.
     */
    private void loadPhoto(Clinic loadedClinic) {
        if (loadedClinic.logo != null) {
            AQuery imageLoader = new AQuery(this.getBaseContext());
            ImageOptions options = new ImageOptions();
            options.ratio = AQuery.RATIO_PRESERVE;
            options.anchor = 0;
            ImageView imageView = (ImageView) findViewById(R.id.photoImageView);
            imageLoader.id(imageView).
                    image("http://portal.example/photos/grp_loc/" + loadedClinic.logo, options);

            imageView.setClickable(true);
            imageView.setOnClickListener(new PhotoListener(this, loadedClinic));
        } else {
            findViewById(R.id.photoLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Adds a title and a row of time buttons for up to two days, skipping days that have no
     * appointments. Days are taken in the order the profile lists them.
     */
    private void showAppointments(Clinic loadedClinic) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int widthDP = (int)(size.x / getBaseContext().getResources().getDisplayMetrics().density);
        int assumedDPPerButton = 92; // 85dp button + 7dp margin
        // Example: a 1080 px wide screen at density 3.0 gives widthDP 360, and numberOfButtons is
        // (360 - 10) / 92 = 3.
        int numberOfButtons = ((widthDP - 10) / assumedDPPerButton);

        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.appointmentButtonsLayout);
        // This is the same value as the density above and turns the dp margins into pixels.
        float scale = getBaseContext().getResources().getDisplayMetrics().density;

        int daysWithAppointments = 0;
        for (AppointmentDay day : loadedClinic.appointmentDays) {
            if (day.appointments.size() > 0) {
                TextView textView = new TextView(this.getBaseContext());
                textView.setText(day.label);
                textView.setTextColor(getResources().getColor(R.color.black));

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // 10 dp side margins and a 5 dp top margin, shared by the day's title and its row
                // of buttons.
                params.setMargins((int) (10 * scale), (int) (5 * scale), (int) (10 * scale), 0);
                buttonsLayout.addView(textView, params);

                LinearLayout linearLayout = new LinearLayout(this.getBaseContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                // A day shows at most numberOfButtons - 1 times, keeping the last slot for the
                // More button when times remain. With 3 slots and five times, the loop stops after
                // two buttons and adds More. With exactly two times it stops without More. The
                // first button is always added, even when the screen is too narrow for any.
                int appointmentCount = 0;
                for (Appointment appointment : day.appointments) {
                    addTimeButton(appointment.time, linearLayout, appointment);

                    appointmentCount++;

                    if (appointmentCount >= numberOfButtons - 1) {
                        if (day.appointments.size() > appointmentCount) {
                            // The null appointment makes TimeListener fall back to the clinic-wide
                            // booking page.
                            addTimeButton(new String(new char [] { 'M', 'o', 'r', 'e', ' ', 187 }),
                                    linearLayout, null);
                        }
                        break;
                    }
                }

                buttonsLayout.addView(linearLayout, params);

                // Only days that produced buttons are counted, so two days are shown even when
                // earlier days are empty.
                if (++daysWithAppointments >= 2) {
                    break;
                }
            }
        }
    }

    /**
     * Builds one 85x35 dp time button with a 7 dp right margin and a 5 dp bottom margin. Together
     * these give the 92 dp per button that showAppointments assumes, so changing one side means
     * changing both. The appointment is stored in the tag for TimeListener.
     */
    @SuppressLint("NewApi")
    void addTimeButton(String text, LinearLayout linearLayout, Appointment appointment) {
        Button button = new Button(this.getBaseContext());
        button.setTag(appointment);
        button.setText(text);
        Drawable background = getResources().getDrawable(R.drawable.time_button);
        // setBackground exists only from API 16, so older versions need setBackgroundDrawable,
        // which is why the NewApi lint check is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(background);
        }
        else {
            button.setBackgroundDrawable(background);
        }

        float density = getResources().getDisplayMetrics().density;
        button.setTextColor(getResources().getColor(R.color.gray));
        button.setTextSize(13);
        button.setMinHeight((int) (35 * density));

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams((int) (85 * density),
                        (int) (35 * density));
        params.setMargins(0, 0, (int) (7 * density), (int) (5 * density));
        linearLayout.addView(button, params);

        button.setOnClickListener(new TimeListener(this));
    }

    /**
     * With an appointment, opens the booking page for that appointment's id. With null, which the
     * More button passes, opens the same clinic-wide page as bookAppointment.
     */
    void bookTime(Appointment appointment) {
        String bookingForm = "prac_android";

        if ("clinicapp".equals("partnerapp")) {
            bookingForm = "gb_android";
        } else if ("clinicapp".equals("primaryapp")) {
            bookingForm = "android";
        }

        if (appointment != null) {
            String url = "https://portal.example/appointment/book_iphone/" +
                    appointment.id + "/plus?booking_form=" + bookingForm;

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "Book Appointment");
            startActivity(intent);
        }
        else {
            String url = "https://portal.example/appointment/iphone_index.php?id=" +
                    clinic.getIdentifier() + "&booking_form=" + bookingForm;

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "Book Appointment");
            startActivity(intent);
        }
    }

    /**
     * Hides the whole block when weekdayNames is null or empty. Otherwise weekendNames must be
     * non-null, because its length is read without a check. An empty value hides the separator and
     * both weekend views.
     */
    private void showOpeningHours(Clinic loadedClinic) {
        if (loadedClinic.weekdayNames == null || loadedClinic.weekdayNames.length() == 0) {
            findViewById(R.id.openingHoursLayout).setVisibility(View.GONE);
        }
        else {
            TextView namesTextView = (TextView) findViewById(R.id.openingHoursTitlesTextView);
            namesTextView.setText(loadedClinic.weekdayNames);
            TextView hoursTextView = (TextView) findViewById(R.id.openingHoursValuesTextView);
            hoursTextView.setText(loadedClinic.weekdayHours);

            TextView weekendsLabel= (TextView) findViewById(R.id.openingHoursWeekendTitlesTextView);
            weekendsLabel.setText(loadedClinic.weekendNames);
            TextView weekendHours = (TextView) findViewById(R.id.openingHoursWeekendValuesTextView);
            weekendHours.setText(loadedClinic.weekendHours);

            boolean itemsShown = loadedClinic.weekendNames.length() > 0;
            findViewById(R.id.openingHoursSeparator).setVisibility(itemsShown ? View.VISIBLE : View.GONE);
            weekendsLabel.setVisibility(itemsShown ? View.VISIBLE : View.GONE);
            weekendHours.setVisibility(itemsShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Dials only when the fetched profile has a non-empty number. For example, "+1 2" encodes to
     * "%2B1+2" and then becomes "%2B1%202".
     */
    final void callClinic() {
        if (loadedClinic.phone != null && loadedClinic.phone.length() > 0) {
            Intent callIntent = new Intent(Intent.ACTION_CALL);

            try {
                // Encoding keeps characters such as "+" or spaces intact inside the tel: URI. A
                // space must be %20 there, not the '+' of form encoding.
                String phone = URLEncoder.encode(loadedClinic.phone, "utf-8").replace("+", "%20");
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the procedures one per line, separated by CRLF, each line led by a marker character
     * and a space, so ["A", "B"] gives two lines. The list must be non-null. An empty list leaves
     * the text blank without hiding anything.
     */
    private void showInterests(Clinic loadedClinic) {
        String interests = "";
        for (String procedure : loadedClinic.procedures) {
            if (interests.length() > 0) {
                interests += "\r\n";
            }

            interests += new String(new char [] { 8226, ' ' }) + procedure;
        }

        TextView interestsTextView = (TextView) findViewById(R.id.interestsTextView);
        interestsTextView.setText(interests);
    }

    /**
     * The literal text "null" counts as no description, as do null and empty strings. The
     * description is rendered as HTML, with ListTagHandler called for tags Html does not handle
     * itself. Any failure while rendering hides the section instead of crashing.
     */
    private void showAbout(Clinic loadedClinic) {
        if (loadedClinic.description == null || loadedClinic.description.length() == 0 ||
                loadedClinic.description.equals("null")) {
            findViewById(R.id.aboutLayout).setVisibility(View.GONE);
        }
        else {
            try {
                TextView aboutTextView = (TextView) findViewById(R.id.aboutTextView);
                CharSequence description = Html.fromHtml(loadedClinic.description, null,
                        new ListTagHandler());
                aboutTextView.setText(description);
            }
            catch (Exception e) {
                findViewById(R.id.aboutLayout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one underlined, transparent, left-aligned button per staff member, 25 dp high with a 10
     * dp left margin. Tapping it opens that person's own profile through StaffListener. A null or
     * empty list hides the staff block.
     */
    private void showStaff(Clinic loadedClinic) {
        LinearLayout staffLayout = (LinearLayout) findViewById(R.id.staffLayout);

        if (loadedClinic.staff != null && loadedClinic.staff.size() != 0) {
            for (StaffMember staffMember : loadedClinic.staff) {
                Button button = new Button(this);
                button.setBackgroundColor(Color.TRANSPARENT);
                button.setTag(staffMember);

                SpannableString content = new SpannableString(staffMember.getFullName());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                button.setText(content);

                button.setTextColor(getResources().getColor(R.color.app));
                button.setTextSize(15);
                button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                float density = getResources().getDisplayMetrics().density;

                // Zero padding keeps the name flush with the margin, like plain text.
                button.setPadding(0, 0, 0, 0);
                button.setOnClickListener(new StaffListener(this, staffMember));

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (25 * density));
                params.setMargins((int) (10 * density), 0, 0, 0);
                staffLayout.addView(button, params);
            }
        } else {
            staffLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a 500x500 thumbnail into the header, and on API 17 and up a 100x100 one that
     * BlurCallback blurs. Each URL comes from the intent's clinic first, and from the fetched
     * profile when that gives null.
     */
    private void loadHeaderImage() {
        ImageView imageView = (ImageView) findViewById(R.id.imageView);

        String url = clinic.getThumbnailUrl(500, 500);
        if (url == null && loadedClinic != null) {
            url = loadedClinic.getThumbnailUrl(500, 500);
        }
        UrlImageViewHelper.setUrlDrawable(imageView, url);

        // ScriptIntrinsicBlur, which BlurCallback uses, exists only from API 17, so the blurred
        // layer is skipped below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ImageView blurImageView = (ImageView) findViewById(R.id.blurImageView);

            String blurUrl = clinic.getThumbnailUrl(100, 100);
            if (blurUrl == null && loadedClinic != null) {
                blurUrl = loadedClinic.getThumbnailUrl(100, 100);
            }
            UrlImageViewHelper.setUrlDrawable(blurImageView, blurUrl, 0, new BlurCallback(this, blurImageView));
        }
    }

    /**
     * Places a marker for each location that has both coordinates and fits the camera around them.
     * Locations missing either coordinate are skipped, and with none left the camera is not moved.
     * The parameter is the fetched profile and shadows the clinic field.
     */
    private void showMap(Clinic clinic) {
        int locationCount = 0;

        assert getFragmentManager().findFragmentById(R.id.map) != null;

        // The map is looked up and configured once. A finishing activity skips the lookup.
        if (map == null && !isFinishing()) {
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                map = mapFragment.getMap();
                map.getUiSettings().setZoomControlsEnabled(false);
                map.setMyLocationEnabled(true);
                map.getUiSettings().setCompassEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }

        if (map != null) {
            boundsBuilder = new LatLngBounds.Builder();

            for (ClinicLocation location : clinic.locations) {
                if (location.latitude != null && location.longitude != null) {
                    LatLng position = new LatLng(location.latitude, location.longitude);

                    MarkerOptions options = new MarkerOptions()
                            .position(position)
                            .title(location.name)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker));

                    map.addMarker(options);

                    boundsBuilder.include(position);

                    locationCount++;
                }
            }

            LatLngBounds bounds = null;
            if (locationCount > 0) {
                bounds = boundsBuilder.build();
                // A single location gives empty bounds, so widen them around it
                if (bounds.northeast.equals(bounds.southwest)) {
                    // Widens the bounds by 0.005 degrees each way. A marker at (10.0, 20.0) gets
                    // bounds from (9.995, 19.995) to (10.005, 20.005).
                    double adjust = 0.005;
                    LatLng northEast = new LatLng(bounds.northeast.latitude + adjust, bounds.northeast.longitude + adjust);
                    LatLng southWest = new LatLng(bounds.northeast.latitude - adjust, bounds.northeast.longitude - adjust);

                    boundsBuilder.include(northEast);
                    boundsBuilder.include(southWest);
                    bounds = boundsBuilder.build();
                }
            }

            if (bounds != null && locationCount > 0) {
                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // Moves the camera to fit the bounds with 10 of padding. The width is in pixels,
                // as newLatLngBounds takes it.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, size.x, 100, 10));
            }
        }
    }

    /**
     * Opens a geo URI whose query is the fetched profile's encoded address, so a maps app searches
     * for it. It uses only the fetched address, not the intent's one that may be shown on screen,
     * and needs showClinic to have run first.
     */
    final void openDirections() {
        try {
            String address = URLEncoder.encode(loadedClinic.address, "utf-8");

            String uri = "geo:0,0?q=" + address;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilt after each invalidateOptionsMenu call, so the single item toggles between add and
     * remove as the favourite state changes. Returning false in other builds shows no menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isPracticeBuild()) {
            // Inflate the menu; this adds items to the action bar if it is present.
            if (favourites.isFavourite(clinic.getIdentifier())) {
                getMenuInflater().inflate(R.menu.favourites_remove, menu);
            }
            else {
                getMenuInflater().inflate(R.menu.favourites_add, menu);
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add_to_favourites) {
            // Saves both the intent's clinic and the fetched profile. Invalidating the menu makes
            // it show the remove item next.
            favourites.addFavourite(clinic, loadedClinic);
            invalidateOptionsMenu();
            return true;
        }
        else if (id == R.id.action_remove_from_favourites) {
            favourites.removeFavourite(clinic.getIdentifier());
            invalidateOptionsMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
