/*
 * Lets the user crop and rotate one image file, then hands the cropped bitmap back through a
 * static field. onCreate locks portrait orientation, shows the banner area only when online, and
 * wires the buttons to onClick through initViews. It then decodes the file path passed as the
 * "uri" extra, rescales it with fitBitmapToScreen and loads it into the crop view. onClick maps
 * ratio buttons to crop modes and rotate buttons to quarter turns; the done button shows an ad
 * and, once the ad closes or fails to show, stores the crop in resultBitmap, sets RESULT_OK and
 * finishes. A failure while loading only shows a toast, and exceptions during clicks are
 * discarded.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.isseiaoki.simplecropview.CropImageView;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import unnamed.BaseActivity;

public class BILL_CutImageActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout originalButton;
    public LinearLayout ratio1x1Button, ratio3x4Button, ratio4x3Button, ratio16x9Button, ratio9x16Button, ratio4x6Button, ratio6x4Button, freeButton;
    public CropImageView cropImageView;
    public LinearLayout doneButton;
    public LinearLayout cancelButton;
    public Bitmap sourceBitmap;
    public ImageView rotateLeftButton, rotateRightButton;

    public LinearLayout bannerLayout ;


    /**
     * Static, so the cropped bitmap outlives this activity's finish and other classes can read it;
     * it is set only just before RESULT_OK is returned.
     */
    public static Bitmap resultBitmap;


    /**
     * Must run before any use of cropImageView in onCreate or onClick. It starts in FREE mode, so
     * the crop box is unconstrained until a ratio is picked.
     */
    public final void initViews() {
        // Initialize components of the app
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        freeButton = (LinearLayout) findViewById(R.id.lll_free);
        freeButton.setOnClickListener(this);
        originalButton = (LinearLayout) findViewById(R.id.lll_Original);
        originalButton.setOnClickListener(this);
        ratio1x1Button = (LinearLayout) findViewById(R.id.lll_1_1);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button = (LinearLayout) findViewById(R.id.lll_3_4);
        ratio3x4Button.setOnClickListener(this);

        ratio4x3Button = (LinearLayout) findViewById(R.id.lll_4_3);
        ratio4x3Button.setOnClickListener(this);
        ratio4x6Button = (LinearLayout) findViewById(R.id.lll_4_6);
        ratio4x6Button.setOnClickListener(this);
        ratio6x4Button = (LinearLayout) findViewById(R.id.lll_6_4);
        ratio6x4Button.setOnClickListener(this);
        ratio9x16Button = (LinearLayout) findViewById(R.id.lll_9_16);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button = (LinearLayout) findViewById(R.id.lll_16_9);
        ratio16x9Button.setOnClickListener(this);



        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        doneButton = (LinearLayout) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(this);
        cancelButton = (LinearLayout) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        rotateLeftButton = (ImageView) findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = (ImageView) findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }

    /**
     * A field initializer, so the ad helper is built with the activity before onCreate runs.
     */
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Back, resume and pause are each forwarded to the ad helper together with the framework call.
     */
    @Override
    public void onBackPressed() {

        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }


    @Override
    public void onPause() {

        super.onPause();
        startAppAd.onPause();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity_cut_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        // The banner area is shown only if the device is online when the activity is created; it
        // is not checked again.
        if(isNetworkAvailable()){
            bannerLayout.setVisibility(View.VISIBLE);
        }else{
            bannerLayout.setVisibility(View.GONE);
        }





        try {
            initViews();
            // The extra is read as a file path, because BitmapFactory.decodeFile takes a path, not
            // a content URI.
            String uri = getIntent().getStringExtra("uri");

            // decodeFile returns null for an unreadable file, fitBitmapToScreen then throws on it,
            // and the catch below turns that into the toast; catching Error also covers
            // OutOfMemoryError on large images.
            sourceBitmap = BitmapFactory.decodeFile(uri);
            sourceBitmap = fitBitmapToScreen(sourceBitmap);

            // Sets the bitmap only if the view does not hold one yet.
            if (cropImageView.getImageBitmap() == null)
                cropImageView.setImageBitmap(sourceBitmap);

        } catch (Exception | Error e) {
            Toast.makeText(this, "Image Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // The crop is taken in both adHidden and adNotDisplayed, so the result is
                    // returned whether or not the ad appears, but only after the ad has closed.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            resultBitmap = cropImageView.getCroppedBitmap();
                            setResult(RESULT_OK);
                            finish();                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            resultBitmap = cropImageView.getCroppedBitmap();
                            setResult(RESULT_OK);
                            finish();                        }
                    });
                    break;
                case R.id.buttonCancel:
                    finish();
                    break;
                case R.id.lll_free:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    // FIT_IMAGE sizes the crop box to the image's own aspect ratio, which is what
                    // the Original button offers.
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.lll_1_1:
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;

                case R.id.lll_3_4:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_4_6:
                    // 4:6 and 6:4 have no CropMode constant, so they use a custom ratio given as
                    // width, height.
                    cropImageView.setCustomRatio(4, 6);
                    break;
                case R.id.lll_6_4:
                    cropImageView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_9_16:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonRotateLeft:
                    // ROTATE_M90D turns counter-clockwise and ROTATE_90D clockwise.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        } catch (Exception | Error ignored) {
        }
    }


    /**
     * A connecting network counts as available; having no active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Scales to the screen size while keeping the aspect ratio; because && binds tighter than ||,
     * any bitmap wider than the screen takes the first branch. On a 1080x1920 screen, 2000x1000
     * becomes 1080x540; 600x1200 (ratio 0.5, inverse 2.0) fails both inner tests, so width = 1920
     * * 0.5 and it becomes 960x1920. Smaller bitmaps are enlarged as well, for example 500x500 to
     * 1080x1080, and filtering is off.
     */
    public Bitmap fitBitmapToScreen(Bitmap bitmap) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float width = dm.widthPixels;
        float height = dm.heightPixels;

        float widthBitmap = bitmap.getWidth();
        float heightBitmap = bitmap.getHeight();
        float ratioBitmap = widthBitmap / heightBitmap;
        float ratioBitmapInverse = heightBitmap / widthBitmap;

        // Fit to the screen height for narrow, tall bitmaps, otherwise to its width
        if (widthBitmap > width || heightBitmap <= height && (ratioBitmap > 0.75f || ratioBitmapInverse <= 1.5f)) {
            height = width * ratioBitmapInverse;
        } else {
            width = height * ratioBitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
    }
}
