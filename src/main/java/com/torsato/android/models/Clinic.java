/*
 * Turns one clinic or doctor object from the search JSON into display-ready fields, falling back
 * between alternative key names and ignoring keys that are missing or fail to parse. The
 * constructor fills the simple fields first, then hands the same JSON to private parsers for
 * locations, staff, opening hours, procedures, appointments and specialties, each writing only its
 * own fields. Appointments arrive in one of two shapes and end up as labelled AppointmentDay lists
 * with shortcuts for today and tomorrow. A subset of fields travels through a Parcel, and the
 * thumbnail URL, identifier and service check are derived from the parsed values.
 */
package com.torsato.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Clinic implements Parcelable
{
	public String name;
	public Double distance;
	public String address;
	public String phone;
	
	public String location;
	public String id;

	public String type;
	public String photo;
	public String logo;
	
	public String suburb;
	public Boolean featured;
	public Double latitude;
	public Double longitude;
	public Integer appointmentCount;
	public ArrayList<ClinicLocation> locations;
	public ArrayList<StaffMember> staff;
	public String weekdayNames;
	public String weekdayHours;
	public String weekendNames;
	public String weekendHours;
	public String specialisation;
	public ArrayList<String> specialties;
	public ArrayList<String> procedures;
	public String description;
	public AppointmentDay tomorrowAppointments;
	public AppointmentDay todayAppointments;
	public ArrayList<AppointmentDay> appointmentDays;

	/**
	 * Used when a clinic is built from other data, as Booking.toClinic does; only featured gets a
	 * value here.
	 */
	public Clinic() { featured = false; }
		
	public Clinic(JSONObject json)
	{
		//Name - use display name or full name
		name = optString("display_name", json);
		if(name == null)
			name = optString("name", json);
		
		suburb = optString("suburb", json);
		type = optString("type", json);
		id = optString("id", json);
		location = optString("location", json);
		description = optString("description", json);
		
		//Photo
		photo = optString("grp_photo", json);
		if(photo == null)
			photo = optString("photo", json);
			
		//Logo
		logo = optString("logo", json);
		if(logo == null)
			logo = optString("loc_photo", json);
		// The text "null" counts as no logo, the same as a missing key.
		if(logo != null && logo.equals("null"))
			logo = null;

		//Specialisation
		specialisation = optString("specialisation", json);
		if(specialisation == null)
			specialisation = optString("specialty", json);

		//Featured
		featured = false;
		String featured = optString("is_featured", json);
		if(featured != null)
		{
			try
			{
				// Any positive number marks the clinic featured: "2" gives true, "0" gives false,
				// and text such as "yes" throws, is caught and leaves false.
				this.featured = Integer.parseInt(featured) > 0;
			}
			catch(RuntimeException ex)
			{
			}
		}

		//Distance
		String distance = optString("distance", json);
		if(distance != null)
		{
			try
			{
				// A parse failure leaves distance null, as it does for latitude, longitude and the
				// appointment count below.
				this.distance = Double.parseDouble(distance);
			}
			catch(RuntimeException ex)
			{
			}
		}
		
		//Latitude
		String latitude = optString("latitude", json);
		if(latitude != null)
		{
			try
			{
				this.latitude = Double.parseDouble(latitude);
			}
			catch(RuntimeException ex)
			{
			}
		}

		//Longitude
		String longitude = optString("longitude", json);
		if(longitude != null)
		{
			try
			{
				this.longitude = Double.parseDouble(longitude);
			}
			catch(RuntimeException ex)
			{
			}
		}
		
		//Appointment count
		String count = optString("apptCount", json);
		if(count != null)
		{
			try
			{
				this.appointmentCount = Integer.parseInt(count);
			}
			catch(RuntimeException ex)
			{
			}
		}
				
		//Phone
		phone = optString("primaryPhone", json);
		if(phone == null)
			phone = optString("telephone", json);
		if(phone != null)
		{
			phone = phone.replaceAll("&nbsp;", " ");
			// The non-breaking space entity becomes a plain space before formatting, as in
			// Booking.
			phone = PhoneNumberUtils.formatNumber(phone);
		}
		//Address
		address = optString("primaryAddress", json);
		if(address == null)
			address = optString("full_address", json);
		if(address != null)
		{
			address = address.replaceAll("<br />", ", ");
			// Applied in order: "12 High St <br />Town" becomes "12 High St , Town", then "12 High
			// St, Town".
			address = address.replaceAll(" ,", ",");
			address = address.replaceAll("  ", " ");
		}

		// Locations, staff and procedures always end up as lists, empty when their key is absent;
		// specialties stays null, and so do the opening-hour strings, when their keys are missing.
		parseLocations(json);
		parseStaff(json);
		parseOpeningHours(json);
		parseProcedures(json);
		parseAppointments(json);
		parseSpecialties(json);
	}
	
	//Parse specialties
	private void parseSpecialties(JSONObject json)
	{
		//If specialties exist
		JSONArray specialtiesJson = null;
		// Only a JSON array under "specialties" creates the list; any other case leaves it null.
		try{ specialtiesJson = json.getJSONArray("specialties"); }catch(JSONException ex){};
		if(specialtiesJson != null)
		{
			specialties = new ArrayList<String>();
			
			//Create specialisation
			for(int i = 0; i < specialtiesJson.length(); i++)
			{
				JSONObject specProcObj = null;
				try{ specProcObj = specialtiesJson.getJSONObject(i); }catch(JSONException ex){};
				if(specProcObj != null)
				{
					//Get specialist
					String specialist = null;
					// An element without a "specialist" string is added as its whole JSON text
					// instead; elements that are not objects are skipped.
					try{ specialist = specProcObj.getString("specialist"); }catch(JSONException ex){};
					if(specialist == null)
						specialist = specProcObj.toString();
					//Add to results if not null
					if(specialist != null)
						specialties.add(specialist);
				}
			}
		}
	}
	
	//Parse procedures
	private void parseProcedures(JSONObject json)
	{
		//Create procedures array
		procedures = new ArrayList<String>();
		
		//Get specIntProcedures
		try
		{
			// Both arrays feed one list, the specIntProc items first; a failure inside one array
			// keeps the items already added and moves on to the next array.
			JSONArray specIntProcedures = json.getJSONArray("specIntProc");
			for(int i = 0; i < specIntProcedures.length(); i++)
			{
				String procedure = (String) specIntProcedures.get(i);
				procedures.add(procedure);
			}
		}catch(JSONException ex){};
		
		//Get procedures
		try
		{
			JSONArray proceduresJson = json.getJSONArray("procedures");
			for(int i = 0; i < proceduresJson.length(); i++)
			{
				String procedure = (String) proceduresJson.get(i);
				procedures.add(procedure);
			}			
		}catch(JSONException ex){};
	}
	
	//Parse opening hours
	private void parseOpeningHours(JSONObject json)
	{
		try
		{
			// getJSONObject throws before the four strings are reset, so without "openHours" they
			// keep their earlier values, which are null for a new clinic.
			JSONObject openHours = json.getJSONObject("openHours");
			
			//Create strings
            this.weekdayNames = "";
            weekdayHours = "";
            weekendNames = "";
            weekendHours = "";
			
			//Helper
	        String[] dayNames = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday", "ph" };
	        // Once Saturday has hours, weekend stays true for Sunday and the ph entry, so those go
	        // to the weekend strings.
	        Boolean weekend = false;
	        
	        //Parse opening hours/closing hours
            for(String dayName : dayNames)
            {
            	//Get three letter sub-string
            	String keyPrefix = dayName;
            	// Day names are cut to three lower-case letters, so Monday reads "mon_open" and
            	// "mon_close"; "ph" is already short and reads "ph_open", and is shown as "Public
            	// Holidays".
            	if(keyPrefix.length() >= 3)
            		keyPrefix = keyPrefix.substring(0, 3).toLowerCase();
            		
            	//Get opening and closing times
            	String from = optString(keyPrefix + "_open", openHours);
            	// A day is listed only when both times are present and non-empty.
            	String to = optString(keyPrefix + "_close", openHours);

            	//If an opening time exists
            	if(from != null && from.length() > 0 && to != null && to.length() > 0)
            	{
            		//Remove "0" at the start
            		if(from.startsWith("0"))
            			from = from.substring(1);
                	// Only one leading zero is dropped from each time, so "09:00am" shows as
                	// "9:00am".
                	if(to.startsWith("0"))
                		to = to.substring(1);

                	//Append to correct string
                	if(dayName.equals("Saturday"))
            			weekend = true;

                	// Names and hours each gain one line per listed day, separated by CRLF, so
                	// line n of the names matches line n of the hours.
                	if(weekend)
                	{
		            	if (weekendNames.length() > 0)
		            		weekendNames += "\r\n";
                	//Append day name - check if ph
                	if(dayName.equals("ph"))
                		dayName = "Public Holidays";
		            weekendNames += dayName;
		            if (weekendHours.length() > 0)
		            	weekendHours += "\r\n";
                	}
                	else
                	{
                		//Append to weekday string
                    	if (weekdayNames.length() > 0)
	            			weekdayNames += "\r\n";
                		//Append day name - check if ph
                    	if(dayName.equals("ph"))
                    		dayName = "Public Holidays";
                    	weekdayNames += dayName;
                    	if (weekdayHours.length() > 0)
                    		weekdayHours += "\r\n";
                	}
                	
                	//Append times
                    //Check if closed
                    if(from.equals("11:59pm") || to.equals("11:59pm") || from.equals("11:59 pm") || to.equals("11:59 pm"))
                    {
                    	// "11:59pm" in either time, with or without the space, is shown as
                    	// "Closed" instead of a range.
                    	if(weekend)
                    		weekendHours += "Closed";
                    	else
                    		weekdayHours += "Closed";
                    }	
                    else
                    {
						// Example: mon_open "09:00am" and mon_close "05:00pm" add "Monday" to
						// weekdayNames and "9:00am - 5:00pm" to weekdayHours.
						if (weekend)
							weekendHours += from + " - " + to;
						else
							weekdayHours += from + " - " + to;
                    }
            	}
            }
		}catch(JSONException ex){};
	}

	//Parse staff
	private void parseStaff(JSONObject json)
	{
		//Create staff array
		staff = new ArrayList<StaffMember>();
		
		//Get staff json array
		try
		{
			JSONArray staffJsonArray = json.getJSONArray("staff");	
			for(int i = 0; i < staffJsonArray.length(); i++)
			{	
				// An element that is not an object throws and ends the loop; members parsed before
				// it stay in the list.
				JSONObject staffJson = staffJsonArray.getJSONObject(i);

				StaffMember member = new StaffMember();
				member.firstName = optString("doc_firstname", staffJson);
				member.lastName = optString("doc_lastname", staffJson);
				member.id = optString("lnk_doc_id", staffJson);
				staff.add(member);
			}
		}catch(JSONException ex){};
	}

	//Parse locations
	private void parseLocations(JSONObject json)
	{
		//Create locations array
		locations = new ArrayList<ClinicLocation>();
		
		//Get locations json array
		try
		{
			JSONArray locationsJsonArray = json.getJSONArray("locations");	
			for(int i = 0; i < locationsJsonArray.length(); i++)
			{	
				// As with staff, a bad element ends the loop and keeps the locations already
				// added.
				JSONObject locationJson = locationsJsonArray.getJSONObject(i);

				ClinicLocation location = new ClinicLocation();
				location.name = optString("name", locationJson);
				location.groupName = optString("grp_name", locationJson);
				location.address = optString("loc_address", locationJson);
				location.postcode = optString("loc_postcode_id", locationJson);
				location.state = optString("loc_state_id", locationJson);
				location.streetName = optString("loc_street_name", locationJson);
				location.streetNumber = optString("loc_street_no", locationJson);
				location.suburb = optString("loc_suburb_id", locationJson);
				location.phone = optString("loc_tel_id", locationJson);
				// Joined from the address, suburb and state values with " ," between them, without
				// the cleanup applied to the clinic address.
				location.fullAddress = location.address + " ," + location.suburb + " ," + location.state;

				// Text that is not a number leaves the coordinate null.
				String latitude = optString("loc_latitude", locationJson);
				if(latitude != null)
					try{ location.latitude = Double.parseDouble(latitude); }catch(RuntimeException ex){};
				String longitude = optString("loc_longitude", locationJson);
				if(longitude != null)
					try{ location.longitude = Double.parseDouble(longitude); }catch(RuntimeException ex){};
				
				locations.add(location);	
			}
		}catch(JSONException ex){};
	}
	
	//Parse appointments
	private void parseAppointments(JSONObject json)
	{
		//Date format
		// The server's day labels are English whatever the device's language.
		SimpleDateFormat format = new SimpleDateFormat("EEE d MMM", Locale.ENGLISH);
		
		// Two input shapes are tried in turn: the "appts" object first, then "appointments" only
		// if the first produced no days.
		appointmentDays = new ArrayList<AppointmentDay>();
		
		//Try to parse appts (format option 1)
		try
		{
			// A missing "appts" key throws here and skips straight to the second shape; the days
			// built in this branch are then ordered with AppointmentComparator, which receives
			// this clinic.
			if(json.get("appts") instanceof JSONObject)
			{
				JSONObject appts = json.getJSONObject("appts");

				//For each set of appts for a day
				Iterator<String> it = appts.keys();
				while(it.hasNext())
				{
					//Get key/date
					String key = it.next();
					//Get appointments
					if(appts.get(key) instanceof JSONArray)
					{
						//Create new day
						AppointmentDay day = new AppointmentDay();
						// Keys are day labels: "Today", "Tomorrow" (now plus 86400000 ms, exactly
						// 24 hours), or English text in the EEE d MMM pattern; a label that does
						// not parse leaves date null.
						day.label = key;
						//Get date
						if(key.equals("Today"))
							day.date = new Date();
						else if(key.equals("Tomorrow"))
							day.date = new Date(System.currentTimeMillis() + 86400000);
						else
						{
							try
							{
								day.date = format.parse(key);
							} catch (ParseException e)
							{
							}
						}

                        JSONArray appointmentsArray = appts.getJSONArray(key);
						for(int i = 0; i < appointmentsArray.length(); i++)
						{
							JSONObject appointment = appointmentsArray.getJSONObject(i);
							
							String doctor = optString("doctor", appointment);							
							// Only slots whose doctor is missing or "0" are kept; a day whose
							// slots are all filtered out is still added, with an empty list.
							if(doctor == null || doctor.equalsIgnoreCase("0"))
							{
								//Create appointment
								Appointment appt = new Appointment();
								//Get id
								appt.id = optString("id", appointment);
								// The id is read from "id", or from "appt_id" when that key is
								// absent.
								if(appt.id == null)
									appt.id = optString("appt_id", appointment);
								
								appt.time = optString("time", appointment);
								//Add to day
								day.appointments.add(appt);	
							}
						}
						
						//Add day to the list of days
						appointmentDays.add(day);
						//If date is today then set the todays appts
						if(key.equals("Today"))
							todayAppointments = day;
						else if(key.equals("Tomorrow"))
							tomorrowAppointments = day;
					}
				}
				//Sort the days
				Collections.sort(appointmentDays, new AppointmentComparator(this));				
			}			
		}catch(JSONException ex){};
		
		//Check if no appointments found
		try
		{
			// The second shape groups slots by each slot's "date" value rather than by key, keeps
			// days in the order they are first seen, and is not sorted.
			if(appointmentDays.size() == 0)
			{
				//Try to parse appts (format option 2)
				JSONObject appts = json.getJSONObject("appointments");
	
				//For each set of appts for a day
				Iterator<String> it = appts.keys();
				while (it.hasNext())
				{
					//Get key/date
					String key = it.next();
					
					//Get appointments
					if(appts.get(key) instanceof JSONArray)
					{
						JSONArray appointments = appts.getJSONArray(key);
						//For each appointment
						for(int i = 0; i < appointments.length(); i++)
						{
							//Get appointment
							JSONObject appointment = appointments.getJSONObject(i);
							
							// A slot without "date", or a kept slot without "time" or "appt_id",
							// throws, stops the whole second pass and logs the full JSON; days
							// gathered so far remain.
							String date = appointment.getString("date");
							
							//Find day to add to
							AppointmentDay selectedDay = null;
							for(AppointmentDay day : appointmentDays)
							{
								// A linear search by label, so slots sharing a date land in the
								// same day.
								if(day.label.equals(date))
								{
									selectedDay = day;
									break;	
								}
							}
							//If day not found
							if(selectedDay == null)
							{
								//Create new day
								selectedDay = new AppointmentDay();
								// These days get only a label; their date stays null.
								selectedDay.label = date;
								//Add to the list of days
								appointmentDays.add(selectedDay);
							}
							
							String doctorId = optString("doctor", appointment);
							if(doctorId == null || doctorId.equalsIgnoreCase("0"))
							{
								//Create appointment
								Appointment appt = new Appointment();
								appt.time = appointment.getString("time");
								appt.id = appointment.getString("appt_id");
								//Add to day
								selectedDay.appointments.add(appt);
							}
						}	
					}
				}
				
				//Check days labels
				DateFormat dateISO = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault());
				// Labels are yyyy-MM-dd text here; today's and tomorrow's become "Today" and
				// "Tomorrow" and set the shortcuts, and the others are rewritten in the EEE d MMM
				// pattern, keeping the raw text if it does not parse.
				String todayDate = dateISO.format(new Date());
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				// Adding one DAY_OF_YEAR rolls over month and year ends.
				cal.add(Calendar.DAY_OF_YEAR, 1);
				String tomorrowDate = dateISO.format(cal.getTime());
	
				for(AppointmentDay day : appointmentDays)
				{
					if(day.label.equals(todayDate))
					{
						day.label = "Today";
						todayAppointments = day;
						continue;
					}
					else if(day.label.equals(tomorrowDate))
					{
						day.label = "Tomorrow";
						tomorrowAppointments = day;
						continue;
					}
					
					if(day.label != null)
					{
						try
						{
							day.label = format.format(dateISO.parse(day.label));
						}
						catch (ParseException ex)
						{
						}
					}
				}
			}
		}catch(JSONException ex){ Log.d("Appointments", json.toString()); };
	}

	//Get string from JSON and ignore exception
	private static String optString(String name, JSONObject json)
	{
		String item = null;
		try{ item = json.getString(name); }catch(JSONException ex){};
		return item;
	}
	
	//Get thumbnail
	public String getThumbnailUrl(int width, int height)
	{
		// The folder is groups when type is null or "service" and doctors otherwise; width and
		// height go in as query values; no photo gives null.
		if(photo != null)
			return "http://bookings.example/thumb/phpThumb.php?src=/photos/" +
				((type == null || type.equals("service")) ? "groups" : "doctors") +
			"/" + photo + "&w="+width+"&h="+height+"&f=png";
		else
			return null;
	}
	
	//Gets an identifier we can use
	public String getIdentifier()
	{
		// Falls back to location when id is null, which is the case for clinics made by
		// Booking.toClinic.
		return id == null ? location : id;
	}
	
	public boolean isService()
	{
		// The literal text "null" is treated like a missing type.
		return type == null || type.equals("service") || type.equals("null");
	}

	@Override
	public int describeContents() {
		return 0;
    }
 
    /**
     * Fields are written in a fixed order that the Parcel constructor must read back identically;
     * everything else, such as address, phone and the lists, is not carried.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Write name
        dest.writeString(this.name);
        
        //Write location
        dest.writeDouble(this.latitude != null ? this.latitude:0.0);
        // Null coordinates are written as 0.0, so they come back as 0.0, not null.
        dest.writeDouble(this.longitude != null ? this.longitude:0.0);

        //Other
        dest.writeString(this.location);
        dest.writeString(this.id);
        dest.writeString(this.photo);
        dest.writeString(this.type);
        dest.writeString(this.suburb);
        dest.writeString(this.specialisation);
    }
 
    //Parcel constructor 
    public Clinic(Parcel read) {
        this.name = read.readString();
        this.latitude = read.readDouble();
        this.longitude = read.readDouble();
        this.location = read.readString();
        this.id = read.readString();
        this.photo = read.readString();
        this.type = read.readString();
        this.suburb = read.readString();
        this.specialisation = read.readString();
    }
 
    public static final Creator CREATOR = new Creator()
    {
        @Override
        public Clinic createFromParcel(Parcel source)
        {
            return new Clinic(source);
        }
        @Override
        public Clinic[] newArray(int size)
        {
            return new Clinic[size];
        }
    };
}
