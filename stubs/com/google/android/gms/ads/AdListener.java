package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener (see MobileAds). The stand-in ads never load, so
 * no callback is ever made.
 */
public abstract class AdListener {
}
