/*
 * Fetches clinics near a location or place query and arranges them into a sectioned list for
 * display. The request uses the device position when location is set and locationQuery otherwise,
 * with a fixed distance of 20 and either first-available or closest sort. Clinics are grouped
 * under Today, Tomorrow and the next 31 days by matching each appointment day's label to the
 * section name, and clinics with no match go under OTHER. The result keeps each clinic once in
 * clinics and the display order in rows, with parallel title and header-flag lists; null means the
 * request or parsing failed.
 */
package com.torsato.android.net;

import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;

import com.torsato.android.TorsaToApplication;
import com.torsato.android.models.AppointmentDay;
import com.torsato.android.models.Clinic;
import com.torsato.android.models.ClinicSearchResults;
import com.torsato.hampsteadhealth.R;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchAppointmentsTask
extends AsyncTask
{
	/**
	 * These fields are set by the caller before execute; when location is non-null, it takes
	 * priority over locationQuery.
	 */
	public Location location;
	public String locationQuery;
	public String query;
	public boolean sortFirst;

	protected ClinicSearchResults fetchAppointments(Void... p)
	{
		List<NameValuePair> nvps = new LinkedList<NameValuePair>();
		nvps.add(new BasicNameValuePair("distance", "20"));
		nvps.add(new BasicNameValuePair("gps", location == null ? "0" : "1"));
		// With a location, l is sent as "latitude,longitude" and gps as "1"; otherwise l is the
		// typed place and gps is "0".
		nvps.add(new BasicNameValuePair("l", location == null ? locationQuery : location.getLatitude() + "," + location.getLongitude()));
		nvps.add(new BasicNameValuePair("q", query));
		nvps.add(new BasicNameValuePair("sort", sortFirst ? "SORT_FIRST" : "SORT_CLOSEST"));

		Resources resources = TorsaToApplication.getContext().getResources();

		if (resources != null)
		{
			nvps.add(new BasicNameValuePair("app_name",resources.getString(R.string.app_name)));
		}

		// Parameters are URL-encoded as UTF-8 into the query string.
		String url = "https://booking.example/json/v3/fetchAppointments.php?" + URLEncodedUtils.format(nvps, "utf-8");

		InputStream inputStream = null;

		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(url);

			if (resources != null)
			{
				getRequest.setHeader("Auth-Header", resources.getString(R.string.token));
			}

			// Asks caches neither to serve nor to store the reply, so the slot lists are fetched
			// fresh.
			getRequest.setHeader("Cache-Control", "no-cache, no-store");
			HttpResponse response = client.execute(getRequest);
			HttpEntity httpEntity = response.getEntity();
			inputStream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			// Any network failure gives null, which the caller treats as no result.
			return null;
		}

		String jsonString = StreamUtils.readString(inputStream);
		ArrayList<Clinic> clinics = new ArrayList<Clinic>();
		
		try
		{
			JSONArray jsonArray = new JSONArray(jsonString);

			// The reply must be a JSON array of clinic objects; one element that fails to parse
			// discards the whole result.
			for (int i = 0; i < jsonArray.length(); i++)
			{
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Clinic clinic = new Clinic(jsonObject);
				clinics.add(clinic);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}

		ArrayList<Clinic> rows = new ArrayList<Clinic>();
		ArrayList<String> sectionTitles = new ArrayList<String>();
		ArrayList<Boolean> sectionFlags = new ArrayList<Boolean>();
		ArrayList<Date> sectionDates = new ArrayList<Date>();
		ArrayList<Date> dates = new ArrayList<Date>();
		ArrayList<String> sections = new ArrayList<String>();
		Calendar calendar;

		sections.add("Today");
		sections.add("Tomorrow");

		// dates.get(i) is the date of sections.get(i): today, tomorrow, and then, from the loop
		// below, each of the next 31 days.
		calendar = Calendar.getInstance();
		dates.add(calendar.getTime());
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		dates.add(calendar.getTime());

		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM", Locale.ENGLISH);

		// The calendar advances before formatting, so the first formatted label is the day after
		// tomorrow, such as "Mon 3 Mar". These labels must match the server's English day labels,
		// ignoring case, so they are formatted in English whatever the device's language.
		for (int days = 0; days < 31; days++)
		{
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			Date date = calendar.getTime();
			dates.add(date);
			sections.add(dateFormat.format(date));
		}

		// Sections are walked in date order, so rows come out grouped by day, and within a section
		// clinics keep the order of the reply. A clinic appears once for each matching day, so it
		// can repeat across sections.
		for (String section : sections)
		{
			boolean isFirst = true;

			for (Clinic clinic : clinics)
			{
				if (clinic.appointmentDays != null)
				{
					for (AppointmentDay day : clinic.appointmentDays)
					{
						if (day.label != null && day.label.toLowerCase().equals(section.toLowerCase()))
						{
							rows.add(clinic);
							sectionTitles.add(section.toUpperCase());
							// Only the first row of each section gets true, which is where
							// ClinicAdapter shows a header.
							sectionFlags.add(isFirst);
							isFirst = false;
							// sectionDates collects, once each and in date order, every date that
							// has at least one row.
							Date date = dates.get(sections.indexOf(section));

							if (!sectionDates.contains(date))
							{
								sectionDates.add(date);
							}
						}
					}
				}
			}
		}

		boolean isFirst = true;
		String otherText = "OTHER";

		// Clinics not placed in any dated section fill the OTHER section in reply order, and only
		// the first one is flagged as a header.
		for (Clinic clinic : clinics)
		{
			if (!rows.contains(clinic))
			{
				rows.add(clinic);
				sectionTitles.add(otherText);
				sectionFlags.add(isFirst);
				isFirst = false;
			}
		}

		ClinicSearchResults searchResult = new ClinicSearchResults();
		searchResult.clinics = clinics;

		searchResult.rows = rows;
		searchResult.sectionTitles = sectionTitles;
		searchResult.sectionFlags = sectionFlags;
		searchResult.sectionDates = sectionDates;

		return searchResult;
	}

	@Override
	protected Object doInBackground(Object[] p)
	{
		return fetchAppointments();
	}
}
