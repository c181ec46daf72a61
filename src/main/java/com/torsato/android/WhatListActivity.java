/*
 * Builds a searchable list of specialties and interests from two raw JSON resources. loadItems
 * puts the sorted specialties first and then appends the interests, which are sorted separately,
 * so the two groups never mix. onCreate shows a copy of that list, and filter rebuilds the shown
 * list from the full one.
 */
package com.torsato.android;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhatListActivity extends BaseActivity {

	private ListView listView;
	ArrayList filteredItems;
	private ArrayList allItems;

	/**
	 * Static and public; it needs only an Activity, for its resources.
	 */
	public static ArrayList loadItems(Activity activity) {
		ArrayList items = new ArrayList();
		loadSpecialties(activity, items);
		loadInterests(activity, items);
		return items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_what_list);
		
		allItems = loadItems(this);
		
		// A copy, so filter can clear and refill filteredItems without touching allItems.
		filteredItems = new ArrayList(allItems);

		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, filteredItems);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WhatItemClickListener(this));

		final EditText filterEditText = (EditText) findViewById(R.id.filterExitText);
		filterEditText.addTextChangedListener(new WhatFilterWatcher(this));
	}

	static void loadSpecialties(Activity activity, ArrayList outList) {
		Resources resources = activity.getResources();
		InputStream inputStream = resources.openRawResource(R.raw.what_specialties);

		if (inputStream != null) {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			try {
				while ((line = reader.readLine()) != null) {
					// Lines are joined with no newline between them; JSON treats newlines as plain
					// whitespace, so parsing is unaffected.
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The reader closes the resource stream under it; errors from close are ignored.
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			try {
				JSONArray jsonArray = new JSONArray(builder.toString());
				for (int index = 0; index < jsonArray.length(); index++) {
					// Each element must be an object with a "specialist" string, and blank or
					// whitespace-only values are skipped. A JSONException stops the loop but keeps
					// the entries already added.
					JSONObject jsonObject = jsonArray.getJSONObject(index);
					String specialist = jsonObject.getString("specialist");
					if (specialist.trim().length() > 0) {outList.add(specialist);}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The sort covers all of outList, so any entries already in it are sorted along with the
		// specialties. loadItems calls this first, on an empty list.
		Collections.sort(outList, new SpecialtyComparator());
	}

	static void loadInterests(Activity activity, ArrayList outList) {
		Resources resources = activity.getResources();
		InputStream inputStream = resources.openRawResource(R.raw.what_interests);

		if (inputStream != null) {
			StringBuilder builder = new StringBuilder();
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			try {
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The reader closes the resource stream under it; errors from close are ignored.
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			try {
				ArrayList interestList = new ArrayList();
				JSONArray jsonArray = new JSONArray(builder.toString());
				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject jsonObject = jsonArray.getJSONObject(index);
					// Only non-blank labels are added, and they keep their untrimmed form.
					if (jsonObject.getString("label").trim().length() > 0) {interestList.add(jsonObject.getString("label"));}
				}

				// addAll comes after the loop, so a JSONException partway through drops every
				// interest.
				Collections.sort(interestList, new InterestComparator());

				outList.addAll(interestList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	void filter(String queryStr) {
		// With text typed, the query itself comes first, followed by each item that starts with
		// it, ignoring case. For example, "ca" over "Cardiology" and "Dental" gives "ca",
		// "Cardiology". An empty query leaves the list empty rather than restoring all items.
		if (queryStr.length() > 0) {
			String queryLow = queryStr.toLowerCase();
			filteredItems.clear();
			filteredItems.add(queryStr);
			Iterator itr = allItems.iterator();
			while (itr.hasNext()) {
				String item = (String)itr.next();
				String itemLow = item.toLowerCase();
				if (itemLow.startsWith(queryLow)) {
					filteredItems.add(item);
				}
			}
		} else {
			// reset
			filteredItems.clear();
		}
		// Each call sets a new adapter that uses the platform's simple_list_item_1 rather than the
		// R.layout.list_item used in onCreate.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, filteredItems);
		listView.setAdapter(adapter);
	}
}
