/*
 * Starts MainActivity with each created media player recorded. Checks that the launch screen is
 * the first child of the shared layout, with a 1024-pixel-wide image and a started sound, then
 * lets real time pass until the screen is removed.
 */
package jp.belnevan.wcatcup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void startShowsLaunchScreenThenTakesItOff() throws InterruptedException
	{
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		MainActivity activity = Start.launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(MainActivity.getLayout(), content.getChildAt(0));
		LaunchScreen screen = (LaunchScreen)MainActivity.getLayout().getChildAt(0);
		assertEquals(1024, ((BitmapDrawable)screen.getDrawable()).getBitmap().getWidth());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// frames draws the window and advances the looper by elapsed real time: after about 1
		// second the launch screen is expected still there, and after 1.6 more, 2.6 in all, the
		// layout is expected empty.
		Start.frames(activity, 1000);
		assertEquals(1, MainActivity.getLayout().getChildCount());
		Start.frames(activity, 1600);
		assertEquals(0, MainActivity.getLayout().getChildCount());
	}
}
