/*
 * Loads one AdMob interstitial and shows it once, with an atomic state that the load and
 * full-screen callbacks update. The constructor marks the request as pending and posts the load to
 * the main looper. A successful load stores the ad and installs the full-screen callback. show
 * requires both a stored ad and the loaded state and then moves to shown, and dismissal moves the
 * state to used.
 */
package jp.belnevan.wcatcup;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdInterstitial
{//AdMob インタースティシャル広告
 //State
 private final static int ST_IDLE = 0;
 private final static int ST_REQ = 1;
 private final static int ST_LOADED = 2;
 private final static int ST_FAILED = 3;
 private final static int ST_SHOW = 4;
 private final static int ST_USED = 5;
 //Private Member
 private InterstitialAd ad;
 /**
  * Read and written both by callers and by the ad callbacks.
  */
 private AtomicInteger state;
 private FragmentActivity activity;
 private Handler   handler;
 //Constructor & Destructor
 public AdInterstitial(FragmentActivity activity, final String ad_id)
 {
  ad = null;
  state = new AtomicInteger(ST_IDLE);
  state.set(ST_REQ);
  DebugLog.Log("Admob Interstitial New & Request");
  this.activity = activity;
  handler = new Handler(Looper.getMainLooper());
  handler.post(new Runnable() {
   @Override
   public void run()
   {
    AdRequest adRequest = new AdRequest.Builder().build();
    InterstitialAd.load(activity, ad_id, adRequest, new InterstitialAdLoadCallback() {
     @Override
     public void onAdLoaded(InterstitialAd interstitialAd)
     {
      ad = interstitialAd;
      state.set(ST_LOADED);
      DebugLog.Log("Admob Interstitial Loaded");
      ad.setFullScreenContentCallback(new FullScreenContentCallback() {
       @Override
       public void onAdShowedFullScreenContent()
       {
        // Dropping the ad once it is on screen makes later show calls return early, so one loaded
        // ad is shown at most once.
        ad = null;
       }
       @Override
       public void onAdFailedToShowFullScreenContent(AdError adError)
       {
       }
       @Override
       public void onAdDismissedFullScreenContent()
       {
        state.set(ST_USED);
       }
      });
     }
     @Override
     public void onAdFailedToLoad(LoadAdError loadAdError)
     {
      ad = null;
      state.set(ST_FAILED);
      DebugLog.Log("Admob Interstitial Failed");
     }
    });
   }
  });
 }
 public void destroy()
 {//【任意】破棄処理
  // Only drops the reference and resets the state; no call is made on the ad itself.
  ad = null;
  state.set(ST_IDLE);
  DebugLog.Log("Admob Interstitial Release");
 }
 //State
 public boolean isLoading() {return state.get()==ST_REQ;}
 public boolean isLoaded() {return state.get()==ST_LOADED;}
 public boolean isFailed() {return state.get()==ST_FAILED;}
 public boolean isShown() {return state.get()==ST_SHOW;}
 public boolean isUsed() {return state.get()==ST_USED;}
 //Method
 public void show()
 {//広告を表示する
  if (ad == null) return;
  if (!isLoaded()) return;
  // The state changes before the posted show runs, so a second call made in the meantime fails the
  // loaded check.
  state.set(ST_SHOW);
  DebugLog.Log("Admob Interstitial Show");
  handler.post(new Runnable(){
   public void run()
   {
    ad.show(activity);
   }
  });
 }
}
