package com.torsato.android;

import android.view.MotionEvent;

/**
 * Sees every touch of a screen and calls onGestureDetected on a swipe: a touch that is lifted
 * at least SWIPE_DISTANCE pixels from where it went down. A tap never fires it.
 */
abstract class TouchGestureHandler {

    static final float SWIPE_DISTANCE = 100;

    private float downX;
    private float downY;

    void handleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (Math.hypot(event.getX() - downX, event.getY() - downY) >= SWIPE_DISTANCE) {
                onGestureDetected();
            }
        }
    }

    abstract void onGestureDetected();
}
