package com.torsato.android.models;

import java.util.ArrayList;

/**
 * An appointments search: the clinics found, the rows shown (a clinic may repeat, once a day), and
 * for each row its section title and whether it starts a section; the days that have sections.
 */
public class ClinicSearchResults {
    public ArrayList sectionTitles;
    public ArrayList sectionFlags;
    public ArrayList rows;
    public ArrayList clinics;
    public ArrayList sectionDates;
}
