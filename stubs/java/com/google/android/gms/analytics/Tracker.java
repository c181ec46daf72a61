// Stand-in for Google Analytics Tracker: sending a hit does nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map hit) {
    }
}
