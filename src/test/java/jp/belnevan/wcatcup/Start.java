package jp.belnevan.wcatcup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, and does the host's part: plays media as a device
 * would, draws the window each frame, and prints MainActivity's view tree before and after the
 * launch screen. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start() throws InterruptedException
	{
		MainActivity activity = launch();
		print(activity.getWindow().getDecorView(), "");
		frames(activity, 3000);
		print(activity.getWindow().getDecorView(), "");
	}

	static MainActivity launch()
	{
		// launch.mp3: 0.2 s of sound, ready at once
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// setup runs the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs what is due on the main looper now. */
	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the time go by, the main looper's clock following the real one, drawing the window each frame as Android would. */
	static void frames(Activity activity, long millis) throws InterruptedException
	{
		View decor = activity.getWindow().getDecorView();
		// The decor must already have a size; Bitmap.createBitmap throws on zero width or height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Each pass advances the looper by the real time since the last pass; the 16 ms sleep
		// gives about 60 frames a second.
		for (long start = System.currentTimeMillis(), last = start, now; (now = System.currentTimeMillis()) < start + millis; last = now) {
			decor.draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			Thread.sleep(16);
		}
	}

	static void print(View view, String indent)
	{
		// One line per view, class name and size in px, children indented two spaces per level.
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
