/*
 * Robolectric tests of the splash screen's three buttons. answerPermissions builds the splash,
 * checks the button labels, clicks one button and checks the permission request it makes. It then
 * feeds back a uniform grant or denial and returns whatever activity the splash started in
 * response. The tests compare that intent's target class, or expect null after a denial. Rate is
 * tested on its own, with no permission step.
 */
package com.JalroVo.Frame.BillboardPhotoFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_CreationActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_FrameActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTest {
    /**
     * assertArrayEquals compares position by position, so this order must match the order the
     * splash requests them in.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * grant is used for all three permissions: 0 is PackageManager.PERMISSION_GRANTED and -1 is
     * PERMISSION_DENIED. Returns the next started activity, or null if nothing was started.
     */
    public static Intent answerPermissions(int buttonId, int grant) {
        BILL_Splash splash = Robolectric.setupActivity(BILL_Splash.class);
        assertEquals("Start", ((TextView) splash.findViewById(R.id.start)).getText().toString());
        assertEquals("My Creation", ((TextView) splash.findViewById(R.id.creation)).getText().toString());
        assertEquals("Rate", ((TextView) splash.findViewById(R.id.rate)).getText().toString());
        click(splash, buttonId);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Drops anything started by the click itself, so the returned intent can only come from
        // the permission result below.
        shadowOf(splash).clearNextStartedActivities();
        // On a grant the shadow application also holds the permissions, so any later permission
        // check in the splash agrees with the result; a denial leaves them unset.
        if (grant == 0) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        // Request code 10 must equal the code asserted above for the splash to treat this as its
        // own answer.
        splash.onRequestPermissionsResult(10, PERMISSIONS, new int[]{grant, grant, grant});
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startAsksPermissionsAndOpensTheFrameChooserOnceGranted() {
        assertEquals(BILL_FrameActivity.class.getName(), answerPermissions(R.id.start, 0).getComponent().getClassName());
    }

    @Test
    public void startOpensNothingWhenDenied() {
        // With -1 all three permissions are denied, so no next activity is expected.
        assertNull(answerPermissions(R.id.start, -1));
    }

    @Test
    public void myCreationOpensTheSavedPictures() {
        assertEquals(BILL_CreationActivity.class.getName(), answerPermissions(R.id.creation, 0).getComponent().getClassName());
    }

    @Test
    public void rateOpensTheMarketPage() {
        BILL_Splash splash = Robolectric.setupActivity(BILL_Splash.class);
        click(splash, R.id.rate);
        Intent market = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.JalroVo.Frame.BillboardPhotoFrame", market.getDataString());
    }
}
