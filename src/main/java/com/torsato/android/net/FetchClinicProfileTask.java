/*
 * Background task that loads a clinic's full profile. It builds a GET URL from the provider type
 * (service or doctor) and the clinic's identifier, sends it with the auth header, and parses the
 * JSON object reply into a new Clinic. A failure at any step, from a missing argument through the
 * request, gives null, as does a JSONException while parsing.
 */
package com.torsato.android.net;

import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;

import com.torsato.android.TorsaToApplication;
import com.torsato.android.models.Clinic;
import com.torsato.hampsteadhealth.R;

import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchClinicProfileTask
extends AsyncTask
{
	/**
	 * Takes exactly one clinic. clinics[0] is read inside the try, so an empty array yields null instead
	 * of throwing.
	 */
	protected Clinic fetchProfile(Clinic... clinics)
	{
		Clinic profile = null;
		InputStream inputStream = null;

		try
		{
			Clinic source = clinics[0];
			String providerType = source.isService() ? "TYPE_SERVICE" : "TYPE_DOCTOR";

			// Uri.Builder encodes each query value, so identifiers with reserved characters reach
			// the server intact.
			Uri.Builder url = Uri.parse("https://booking.example/json/v3/fetchProfileData.php").buildUpon()
				.appendQueryParameter("type", providerType)
				.appendQueryParameter("id", source.getIdentifier());

			HttpClient client = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(url.toString());

			Resources resources = TorsaToApplication.getContext().getResources();

			if (resources != null)
			{
				getRequest.setHeader("Auth-Header", resources.getString(R.string.token));
			}

			HttpResponse response = client.execute(getRequest);
			HttpEntity httpEntity = response.getEntity();
			inputStream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			return profile;
		}

		String jsonString = StreamUtils.readString(inputStream);

		try
		{
			// A reply that is not a JSON object, or a JSONException thrown by Clinic's
			// constructor, leaves profile null.
			JSONObject jsonObject = new JSONObject(jsonString);
			profile = new Clinic(jsonObject);
		}
		catch (JSONException e)
		{
		}

		return profile;
	}

	@Override
	protected Object doInBackground(Object[] p)
	{
		// execute(clinic) on this raw task passes an Object[], so it is copied into a Clinic[].
		return fetchProfile(Arrays.copyOf(p, p.length, Clinic[].class));
	}
}
