/*
 * Loads the "url" extra in a WebView with JavaScript enabled and keeps the "title" extra in
 * pageTitle. checkBookingSuccess records a completed booking when it sees the success page. If the
 * "mobile" preferences lack either value, it offers to link the mobile, using values read from the
 * site's cookies. onResult, the ValidationCallback method, stores a returned hash.
 */
package com.torsato.android;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torsato.android.net.ValidationCallback;
import com.torsato.hampsteadhealth.R;

public class WebActivity extends BaseNavigationActivity implements ValidationCallback {
	String pageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		// Set up the navigation drawer.
		setUpNavigationDrawer();

		// The title stays as this placeholder until something else sets it, and with no extras no
		// page is loaded.
		setTitle("Loading...");
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			WebView webView = (WebView) findViewById(R.id.webView);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);

			pageTitle = extras.getString("title");

			WebViewClient webViewClient = new WebViewClientImpl(this);
			webView.setWebViewClient(webViewClient);

			String url = extras.getString("url");
			webView.loadUrl(url);
		}
	}

	final void checkBookingSuccess(String url) {
		// This is a substring test, so the success path matches with any scheme or query string.
		if (url.contains("medibook.example/appointment/book/success_iphone.php")) {
			trackEvent("booking", "complete", null);
			SharedPreferences pref = getSharedPreferences("mobile", MODE_PRIVATE);
			String mobile = pref.getString("mobile", null);
			String mobileHash = pref.getString("mobileHash", null);
			// The link is offered only when either stored value is missing.
			if (mobile == null || mobileHash == null) {
				offerMobileLink();
			}
		}
	}

	private String getCookieValue(String domain, String name) {
		CookieManager cookieManager = CookieManager.getInstance();
		// getCookie returns all the domain's cookies as one string in the form "a=1; b=2".
		String cookies = cookieManager.getCookie(domain);
		// no cookies stored for this domain
		if (cookies == null) {
			return null;
		}
		String[] elements = cookies.split("[;]");
		String cookieValue = null;
		for (String element : elements) {
			// Matching uses contains, and the last matching element wins. For example, with "a=1;
			// b=2" and name "b", the element " b=2" splits into " b" and "2", which gives "2".
			if (element.contains(name)) {
				String[] keyValuePair = element.split("[=]");
				if (keyValuePair.length > 1) {
					cookieValue = keyValuePair[1];
				}
			}
		}
		return cookieValue;
	}

	private void offerMobileLink() {
		// No dialog is built for an activity that is already finishing.
		if (!isFinishing()) {
			String mobile = getCookieValue("medibook.example", "ios_mobile");
			String mobileHash = getCookieValue("medibook.example", "476acd839ac16f210c6434156eeafe86");
			// The dialog appears only when both cookies are present.
			if (mobile != null && mobileHash != null) {
				new AlertDialog.Builder(this)
						.setTitle("Link your Mobile")
						.setMessage("Would you like to link your mobile to this device?")
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("Yes", new LinkMobileClickListener(this, mobile, mobileHash))
						.setNegativeButton("No", null)
						.show();
			}
		}
	}

	@Override
	public void onResult(String mobileHash) {
		SharedPreferences pref = getSharedPreferences("mobile", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, under the same "mobileHash" key that checkBookingSuccess
		// reads.
		editor.putString("mobileHash", mobileHash);
		editor.commit();
	}
}
