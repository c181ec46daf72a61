/*
 * Opens each navigation target and checks the intent that is started. The drawer test opens the
 * drawer through the home menu item and runs frames so the animation settles. It then clicks rows
 * by position: row 1 leads to bookings and row 2 to the practice About screen. The About tests
 * click views and read the action and data of the started intent. next takes the next started
 * intent and fails unless it names the expected activity.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The drawer, the practice About and the About screens, and the screens they lead to. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    static Intent next(Activity activity, Class expected) {
        // getNextStartedActivity consumes the intent, so each call checks the start that follows
        // the last one checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void drawerRowsOpenScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationDrawerFragment drawer =
                (NavigationDrawerFragment) home.getFragmentManager().findFragmentById(R.id.navigation_drawer);
        ListView rows = (ListView) home.findViewById(R.id.navigation_drawer);
        assertFalse(drawer.isDrawerOpen());

        // The home item is delivered through onMenuItemSelected with the options panel feature,
        // the same route an action bar up press takes.
        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        // Opening the drawer animates. frames runs about a second of looper time with scroll
        // steps, so isDrawerOpen sees the settled state.
        Wait.frames(home.findViewById(R.id.drawer_layout));
        assertTrue(drawer.isDrawerOpen());
        // One row click both closes the drawer and starts the screen.
        shadowOf(rows).performItemClick(1);
        Wait.frames(home.findViewById(R.id.drawer_layout));
        assertFalse(drawer.isDrawerOpen());
        next(home, BookingsActivity.class);

        home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        // This second open is not waited for, yet the row click still starts the practice About
        // screen.
        shadowOf(rows).performItemClick(2);
        next(home, PracticeAboutActivity.class);
    }

    @Test
    public void practiceAboutOpensWebPage() {
        PracticeAboutActivity about = Robolectric.buildActivity(PracticeAboutActivity.class).setup().get();
        // The second child of the drawer's content view is the entry that opens the web page, so
        // this depends on the layout's child order.
        ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(R.id.drawer_layout)).getChildAt(0);
        content.getChildAt(1).performClick();
        assertEquals("http://medibook.example/", next(about, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void aboutCallsAndEmails() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call data's scheme-specific part holds the number with its spaces kept.
        assertEquals("1300 555 010", call.getData().getSchemeSpecificPart());

        about.findViewById(R.id.emailButton).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@clinic.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
