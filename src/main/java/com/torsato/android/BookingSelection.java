/*
 * Holds what one time button stands for: its slot, its day and its clinic.
 */
package com.torsato.android;

import com.torsato.android.models.Appointment;
import com.torsato.android.models.AppointmentDay;
import com.torsato.android.models.Clinic;

class BookingSelection
{
	/**
	 * Null for the "More" button, which makes openBooking open the clinic's page instead of a
	 * single slot.
	 */
	Appointment slot;
	AppointmentDay daySchedule;
	Clinic clinic;
}
