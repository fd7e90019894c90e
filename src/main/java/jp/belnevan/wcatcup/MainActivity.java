/*
 * Hosts the whole app in one FrameLayout kept in a static field so other code reaches it through
 * getLayout. onCreate shows the launch screen on that layout, then polls on the main thread until
 * the screen may be hidden.
 */
package jp.belnevan.wcatcup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity
{
	// WebActivity の向きをセンサーに従わせるか
	public static final boolean ORIENTATION_SENSOR = false;
	/**
	 * Static, so it holds the layout of the most recently created activity and stays null until
	 * onCreate has run.
	 */
	static FrameLayout layout;
	LaunchScreen launchScreen;

	public static FrameLayout getLayout()
	{
		return(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// レイアウトを生成
		layout = new FrameLayout(this);
		setContentView(layout);
		// 起動画像を表示し、隠せるようになったら隠す
		launchScreen = new LaunchScreen(this);
		launchScreen.show(layout);
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (launchScreen.canHide()) {
					launchScreen.hide();
				} else {
					// Re-posts this same Runnable every 100 ms on the main looper until canHide
					// returns true; the first check runs as soon as the looper is free.
					handler.postDelayed(this, 100);
				}
			}
		});
	}
}
