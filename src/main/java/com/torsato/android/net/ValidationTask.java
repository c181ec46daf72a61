/*
 * Sends a mobile number, with either an SMS token or a cookie token, to the booking server for
 * validation, and reports the outcome through the callback given at construction. The callback is
 * called exactly once per run, from doInBackground, so on the worker thread rather than the UI
 * thread; the task's own result is always null.
 */
package com.torsato.android.net;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.torsato.android.TorsaToApplication;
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

public class ValidationTask extends AsyncTask<Void, Integer, Void>
{
	public String validationToken;
	public String cookieToken;
	public String mobile;
	
	/**
	 * Called on every path, so a null callback fails at the first report.
	 */
	private ValidationCallback callback;
	
	@Override
	protected Void doInBackground(Void... params)
	{
		return sendValidation(params);
	}
	
	public ValidationTask(ValidationCallback callback)
	{
		this.callback = callback;
	}

	protected Void sendValidation(Void... params)
	{
		InputStream stream = null;
		String json = null;
		try
		{
            //Adding POST params
            HttpClient httpClient = new DefaultHttpClient();
        	HttpPost httpPost = new HttpPost("https://bookings.example/json/v3/validateUserMobile.php");
        	Resources resources = TorsaToApplication.getContext().getResources();
			if(resources != null)
				httpPost.setHeader("Auth-Header", resources.getString(R.string.token));
			List<NameValuePair> paramsPairs = new ArrayList<NameValuePair>(3);
        	paramsPairs.add(new BasicNameValuePair("mobile", mobile));

			// validationToken takes precedence and is sent with method sms; cookieToken is used
			// only when validationToken is null, with method cookie; with neither, only mobile is
			// sent.
			if(validationToken != null)
			{
				paramsPairs.add(new BasicNameValuePair("validation_token", validationToken));
				paramsPairs.add(new BasicNameValuePair("method", "sms"));
			}
			else if(cookieToken != null)
			{
				paramsPairs.add(new BasicNameValuePair("validation_token", cookieToken));
				paramsPairs.add(new BasicNameValuePair("method", "cookie"));
			}
        	httpPost.setEntity(new UrlEncodedFormEntity(paramsPairs));
            
            //Making HTTP request
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            stream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			// A network or request failure reports the retry text and ends the run.
			callback.onResult("An error occurred, please try again");
			return null;
		}
		json = StreamUtils.read(stream);

		JSONObject jObj = null;
		try //Want to avoid failure in case we get something weird
		{
			jObj = new JSONObject(json);
			String hash = jObj.getString("hash");
			// A non-empty hash is success; an empty one falls through to errorMsg.
			if(hash.length() > 0)
			{
				callback.onResult(hash);
				
				return null;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
					
		if(jObj != null)
		{
			try //Want to avoid failure in case we get something weird
			{
				// Reached when hash is empty or missing; if errorMsg is missing too, or the body
				// was not JSON, the fixed retry text is reported.
				String errorMsg = jObj.getString("errorMsg");
				callback.onResult(errorMsg);
				
				return null;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
        callback.onResult("An error occurred, please try again");
		return null;
	}
}
