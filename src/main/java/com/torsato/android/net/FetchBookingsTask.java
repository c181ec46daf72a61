/*
 * Background task that posts the caller's mobile number and hash to the bookings endpoint and
 * parses the reply into Booking objects. mobile and hash must be set before execute. The reply
 * must be a JSON object with a "bookings" array. A network failure or any parse error returns
 * null, while an empty array gives an empty list, so callers can tell "none" from "failed".
 */
package com.torsato.android.net;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.torsato.android.TorsaToApplication;
import com.torsato.android.models.Booking;
import com.torsato.hampsteadhealth.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchBookingsTask
extends AsyncTask
{
	public String mobile;
	public String hash;

	protected ArrayList<Booking> fetchBookings(Void... p)
	{
		InputStream inputStream = null;

		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost("https://booking.example/json/v3/fetchBookings.php");

			Resources resources = TorsaToApplication.getContext().getResources();

			if (resources != null)
			{
				// The auth token header is sent only when the application's resources are
				// available.
				request.setHeader("Auth-Header", resources.getString(R.string.token));
			}

            List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
			nvps.add(new BasicNameValuePair("mobile", mobile));
			nvps.add(new BasicNameValuePair("hash", hash));
			request.setEntity(new UrlEncodedFormEntity(nvps));
			HttpResponse response = client.execute(request);
			HttpEntity httpEntity = response.getEntity();
			inputStream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return null;
		}

		String jsonString = StreamUtils.readString(inputStream);
		ArrayList<Booking> items = null;

		// Only the size is logged; the body holds booking details and cancel hashes
		Log.d("Bookings", "Received " + (jsonString == null ? 0 : jsonString.length()) + " characters");

		try
		{
			JSONObject jsonObject = new JSONObject(jsonString);
			// The list is created before the array is read, but any JSONException resets it to
			// null, so a partly filled list is never returned.
			items = new ArrayList<Booking>();
			JSONArray jsonArray = jsonObject.getJSONArray("bookings");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// jsonObject is reused for each booking element, since the outer object is no
				// longer needed once the array has been taken.
				jsonObject = jsonArray.getJSONObject(i);
				Booking item = new Booking(jsonObject);
				items.add(item);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			items = null;
		}

		return items;
	}

	@Override
	protected Object doInBackground(Object[] p)
	{
		// The task's parameters are ignored; the request reads only the mobile and hash fields.
		return fetchBookings();
	}
}
