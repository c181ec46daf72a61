/*
 * Test helpers that step Robolectric's paused main looper while other work runs in real time.
 * until alternates idling the looper, checking a condition and sleeping briefly. frames advances
 * looper time in steps. touch sends touch events to a view. lastPin reads the SMS log file named
 * by the stub.sms system property.
 */
package com.torsato.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helpers: waiting for tasks that talk to the stand-in server, display frames, touches, the
 * stand-in SMS file.
 */
public class Wait {

    /** Runs the main looper until the condition holds, for at most 15 seconds. */
    public static void until(Callable<Boolean> condition) throws Exception {
        // The deadline uses wall-clock time, because work outside the paused looper runs in real
        // time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling runs every callback queued so far, such as results handed back from other
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The 20 ms sleep gives other threads time between checks.
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** A second of display frames: runs the main looper and lets the view step its animation. */
    public static void frames(View view) {
        for (int i = 0; i < 10; i++) {
            // Ten steps of 100 ms each; computeScroll lets a scroller-driven view take its next
            // step after each one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view.computeScroll();
        }
    }

    /** A touch down and up on the view, at the same spot. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point (5, 5) with the same time, so the view sees no
        // movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The last PIN the stand-in server sent to this mobile by "SMS". */
    public static String lastPin(String mobile) throws Exception {
        String pin = null;
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("stub.sms")));
        for (String line : lines) {
            // The whole file is read and the last matching line wins, so a newer PIN replaces
            // older ones, and null is returned when nothing matches. The trailing space stops a
            // longer number with the same prefix from matching.
            if (line.startsWith(mobile + " ")) {
                pin = line.substring(mobile.length() + 1).trim();
            }
        }
        return pin;
    }
}
