/*
 * Parcelable creator for Clinic. It rebuilds each Clinic through Clinic's Parcel constructor and
 * allocates empty Clinic arrays of the requested size for Parcel unmarshalling.
 */
package com.torsato.android.models;

import android.os.Parcel;
import android.os.Parcelable;

final class ClinicCreator implements Parcelable.Creator<Clinic> {
    @Override
    public Clinic createFromParcel(Parcel in) {
        return createClinic(in);
    }

    @Override
    public Clinic[] newArray(int size) {
        return newClinicArray(size);
    }

    public Clinic createClinic(Parcel in) {
        return new Clinic(in);
    }

    public Clinic[] newClinicArray(int size) {
        return new Clinic[size];
    }
}
