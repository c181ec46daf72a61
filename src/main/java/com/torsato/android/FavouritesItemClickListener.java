/*
 * Opens the profile screen for a tapped favourite by passing the clinic at that position to
 * ProfileActivity as the "clinic" extra.
 */
package com.torsato.android;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.torsato.android.profile.ProfileActivity;

class FavouritesItemClickListener implements AdapterView.OnItemClickListener {
    final FavouritesActivity activity;

    FavouritesItemClickListener(FavouritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        Intent i = new Intent(activity.getBaseContext(), ProfileActivity.class);
        // The position must match the order of the shown favourites list, and the element must be
        // Parcelable or this cast throws.
        i.putExtra("clinic", (Parcelable) activity.favourites.get(position));
        activity.startActivity(i);
    }
}
