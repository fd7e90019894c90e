// Stand-in for the Google Mobile Ads SDK (not served, and an ad service is not rebuilt): no network, no ad content.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
    public void onAdLoaded() {}
    public void onAdOpened() {}
}
