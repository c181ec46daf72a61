/*
 * Serializable staff record. Its full name joins the first and last name with a single space.
 */
package com.torsato.android.models;

import java.io.Serializable;

public class StaffMember implements Serializable {
    public String firstName;
    public String lastName;
    public String id;

    public String getFullName() {
        return firstName + ' ' + lastName;
    }
}
