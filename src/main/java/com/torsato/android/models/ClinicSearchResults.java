package com.torsato.android.models;

import java.util.ArrayList;

/**
 * Holds five separate result lists. The declaration does not fix their element type.
 */
public class ClinicSearchResults {
    public ArrayList first;
    public ArrayList second;
    public ArrayList third;
    public ArrayList fourth;
    public ArrayList fifth;
}
