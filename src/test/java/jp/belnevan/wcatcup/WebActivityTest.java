/*
 * Opens WebActivity with a page URL and a url_scheme extra, then drives the WebViewClient it
 * installs directly. Links are sorted into ones the web view keeps, ones handed to other apps
 * through ACTION_VIEW intents, and scheme links that close the activity with a result. Also checks
 * the progress view around page loads and that the bar's first button cancels.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest
{
	static final String URL = "https://www.example.com/news/index.html";

	static WebActivity open()
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
		intent.putExtra("url", URL);
		// Links starting with this scheme are expected to end the activity and return the decoded
		// link under "url".
		intent.putExtra("url_scheme", "wcatcup://");
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	@Test
	public void loadsUrlKeepsItsHostInsideAndOpensOtherLinksOutside()
	{
		WebActivity activity = open();
		assertEquals(URL, shadowOf(activity.webview).getLastLoadedUrl());
		WebViewClient client = shadowOf(activity.webview).getWebViewClient();
		ShadowActivity shadow = shadowOf(activity);

		// A link on the start page's host returns false, so the WebView loads it itself and no
		// intent is started.
		assertFalse(client.shouldOverrideUrlLoading(activity.webview, "https://www.example.com/news/2.html"));
		assertNull(shadow.getNextStartedActivity());
		for (String link : new String[] {"https://other.example.org/", "market://details?id=jp.belnevan.wcatcup", "amzn://apps/android?p=jp.belnevan.wcatcup"}) {
			assertTrue(client.shouldOverrideUrlLoading(activity.webview, link));
			Intent started = shadow.getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(link, started.getDataString());
		}
		assertFalse(activity.isFinishing());

		// Found by its tag; it is expected visible from onPageStarted until onPageFinished sets it
		// GONE.
		View progress = activity.layout.findViewWithTag("progress");
		client.onPageStarted(activity.webview, URL, null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(activity.webview, URL);
		assertEquals(View.GONE, progress.getVisibility());
	}

	@Test
	public void outsideLinksThatNoAppOpensLeaveItOpen()
	{
		WebActivity activity = open();
		// checkActivities(true) makes startActivity fail when no activity resolves the intent; the
		// links are still expected to be consumed and the activity to stay open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		WebViewClient client = shadowOf(activity.webview).getWebViewClient();
		for (String link : new String[] {"market://details?id=jp.belnevan.wcatcup", "https://other.example.org/"}) {
			assertTrue(client.shouldOverrideUrlLoading(activity.webview, link));
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void schemeLinkEndsItWithTheDecodedLink()
	{
		WebActivity activity = open();
		WebViewClient client = shadowOf(activity.webview).getWebViewClient();
		// The link is percent-decoded before it is returned: %E7%8C%AB is the UTF-8 for 猫 and %20
		// is a space.
		assertTrue(client.shouldOverrideUrlLoading(activity.webview, "wcatcup://result?name=%E7%8C%AB%20cup"));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("wcatcup://result?name=猫 cup", shadowOf(activity).getResultIntent().getStringExtra("url"));
	}

	@Test
	public void revertButtonCancelsIt()
	{
		WebActivity activity = open();
		// Child 1 of the layout is expected to be the button bar, with the revert button first.
		LinearLayout bar = (LinearLayout)activity.layout.getChildAt(1);
		((ImageButton)bar.getChildAt(0)).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
