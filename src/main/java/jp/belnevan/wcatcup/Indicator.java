/*
 * Shows one shared modal loading overlay, a large spinner centred on a translucent dark layer,
 * over the layout that MainActivity.getLayout returns. The views and a main-looper Handler are
 * created once and kept in static fields. show and hide only post work to the main thread, where
 * the showing flag stops the overlay from being added or removed twice.
 */
package jp.belnevan.wcatcup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class Indicator
{
	static boolean showing;
	static Handler handler;
	static ProgressBar progressBar;
	static FrameLayout layout;

	static void init(Context ctx)
	{
		// 初期化
		// ハンドラ
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		// 親Window（Layoutに追加）
		if (layout == null) {
			progressBar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleLarge);
			layout = new FrameLayout(ctx);
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Consuming every touch blocks input to the views underneath while the overlay
					// is shown.
					return true;
				}
			});
			layout.setBackgroundColor(Color.argb(128, 32, 32, 32));
			layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}

	public static final void show(Context ctx)
	{
		// 表示
		if (layout == null || handler == null) {
			// 初期化
			init(ctx);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showing) {
					return;
				}
				FrameLayout mainLayout = MainActivity.getLayout();
				if (mainLayout != null) {
					mainLayout.addView(layout);
				}
				// This is set even when no main layout exists, so a later show does nothing until
				// hide runs.
				showing = true;
			}
		});
	}
	public static final void hide()
	{
		// 非表示
		if (layout == null || handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showing == false) {
					return;
				}
				FrameLayout mainLayout = MainActivity.getLayout();
				if (mainLayout != null) {
					mainLayout.removeView(layout);
				}
				showing = false;
			}
		});
	}
}
