package com.example.pillsreminder.ads;

import android.content.Context;

import com.example.pillsreminder.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial ad that every screen shares. App calls init once at start, which
 * creates the ad and asks it to load; the screens show it only when it has loaded.
 */
public class InterstitialAdsSingleton {

    private static InterstitialAdsSingleton instance;
    private InterstitialAd interstitialAd;

    private InterstitialAdsSingleton() {
    }

    public static void init(Context context) {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        ad.loadAd(new AdRequest.Builder().build());
        getInstance().interstitialAd = ad;
    }

    public static synchronized InterstitialAdsSingleton getInstance() {
        if (instance == null) {
            instance = new InterstitialAdsSingleton();
        }
        return instance;
    }

    public InterstitialAd getAd() {
        return interstitialAd;
    }
}
