package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request (see MobileAds): it carries nothing, since the
 * stand-in ad views never load an ad.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
