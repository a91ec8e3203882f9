// Stand-in for the AppLovin MAX SDK, an ad service that is not reached here: only what
// NativeAdController calls. See README.md.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;
import java.util.List;

public class MaxNativeAdLoader {
    /** The revenue that the ads delivered from now on carry; the caller of the stand-in sets it. */
    public static double revenue;

    private final String adUnitId;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MaxAd> liveAds = new ArrayList<>();
    private MaxAdRevenueListener revenueListener;
    private MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    /** Template mode: the ad comes in a view of the loader's own. */
    public void loadAd() {
        loadAd(null);
    }

    /** Delivers an ad on the main looper, into adView when one is given. */
    public void loadAd(MaxNativeAdView adView) {
        final double adRevenue = revenue;
        mainHandler.post(() -> {
            // Only an empty ad unit id fails; the real loader requests ads over the network, so it
            // can also fail for other reasons.
            if (TextUtils.isEmpty(adUnitId)) {
                nativeAdListener.onNativeAdLoadFailed(adUnitId, new MaxError());
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, adRevenue);
            MaxNativeAdView view = adView != null ? adView : new MaxNativeAdView(context);
            liveAds.add(ad);
            view.render("Ad " + adUnitId, "A native ad", "Install", v -> {
                if (liveAds.contains(ad)) nativeAdListener.onNativeAdClicked(ad);
            });
            nativeAdListener.onNativeAdLoaded(view, ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy(MaxAd ad) {
        // Only stops the ad's clicks from reaching the listener; the real destroy also releases
        // the ad.
        liveAds.remove(ad);
    }
}
