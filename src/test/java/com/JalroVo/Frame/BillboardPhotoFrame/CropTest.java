/*
 * Checks the crop screen, which returns its crop through BILL_CutImageActivity.resultBitmap for
 * the editor to show in its frame. Each ratio button must give the largest part of that ratio
 * within the displayed picture. The 800x600 test picture is shown at the screen's width w and
 * height w*3/4, so every expected size is built from those two numbers.
 */
package com.JalroVo.Frame.BillboardPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_CutImageActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

public class CropTest extends AppTest {

    // a 4:3 landscape picture on the crop screen, which scales it to the screen's width
    public BILL_CutImageActivity cropScreen() throws IOException {
        File photo = picture(new File(System.getProperty("java.io.tmpdir")), "landscape.png", 800, 600);
        return openCrop(new Intent().putExtra("uri", photo.getPath()));
    }

    /**
     * Buttons are clicked in the given order before Done, so later choices override earlier ones.
     * The bitmap is read from the static field, not from a result intent.
     */
    public static Bitmap done(BILL_CutImageActivity cut, int... buttons) {
        for (int id : buttons) {
            click(cut, id);
        }
        click(cut, R.id.buttonDone);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        return BILL_CutImageActivity.resultBitmap;
    }

    /**
     * Comparing one "WxH" string makes a failure show both sizes together.
     */
    public static void assertSize(int w, int h, Bitmap bitmap) {
        assertEquals(w + "x" + h, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void doneReturnsTheCropAndTheEditorShowsItInTheFrame() throws IOException {
        BILL_MainActivity main = Robolectric.setupActivity(BILL_MainActivity.class);
        Intent crop = pickFromGallery(main, picture(main.getCacheDir(), "picked.png", 800, 600));
        // A 1:1 crop of the 4:3 display is limited by its height, so it is h by h.
        int w = main.getResources().getDisplayMetrics().widthPixels, h = w * 3 / 4;
        Bitmap square = done(openCrop(crop), R.id.lll_1_1);
        assertSize(h, h, square);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        assertSize(h, h, main.photoBitmap);
        // After the result arrives, the editor's container holds only photoView, which shows the
        // cropped bitmap with the photo's colour at its centre.
        assertEquals(1, main.imageContainer.getChildCount());
        assertEquals(main.photoView, main.imageContainer.getChildAt(0));
        Bitmap shown = ((BitmapDrawable) main.photoView.getDrawable()).getBitmap();
        assertEquals(PHOTO_COLOR, shown.getPixel(h / 2, h / 2));
    }

    @Test
    public void cancelReturnsNothing() throws IOException {
        BILL_CutImageActivity cut = cropScreen();
        click(cut, R.id.buttonCancel);
        assertTrue(cut.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cut).getResultCode());
    }

    @Test
    public void fixedAndCustomRatiosCropTheLargestCentredPart() throws IOException {
        int w = cropScreen().getResources().getDisplayMetrics().widthPixels, h = w * 3 / 4;
        // If w were 800, h would be 600. Then 16:9 gives 800x450, 9:16 gives 337x600 after integer
        // division, and 3:4 gives 450x600. Each call opens a fresh crop screen, so no ratio
        // carries over.
        assertSize(w, w * 9 / 16, done(cropScreen(), R.id.lll_16_9));
        assertSize(h * 9 / 16, h, done(cropScreen(), R.id.lll_9_16));
        assertSize(h * 3 / 4, h, done(cropScreen(), R.id.lll_3_4));
        assertSize(w, h, done(cropScreen(), R.id.lll_4_3));
        assertSize(h * 4 / 6, h, done(cropScreen(), R.id.lll_4_6));
        assertSize(w, w * 4 / 6, done(cropScreen(), R.id.lll_6_4));
    }

    @Test
    public void originalAndFreeKeepTheWholePicture() throws IOException {
        int w = cropScreen().getResources().getDisplayMetrics().widthPixels;
        // Choosing 1:1 first shows that Original and Free undo an earlier ratio rather than merely
        // being the default.
        assertSize(w, w * 3 / 4, done(cropScreen(), R.id.lll_1_1, R.id.lll_Original));
        assertSize(w, w * 3 / 4, done(cropScreen(), R.id.lll_1_1, R.id.lll_free));
    }

    @Test
    public void rotationTurnsThePictureBeforeTheCrop() throws IOException {
        BILL_CutImageActivity cut = cropScreen();
        Bitmap source = cut.cropImageView.getImageBitmap();
        // The source bitmap's top-left pixel marks where the picture ends up after rotation.
        source.setPixel(0, 0, Color.BLUE);
        int w = source.getWidth(), h = source.getHeight();
        Bitmap left = done(cut, R.id.buttonRotateLeft);
        assertSize(h, w, left);
        // Turning left swaps width and height and sends the top-left corner to the bottom-left, at
        // x 0 and y w-1.
        assertEquals(Color.BLUE, left.getPixel(0, w - 1));
        Bitmap right = done(cropScreen(), R.id.buttonRotateRight, R.id.lll_16_9);
        // Rotation comes before the ratio. The turned picture is h wide, so 16:9 gives h by
        // h*9/16.
        assertSize(h, h * 9 / 16, right);
    }
}
