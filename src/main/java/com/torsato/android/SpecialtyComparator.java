package com.torsato.android;

import java.util.Comparator;

/**
 * Orders names alphabetically, ignoring case.
 */
class SpecialtyComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        return ((String) first).compareToIgnoreCase((String) second);
    }
}
