/*
 * Asks the booking server to send a validation PIN to the number in mobile, which must be set
 * before the task runs. The result is null on success and otherwise a message for the user: the
 * server's errorMsg when present, else a fixed retry text.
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

public class PinRequestTask extends AsyncTask<Void, Integer, String>
{
	public String mobile;
	
	@Override
	protected String doInBackground(Void... params)
	{
		return requestPin(params);
	}
	
	protected String requestPin(Void... params)
	{
		InputStream stream = null;
		String json = null;
		try
		{
            //Adding POST params
            HttpClient httpClient = new DefaultHttpClient();
        	HttpPost httpPost = new HttpPost("https://bookings.example/json/v3/generateUserValidationPin.php");
			Resources resources = TorsaToApplication.getContext().getResources();
			if(resources != null)
				httpPost.setHeader("Auth-Header", resources.getString(R.string.token));
			List<NameValuePair> paramsPairs = new ArrayList<NameValuePair>(1);
        	paramsPairs.add(new BasicNameValuePair("mobile", mobile));
        	httpPost.setEntity(new UrlEncodedFormEntity(paramsPairs));
            
            //Making HTTP request
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            stream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			// Any failure building or sending the request, or reading the entity, returns the
			// retry text at once.
			return "An error occurred, please try again";			
		}
		json = StreamUtils.read(stream);

		JSONObject jObj = null;
		try //Want to avoid failure in case we get something weird
		{
			jObj = new JSONObject(json);
			// Success needs "error" to be false: {"error":false} gives null, while a missing or
			// true flag falls through to errorMsg.
			Boolean error = jObj.getBoolean("error");
			if(!error)
			{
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
				// Reached when the flag is true or missing; a body that was not JSON skips this
				// and gets the retry text.
				String errorMsg = jObj.getString("errorMsg");
				
				return errorMsg;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return "An error occurred, please try again";
	}
}
