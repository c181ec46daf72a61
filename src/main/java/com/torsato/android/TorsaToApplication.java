/*
 * An Application subclass that stores itself in a static field during onCreate, so getContext can
 * return a context from anywhere. Before onCreate runs, getContext returns null.
 */
package com.torsato.android;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torsato.hampsteadhealth.R;

public class TorsaToApplication extends Application {
    private static Context context;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Gets the default {@link com.google.android.gms.analytics.Tracker} for this {@link com.torsato.android.TorsaToApplication}.
     * @return tracker
     */
    synchronized Tracker getTracker() {
        // The tracker is created on the first call and reused after that; synchronized stops two
        // threads from both creating one. Its settings come from the analytics XML resource.
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.analytics);
        }
        return tracker;
    }
}
