package com.torsato.android.models;

import java.io.Serializable;

/**
 * One location of a clinic, as read by Clinic.parseLocations.
 */
public class ClinicLocation implements Serializable
{
	public String name;
	public String groupName;
	public String address;
	public String postcode;
	public String state;
	public String streetName;
	public String streetNumber;
	public String suburb;
	public String phone;
	public String fullAddress;
	public Double latitude;
	public Double longitude;
}
