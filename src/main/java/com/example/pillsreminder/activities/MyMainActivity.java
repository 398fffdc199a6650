/*
 * Hosts the two tabs of the main screen, a medical dictionary fragment and a "My Pills" fragment,
 * swapping them in one container and recoloring the tab icons and labels to match. checkFragPos
 * records the active tab and drives the back button: from pills it returns to the dictionary, and
 * from the dictionary it asks before exiting. The pills fragment gets every reminder from DbHelper
 * as a serialized argument list when it is created, so it is rebuilt after an alarm is added or
 * edited in CreateAlarmActivity. The activity also runs the banner ad lifecycle, sends analytics
 * and, when launched with edit == 1, asks for storage permissions before showing pills.
 */
package com.example.pillsreminder.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.pillsreminder.R;
import com.example.pillsreminder.adapter.PillsReminderAdapter;
import com.example.pillsreminder.ads.InterstitialAdsSingleton;
import com.example.pillsreminder.analytics.AnalyticsClass;
import com.example.pillsreminder.constants.Constants;
import com.example.pillsreminder.database.DbHelper;
import com.example.pillsreminder.fragments.FragmentOne;
import com.example.pillsreminder.fragments.FragmentTwo;
import com.example.pillsreminder.interfaces.UpdateInterface;
import com.example.pillsreminder.model.PillsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.Serializable;
import java.util.List;

public class MyMainActivity extends AppCompatActivity implements UpdateInterface {

