/*
 * A long press on a favourite asks whether to remove it; Yes hands the clinic to
 * RemoveConfirmListener, while No only closes the dialog.
 */
package com.torsato.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.torsato.android.models.Clinic;

class FavouritesLongClickListener implements AdapterView.OnItemLongClickListener {

    final FavouritesActivity activity;

    FavouritesLongClickListener(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position,
            long id) {
        // The clinic is fixed now, at the pressed position, so a later Yes removes this clinic
        // even if the list changes meanwhile.
        Clinic clinic = (Clinic) activity.favourites.get(position);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("Remove?");
        dialog.setMessage("Would you like to remove " + clinic.name
                + " from your favourites?");

        dialog.setPositiveButton("Yes", new RemoveConfirmListener(this, clinic));
        dialog.setNegativeButton("No", null);
        dialog.create().show();

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
