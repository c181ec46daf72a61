/*
 * Builds each row of the clinic list: the name, the suburb with distance, an appointments summary,
 * a featured marker, an optional section header with a calendar button, and time buttons for the
 * clinic's slots in that row's section. The lists are read by position, so clinics, sectionTitles
 * and sectionFlags must line up index by index. Each time button carries a BookingSelection tag,
 * and BookButtonListener hands it back to openBooking, which opens a WebActivity on the booking
 * page for that slot or, for "More", for the clinic.
 */
package com.torsato.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;

import com.torsato.android.models.Appointment;
import com.torsato.android.models.AppointmentDay;
import com.torsato.android.models.Clinic;
import com.torsato.hampsteadhealth.R;

import java.util.ArrayList;

public class ClinicAdapter
extends ArrayAdapter
{
	Activity activity;
	ArrayList clinics;
	ArrayList sectionTitles;
	/**
	 * sectionFlags.get(i) is true when row i starts a new section, which is the only case where a
	 * header is shown.
	 */
	ArrayList sectionFlags;
	/**
	 * Only read by CalendarClickListener, which passes it on to the date picker.
	 */
	ArrayList dates;
	int layoutResource;

	public ClinicAdapter(Activity activity, int layoutResource, ArrayList clinics, ArrayList sectionTitles, ArrayList sectionFlags, ArrayList dates)
	{
		// The ArrayAdapter base gets the same clinics list, so the row count follows clinics.
		super(activity.getBaseContext(), layoutResource, clinics);

		this.layoutResource = layoutResource;
		this.activity = activity;
		this.clinics = clinics;
		this.sectionTitles = sectionTitles;
		this.sectionFlags = sectionFlags;
		this.dates = dates;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		ViewHolder2 holder = null;

		// A row is inflated only when there is no view to recycle; its child views are looked up
		// once and kept in a ViewHolder2 tag, so recycled rows skip findViewById.
		if (convertView == null)
		{
			view = activity.getLayoutInflater().inflate(layoutResource, parent, false);
			holder = new ViewHolder2();
			assert(view != null);

			holder.nameText = (TextView) view.findViewById(R.id.nameTextView);
			holder.locationText = (TextView) view.findViewById(R.id.locationTextView);
			holder.appointmentsText = (TextView) view.findViewById(R.id.appointmentsTextView);
			holder.imageView = (ImageView) view.findViewById(R.id.imageView);
			holder.buttonsLayout = (LinearLayout) view.findViewById(R.id.buttonsLayout);
			holder.buttonsLayoutBottom = (LinearLayout) view.findViewById(R.id.buttonsLayoutBottom);
			holder.featuredImage = (ImageView) view.findViewById(R.id.featuredImage);
			holder.headerLayout = (RelativeLayout) view.findViewById(R.id.headerLayout);
			holder.sectionHeader = (TextView) view.findViewById(R.id.sectionHeader);
			holder.calendarButton = (ImageButton) view.findViewById(R.id.calendarButton);
			// The calendar listener does not depend on position, so it is set only once per
			// inflated row.
			holder.calendarButton.setOnClickListener(new CalendarClickListener(this));

			view.setTag(holder);
		}
		else
		{
			// view has already been created and is recycled
			view = convertView;
			holder = (ViewHolder2) view.getTag();
		}

		Clinic clinic = (Clinic) clinics.get(position);
		String sectionText = null;
		AppointmentDay day = null;

		// Both section lists are needed; without them no header is shown and sectionText stays
		// null, so no day is matched and no time buttons are added.
		if (sectionFlags != null && sectionTitles != null)
		{
			sectionText = (String) sectionTitles.get(position);

			if ((Boolean) sectionFlags.get(position))
			{
				holder.sectionHeader.setText(sectionText);
				holder.headerLayout.setVisibility(View.VISIBLE);
				// A section titled "other" in any case hides the calendar button, while any other
				// header shows it.
				holder.calendarButton.setVisibility(sectionText.equalsIgnoreCase("other") ? View.GONE : View.VISIBLE);
			}
			else
			{
				holder.headerLayout.setVisibility(View.GONE);
			}
		}
		else
		{
			holder.headerLayout.setVisibility(View.GONE);
		}

		if (sectionText != null)
		{
			// Takes the clinic's first day whose label equals the section title, ignoring case;
			// for example, title "TODAY" matches a day labelled "Today".
			for (AppointmentDay item : clinic.appointmentDays)
			{
				if (item.label != null && item.label.toLowerCase().equals(sectionText.toLowerCase()))
				{
					day = item;
					break;
				}
			}
		}

		holder.nameText.setText(clinic.name);

		if (clinic.distance != null)
		{
			// Distance is formatted to one decimal in the default locale, so 2.36 becomes "Suburb
			// (2.4km)".
			holder.locationText.setText(clinic.suburb + " (" + String.format("%.1f", clinic.distance) + "km)");
		}
		else
		{
			holder.locationText.setText(clinic.suburb);
		}

		// For TODAY or TOMORROW rows with a matched day, the total is followed by that day's slot
		// count, for example "12 appointments (3 today)". Otherwise the code falls back to a
		// nonzero total, then the specialisation, then empty text.
		if (day != null && (sectionText.toLowerCase().equals("today") || sectionText.toLowerCase().equals("tomorrow")))
		{
			holder.appointmentsText.setText(clinic.appointmentCount + " appointments (" + day.appointments.size() + " " + sectionText.toLowerCase() + ")");
		}
		else if (clinic.appointmentCount != null && clinic.appointmentCount != 0)
		{
			holder.appointmentsText.setText(clinic.appointmentCount + " appointments");
		}
		else if (clinic.specialisation != null)
		{
			holder.appointmentsText.setText(clinic.specialisation);
		}
		else
		{
			holder.appointmentsText.setText("");
		}

		if (clinic.featured)
		{
			holder.featuredImage.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
			// shift between featured and plain clinics.
			holder.featuredImage.setVisibility(View.INVISIBLE);
		}

		Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;

		final float scale = activity.getBaseContext().getResources().getDisplayMetrics().density;
		// Buttons per line come from the screen width in dp: 80 dp is set aside, and each button
		// takes 85 dp (80 wide plus a 5 dp margin). For example, 1080 px at density 3 is 360 dp,
		// and (360 - 80) / 85 = 3.
		int maxButtonsPerLine = (((int) (width / scale)) - 80) / 85;

		holder.buttonsLayout.removeAllViews();
		// Recycled rows still hold the previous clinic's buttons, so both lines are cleared before
		// new ones are added.
		holder.buttonsLayoutBottom.removeAllViews();

		if (day != null)
		{
			int added = 0;
			LinearLayout layout;

			for (Appointment appointment : day.appointments)
			{
				// The first maxButtonsPerLine buttons fill the top line, and later ones go to the
				// bottom line.
				layout = (added >= maxButtonsPerLine) ? holder.buttonsLayoutBottom : holder.buttonsLayout;

				addTimeButton(appointment.time, layout, appointment, day, clinic);
				added++;

				// Stops after 2 * max - 1 slot buttons so that "More" can be the last of 2 * max;
				// with 3 per line, that is 5 times plus "More". If the width gives 0 per line, one
				// slot button is added and it, like "More", goes on the bottom line.
				if (added >= maxButtonsPerLine * 2 - 1)
				{
					break;
				}
			}

			// "More" is added whenever the day has any slot, on the top line only while that line
			// still has room.
			if (day.appointments.size() > 0)
			{
				layout = (added >= maxButtonsPerLine) ? holder.buttonsLayoutBottom : holder.buttonsLayout;

				addTimeButton("More \u00bb", layout, null, day, clinic);
			}
		}

		AQuery loader = new AQuery(activity.getBaseContext());
		ImageOptions options = new ImageOptions();
		options.ratio = AQuery.RATIO_PRESERVE;
		options.anchor = 0f;
		// The image is loaded from a 120x120 thumbnail URL with its aspect ratio kept; if loading
		// fails, the fallback drawable depends on whether the clinic is a service.
		options.fallback = clinic.isService() ? R.drawable.default_clinic : R.drawable.default_doctor;
		loader.id(holder.imageView).image(clinic.getThumbnailUrl(120, 120), options);

		return view;
	}

	@SuppressLint("NewApi")
	void addTimeButton(String text, LinearLayout layout, Appointment appointment, AppointmentDay daySchedule, Clinic clinic)
	{
		Button button = new Button(getContext());
		BookingSelection selection = new BookingSelection();
		selection.slot = appointment;
		selection.daySchedule = daySchedule;
		selection.clinic = clinic;
		button.setTag(selection);
		button.setText(text);

		Drawable image = activity.getResources().getDrawable(R.drawable.time_button);

		// setBackground exists only from API 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			button.setBackground(image);
		}
		else
		{
			button.setBackgroundDrawable(image);
		}

		final float scale = getContext().getResources().getDisplayMetrics().density;
		button.setTextColor(getContext().getResources().getColor(R.color.gray));
		button.setTextSize(13);
		button.setMinHeight((int) (35 * scale));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(80 * scale), (int)(35 * scale));
		params.setMargins(0, 0, (int)(5 * scale), (int)(10 * scale));
		layout.addView(button, params);

		button.setOnClickListener(new BookButtonListener(this));
	}

	void openBooking(BookingSelection selection)
	{
		String bookingForm = "prac_android";

		// The booking_form choice compares fixed literals, so neither branch matches and
		// bookingForm stays "prac_android".
		if ("practicebrand".equals("partnerbrand"))
		{
			bookingForm = "gb_android";
		}
		else if ("practicebrand".equals("mainbrand"))
		{
			bookingForm = "android";
		}

		// A chosen slot opens its booking page by slot id; the "More" button, whose slot is null,
		// opens the clinic's index page by its identifier.
		if (selection.slot != null)
		{
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", "https://booking.example/appointment/book_iphone/" + selection.slot.id + "/plus?booking_form=" + bookingForm);
			intent.putExtra("title", "Book Appointment");
			activity.startActivity(intent);
		}
		else
		{
			Intent intent = new Intent(activity, WebActivity.class);
			intent.putExtra("url", "https://booking.example/appointment/iphone_index.php?id=" + selection.clinic.getIdentifier() + "&booking_form=" + bookingForm);
			intent.putExtra("title", "Book Appointment");
			activity.startActivity(intent);
		}
	}
}
