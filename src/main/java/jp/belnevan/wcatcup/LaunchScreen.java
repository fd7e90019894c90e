/*
 * Displays the bundled launch image as a view, plays the launch sound once, and tracks when the
 * image may be faded out. state goes from 0 to 1 in show and from 1 to 2 on the first draw. It
 * goes from 2 to 3 once canHide sees more than two seconds since that draw. It goes from 3 to 4 in
 * hide, which fades the view out and removes it from its parent. hide does nothing until canHide
 * has moved the state to 3.
 */
package jp.belnevan.wcatcup;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class LaunchScreen
	extends ImageView
{
	private ViewGroup parent_view_group = null;
	private int state = 0; // 起動画像の表示状態
	private long start_time = 0;

	public LaunchScreen(Context context)
	{
		super(context);

		// 起動画像をassetsフォルダから読込み
		try {
			InputStream is = getResources().getAssets().open("launch.png");
			setImageBitmap(BitmapFactory.decodeStream(is));
			setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			is.close();
		} catch (IOException e) {
			// ignore
		}

		// サウンド
		try {
			// file descriptor を取得
			AssetFileDescriptor afd = context.getAssets().openFd("launch.mp3");

			// MediaPlayer インスタンスを new() とかで作成する。
			MediaPlayer mp = new MediaPlayer();

			// メディアファイルを設定する。
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

			// MediaPlayer を準備状態にする。
			mp.prepareAsync();

			// Preparing 完了を受け取るリスナーを登録する。
			mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
			{
				@Override
				public void onPrepared(MediaPlayer mp){
					// Preparing が終わったファイルを再生する。
					mp.start();
				}
			});
			// 再生完了を受け取るリスナーを登録する。
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp){
					mp.stop();
					mp.reset();
					// The player releases itself after one playback, so no reference to it is
					// kept.
					mp.release();
				}
			});
		} catch (Exception e) {
			// ignore
		}
	}

	public boolean isDrawn(){
		// 描画済み
		return(state >= 2);
	}
	public boolean canHide(){
		// 隠す事ができる
		if (state == 2) {
			long current_time = System.currentTimeMillis();
			// Example: if the first draw happens at time t, a canHide call at t plus 2001 ms moves
			// state to 3, but a call at t plus 2000 ms does not.
			if (current_time - start_time > 2000) {
				state = 3;
			}
		}
		return(state == 3);
	}
	public boolean isFinished(){
		// 終了
		return(state == 4);
	}

	public void show(ViewGroup vg){
		// 描画前
		parent_view_group = vg;
		state = 1;
		start_time = 0;

		// 親Viewgroupに追加
		vg.addView(this);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// 描画
		super.onDraw(canvas);
		// The two-second wait is timed from the first real draw, not from show, so a slow first
		// frame still gets its full display time.
		if (state == 1) {
			// 描画済み
			start_time = System.currentTimeMillis();
			state = 2;
		}
	}

	public void hide()
	{
		// 透明なるアニメを表示
		if (state != 3) return;
		// Moving to 4 before posting makes any repeated hide call return early.
		state = 4;

		final LaunchScreen this_view = this;
		this_view.post(new Runnable(){
			@Override
			public void run(){
				AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);
				hideAnimation.setDuration(250);
				// Keeps the view transparent after the animation ends, until the removal posted
				// below runs.
				hideAnimation.setFillAfter(true);
				hideAnimation.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation){
						// 処理終了したら UIスレッドから削除する。
						this_view.post(new Runnable(){
							@Override
							public void run(){
								parent_view_group.removeView(this_view);
							}
						});
					}
					@Override
					public void onAnimationStart(Animation animation){
					}
					@Override
					public void onAnimationRepeat(Animation animation){
					}
				});
				this_view.startAnimation(hideAnimation);
			}
		});
	}
}
