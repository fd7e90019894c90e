/*
 * Robolectric tests of the ad wrappers. Each test starts MainActivity, builds a banner, rectangle,
 * interstitial or rewarded ad, and idles the main looper so load callbacks arrive. It then checks
 * the state flags and, for banners, the AdView found among the shared layout's children. With the
 * ads classes in this build, a non-empty ad unit id loads and an empty one fails, and full-screen
 * ads are shown and dismissed at once.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest
{
	MainActivity activity;

	@Before
	public void start()
	{
		activity = Start.launch();
	}

	/**
	 * Returns the first AdView child of the activity's layout, or null when none is attached; the
	 * tests use it to tell whether a banner is on screen.
	 */
	static AdView shownAd()
	{
		FrameLayout layout = MainActivity.getLayout();
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof AdView) {
				return (AdView)layout.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void bannerShowsWhereItsLayoutCodeSaysThenHidesAndGoes()
	{
		AdBanner banner = new AdBanner(activity, "banner-unit", 2);
		Start.idle();
		assertTrue(banner.isLoaded());

		// The expected params show how show's arguments are read: 0x22 gives BOTTOM|RIGHT gravity,
		// the x offset 10 lands in leftMargin, and the y offset 5 goes into bottomMargin negated,
		// as -5.
		banner.show(0x22, 10, 5);
		Start.idle();
		assertTrue(banner.isShown());
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)shownAd().getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.RIGHT, lp.gravity);
		assertEquals(10, lp.leftMargin);
		assertEquals(-5, lp.bottomMargin);

		banner.hide();
		Start.idle();
		assertNull(shownAd());
		assertTrue(banner.isUsed());

		// shown again, a quarter of the screen in from the left and up from the bottom, centred
		banner.show(0x34, 10, 0);
		Start.idle();
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		lp = (FrameLayout.LayoutParams)shownAd().getLayoutParams();
		assertEquals(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, lp.gravity);
		// For 0x34 the expected left margin is a quarter of the display width plus 5, and the
		// bottom margin a quarter of the height; a 480-pixel-wide display gives 120 + 5 = 125.
		assertEquals(size.x / 4 + 5, lp.leftMargin);
		assertEquals(size.y / 4, lp.bottomMargin);

		banner.destroy();
		Start.idle();
		assertNull(shownAd());
		assertFalse(banner.isShown());
	}

	@Test
	public void rectangleViewShowsInADialog()
	{
		AdBanner rect = new AdBanner(activity, "rect-unit", 6);
		Start.idle();
		// A type-6 banner is expected to be published as AdBanner.rect_static.
		assertSame(rect, AdBanner.rect_static);
		assertTrue(rect.isLoaded());

		DialogSimple dialog = new DialogSimple();
		dialog.setString("title", null, "OK", null);
		// The rectangle's view is handed to the dialog through getViewExclusive, and after show it
		// is expected to have a parent and be attached to the dialog's window.
		dialog.view = rect.getViewExclusive();
		dialog.show(activity.getSupportFragmentManager(), "ad");
		Start.idle();
		assertTrue(dialog.getDialog().isShowing());
		assertNotNull(dialog.view.getParent());
		assertTrue(dialog.view.isAttachedToWindow());
	}

	@Test
	public void adsWithoutAnAdUnitFailToLoad()
	{
		// With empty ad unit ids every load fails, and the later show, show and play calls must do
		// nothing: no AdView attached, interstitial not used, no reward.
		AdBanner banner = new AdBanner(activity, "", 0);
		AdInterstitial interstitial = new AdInterstitial(activity, "");
		AdReward reward = new AdReward(activity, "");
		Start.idle();
		assertTrue(banner.isFailed());
		assertTrue(interstitial.isFailed());
		assertTrue(reward.isFailed());
		banner.show(0, 0, 0);
		interstitial.show();
		reward.play();
		Start.idle();
		assertNull(shownAd());
		assertFalse(interstitial.isUsed());
		assertFalse(reward.rewarded);
	}

	@Test
	public void interstitialLoadsShowsAndIsUsed()
	{
		AdInterstitial interstitial = new AdInterstitial(activity, "interstitial-unit");
		// The load is expected not to have completed before the main looper is idled.
		assertTrue(interstitial.isLoading());
		Start.idle();
		assertTrue(interstitial.isLoaded());
		interstitial.show();
		Start.idle();
		assertTrue(interstitial.isUsed());
	}

	@Test
	public void rewardedLoadsPlaysRewardsAndIsUsed()
	{
		AdReward reward = new AdReward(activity, "reward-unit");
		Start.idle();
		assertTrue(reward.isPrepared());
		// The rewarded ad calls the reward listener between showing and dismissal, so after play
		// both rewarded and isUsed are expected true.
		reward.play();
		Start.idle();
		assertTrue(reward.rewarded);
		assertTrue(reward.isUsed());
	}
}
