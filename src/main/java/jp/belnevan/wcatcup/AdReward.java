/*
 * Loads one AdMob rewarded ad, plays it, and records whether the user earned the reward. The
 * constructor posts the load to the main looper. Success stores the ad, sets the loaded state and
 * installs the full-screen callback, which moves the state to shown and then to used. play
 * requires a stored ad and the loaded state, then posts the show; the reward listener sets
 * rewarded for the caller to read.
 */
package jp.belnevan.wcatcup;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicInteger;

public final class AdReward
{//Admob 報酬広告
 //State
 public final int ST_IDLE = 0;
 public final int ST_REQ = 1;
 public final int ST_LOADED = 2;
 public final int ST_FAILED = 3;
 public final int ST_SHOWN = 4;
 public final int ST_USED = 5;
 //Private Member
 private AtomicInteger state;
 private RewardedAd ad;
 /**
  * Set true only by the reward listener in play; the constructor starts it at false.
  */
 public boolean rewarded;
 private FragmentActivity activity;
 private Handler   handler;
 //Constructor & Destructor
 public AdReward(FragmentActivity activity, final String adid)
 {
  ad = null;
  state = new AtomicInteger(ST_IDLE);
  rewarded = false;
  this.activity = activity;
  handler = new Handler(Looper.getMainLooper());
  handler.post(new Runnable(){
   public void run()
   {
    AdRequest adRequest = new AdRequest.Builder().build();
    RewardedAd.load(activity, adid, adRequest, new RewardedAdLoadCallback() {
     @Override
     public void onAdLoaded(RewardedAd rewardedAd)
     {
      ad = rewardedAd;
      state.set(ST_LOADED);
      DebugLog.Log("Admob Reward Loaded");
      ad.setFullScreenContentCallback(new FullScreenContentCallback() {
       @Override
       public void onAdShowedFullScreenContent()
       {
        // Clearing the ad when it appears makes further play calls return early, and ST_SHOWN also
        // fails isPrepared.
        ad = null;
        state.set(ST_SHOWN);
        DebugLog.Log("Admob Reward Show");
       }
       @Override
       public void onAdFailedToShowFullScreenContent(AdError adError)
       {
       }
       @Override
       public void onAdDismissedFullScreenContent()
       {
        ad = null;
        state.set(ST_USED);
        DebugLog.Log("Admob Reward Used");
       }
      });
     }
     @Override
     public void onAdFailedToLoad(LoadAdError loadAdError)
     {
      ad = null;
      state.set(ST_FAILED);
      DebugLog.Log("Admob Reward Failed");
     }
    });
   }
  });
 }
 public void destroy()
 {//【任意】破棄処理
  ad = null;
  state.set(ST_IDLE);
  DebugLog.Log("Admob Reward Release");
 }
 //Method
 public void play()
 {//広告を表示する
  // Unlike the interstitial, play leaves the state alone; it changes only when the full-screen
  // callback reports the ad shown or dismissed.
  if (ad == null) return;
  if (!isPrepared()) return;
  handler.post(new Runnable(){
   public void run()
   {
    ad.show(activity, new OnUserEarnedRewardListener() {
     @Override public void onUserEarnedReward(RewardItem rewardItem)
     {
      rewarded = true;
      DebugLog.Log("Admob Reward Rewarded");
     }
    });
   }
  });
 }
 //State
 public boolean isLoading() {return state.get()==ST_REQ;}
 public boolean isPrepared() {return state.get()==ST_LOADED;}
 public boolean isFailed() {return state.get()==ST_FAILED;}
 public boolean isUsed() {return state.get()==ST_USED;}

 private AdReward getInstance()
 {
  return this;
 }
}
