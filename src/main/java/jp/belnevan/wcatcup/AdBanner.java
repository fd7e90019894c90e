/*
 * Wraps one AdMob banner view through a request, load, show and hide cycle, tracked in an atomic
 * state that the ad listener and callers both update. The constructor posts view creation and the
 * ad request to the main looper, and the listener moves the state to loaded or failed. show
 * attaches the view to the layout returned by MainActivity.getLayout(). hide and getViewExclusive
 * detach it and leave the state at used, which show accepts again, and destroy releases the view.
 */
package jp.belnevan.wcatcup;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdBanner
{//Admob バナー広告
 /**
  * Holds the last banner built with size 6; destroy on any instance clears it on the UI thread.
  */
 public static AdBanner rect_static = null;
 //State
 private final static int ST_IDLE = 0;
 private final static int ST_REQ = 1;
 private final static int ST_LOADED = 2;
 private final static int ST_FAILED = 3;
 private final static int ST_SHOW = 4;
 private final static int ST_USED = 5;
 //Private Member
 private String type;
 /**
  * Created later by the posted runnable, so it is still null just after the constructor returns;
  * show, hide, destroy and removeView return early while it is null.
  */
 private AdView adview;
 private FragmentActivity activity;
 private Handler   handler;
 //Constructor & Destructor
 public AdBanner(FragmentActivity activity, final String ad_id, final int size)
 {
  adview = null;
  state = new AtomicInteger(ST_IDLE);
  type = (size == 6)?"Rectangle":"Banner";
  if (size == 6) rect_static = this;
  handler = new Handler(Looper.getMainLooper());
  this.activity = activity;
  state.set(ST_REQ);
  DebugLog.Log(String.format("Admob %s New & Request", type));
  handler.post(new Runnable() {
   @Override public void run()
   {
    adview = new AdView(activity);
    adview.setAdUnitId(ad_id);
    adview.setAdSize(getAdSize(activity, size));
    adview.setAdListener(new AdListener() {
     @Override public void onAdClicked()
     {
     }
     @Override public void onAdClosed()
     {
     }
     @Override public void onAdFailedToLoad(LoadAdError adError)
     {
      state.set(ST_FAILED);
      DebugLog.Log(String.format("Admob %s Failed", type));
     }
     @Override public void onAdLoaded()
     {
      state.set(ST_LOADED);
      DebugLog.Log(String.format("Admob %s Loaded", type));
     }
     @Override public void onAdOpened()
     {
     }
    });
    AdRequest adRequest = new AdRequest.Builder().build();
    adview.loadAd(adRequest);
   }
  });
 }
 //State
 private AtomicInteger state;
 public boolean isLoading() {return state.get()==ST_REQ;}
 public boolean isLoaded() {return state.get()==ST_LOADED;}
 public boolean isFailed() {return state.get()==ST_FAILED;}
 public boolean isShown() {return state.get()==ST_SHOW;}
 public boolean isUsed() {return state.get()==ST_USED;}
 //sub
 private AdSize getAdSize(FragmentActivity activity, int size)
 {
  // Converts the screen size from pixels to dp for the adaptive sizes: at 1080x1920 px and density
  // 3.0, W=360 and H=640, so size 0 asks for a portrait banner 360 dp wide and size 1 for a
  // landscape one 640 dp wide. Sizes 2 to 6 map to fixed sizes, 7 uses the width in the current
  // orientation, and any other value falls back to BANNER.
  Display disp = activity.getWindowManager().getDefaultDisplay();
  DisplayMetrics metrics = new DisplayMetrics();
  disp.getMetrics(metrics);
  int W = (int) (metrics.widthPixels / metrics.density);
  int H = (int) (metrics.heightPixels / metrics.density);
  if (size == 0){
   return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, (W < H)?W:H);
  }else if (size == 1){
   return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity, (W > H)?W:H);
  }else if (size == 2){
   return AdSize.BANNER;
  }else if (size == 3){
   return AdSize.LARGE_BANNER;
  }else if (size == 4){
   return AdSize.FULL_BANNER;
  }else if (size == 5){
   return AdSize.LEADERBOARD;
  }else if (size == 6){
   return AdSize.MEDIUM_RECTANGLE;
  }else if (size == 7){
   return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, W);
  }else{
   return AdSize.BANNER;
  }
 }
 //Method
 public void destroy()
 {//【任意】バナーの破棄
  if (adview == null) return;
  activity.runOnUiThread(new Runnable(){
   public void run()
   {
    ViewGroup view = (ViewGroup)adview.getParent();
    if (view != null) view.removeView(adview);
    adview.destroy();
    adview = null;
    rect_static = null;
   }
  });
  state.set(ST_IDLE);
  DebugLog.Log(String.format("Admob %s Release", type));
 }
 public void show(final int layout, final float ox, final float oy)
 {//【任意】レイアウトを指定してアドバナーを表示する
  if (adview == null) return;
  // A hidden banner (ST_USED) may be shown again; one that is loading, failed or already shown is
  // ignored.
  if (!(state.get() == ST_LOADED || state.get() == ST_USED))return;
  state.set(ST_SHOW);
  handler.post(new Runnable(){
   public void run()
   {
    ViewGroup view = (ViewGroup)adview.getParent();
    if (view != null) view.removeView(adview);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // layout: low nibble = horizontal code, high nibble = vertical code
    int align = layout & 0x0f;
    int valign = layout & 0xf0;
    Display disp = activity.getWindowManager().getDefaultDisplay();
    Point size = new Point();  int st=0, ed=0, tp=0, bm=0;
    disp.getSize(size);
    if (align == 3) { ed = size.x/4; align = 0; }
    if (align == 4){ st = size.x/4; align = 0; }
    if (valign == 48){ bm = size.y/4; valign = 0; }
    if (valign == 64){ tp = size.y/4; valign = 0; }
    // Vertical codes other than 0 and 32 (such as 16) keep TOP, and horizontal codes other than 0
    // and 2 (such as 1) keep LEFT.
    int vg = Gravity.TOP;
    if (valign == 0) vg = Gravity.CENTER_VERTICAL;
    else if (valign == 32) vg = Gravity.BOTTOM;
    int hg = Gravity.LEFT;
    if (align == 0) hg = Gravity.CENTER_HORIZONTAL;
    else if (align == 2) hg = Gravity.RIGHT;
    lp.gravity = vg | hg;
    try
    {
     // When centered, the horizontal offset is split: ox=100 gives dx=50, added to the left margin
     // and taken from the right, which moves the center by 50 px. Other gravities use the full ox,
     // and dy is added to the top and taken from the bottom.
     int dx = (int)((lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL?ox / 2:ox);
     int dy = (int)oy;
     lp.setMargins(st+dx, tp+dy, ed-dx, bm-dy);
    }
    catch (Exception e)
    {
    }
    AlphaAnimation _AlphaAnimation = new AlphaAnimation(0, 1);
    _AlphaAnimation.setDuration(500);
    _AlphaAnimation.setFillAfter(true);
    MainActivity.getLayout().addView(adview, lp);
    adview.requestLayout();
    adview.setVisibility(View.VISIBLE);
    adview.setBackgroundColor(Color.BLACK);
    adview.startAnimation(_AlphaAnimation);
    adview.invalidate();
    DebugLog.Log(String.format("Admob %s Show", type));
   }
  });
 }
 public void hide()
 {//【任意】アドバナーを隠す
  if (adview == null) return;
  state.set(ST_USED);
  handler.post(new Runnable(){
   public void run()
   {
    ViewGroup view = (ViewGroup)adview.getParent();
    if (view == null) return;
    view.removeView(adview);
    DebugLog.Log(String.format("Admob %s Hide", type));
   }
  });
 }
 public View getViewExclusive()
 {//View の取得、ShowAd 管理用
  // Unlike show and hide, this runs on the calling thread without the handler and hands the view
  // to the caller to attach elsewhere. A banner in ST_SHOW moves to ST_USED so that a later show
  // call is accepted.
  removeView();
  if (state.get() == ST_SHOW) state.set(ST_USED);
  adview.requestFocus();
  adview.requestLayout();
  adview.setVisibility(View.VISIBLE);
  adview.setBackgroundColor(Color.BLACK);
  AlphaAnimation _AlphaAnimation = new AlphaAnimation(0, 1);
  _AlphaAnimation.setDuration(250);
  _AlphaAnimation.setFillAfter(true);
  adview.startAnimation(_AlphaAnimation);
  return adview;
 }
 public void removeView()
 {//View を View 階層から切断する、ShowAd 管理用
  if (adview == null) return;
  ViewGroup view = (ViewGroup)adview.getParent();
  if (view == null) return;
  view.removeView(adview);
 }
}
