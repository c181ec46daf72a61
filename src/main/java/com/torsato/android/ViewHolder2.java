/*
 * Caches the child views of one clinic row and is stored as the row's tag, so
 * ClinicAdapter.getView can refill a recycled row without looking the views up again.
 */
package com.torsato.android;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder2
{
	ImageView imageView;
	TextView nameText;
	TextView locationText;
	TextView appointmentsText;
	LinearLayout buttonsLayout;
	LinearLayout buttonsLayoutBottom;
	ImageView featuredImage;
	RelativeLayout headerLayout;
	TextView sectionHeader;
	ImageButton calendarButton;
}
