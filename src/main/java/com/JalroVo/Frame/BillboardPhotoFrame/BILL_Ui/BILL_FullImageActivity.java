/*
 * Shows the image whose URI was stored in AppConfig.selectedImageUri full screen in a zoomable
 * view, and lets the user send it to another app. Each share button calls shareTo with a code.
 * shareTo calls isPackageInstalled, and when the target package exists that check itself calls
 * shareViaApp. shareViaApp resolves the image to a file path, wraps the file in a FileProvider
 * content URI and starts an ACTION_SEND intent. The StartApp ad object receives the back, pause
 * and resume events. imageUri is set in onCreate, before any share button can be pressed, and
 * every share path reads it.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Util.BILL_TouchImageView;
import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

import unnamed.AppConfig;
import unnamed.BaseActivity;

public class BILL_FullImageActivity extends BaseActivity {
    public BILL_TouchImageView touchImageView;
    /**
     * Copied from AppConfig.selectedImageUri in onCreate. shareViaApp turns it into a file path
     * through getRealPathFromUri, so it has to be a URI that method can resolve.
     */
    public Uri imageUri;
    public Intent shareIntent;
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
     * Returns whether the package is installed. If it is, the image is shared to that package
     * through shareViaApp before true is returned, so callers only have to handle false. A missing
     * package makes getPackageInfo throw NameNotFoundException, which becomes false.
     */
    public boolean isPackageInstalled(final String packageName) {
        try {
            getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            shareViaApp(packageName);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Queries the content resolver for the URI and reads the MediaStore DATA column from the first
     * row. If the query returns null, the URI's own path is used instead. The method expects the
     * query to yield at least one row that has a DATA column.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        cursor.close();
        return path;
    }

    /**
     * True only when there is an active network that is connected or connecting; with no active
     * network it returns false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * An empty packageName leaves the intent without a target package, so any app that handles
     * ACTION_SEND can receive it. getUriForFile throws IllegalArgumentException when the file lies
     * outside the paths configured for that provider authority.
     */
    public final void shareViaApp(String packageName) {
        File file = new File(getRealPathFromUri(imageUri));
        String playStoreLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        if (!packageName.equals("")) {
            intent.setPackage(packageName);
        }
        // Without this grant the receiving app could not open the content URI passed in
        // EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The caption holds the app name from resources and a store link built from this app's
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + getResources().getString(R.string.app_name) + "\n" + playStoreLink);
        startActivity(intent);
    }

    /**
     * Maps a button code to a share target. Codes 1 to 5 and 7 each name one package, code 6
     * shares with no package set, and any other code does nothing. For a package code the share
     * happens inside isPackageInstalled, and an install-first toast appears only when that call
     * returns false. Example: shareTo(2) with the package installed starts the send intent and
     * returns without a toast.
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
                shareViaApp("");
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
     * The ad helper handles back first, then the normal back navigation runs.
     */
    @Override
    public void onBackPressed() {
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bill_activity_full_image);
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // Banner visibility is decided once here and does not follow later connectivity changes.
        if (isNetworkAvailable()) {
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        touchImageView = (BILL_TouchImageView) findViewById(R.id.imgFull);
        imageUri = AppConfig.selectedImageUri;
        touchImageView.setImageURI(imageUri);
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Only codes 1, 2, 3, 7 and 6 are attached to buttons on this screen.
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
