/*
 * Removes the confirmed clinic from the favourites store by its identifier, then has the activity
 * refresh its list so the removed row disappears.
 */
package com.torsato.android;

import android.content.DialogInterface;

import com.torsato.android.models.Clinic;

class RemoveConfirmListener implements DialogInterface.OnClickListener {

    final FavouritesLongClickListener owner;
    final Clinic clinic;

    RemoveConfirmListener(FavouritesLongClickListener owner, Clinic clinic) {
        this.owner = owner;
        this.clinic = clinic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.favouritesStore.removeFavourite(clinic.getIdentifier());
        owner.activity.refreshList();
    }

}
