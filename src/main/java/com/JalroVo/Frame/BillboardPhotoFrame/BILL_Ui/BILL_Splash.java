/*
 * Entry screen that initializes the StartApp SDK, shows a banner when online, and offers start,
 * creations and rate buttons. The start and creations buttons store a target in action (0 or 1)
 * and then call requestPermissions. Once every requested permission is granted, either at once or
 * later through onRequestPermissionsResult with request code 10, navigate shows an interstitial
 * and opens the chosen screen. action is set before requestPermissions because navigate may read
 * it only after the permission dialog closes.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

import unnamed.BaseActivity;

public class BILL_Splash extends BaseActivity {
    public LinearLayout bannerLayout;
    /**
     * Checked on every start or creations click; only the entries not yet granted are requested.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * 0 opens BILL_FrameActivity, 1 opens BILL_CreationActivity, and any other value makes
     * navigate return without doing anything.
     */
    public int action = 0;

    public StartAppAd startAppAd = new StartAppAd(this);

    public static void openMarket(BILL_Splash splash) {
        splash.openMarketPage();
    }

    /**
     * Collects only the missing permissions. For example, if both storage permissions are granted
     * but CAMERA is not, just CAMERA is requested. When nothing is missing, navigation happens at
     * once with no dialog.
     */
    public void requestPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 10);
        } else {
            navigate();
        }
    }

    public final void openMarketPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Each branch shows an interstitial and starts the next activity from either adHidden or
     * adNotDisplayed. The screen therefore opens whether or not an ad appears, but a displayed ad
     * delays it until the ad is dismissed.
     */
    public final void navigate() {
        if (action != 0) {
            if (action != 1) {
                return;
            }
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adHidden(Ad ad) {
                    startActivity(new Intent(getApplicationContext(), BILL_CreationActivity.class));
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    startActivity(new Intent(getApplicationContext(), BILL_CreationActivity.class));
                }
            });
            return;
        }
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adHidden(Ad ad) {
                startActivity(new Intent(getApplicationContext(), BILL_FrameActivity.class));
            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                startActivity(new Intent(getApplicationContext(), BILL_FrameActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bill_activity_splash);
        // Runs in onCreate, before any button click can reach navigate and show an ad.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = 0;
                requestPermissions();
            }
        });
        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                action = 1;
                requestPermissions();
            }
        });
        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarket(BILL_Splash.this);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    /**
     * Results for other request codes are ignored. granted starts as false for an empty result
     * array, which happens when the request is cancelled, and is then ANDed with each result. For
     * example, [GRANTED, DENIED] gives false and shows the toast; the user must tap the button
     * again to retry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 10) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            navigate();
        } else {
            Toast.makeText(this, "Please Allow All Permissions", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
