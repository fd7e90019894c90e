/*
 * Shows a web page in a full-screen WebView with a bottom bar that holds a return button and a
 * loading spinner, and returns a result to the activity that started it. The starting intent
 * supplies the page url and an optional url_scheme. Going to a url that begins with that scheme
 * finishes the activity with RESULT_OK and the decoded url, and the return button finishes it with
 * RESULT_CANCELED. Links on the start page's host load in place, while store links and links to
 * other hosts are handed to other apps. The WebView is paused, resumed and destroyed along with
 * the activity lifecycle.
 */
package jp.belnevan.wcatcup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebActivity extends Activity
{
	WebView webview;
	String url_scheme;
	String host;
	LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// ボリュームコントロール
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Activity スタイル
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Activity 向き
		boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Locks the screen to its current orientation, and allows 180-degree flips through the
		// sensor only when MainActivity.ORIENTATION_SENSOR is set.
		setRequestedOrientation(MainActivity.ORIENTATION_SENSOR ?
			(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
			:(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
		// レイアウトを生成
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// スキーム
		url_scheme = getIntent().getStringExtra("url_scheme");
		// ホスト
		String url = getIntent().getStringExtra("url");	
		//http~抜くためにparseで一回挟む
		Uri host_uri = Uri.parse(url);
		// Only links whose host exactly equals this one load inside the WebView; a subdomain of it
		// counts as a different host.
		host = host_uri.getHost();
		// WebViewを生成
		webview = new WebView(this);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setVerticalScrollbarOverlay(true);
		// URLにアクセス
		webview.loadUrl(getIntent().getStringExtra("url"));
		// WebViewにリスナーを登録
		webview.setWebViewClient(new WebViewClient() {
			// ページ読み込み開始
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// プログレスバーを表示
				ProgressBar progress = (ProgressBar)layout.findViewWithTag("progress");
				// The spinner is looked up by tag because the bottom bar holding it is built after
				// this client is registered; the null check covers the case where it is not found.
				if (progress != null) {
					progress.setVisibility(View.VISIBLE);
				}
			}
			// ページ読み込み完了
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// プログレスバーを非表示
				ProgressBar progress = (ProgressBar)layout.findViewWithTag("progress");
				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
			}
			// ページ読み込み前
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The order of branches matters: the result scheme is checked first, so it is
				// never treated as a store link or an external link.
				if (url_scheme != null && url.startsWith(url_scheme))
				{
					// スキーム判定
					try {
						// Decodes %XX escapes and turns plus signs into spaces; if decoding fails,
						// the raw url is passed back unchanged.
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
					}
					// スキームは終了の合図
					Intent intent = new Intent();
					intent.putExtra("url", url);
					setResult(Activity.RESULT_OK, intent);
					finish();
					return(true);
				}
				else if (url.startsWith("market://") || url.startsWith("amzn://"))
				{
					// アプリストア判定
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					// The link is consumed even when no app can open it, so the WebView never
					// tries to load these schemes itself.
					return(true);
				}
				else if (Uri.parse(url).getHost() != null && Uri.parse(url).getHost().equals(host) == true)
				{
					// 指定したホストのページは読み込む
					return(false);
				}
				else
				{
					// ホストが違うページは外部アプリで開く
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					return(true);
				}
			}
		});
		// WebViewをLayoutに追加
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the WebView take all the height left over after the bar, whose weight is
		// 0.
		layoutParam.weight = 1F;
		layout.addView(webview, layoutParam);
		// ダイアログバーを作成
		// バーの大きさ（1/4インチ）
		int bar_size = (int)(getResources().getDisplayMetrics().densityDpi * 0.25f + 0.5f);
		// LinearLayoutを作成
		LinearLayout linearLayout = new LinearLayout(this);
		// bar_size is a quarter inch in pixels, rounded to the nearest: at 480 dpi, 480 times 0.25
		// plus 0.5 is 120.5, which gives 120 pixels.
		linearLayout.setBackgroundColor(Color.argb(255, 240, 240, 240));
		// リターンボタンを作成
		ImageButton imageButton = new ImageButton(this);
		imageButton.setImageResource(android.R.drawable.ic_menu_revert);
		imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageButton.setPadding(0, 0, 0, 0);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 戻り値を設定
				Intent intent = new Intent();
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		});
		linearLayout.addView(imageButton, new LinearLayout.LayoutParams(bar_size, bar_size));
		// 透明なバーを追加（レイアウトを中央に配置させる為）
		View view = new View(this);
		// The two weighted spacers share the free width equally, and the fixed-size spacer at the
		// end matches the return button, so the spinner sits in the horizontal centre.
		linearLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F));
		
		// プログレスバーを生成
		ProgressBar progress = new ProgressBar(this);
		progress.setTag("progress");
		LinearLayout.LayoutParams progress_param = new LinearLayout.LayoutParams(bar_size, bar_size);
		progress_param.gravity = Gravity.CENTER;
		linearLayout.addView(progress, progress_param);
		
		// 透明なバーを追加（レイアウトを中央に配置させる為）
		View view2 = new View(this);
		linearLayout.addView(view2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		
		// 透明なバーを追加（レイアウトを中央に配置させる為）
		View view3 = new View(this);
		linearLayout.addView(view3, new LinearLayout.LayoutParams(bar_size, bar_size));
		
		// レイアウトに追加
		LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearParam.weight = 0F;
		layout.addView(linearLayout, linearParam);
		// Activityを表示
		setContentView(layout);
	}
	
	@Override
	protected void onPause()
	{
		if (webview != null) {
			webview.onPause();
		}

		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();

		if (webview != null) {
			webview.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		// Detaching the WebView and clearing its clients before destroy keeps page callbacks from
		// reaching this activity after it is torn down.
		if (webview != null) {
			// WebView を親から削除する。
			ViewGroup parent = (ViewGroup)webview.getParent();
			if (parent != null) {
				parent.removeView(webview);
			}

			// WebView のコールバックを解除する。
			webview.stopLoading();
			webview.setWebViewClient(null);
			webview.setWebChromeClient(null);

			// WebView のコンテキストメニューの登録を解除する。
			unregisterForContextMenu(webview);

			// WebView を destroy する。
			webview.destroy();
			webview = null;
		}
		super.onDestroy();
	}
}
