/*
 * Checks favourites stored through FavouritesDao. The profile's options menu adds and removes the
 * clinic, and the favourites screen lists what the DAO holds, opens a profile on tap and deletes
 * after a confirmed long press. Both the menu action and the list must agree with what the DAO
 * reads back. The menu is rebuilt with RoboMenu on each check, so its items reflect the current
 * favourite state.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;

import com.torsato.android.models.Clinic;
import com.torsato.android.profile.ProfileActivity;
import com.torsato.hampsteadhealth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

/** Favourites from the profile menu, and the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    static Clinic clinic() {
        // Only id and name are set; the first test shows getIdentifier returning this id.
        Clinic clinic = new Clinic();
        clinic.id = "1001";
        clinic.name = "Richmond Family Medical";
        return clinic;
    }

    static Menu menu(ProfileActivity profile) {
        // A new menu on each call, so the items present show whether the activity now counts the
        // clinic as a favourite.
        RoboMenu menu = new RoboMenu(profile);
        profile.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void profileMenuAddsAndRemovesFavourite() throws Exception {
        final ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("clinic", clinic())).setup().get();
        // Waits until the profile content has loaded before using the menu.
        Wait.until(() -> profile.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);

        profile.onOptionsItemSelected(menu(profile).findItem(R.id.action_add_to_favourites));
        FavouritesDao dao = new FavouritesDao(profile);
        // The DAO is opened before any read.
        dao.open();
        assertEquals("1001", ((Clinic) dao.getFavourites().get(0)).getIdentifier());

        profile.onOptionsItemSelected(menu(profile).findItem(R.id.action_remove_from_favourites));
        // The same open DAO sees the removal made through the menu.
        assertEquals(0, dao.getFavourites().size());
        // After removal the rebuilt menu offers adding again.
        assertNotNull(menu(profile).findItem(R.id.action_add_to_favourites));
    }

    @Test
    public void favouritesListOpensAndRemoves() throws Exception {
        FavouritesDao dao = new FavouritesDao(RuntimeEnvironment.getApplication());
        dao.open();
        // The favourite is stored before the screen starts, so the screen's first load already
        // holds one row.
        dao.addFavourite(clinic(), null);
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        ListView list = (ListView) favourites.findViewById(R.id.listView);
        View empty = favourites.findViewById(R.id.emptyText);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, empty.getVisibility());

        shadowOf(list).performItemClick(0);
        Intent open = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", ((Clinic) open.getParcelableExtra("clinic")).id);

        // The long-press listener is called directly with a null view, so the removal must work
        // without the row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove?", shadowOf(dialog).getTitle());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click queued before the count and the
        // empty text are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
