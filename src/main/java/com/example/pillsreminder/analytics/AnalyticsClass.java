/*
 * Wraps Firebase Analytics: each event is logged with a single string parameter under the key
 * "value", and screen names are reported for the given activity.
 */
package com.example.pillsreminder.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsClass {
    FirebaseAnalytics firebaseAnalytics;

    public AnalyticsClass(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendEventAnalytics(String eventName, String Value){
        Bundle bundle = new Bundle();
        bundle.putString("value", Value);
        firebaseAnalytics.logEvent(eventName, bundle);
    }


    public void sendScreenAnalytics(Activity activity,String screenName){
        firebaseAnalytics.setCurrentScreen(activity,screenName,null);
    }

}
