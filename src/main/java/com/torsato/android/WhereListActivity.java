/*
 * Shows the places read line by line from a raw text resource, with a filter box that narrows them
 * by prefix. Blank lines are dropped, and the line "Current Location" is shown as "Nearby".
 * allItems keeps the full list, and filteredItems, a copy of it, backs the adapter; filter refills
 * it on every change.
 */
package com.torsato.android;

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
import java.util.Iterator;

public class WhereListActivity extends BaseActivity {
	private ListView listView;
	ArrayList filteredItems;
	private ArrayList allItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_where_list);

		Resources resources = getResources();
		InputStream inputStream = resources.openRawResource(R.raw.where_list);

		if (inputStream != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = "";
			try {
				allItems = new ArrayList();
				while ((line = reader.readLine()) != null) {
					if (line.length() > 0) {
						if (line.equals("Current Location")) {
							allItems.add("Nearby");
						} else {
							allItems.add(line);
						}
					}
				}
				filteredItems = new ArrayList(allItems);
				// WhereListAdapter receives this activity both as its context and as its last
				// argument.
				WhereListAdapter adapter = new WhereListAdapter(this, R.layout.list_item, filteredItems, this);
				listView = (ListView) findViewById(R.id.listView);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new WhereItemClickListener(this));
			} catch (IOException e) {
			} finally {
				try {
					// The raw stream is closed directly, and the reader around it is not closed
					// separately.
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}

		final EditText filterEditText = (EditText) findViewById(R.id.filterExitText);
		filterEditText.addTextChangedListener(new WhereFilterWatcher(this));
	}

	void filter(String queryStr) {
		// Case-insensitive prefix match. An empty query matches every place, so the full list
		// comes back.
		String queryLow = queryStr.toLowerCase();
		filteredItems.clear();
		Iterator itr = allItems.iterator();
		while (itr.hasNext()) {
			String item = (String) itr.next();
			String itemLow = item.toLowerCase();
			if (itemLow.startsWith(queryLow)) {
				filteredItems.add(item);
			}
		}
		// A new adapter on simple_list_item_1 replaces the one from onCreate, so after the first
		// filter the rows use the platform layout.
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, filteredItems);
		listView.setAdapter(adapter);
	}
}
