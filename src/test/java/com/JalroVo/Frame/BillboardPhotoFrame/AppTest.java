package com.JalroVo.Frame.BillboardPhotoFrame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_CutImageActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

// A phone: external storage mounted, real pixels; the app's AsyncTasks run their background part at once
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * Tests compare pixels with this to tell the plain photo from a filtered or bordered one.
     */
    public static final int PHOTO_COLOR = Color.rgb(200, 100, 50);

    @Before
    public void phone() {
        // So code writing to external storage finds it usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask background work runs on the calling thread; its results land after idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // each test has its own external storage directory; FileProvider keeps the first one it saw
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static void idle() {
        // Runs the work posted to the main thread, which clicks and results need before anything
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a picture as a camera or gallery would give it: one colour, w x h, PNG
    public static File picture(File dir, String name, int w, int h) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOR);
        // The directory may not exist yet; mkdirs returns false when it already does, which is
        // fine.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel reads back as PHOTO_COLOR; the quality value is
            // ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    // Image, Gallery, the picked picture: the crop screen the editor opens
    public static Intent pickFromGallery(BILL_MainActivity main, File picked) {
        main.clickImage(null);
        clickInDialog(R.id.imgGallery);
        // Taking the pick intent here leaves the crop intent next in the queue.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    public static BILL_CutImageActivity openCrop(Intent crop) {
        return Robolectric.buildActivity(BILL_CutImageActivity.class, crop).setup().get();
    }

    // an editor showing a w x h photo, picked from the gallery and cropped with the crop screen's defaults
    public static BILL_MainActivity editorWithPhoto(int w, int h) throws IOException {
        BILL_MainActivity main = Robolectric.setupActivity(BILL_MainActivity.class);
        Intent crop = pickFromGallery(main, picture(main.getCacheDir(), "picked.png", w, h));
        click(openCrop(crop), R.id.buttonDone);
        // The crop's picture comes back through BILL_CutImageActivity.resultBitmap, so the result
        // carries no data.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        return main;
    }
}
