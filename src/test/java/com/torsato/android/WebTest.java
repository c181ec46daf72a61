/*
 * Drives the web screen with Robolectric through a booking-success page. The activity is built
 * from a url and a title. After two cookies are set, the WebViewClient's onPageFinished is called
 * by hand. The test then checks the title change, the link dialog, the mobile and hash written to
 * the "mobile" preferences, and that a second finish opens no dialog.
 */
package com.torsato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsato.hampsteadhealth.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The web page screen loads its url, takes its title, and links the mobile after a booking.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void bookingSuccessLinksTheMobile() throws Exception {
        String url = "https://medibook.example/appointment/book/success_iphone.php";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "Book Appointment")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals("Loading...", web.getTitle().toString());

        // SHA-1 of the mobile followed by BookingServer's SECRET, printed as 40 zero-padded
        // lower-case hex digits; this is the same text BookingServer.hash gives.
        String hash = String.format("%040x", new BigInteger(1,
                MessageDigest.getInstance("SHA-1").digest("0400000001stand-in-secret".getBytes("UTF-8"))));
        CookieManager.getInstance().setCookie("https://medibook.example", "ios_mobile=0400000001");
        CookieManager.getInstance().setCookie("https://medibook.example", "476acd839ac16f210c6434156eeafe86=" + hash);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Robolectric loads no page, so the finish is reported directly; only after it is the
        // title extra expected to replace the loading text.
        client.onPageFinished(view, url);
        assertEquals("Book Appointment", web.getTitle().toString());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Link your Mobile", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click queued on the main thread before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        final SharedPreferences prefs = web.getSharedPreferences("mobile", 0);
        assertEquals("0400000001", prefs.getString("mobile", null));
        // mobileHash can be written after the click has returned, so it is polled.
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return prefs.getString("mobileHash", null) != null;
            }
        });
        assertEquals(hash, prefs.getString("mobileHash", null));

        // Linked now: the success page offers nothing more.
        ShadowAlertDialog.reset();
        // reset cleared the last dialog, so null here means this finish opened none.
        client.onPageFinished(view, url);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
