/*
 * Checks that Indicator lays an overlay holding a ProgressBar over MainActivity's layout, that the
 * overlay swallows touches, and that hide removes it again.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTest
{
	@Test
	public void showLaysOneTouchBlockingOverlayAndHideTakesItOff()
	{
		MainActivity activity = Start.launch();
		FrameLayout layout = MainActivity.getLayout();
		int children = layout.getChildCount();

		Indicator.show(activity);
		Indicator.show(activity);
		Start.idle();
		// show was called twice, yet only one overlay is expected, hence children + 1.
		assertEquals(children + 1, layout.getChildCount());
		FrameLayout overlay = (FrameLayout)layout.getChildAt(children);
		assertTrue(overlay.getChildAt(0) instanceof ProgressBar);
		long now = SystemClock.uptimeMillis();
		// A true return means the overlay consumes a touch at (1,1), so views beneath it do not
		// get it.
		assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));

		Indicator.hide();
		Start.idle();
		assertEquals(children, layout.getChildCount());
	}
}
