package com.torsato.android;

/**
 * Orders interests alphabetically, ignoring case, as specialties are.
 */
class InterestComparator extends SpecialtyComparator {
}
