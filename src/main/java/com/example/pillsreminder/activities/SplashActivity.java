/*
 * Shows an animated GIF full screen for 3000 ms, then starts the main screen and shows the shared
 * interstitial if it has loaded, before finishing itself. The delay is posted to a Handler created
 * with the activity, and onDestroy removes it.
 */
package com.example.pillsreminder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.pillsreminder.R;
import com.example.pillsreminder.ads.InterstitialAdsSingleton;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    private ImageView imageView;
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private InterstitialAdsSingleton adsSingleton = InterstitialAdsSingleton.getInstance();
    /**
     * Created while the activity is built on the main thread, so the delayed task runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageView = findViewById(R.id.splashGif);
        // Disk caching is off, so each launch decodes the GIF from resources again.
        Glide.with(this)
                .asGif()
                .load(R.drawable.animated_splash)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(imageView);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitialAd();

            }
        }, SPLASH_DISPLAY_LENGTH);

    }


    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the pending start of the main screen.
        handler.removeCallbacksAndMessages(null);
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
        mInterstitialAd = null;
        super.onDestroy();
    }

    public void showInterstitialAd() {
        // The main screen is started before the interstitial is shown, so the ad appears on top of
        // it. finish then drops the splash, and back never returns to it.
        Intent mainIntent = new Intent(SplashActivity.this, MyMainActivity.class);
        startActivity(mainIntent);
        if (adsSingleton.getAd().isLoaded()) {
            adsSingleton.getAd().show();
        }
        finish();
    }

}
