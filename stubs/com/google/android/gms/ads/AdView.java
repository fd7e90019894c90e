// Stand-in for the Google Mobile Ads SDK (not served, and an ad service is not rebuilt): no network, no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A blank view of the ad size. */
public final class AdView extends View {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener == null) return;
        // Answers at once, judged by unit only; the SDK loads asynchronously.
        if (adUnitId != null && !adUnitId.isEmpty()) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(new LoadAdError());
    }

    public void destroy() {
        adListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
