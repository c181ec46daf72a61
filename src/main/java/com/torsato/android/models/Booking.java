/*
 * Builds a booking from a server JSON object, turning text fields into a parsed date, a cleaned
 * address and a formatted phone number. The booking can then be copied into a Clinic for display,
 * or sent to the device calendar as an edit intent. Both read the fields the constructor filled,
 * so a field missing from the JSON stays null there too.
 */
package com.torsato.android.models;

import android.app.Activity;
import android.content.Intent;
import android.telephony.PhoneNumberUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Booking
{
	//Booking details
	public String appointmentId;
	public Date dateTime;
	public String dateTimeText;
	public String cancelHash;
	public String locationId;
	public String address;
	public String logo;
	public String practiceName;
	public String practicePhone;
	public Boolean canCancel;
	public Boolean cancelled;

	//Parse date
	static DateFormat dateTimeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public Booking(JSONObject json)
	{
		//Booking details
		appointmentId = optString("appointment_id", json);
		//Parse date time
		dateTimeText = optString("appointment_datetime", json);
		if(dateTimeText != null)
		{
			try
			{
				dateTime = dateTimeFormat.parse(dateTimeText);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}			
		}
		cancelHash =  optString("cancel_hash", json);
		locationId =  optString("grp_loc_id", json);
		address =  optString("practice_address", json);
		if(address != null)
		{
			// The markup line break becomes a comma, so "1 High St<br />Town" reads "1 High St,
			// Town".
			address = address.replaceAll("<br />", ", ");
			address = address.trim();
		}
		logo =  optString("practice_logo", json);
		practiceName =  optString("practice_name", json);
		practicePhone =  optString("practice_phone", json);
		//Remove &nbsp; and format
		if(practicePhone != null)
		{
			practicePhone = practicePhone.replaceAll("&nbsp;", " ");
			practicePhone = PhoneNumberUtils.formatNumber(practicePhone);
		}
		//Parse can cancel
		String canCancel =  optString("can_cancel", json);
		if(canCancel != null)
			this.canCancel = Boolean.parseBoolean(canCancel);
		//Parse cancelled
		String cancelled =  optString("cancelled", json);
		if(cancelled != null)
			this.cancelled = Boolean.parseBoolean(cancelled);
	}
	
	//Get string from JSON and ignore exception
	private static String optString(String name, JSONObject json)
	{
		String item = null;
		try{ item = json.getString(name); }catch(JSONException ex){};
		return item;
	}
	
	public Clinic toClinic()
	{
		Clinic clinic = new Clinic();
		//Copy clinic info
		clinic.address = address;
		clinic.name = practiceName;
		clinic.phone = practicePhone;
		clinic.photo = logo;
		clinic.location = locationId;
		// Coordinates are zero rather than null, and id is left null, so getIdentifier on the copy
		// falls back to locationId.
		clinic.latitude = 0d;
		clinic.longitude = 0d;
		return clinic;
	}
	
	public void addToCalendar(Activity activity)
	{
		Intent calIntent = new Intent(Intent.ACTION_EDIT);
		calIntent.setType("vnd.android.cursor.item/event");
		// Without a parsed time the calendar app is left to ask for one.
		if(dateTime != null)
		{
			calIntent.putExtra("beginTime", dateTime.getTime());
			// 60000 * 10 ms is ten minutes, so the event ends ten minutes after it begins.
			calIntent.putExtra("endTime", dateTime.getTime() + 60000 * 10);
		}
		calIntent.putExtra("title", "Appointment at '" + practiceName + "'. Booked via MediBook.");
		calIntent.putExtra("hasAlarm", 1);
		calIntent.putExtra("eventLocation", address);
		activity.startActivity(calIntent);
	}
}
