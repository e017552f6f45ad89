/*
 * Robolectric tests of the two screens that share a saved picture. saved() writes a 60x40 picture
 * into the app's folder on external storage. Each test puts that file in an AppConfig static field
 * before starting its activity, because the activity reads the picture from there during setup.
 * assertSharesToEachApp walks every share button: first with the target app missing, then
 * installed, then the generic button. assertSent checks each resulting ACTION_SEND intent.
 */
package com.JalroVo.Frame.BillboardPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_FullImageActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_ShareActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import unnamed.AppConfig;

public class ShareTest extends AppTest {
    /**
     * BUTTONS, APPS and NAMES are parallel arrays. Index i pairs a button with the package it
     * targets and the name shown in its toast.
     */
    public static final int[] BUTTONS = {R.id.lyWhatsapp, R.id.lyInsta, R.id.lyFb, R.id.lyTwitter};
    public static final String[] APPS = {"com.whatsapp", "com.instagram.android", "com.facebook.katana", "com.twitter.android"};
    public static final String[] NAMES = {"WhatsApp", "Instagram", "Facebook", "Twitter"};

    /**
     * The width of 60 is what the tests later read back through getIntrinsicWidth to prove this
     * file is the one displayed.
     */
    public static File saved() throws IOException {
        return picture(new File(Environment.getExternalStorageDirectory(), "Billboard Photo Frame"), "20261210_101500.png", 60, 40);
    }

    // each app button: "Install … first" while the app is missing, then ACTION_SEND of the picture to that app
    public static void assertSharesToEachApp(Activity screen, File picture) {
        for (int i = 0; i < BUTTONS.length; i++) {
            click(screen, BUTTONS[i]);
            assertEquals("Install " + NAMES[i] + " first", ShadowToast.getTextOfLatestToast());
            // While the package is missing only the toast appears and no activity starts.
            assertNull(shadowOf(screen).getNextStartedActivity());
            PackageInfo app = new PackageInfo();
            app.packageName = APPS[i];
            // Registers the package with the shadow package manager, so the second click finds the
            // app and sends to it.
            shadowOf(screen.getPackageManager()).installPackage(app);
            click(screen, BUTTONS[i]);
            assertSent(shadowOf(screen).getNextStartedActivity(), APPS[i], picture);
        }
        // lyMore targets no package, so assertSent is called with null and expects getPackage() to
        // be null.
        click(screen, R.id.lyMore);
        assertSent(shadowOf(screen).getNextStartedActivity(), null, picture);
    }

    public static void assertSent(Intent send, String app, File picture) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app, send.getPackage());
        // The picture is shared as a content URI under the app's provider authority. Its path must
        // end with the folder and file name.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.JalroVo.Frame.BillboardPhotoFrame.my.package.name.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Billboard Photo Frame/" + picture.getName()));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Created by :- Billboard Photo Frame\n"));
    }

    @Test
    public void shareScreenShowsTheSavedPictureAndSendsIt() throws IOException {
        File picture = saved();
        // Must be set before setupActivity, because the screen reads it while it is being created.
        AppConfig.savedImagePath = picture.getAbsolutePath();
        BILL_ShareActivity share = Robolectric.setupActivity(BILL_ShareActivity.class);
        assertEquals("Your Path :- " + picture.getAbsolutePath(), ((TextView) share.findViewById(R.id.pathshare)).getText().toString());
        assertEquals(60, share.imageView.getDrawable().getIntrinsicWidth());
        assertSharesToEachApp(share, picture);
        click(share, R.id.gifView);
        assertEquals("market://details?id=com.JalroVo.Frame.BillboardPhotoFrame", shadowOf(share).getNextStartedActivity().getDataString());
        click(share, R.id.lyHome);
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(BILL_Splash.class.getName(), home.getComponent().getClassName());
        // assertEquals on the whole flag set means exactly FLAG_ACTIVITY_CLEAR_TOP and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(share.isFinishing());
    }

    @Test
    public void fullImageShowsThePictureZoomsOnAPinchAndShares() throws IOException {
        File picture = saved();
        // Uri.parse of a bare absolute path gives a URI with no scheme whose path is the file
        // path.
        AppConfig.selectedImageUri = Uri.parse(picture.getAbsolutePath());
        BILL_FullImageActivity full = Robolectric.setupActivity(BILL_FullImageActivity.class);
        assertEquals(60, full.touchImageView.getDrawable().getIntrinsicWidth());
        float[] before = new float[9], after = new float[9];
        full.touchImageView.getImageMatrix().getValues(before);
        full.touchImageView.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_DOWN, 100, 100));
        // ACTION_POINTER_DOWN with 1 shifted by 8 (ACTION_POINTER_INDEX_SHIFT) marks pointer index
        // 1 going down. The two fingers start 40 px apart, at x 100 and 140.
        full.touchImageView.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 140, 100));
        // The fingers move to x 80 and 160, which is 80 px apart. 80 / 40 = 2, so the pinch should
        // double the scale.
        full.touchImageView.dispatchTouchEvent(EditorTest.touch(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
        full.touchImageView.getImageMatrix().getValues(after);
        // Only the X scale is compared, with a tolerance of 0.001.
        assertEquals(before[Matrix.MSCALE_X] * 2, after[Matrix.MSCALE_X], 0.001);
        assertSharesToEachApp(full, picture);
        // The back button finishes the full-image screen.
        click(full, R.id.layBack);
        assertTrue(full.isFinishing());
    }
}
