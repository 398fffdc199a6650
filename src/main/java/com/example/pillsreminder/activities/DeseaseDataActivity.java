/*
 * Shows one disease entry. onCreate reads a serialized disease model, an encoded picture and an ad
 * flag from the launching intent, decodes the picture into the header image and loads a banner. It
 * then fills five text views with the model's name, intro, symptoms, causes and treatment. The
 * shared interstitial is shown only when the caller passed a positive "checkAd" value. The back
 * icon finishes the activity, and onDestroy releases the banner.
 */
package com.example.pillsreminder.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.pillsreminder.R;
import com.example.pillsreminder.ads.InterstitialAdsSingleton;
import com.example.pillsreminder.model.DeseasesModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class DeseaseDataActivity extends AppCompatActivity {

    private DeseasesModel dModel;
    private TextView tvName, tvDetail, tvSymptoms, tvCauses, tvTreatment;
    ImageView iv_back;
    private AdView adView;
    AdRequest adRequest;
    private InterstitialAdsSingleton adsSingleton = InterstitialAdsSingleton.getInstance();
    private int checkInterAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reading extras and decoding the picture are wrapped so a failure is printed rather than
        // thrown. If it fails before "checkAd" is read, checkInterAd keeps its default 0 and no
        // interstitial is shown.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_desease_data);

            dModel = (DeseasesModel) getIntent().getSerializableExtra("dModel");
            Bundle extras = getIntent().getExtras();
            byte[] byteArray = extras.getByteArray("picture");
            checkInterAd = extras.getInt ("checkAd");
            // Decodes the whole array, from offset 0 to its length, so the caller must pass a
            // complete encoded image under "picture".
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);

            ImageView iv_disease=findViewById(R.id.iv_disease);
            iv_disease.setImageBitmap(bmp);
            setBanner();

        }catch (Exception e){
            e.printStackTrace();
        }
        if(checkInterAd>0){
            showInterstitialAd();
        }

        tvName = findViewById(R.id.tv_name);
        tvDetail = findViewById(R.id.tv_detail);
        tvSymptoms = findViewById(R.id.tv_symptoms);
        tvCauses = findViewById(R.id.tv_causes);
        tvTreatment = findViewById(R.id.tv_treatment);
        iv_back=findViewById(R.id.iv_back);

        tvName.setText(dModel.getName());
        tvDetail.setText(dModel.getIntro());
        tvSymptoms.setText(dModel.getSymptoms());
        tvCauses.setText(dModel.getCauses());
        tvTreatment.setText(dModel.getTreatment());

        iv_back.setOnClickListener(v -> finish());

    }

    public void showInterstitialAd() {
        // Shows the shared interstitial only once it has finished loading. Otherwise nothing
        // happens, and no load is started here.
        if (adsSingleton.getAd().isLoaded()) {
            adsSingleton.getAd().show();
        }
    }
    private void setBanner() {
        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        if(adView!=null){adView.destroy();}
        super.onDestroy();
    }
}
