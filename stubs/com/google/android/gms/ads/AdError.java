// Stand-in for the Google Mobile Ads SDK (not served, and an ad service is not rebuilt): no network, no ad content.
package com.google.android.gms.ads;

public class AdError {
}
