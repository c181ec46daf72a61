/*
 * Starts the home activity, walks its view tree from the drawer layout, prints every TextView's
 * text and checks that two labels appear. collectTexts recurses through child views. For a
 * ListView it inflates each adapter row instead, so rows that have not been laid out are included
 * too.
 */
package com.torsato.android;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torsato.hampsteadhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the launcher screen under Robolectric and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExampleTest {

    @Test
    public void homeScreenStarts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The title comes first, then each text bracketed on a line of its own.
        StringBuilder screen = new StringBuilder("Home screen: " + home.getTitle() + "\n");
        collectTexts(home.findViewById(R.id.drawer_layout), screen);
        System.out.print(screen);

        assertTrue(screen.toString().contains("Specify Location"));
        assertTrue(screen.toString().contains("My Bookings"));
    }

    static void collectTexts(View view, StringBuilder out) {
        // Buttons are TextViews too, so their labels are collected along with plain text.
        if (view instanceof TextView) {
            out.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        // ListView is tested before ViewGroup because a ListView is also a ViewGroup; its adapter
        // rows are visited instead of its current children.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collectTexts(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
