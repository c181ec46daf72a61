/*
 * Background task that posts the booking's appointment id and cancel hash to the cancel endpoint
 * and turns the JSON reply into one string: null means the appointment was cancelled, and any
 * other value is a message to show. The caller must set appointment before execute, because the
 * request reads its fields. A failed request, a reply that is not a JSON object, or a reply
 * without a true success all give the same generic message.
 */
package com.torsato.android.net;

import android.content.res.Resources;
import android.os.AsyncTask;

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
import org.json.JSONException;
import org.json.JSONObject;

public class CancelAppointmentTask
extends AsyncTask
{
	public Booking appointment;

	protected String cancelAppointment(Void... p)
	{
		InputStream inputStream = null;

		try
		{
			HttpClient client = new DefaultHttpClient();
			HttpPost request = new HttpPost("https://booking.example/json/v3/cancelAppointment.php");

			Resources resources = TorsaToApplication.getContext().getResources();

			if (resources != null)
			{
				// The auth token header is added only when the application's resources are
				// available.
				request.setHeader("Auth-Header", resources.getString(R.string.token));
			}

            List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
			nvps.add(new BasicNameValuePair("appointment_id", appointment.appointmentId));
			nvps.add(new BasicNameValuePair("cancel_hash", appointment.cancelHash));
			request.setEntity(new UrlEncodedFormEntity(nvps));
			HttpResponse response = client.execute(request);
			HttpEntity httpEntity = response.getEntity();
			inputStream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			// A request that never got an answer did not cancel anything.
			return "Sorry, we couldn't cancel the appointment, please try again";
		}

		String jsonString = StreamUtils.readString(inputStream);

		String error = "Sorry, we couldn't cancel the appointment, please try again";

		try
		{
			JSONObject jsonObject = new JSONObject(jsonString);

			try
			{
				// A server errorMsg wins over success. The text "null", which Android's getString
				// gives for a JSON null, is not treated as an error.
				error = jsonObject.getString("errorMsg");

				if (error != null && !error.equals("null"))
				{
					return error;
				}
			}
			catch (JSONException e) {}

			try
			{
				// Only an explicit true success gives null; a missing or false value falls through
				// to the generic message.
				Boolean success = jsonObject.getBoolean("success");

				if (success != null && success == true)
				{
					return null;
				}
			}
			catch (JSONException e2) {}
		}
		catch (JSONException e)
		{
			// Reached only when the reply is not a JSON object, because the inner lookups catch
			// their own exceptions; error still holds the generic text here.
			return error;
		}

		return "Sorry, we couldn't cancel the appointment, please try again";
	}

	@Override
	protected Object doInBackground(Object[] p)
	{
		// The task's parameters are ignored; all input comes from the appointment field.
		return cancelAppointment();
	}
}
