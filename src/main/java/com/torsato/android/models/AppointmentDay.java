package com.torsato.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

//Class storing the appointments of a day
public class AppointmentDay implements Serializable
{
	/**
	 * label is the display key, such as "Today". date may be null.
	 */
	public String label;
	public Date date;
	public ArrayList<Appointment> appointments = new ArrayList<Appointment>();
}
