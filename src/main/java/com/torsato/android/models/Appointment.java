package com.torsato.android.models;

import java.io.Serializable;

//Class storing an appointment
public class Appointment implements Serializable
{
    /**
     * Both fields are kept as the server's text.
     */
    public String time;
    public String id;
}
