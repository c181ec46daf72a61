/*
 * Shows a fixed list of five practitioner types, in the order they are added, through a plain
 * ArrayAdapter. Taps go to PractitionerItemClickListener, which is built around this activity.
 */
package com.torsato.android;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

public class PractitionerListActivity extends BaseActivity {

	private ListView listView;
	ArrayList practitionerTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practitioner_list);

		practitionerTypes = new ArrayList();
		practitionerTypes.add("GP");
		practitionerTypes.add("Dentist");
		practitionerTypes.add("Physiotherapist");
		practitionerTypes.add("Chiropractor");
		practitionerTypes.add("Psychologist");

		// ArrayAdapter with only a layout id expects R.layout.list_item to have a TextView as its
		// root, and it shows each string's text there.
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.list_item, practitionerTypes);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PractitionerItemClickListener(this));
	}

}
