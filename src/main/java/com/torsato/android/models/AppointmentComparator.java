package com.torsato.android.models;

import java.util.Comparator;

/**
 * Orders appointment days with non-null labels before null ones, then "Today", then "Tomorrow",
 * and otherwise by date. Two days with the same place in that order compare equal.
 */
class AppointmentComparator implements Comparator {
    final Clinic clinic;

    AppointmentComparator(Clinic clinic) {
        this.clinic = clinic;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareAppointments((AppointmentDay) o1, (AppointmentDay) o2);
    }

    public int compareAppointments(AppointmentDay appointment1, AppointmentDay appointment2) {
        String label1 = appointment1.label;
        String label2 = appointment2.label;

        if (label1 != null) {
            if (label2 == null) {
                return -1;
            }

            if (label1.equals("Today")) {
                return label2.equals("Today") ? 0 : -1;
            }

            if (label2.equals("Today")) {
                return 1;
            }

            if (label1.equals("Tomorrow")) {
                return label2.equals("Tomorrow") ? 0 : -1;
            }

            if (label2.equals("Tomorrow")) {
                return 1;
            }

            return appointment1.date.compareTo(appointment2.date);
        }

        return label2 == null ? 0 : 1;
    }
}
