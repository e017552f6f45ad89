/*
 * Shows a saved result image whose path comes from AppConfig.savedImagePath, prints that path on
 * screen, and offers sharing, rating and going home. Share buttons pass a code to shareTo, which
 * calls isPackageInstalled. When the package exists, that method starts shareToApp, which wraps
 * the saved file in a FileProvider content URI and launches ACTION_SEND. The animated star opens
 * this app's store page, and the home button goes back to BILL_Splash. The StartApp ad object
 * receives the back, pause and resume events.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AppConfig;
import unnamed.BaseActivity;

public class BILL_ShareActivity extends BaseActivity {
    public ImageView imageView;
    /**
     * Copy of AppConfig.savedImagePath taken in onCreate for display. shareToApp reads the static
     * value again and does not use this field.
     */
    public String path;
    public TextView pathTextView;
    /**
     * Bottom banner container, made visible only if a network was available when the activity was
     * created.
     */
    public LinearLayout bannerLayout;

    /**
     * Ad helper bound to this activity; onBackPressed, onPause and onResume forward their events
     * to it.
     */
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Static entry point that the star's click listener uses to reach openMarketPage.
     */
    public static void openMarket(BILL_ShareActivity activity) {
        activity.openMarketPage();
    }

    /**
     * Returns whether the package is installed. If it is, the saved image is shared to it through
     * shareToApp before true is returned. If it is not, getPackageInfo throws
     * NameNotFoundException and the method returns false, and the caller shows a toast.
     */
    public boolean isPackageInstalled(final String packageName) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            shareToApp(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens a market: scheme URI for this package. startActivity throws ActivityNotFoundException
     * when no installed app handles that scheme.
     */
    public final void openMarketPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Unlike the full-image screen, this method builds the File straight from the saved path
     * string, with no content resolver lookup. An empty packageName leaves the intent untargeted,
     * so any ACTION_SEND handler can receive it.
     */
    public final void shareToApp(String packageName) {
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", new File(AppConfig.savedImagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        if (!packageName.equals("")) {
            intent.setPackage(packageName);
        }
        // Grants the receiver read access to the content URI; without it the target app could not
        // open the shared file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The caption holds the app name from resources and a store link built from this package
        // name.
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + playStoreLink);
        startActivity(intent);
    }

    /**
     * Codes 1 to 5 and 7 check a specific package, and the share itself happens inside
     * isPackageInstalled. Code 6 shares without a target package. Any other code returns without
     * doing anything, so shareTo(9) has no effect. Example: shareTo(1) with the package missing
     * shows only the install-first toast.
     */
    public void shareTo(int i) {
        switch (i) {
            case 1:
                if (!isPackageInstalled("com.whatsapp")) {
                    Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                if (!isPackageInstalled("com.instagram.android")) {
                    Toast.makeText(this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                if (!isPackageInstalled("com.facebook.katana")) {
                    Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 4:
                if (!isPackageInstalled("com.facebook.orca")) {
                    Toast.makeText(this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 5:
                if (!isPackageInstalled("com.bsb.hike")) {
                    Toast.makeText(this, "Install Hike first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 6:
                shareToApp("");
                break;
            case 7:
                if (!isPackageInstalled("com.twitter.android")) {
                    Toast.makeText(this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The ad helper handles back first, then the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bill_activity_share);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // Banner visibility is decided once at creation and does not follow later connectivity
        // changes.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        pathTextView = (TextView) findViewById(R.id.pathshare);
        path = AppConfig.savedImagePath;
        pathTextView.setText("Your Path :- " + path);
        imageView = (ImageView) findViewById(R.id.shareImg);
        ImageView imageView2 = (ImageView) findViewById(R.id.blurImg);
        // The path string is parsed as a URI to display the image.
        imageView.setImageURI(Uri.parse(path));
        GifView gifView = (GifView) findViewById(R.id.gifView);
        gifView.setImageResource(R.drawable.bill_star2);
        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarket(BILL_ShareActivity.this);
            }
        });
        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.lyHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing BILL_Splash in the back stack is
                // brought forward and the activities above it are removed. finish() removes this
                // screen in every case.
                Intent intent = new Intent(getApplicationContext(), BILL_Splash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(1);
            }
        });
        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(2);
            }
        });
        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(3);
            }
        });
        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(7);
            }
        });
        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTo(6);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
