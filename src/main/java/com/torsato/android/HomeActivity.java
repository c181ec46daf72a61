/*
 * Runs the home search screen. The user picks one practitioner type and either nearby or a chosen
 * location; touch listeners keep those selections, the location picker fills the specify button's
 * label through onActivityResult, and searchAppointments turns the selected buttons into extras
 * for AppointmentsActivity. Every touch also passes through the booking gesture handler.
 */
package com.torsato.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.Button;

import com.torsato.hampsteadhealth.R;

public class HomeActivity extends BaseNavigationActivity {
    static final int LOCATION_REQUEST_CODE = 0;

    /**
     * Fed every touch the activity receives in dispatchTouchEvent, so its gesture can be made
     * anywhere on screen.
     */
    TouchGestureHandler touchHandler = new BookAppointmentTask(this);

    Button gpButton;
    Button dentistButton;
    Button physioButton;
    Button chiroButton;

    Button nearbyButton;
    Button specifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.b.a.d.a(this);
        setContentView(R.layout.activity_main);

        // Must follow setContentView, since the drawer is found in the inflated layout.
        this.setUpNavigationDrawer();

        this.gpButton = (Button) findViewById(R.id.gpButton);
        // GP and nearby start selected, so a search without any taps sends "GP" and "Nearby".
        this.gpButton.setSelected(true);
        this.setupPractitionerButton(this.gpButton);

        this.dentistButton = (Button) findViewById(R.id.dentistButton);
        this.setupPractitionerButton(this.dentistButton);

        this.physioButton = (Button) findViewById(R.id.physioButton);
        this.setupPractitionerButton(this.physioButton);

        this.chiroButton = (Button) findViewById(R.id.chiroButton);
        this.setupPractitionerButton(this.chiroButton);

        this.nearbyButton = (Button) findViewById(R.id.nearbyButton);
        this.nearbyButton.setSelected(true);
        this.setupLocationButton(this.nearbyButton);

        this.specifyButton = (Button) findViewById(R.id.specifyButton);
        this.setupLocationButton(this.specifyButton);
        // The specify button keeps its touch listener too; that listener returns false, so this
        // click still fires and opens the picker.
        this.specifyButton.setOnClickListener(new SpecifyLocationClickListener(
                this));

        Button findButton = (Button) findViewById(R.id.findButton);
        findButton.setOnClickListener(new FindClickListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        touchHandler.handleTouch(e);
        // The handler only watches; the event is still dispatched normally and the result comes
        // from the base class.
        return super.dispatchTouchEvent(e);
    }

    private void setupPractitionerButton(Button button) {
        button.setOnTouchListener(new PractitionerTouchListener(this, button));
    }

    private void setupLocationButton(Button button) {
        button.setOnTouchListener(new LocationTouchListener(this, button));
    }

    final void openLocationPicker() {
        Intent intent = new Intent(this, WhereListActivity.class);
        startActivityForResult(intent, HomeActivity.LOCATION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == HomeActivity.LOCATION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // "Nearby" moves the selection back to the nearby button; any other returned name
                // becomes the specify button's label.
                String result = data.getStringExtra("result");
                this.trackEvent("uiAction", "select", result);

                if (result.equals("Nearby")) {
                    nearbyButton.setSelected(true);
                    specifyButton.setSelected(false);
                } else {
                    specifyButton.setText(result);
                }
            } else {
                // A cancelled pick while the label still reads "Specify Location" means no
                // location was ever chosen, so nearby is selected again.
                if (specifyButton.getText().equals("Specify Location")) {
                    nearbyButton.setSelected(true);
                    specifyButton.setSelected(false);
                }
            }
        }
    }

    final void searchAppointments() {
        Intent intent = new Intent(this, AppointmentsActivity.class);

        String practitioner = "";
        // The first selected button in this order wins, and with none selected the practitioner is
        // empty; a selected dentist button gives "Dentist".
        if (this.gpButton.isSelected()) {
            practitioner = "GP";
        } else if (this.dentistButton.isSelected()) {
            practitioner = "Dentist";
        } else if (this.physioButton.isSelected()) {
            practitioner = "Physiotherapist";
        } else if (this.chiroButton.isSelected()) {
            practitioner = "Chiropractor";
        }

        intent.putExtra("practitioner", practitioner);

        String location = "";
        if (this.nearbyButton.isSelected()) {
            location = "Nearby";
            intent.putExtra("useLocation", true);
        } else {
            // The specify button's label is sent as the location, such as "Specify Location" if it
            // was never changed, with useLocation false.
            if (this.specifyButton.getText() != null) {
                location = this.specifyButton.getText().toString();
            } else {
                location = "";
            }
            intent.putExtra("useLocation", false);
        }

        intent.putExtra("location", location);
        intent.putExtra("directory", false);
        // The tracked label joins both values, for example "Dentist - Nearby".
        this.trackEvent("uiAction", "search", practitioner + " - " + location);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
