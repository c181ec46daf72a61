/*
 * Fetches one page of search results from the booking server and turns each result object into a
 * Clinic. Callers set query, location or locationName, the optional treatment and specialty, and
 * page before running; the task builds a GET URL from them. The result is null when the request or
 * the JSON fails, and an empty list when the server returns no results.
 */
package com.torsato.android.net;

import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;

import com.torsato.android.TorsaToApplication;
import com.torsato.android.models.Clinic;
import com.torsato.hampsteadhealth.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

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

public class SearchTask extends AsyncTask<Void, Integer, ArrayList<Clinic>>
{
    public String query;
	public Location location;
	public String locationName;
	public String treatment;
	public String specialty;
	/**
	 * Pages start at 1; the value is sent as text.
	 */
	public int page=1;
	
	@Override
	protected ArrayList<Clinic> doInBackground(Void... params)
	{
		return searchClinics(params);
	}
	
	//The heart of searching the clinics is here
	protected ArrayList<Clinic> searchClinics(Void... params)
	{
		InputStream stream = null;
		String json = null;
		try
		{
            //Adding GET params
            HttpClient httpClient = new DefaultHttpClient();
        	List<NameValuePair> paramsPairs = new LinkedList<NameValuePair>();
        	// These filters are always sent empty, along with a fixed sort value.
        	paramsPairs.add(new BasicNameValuePair("suburb", ""));
        	paramsPairs.add(new BasicNameValuePair("gender", ""));
        	paramsPairs.add(new BasicNameValuePair("language", ""));
        	paramsPairs.add(new BasicNameValuePair("km", ""));
        	paramsPairs.add(new BasicNameValuePair("sort", "SORT_FIRST"));

        	paramsPairs.add(new BasicNameValuePair("q", query));
        	paramsPairs.add(new BasicNameValuePair("page", Integer.toString(page)));

			// A device location wins over locationName: l becomes "Current Location" and the
			// coordinates are sent; otherwise only locationName is sent.
			if (location != null)
			{
				paramsPairs.add(new BasicNameValuePair("l", "Current Location"));
				paramsPairs.add(new BasicNameValuePair("latitude", Double.toString(location.getLatitude())));
				paramsPairs.add(new BasicNameValuePair("longitude", Double.toString(location.getLongitude())));
			}
			else
				paramsPairs.add(new BasicNameValuePair("l", locationName));

            // Treatment and specialty are left out of the URL entirely when null.
            if( treatment != null)
        	    paramsPairs.add(new BasicNameValuePair("t", treatment));
            if( specialty != null)
        	    paramsPairs.add(new BasicNameValuePair("s", specialty));
        	    
            //Creating HTTP request
            HttpGet httpGet = new HttpGet("https://bookings.example/json/v3/fetchSearchResults.php?" + URLEncodedUtils.format(paramsPairs, "utf-8"));

			// Parameters are URL-encoded as UTF-8; the auth header is added only when resources
			// are available.
			Resources resources = TorsaToApplication.getContext().getResources();
			if(resources != null)
				httpGet.setHeader("Auth-Header", resources.getString(R.string.token));

			//Making HTTP request
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            stream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			return null;
		}
		json = StreamUtils.read(stream);

		ArrayList<Clinic> searchResults = new ArrayList<Clinic>();
		try
		{
			JSONObject jObj = new JSONObject(json);
			
			JSONArray results = jObj.getJSONArray("results");
			for (int i = 0; i < results.length(); i++)
			{
				JSONObject aResult = results.getJSONObject(i);
				// Clinic absorbs its own parse errors, so only a missing "results" array or an
				// entry that is not an object makes the whole result null.
				Clinic data = new Clinic(aResult);

				searchResults.add(data);				
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			// Partial results are discarded: one bad entry turns the whole page into null.
			searchResults = null;
		}
		return searchResults;
	}
}
