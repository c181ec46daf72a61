package com.torsato.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Applies the page title once a page has loaded and checks for the booking-success page.
 */
class WebViewClientImpl extends WebViewClient {

    final WebActivity activity;

    WebViewClientImpl(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.setTitle(activity.pageTitle);
        activity.checkBookingSuccess(url);
    }
}
