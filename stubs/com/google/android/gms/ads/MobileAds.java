package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads, which no registry here serves: an ad service is not rebuilt, so
 * this only records that the app asked to start it. No ad is ever fetched or shown.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "stand-in: initialize " + applicationId + ", no ads are served");
    }
}
