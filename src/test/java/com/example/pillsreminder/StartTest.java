/*
 * Checks what App sets up at start, namely the notification channel and an interstitial ad that is
 * not loaded. It then checks when the splash hands over to the main screen. The two idleFor calls
 * move the paused main looper clock forward one after the other. At 2900 ms nothing has started
 * yet, and at 3000 ms MyMainActivity has started and the splash is finishing.
 */
package com.example.pillsreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.example.pillsreminder.activities.MyMainActivity;
import com.example.pillsreminder.activities.SplashActivity;
import com.example.pillsreminder.ads.InterstitialAdsSingleton;
import com.example.pillsreminder.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the app starts, the splash shows its GIF and opens the main screen after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndSplashOpensMainScreenAfterThreeSeconds() {
        App app = (App) RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(App.CHANNEL_ID));
        // The interstitial ad that the app holds at start reports that it is not loaded.
        assertFalse(InterstitialAdsSingleton.getInstance().getAd().isLoaded());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(((ImageView) splash.findViewById(R.id.splashGif)).getDrawable() instanceof GifDrawable);
        // getNextStartedActivity takes the recorded intent off the queue, so null here means no
        // activity has been started yet.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The start is read from the application's shadow, which also records activity starts made
        // by the splash.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