    TextView tv_fram_name, tv_dic, tv_pill;
    ImageButton ib_dic, ib_pill, add_data;
    LinearLayout layoutFlotBtn, btnFragDict, btnFagPills;
    FragmentManager manager;
    FragmentTransaction transaction;
    Fragment fragmentOne, fragmentTwo;
    private DbHelper dbHelper;
    List<PillsModel> pillsModelRecords;
    // Tags the fragments are registered under in the fragment manager
    private static final String TAG_FRAGMENT_ONE = "frag1";
    private static final String TAG_FRAGMENT_TWO = "frag2";
    private PillsReminderAdapter reminderAdapter;
    private AdView adView;
    AdRequest adRequest;
    private InterstitialAdsSingleton adsSingleton = InterstitialAdsSingleton.getInstance();
    /**
     * Active tab: 0 for the dictionary, 1 for pills. Every tab switch sets it right after
     * recoloring, and exitApp reads it.
     */
    int checkFragPos = 0;
    AnalyticsClass analyticsClass;
    private int adCount = 0;
    ConstraintLayout main_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_main);

        init();
        setBanner();
        // analyticsClass is created inside init, so this call has to stay after init().
        analyticsClass.sendScreenAnalytics(this, "activity_pills");
    }

    private void setBanner() {
        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void init() {
        analyticsClass = new AnalyticsClass(this);
        tv_fram_name = findViewById(R.id.tv_fram_name);
        tv_dic = findViewById(R.id.tv_dic);
        tv_pill = findViewById(R.id.tv_pill);
        ib_dic = findViewById(R.id.ib_dic);
        ib_pill = findViewById(R.id.ib_pill);
        add_data = findViewById(R.id.btnAdd);
        layoutFlotBtn = findViewById(R.id.layoutFlotBtn);
        main_content = findViewById(R.id.main_content);
        btnFragDict = findViewById(R.id.btnFragDict);
        btnFagPills = findViewById(R.id.btnFagPills);

        // Both must be ready before the start tab is chosen below. The manager looks fragments up
        // by tag, and setFragmentTwo reads reminders through dbHelper.
        manager = getSupportFragmentManager();
        dbHelper = new DbHelper(this);

        // With edit == 1, the pills tab opens only after both storage permissions are granted, and
        // no tab is added until then. A pills tab restored after a rotation stays active. Otherwise
        // the dictionary tab is the start screen.
        if ((getIntent().getIntExtra("edit", 0)) == 1) {
            requestStoragePermission();
        } else if (manager.findFragmentByTag(TAG_FRAGMENT_TWO) != null) {
            setFragmentTwo();
            ActiveFragTwoColors();
            checkFragPos = 1;
        } else {
            setFragmentOne();
            activeFragOneColors();
            checkFragPos = 0;
        }

        // Each tab button repeats the same three steps as the start-up branches (show fragment,
        // recolor, set checkFragPos) and then logs a click event.
        btnFragDict.setOnClickListener(v -> {
            setFragmentOne();
            activeFragOneColors();
            checkFragPos = 0;
            analyticsClass.sendEventAnalytics("btn_dictionary", "Clicked");

        });

        btnFagPills.setOnClickListener(v -> {
            setFragmentTwo();
            ActiveFragTwoColors();
            checkFragPos = 1;
            analyticsClass.sendEventAnalytics("btn_my_pills", "Clicked");

        });

        add_data.setOnClickListener(v -> {
            Intent intent = new Intent(MyMainActivity.this, CreateAlarmActivity.class);
            // ADD_RECORD_CODE has the same value, 101, as EDIT_RECORD_CODE and the code openSettings
            // uses. A RESULT_OK for any of them switches to the pills tab.
            startActivityForResult(intent, Constants.ADD_RECORD_CODE);
        });
        // On Lollipop and later, elevation lifts the floating button layout and the main content
        // above their siblings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutFlotBtn.setElevation(2.0f);
            main_content.setElevation(2.0f);
        } else { // no elevation before Lollipop, so raise the views instead
            layoutFlotBtn.bringToFront();
            main_content.bringToFront();
        }

    }

    /**
     * Highlights the dictionary tab with its hover icon and accent label and resets the pills tab
     * to its plain icon and normal color. ActiveFragTwoColors below is the mirror image.
     */
    private void activeFragOneColors() {
        ib_dic.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.medical_dictionary_icon_hover));
        ib_pill.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pills_icon));
        tv_dic.setTextColor(getResources().getColor(R.color.myColorAccent));
        tv_pill.setTextColor(getResources().getColor(R.color.fragNormalBtn));
    }

    private void ActiveFragTwoColors() {
        ib_dic.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.medical_dictionary_icon));
        ib_pill.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.pills_icon_hover));
        tv_dic.setTextColor(getResources().getColor(R.color.fragNormalBtn));
        tv_pill.setTextColor(getResources().getColor(R.color.myColorAccent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results from the alarm editor and from the settings screen both arrive here.
        super.onActivityResult(requestCode, resultCode, data);

        // On return from creating or editing an alarm, the pills tab is reopened. A pills tab
        // already shown is removed first, so setFragmentTwo reads the database again.
        if (requestCode == Constants.ADD_RECORD_CODE && resultCode == RESULT_OK) {
            fragmentTwo = manager.findFragmentByTag(TAG_FRAGMENT_TWO);
            if (fragmentTwo != null) {
                // commitNow applies the removal at once, so the tag lookup inside setFragmentTwo
                // returns null and a new fragment is built with a fresh database list. With a
                // plain commit the old fragment would still be found and kept.
                manager.beginTransaction().remove(fragmentTwo).commitNow();
            }
            setFragmentTwo();
            ActiveFragTwoColors();
            checkFragPos = 1;
        }
    }

    /**
     * Shows the dictionary tab. The pills fragment held in the field is removed, and a dictionary
     * fragment is added only when none is registered under its tag, so an existing one is reused
     * rather than added again.
     */
    private void setFragmentOne() {
        tv_fram_name.setText("Medical Dictionary");
        fragmentOne = manager.findFragmentByTag(TAG_FRAGMENT_ONE);
        if (fragmentTwo != null) {
            // commit is asynchronous: the removal runs later on the main thread, in commit order
            // with the add below.
            manager.beginTransaction().remove(fragmentTwo).commit();
        }
        if (fragmentOne == null) {
            fragmentOne = new FragmentOne();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fram_container, fragmentOne, TAG_FRAGMENT_ONE);
            transaction.commit();

        }
    }

    /**
     * Shows the pills tab. It uses replace, which also clears anything else in the container. The
     * database is read only when a new fragment is made, so an existing pills fragment keeps the
     * list it was built with.
     */
    private void setFragmentTwo() {
        tv_fram_name.setText("My Pills");
        fragmentTwo = manager.findFragmentByTag(TAG_FRAGMENT_TWO);
        if (fragmentOne != null) {
            manager.beginTransaction().remove(fragmentOne).commit();
        }
        if (fragmentTwo == null) {
            fragmentTwo = new FragmentTwo();

            pillsModelRecords = dbHelper.getAllReminderDetails();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", (Serializable) pillsModelRecords);

            // The records travel as fragment arguments, which stay with the fragment when the
            // system recreates it.
            fragmentTwo.setArguments(bundle);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.fram_container, fragmentTwo, TAG_FRAGMENT_TWO);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    public void exitApp() {
        // From the pills tab, back switches to the dictionary. Only on the dictionary tab does the
        // confirm dialog appear, and only "Yes" finishes the activity.
        if (checkFragPos == 1) {
            setFragmentOne();
            activeFragOneColors();
            checkFragPos = 0;
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Alert!")
                    .setMessage("Are you sure you want to Exit this App?")
                    .setPositiveButton("Yes", (dialog, which) -> finish())
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    @Override
    public void updateListener(String string, int position) {

    }

    @Override
    public void updateActivityonEdit(PillsModel model) {
        // The selected pill is passed whole as the "edit" extra, and the outcome comes back
        // through onActivityResult.
        Intent intent = new Intent(MyMainActivity.this, CreateAlarmActivity.class);
        intent.putExtra("edit", model);
        startActivityForResult(intent, Constants.EDIT_RECORD_CODE);
    }

    public void showInterstitialAd() {
        // Shows the shared interstitial only when it has already loaded.
        if (adsSingleton.getAd().isLoaded()) {
            adsSingleton.getAd().show();
        }
    }

    private void requestStoragePermission() {
        // Asks for both storage permissions through Dexter. The pills tab opens only when all are
        // granted, and a permanent denial offers the settings dialog. When a rationale is due, the
        // request simply continues with no explanation shown. onSameThread delivers the callbacks
        // on the calling main thread, so they can touch views.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            setFragmentTwo();
                            ActiveFragTwoColors();
                            checkFragPos = 1;
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings

                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();

                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A Dexter failure only shows a short toast, and no tab is added.
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    private void showSettingsDialog() {
        // "GOTO SETTINGS" closes the dialog and opens this app's system details page. "Cancel"
        // only closes it, leaving the screen with no tab until the user taps one.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app need all permissions to use it's features. You can grant them from app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI names this app, so the settings screen opens its details rather than a
        // general list.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, Constants.ADD_RECORD_CODE);
    }
    @Override
    public void onPause() {
        // The banner is paused before the superclass call, resumed after it and destroyed in
        // onDestroy, following the ad view's lifecycle.
        if(adView!=null){adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null){adView.resume();}

    }

    @Override
    public void onDestroy() {
        if(adView!=null){adView.destroy();}
        super.onDestroy();
    }
}
