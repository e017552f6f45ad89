/*
 * Checks the saved-pictures screen. An empty or unlistable save folder shows the empty view, and
 * saved pictures fill a two-column grid whose items open a full view or share. Deleting one
 * picture or all of them asks first. Each test builds the screen with creation() and answers
 * dialogs through answer().
 */
package com.JalroVo.Frame.BillboardPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_CreationActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_FullImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;

import unnamed.AppConfig;

public class CreationTest extends AppTest {

    /**
     * Idling the main looper lets the listing finish and the grid lay out its items before any
     * test reads them.
     */
    public static BILL_CreationActivity creation() {
        BILL_CreationActivity creation = Robolectric.setupActivity(BILL_CreationActivity.class);
        idle();
        return creation;
    }

    /**
     * Asserts that the latest alert asks the given question before pressing the given button, so a
     * wrong dialog fails here instead of being answered.
     */
    public static void answer(String question, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    /**
     * The empty state is three visibilities at once: the notice shown, the delete-all bar hidden
     * but still taking space, and the grid removed.
     */
    public static void assertEmpty(BILL_CreationActivity creation) {
        assertEquals(View.VISIBLE, creation.noImageLayout.getVisibility());
        assertEquals(View.INVISIBLE, creation.deleteLayout.getVisibility());
        assertEquals(View.GONE, creation.recyclerView.getVisibility());
    }

    @Test
    public void noSavedPicturesShowsTheEmptyView() {
        assertEmpty(creation());
    }

    @Test
    public void aSaveFolderThatCannotBeListedShowsTheEmptyView() throws IOException {
        // A plain file takes the save folder's name, so the screen finds no folder to list and
        // must still fall back to the empty view.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Billboard Photo Frame").createNewFile());
        assertEmpty(creation());
    }

    @Test
    public void savedPicturesOpenFullAndShare() throws IOException {
        File first = ShareTest.saved();
        BILL_CreationActivity creation = creation();
        assertEquals(View.VISIBLE, creation.deleteLayout.getVisibility());
        assertEquals(1, creation.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) creation.recyclerView.getLayoutManager()).getSpanCount());
        View item = creation.recyclerView.getChildAt(0);
        item.findViewById(R.id.imageView).performClick();
        Intent full = shadowOf(creation).getNextStartedActivity();
        assertEquals(BILL_FullImageActivity.class.getName(), full.getComponent().getClassName());
        // The selected Uri is parsed from the bare file path, with no file scheme.
        assertEquals(Uri.parse(first.getAbsolutePath()), AppConfig.selectedImageUri);
        item.findViewById(R.id.imgShare).performClick();
        ShareTest.assertSent(shadowOf(creation).getNextStartedActivity(), null, first);
    }

    @Test
    public void deleteOneAsksAndYesRemovesIt() throws IOException {
        File picture = ShareTest.saved();
        BILL_CreationActivity creation = creation();
        creation.recyclerView.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        // The negative button must leave both the file and its grid item in place. Only the
        // positive button deletes, after which the grid is empty and the empty view returns.
        answer("Are you sure to delete?", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists());
        assertEquals(1, creation.recyclerView.getAdapter().getItemCount());
        creation.recyclerView.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        answer("Are you sure to delete?", DialogInterface.BUTTON_POSITIVE);
        assertFalse(picture.exists());
        assertEquals(0, creation.recyclerView.getAdapter().getItemCount());
        assertEmpty(creation);
    }

    @Test
    public void deleteAllAsksAndYesRemovesEveryPicture() throws IOException {
        File picture = ShareTest.saved();
        // A second picture sits beside the saved one, so delete-all has more than one file to
        // remove.
        File other = picture(picture.getParentFile(), "20261210_101600.png", 10, 10);
        BILL_CreationActivity creation = creation();
        assertEquals(2, creation.recyclerView.getAdapter().getItemCount());
        click(creation, R.id.layDelete);
        answer("Are you sure to delete all saved image?", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picture.exists() && other.exists());
        click(creation, R.id.layDelete);
        answer("Are you sure to delete all saved image?", DialogInterface.BUTTON_POSITIVE);
        // Answering yes removes the folder itself, not just its files.
        assertFalse(picture.getParentFile().exists());
        assertEmpty(creation);
    }
}
