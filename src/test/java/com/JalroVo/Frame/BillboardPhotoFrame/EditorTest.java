/*
 * Drives the editor from the outside. The frame chooser opens it, the camera and gallery feed the
 * crop screen, and the frame, filter, sticker, text and save tools are checked through the views
 * and fields the activity exposes. Most tests start from editorWithPhoto, while touch, drag and
 * item build the taps and gestures that the lists and the sticker view receive. Tools that need a
 * photo or a text must refuse with a toast until they have one.
 */
package com.JalroVo.Frame.BillboardPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_CutImageActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_FrameActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_MainActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_ShareActivity;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui.BILL_TextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.AppConfig;

public class EditorTest extends AppTest {

    /**
     * Only laid-out positions have a holder, so a far position must be scrolled to and idled
     * before this is called, or the lookup gives null.
     */
    public static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Robolectric's drawable shadow records the resource a drawable was loaded from, which
     * identifies the frame being shown.
     */
    public static int resourceOf(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingAFrameOpensTheEditorWithThatFrame() {
        BILL_FrameActivity chooser = Robolectric.setupActivity(BILL_FrameActivity.class);
        idle();
        // There are twelve frames in two columns, and the fifth item, at position 4, must load
        // bill_frame5.
        assertEquals(12, chooser.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) chooser.recyclerView.getLayoutManager()).getSpanCount());
        item(chooser.recyclerView, 4).findViewById(R.id.imageView).performClick();
        Intent editor = shadowOf(chooser).getNextStartedActivity();
        assertEquals(BILL_MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is built from the very intent the chooser started, so the frame choice must
        // travel with that intent.
        BILL_MainActivity main = Robolectric.buildActivity(BILL_MainActivity.class, editor).setup().get();
        assertEquals(R.drawable.bill_frame5, resourceOf(main.frameImage));
    }

    @Test
    public void galleryCopiesThePickedPictureAndOpensTheCrop() throws IOException {
        BILL_MainActivity main = Robolectric.setupActivity(BILL_MainActivity.class);
        File picked = picture(main.getCacheDir(), "picked.png", 40, 30);
        main.clickImage(null);
        clickInDialog(R.id.imgGallery);
        // Choosing Gallery closes the source dialog before the picker starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent pick = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        Intent crop = pickFromGallery(main, picked);
        File temp = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        assertEquals(BILL_CutImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen gets the absolute path of temp_photo.jpg in external storage, and that
        // file must be a byte-for-byte copy of the picked picture.
        assertEquals(temp.getAbsolutePath(), crop.getStringExtra("uri"));
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(temp.toPath())));
        // Earlier started intents are dropped so that the null check below sees only what Cancel
        // did.
        shadowOf(main).clearNextStartedActivities();
        main.clickImage(null);
        clickInDialog(R.id.imgCancel);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cameraWritesToTheProvidersUriAndItsResultOpensTheCrop() {
        BILL_MainActivity main = Robolectric.setupActivity(BILL_MainActivity.class);
        main.clickImage(null);
        clickInDialog(R.id.imgCamera);
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is given a content Uri from the app's FileProvider rather than a file path,
        // and it points at temp_photo.jpg.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals("com.JalroVo.Frame.BillboardPhotoFrame.my.package.name.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("/temp_photo.jpg"));
        // The result carries no data, so the crop must open on tempPhotoFile, where the camera was
        // told to write.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(main.tempPhotoFile.getAbsolutePath(), crop.getStringExtra("uri"));
    }

    @Test
    public void frameListChangesTheFrameAndMarksIt() throws IOException {
        BILL_MainActivity main = editorWithPhoto(40, 30);
        main.clickFrame(null);
        idle();
        // Opening the frame tool shows the same twelve frames. Tapping the third one, at position
        // 2, loads bill_frame3.
        assertEquals(View.VISIBLE, main.frameRecycler.getVisibility());
        assertEquals(12, main.frameRecycler.getAdapter().getItemCount());
        item(main.frameRecycler, 2).findViewById(R.id.imageView).performClick();
        idle();
        assertEquals(R.drawable.bill_frame3, resourceOf(main.frameImage));
        assertEquals(View.VISIBLE, item(main.frameRecycler, 2).findViewById(R.id.imageViewSelected).getVisibility());
        // Only the tapped item shows the mark, and its neighbour's mark view is gone, not just
        // hidden.
        assertEquals(View.GONE, item(main.frameRecycler, 1).findViewById(R.id.imageViewSelected).getVisibility());
    }

    public static int photoCentre(BILL_MainActivity main) {
        // This reads the drawable's bitmap, so a filter only shows up here if it changes the
        // bitmap's pixels.
        Bitmap shown = ((BitmapDrawable) main.photoView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void eachFilterGivesItsOwnLookAndReplacesTheLastOne() throws IOException {
        BILL_MainActivity main = editorWithPhoto(40, 30);
        main.clickFilter(null);
        idle();
        RecyclerView filters = main.filterRecycler;
        assertEquals(19, filters.getAdapter().getItemCount());
        java.util.Set<Integer> looks = new java.util.HashSet<>();
        // Walks from the last filter down to the first, so the final tap leaves position 0
        // applied. Each item is scrolled into view first because off-screen positions have no
        // holder.
        for (int i = 18; i >= 0; i--) {
            filters.scrollToPosition(i);
            idle();
            item(filters, i).findViewById(R.id.img).performClick();
            idle();
            looks.add(photoCentre(main));
        }
        // Nineteen distinct centre colours mean no two filters look alike and none stacks on the
        // one before. Ending on the photo's own colour shows that position 0 restores the
        // original.
        assertEquals(19, looks.size());
        assertEquals(PHOTO_COLOR, photoCentre(main));
    }

    @Test
    public void filterStickerTextAndSaveAskForAPhotoFirst() {
        BILL_MainActivity main = Robolectric.setupActivity(BILL_MainActivity.class);
        for (Runnable click : new Runnable[]{() -> main.clickFilter(null), () -> main.clickSticker(null),
                () -> main.clickText(null), () -> main.clickSave(null)}) {
            // Resetting before each click makes the toast read belong to that click alone.
            ShadowToast.reset();
            click.run();
            assertEquals("Pick Image First", ShadowToast.getTextOfLatestToast());
        }
        // Refusing must also leave every tool panel hidden and start no screen.
        assertEquals(View.GONE, main.filterRecycler.getVisibility());
        assertEquals(View.GONE, main.stickerLayout.getVisibility());
        assertEquals(View.GONE, main.textLayout.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    public static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, one pair per finger, and each finger gets an id equal to
        // its index.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Meta state, button state, device, edge flags, source and flags are all zero, and both
        // precisions are 1.
        return MotionEvent.obtain(now, now, action, n, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    public static boolean drag(View view, float x, float y, float dx, float dy) {
        // Only the answer to the down event is kept, since that answer is how BILL_StickerView
        // leaves a touch on no sticker to the views below.
        boolean taken = view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + dx, y + dy));
        return taken;
    }

    @Test
    public void stickerTabsAddTheTappedStickerWhichMovesAndScales() throws IOException {
        BILL_MainActivity main = editorWithPhoto(40, 30);
        main.clickSticker(null);
        idle();
        assertEquals(View.VISIBLE, main.stickerLayout.getVisibility());
        assertEquals(10, main.templateList.getChildCount());
        View third = main.templateList.getChildAt(2);
        float tapX = third.getLeft() + third.getWidth() / 2f, tapY = third.getHeight() / 2f;
        // A down, a move of zero and an up on the third template make a tap, which adds one
        // sticker and marks that template.
        drag(main.templateList, tapX, tapY, 0, 0);
        idle();
        assertEquals(1, main.stickerView.stickers.size());
        assertTrue(main.templateList.getChildAt(2).isSelected());
        drag(main.templateList, tapX, tapY, 0, 0);
        // A second tap on the same template adds another sticker, so each tap must create a new
        // Sticker, because addSticker drops an already listed instance before adding it again.
        assertEquals(2, main.stickerView.stickers.size());

        RectF before = main.stickerView.current.getBounds();
        // A one-finger drag from the sticker's centre must move its bounds by exactly 30 and 20.
        assertTrue(drag(main.stickerView, before.centerX(), before.centerY(), 30, 20));
        RectF moved = main.stickerView.current.getBounds();
        assertEquals(before.left + 30, moved.left, 0.01);
        assertEquals(before.top + 20, moved.top, 0.01);
        float cx = moved.centerX(), cy = moved.centerY();
        main.stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cx - 10, cy));
        // The pointer index goes in the action's upper byte, shifted by 8 bits, so this event is
        // the second finger coming down. The fingers start 20 apart and move to 40 apart, so the
        // sticker's width must double.
        main.stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), cx - 10, cy, cx + 10, cy));
        main.stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, cx - 20, cy, cx + 20, cy));
        assertEquals(moved.width() * 2, main.stickerView.current.getBounds().width(), 0.01);
        // A down at (1, 1) lies on no sticker, so the view must refuse it.
        assertFalse(drag(main.stickerView, 1, 1, 5, 5));

        click(main, R.id.second);
        // The second tab switches the template list's items to bubbleIds.
        assertEquals(main.bubbleIds, ((unnamed.StickerListAdapter) main.templateList.getAdapter()).items);
    }

    /**
     * Opens the text tool and answers the typing screen's request with RESULT_OK and a "text"
     * extra, as that screen does on Done.
     */
    public static BILL_MainActivity editorWithText(String text) throws IOException {
        BILL_MainActivity main = editorWithPhoto(40, 30);
        main.clickText(null);
        click(main, R.id.addtext);
        Intent textScreen = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BILL_TextActivity.class.getName(), textScreen.getComponent().getClassName());
        shadowOf(main).receiveResult(textScreen, Activity.RESULT_OK, new Intent().putExtra("text", text));
        idle();
        return main;
    }

    @Test
    public void textBecomesAStickerThatColourFontAndSizeChange() throws IOException {
        BILL_MainActivity main = editorWithText("Hello");
        assertEquals(1, main.stickerView.stickers.size());
        // The text sticker is the shared textController object, and it becomes the current
        // sticker.
        assertEquals(main.textController, main.stickerView.current);
        assertEquals("Hello", main.textController.layout.getText().toString());
        click(main, R.id.txtcolor);
        View fifth = main.colorList.getChildAt(4);
        // A zero-length drag on the fifth colour acts as a tap. The paint must take palette entry
        // 4, and that item must show as selected.
        drag(main.colorList, fifth.getLeft() + 5, 5, 0, 0);
        idle();
        assertEquals((int) BILL_MainActivity.buildColorPalette().get(4), main.textController.paint.getColor());
        assertTrue(main.colorList.getChildAt(4).isSelected());
        click(main, R.id.font);
        android.graphics.Typeface before = main.textController.paint.getTypeface();
        // Picking font row 5 must swap the paint's typeface.
        main.fontList.performItemClick(main.fontList.getChildAt(5), 5, 5);
        assertNotEquals(before, main.textController.paint.getTypeface());
        click(main, R.id.fontsize);
        int width = main.textController.getWidth();
        // A progress of 80 means 90sp against the starting 24sp, so the rebuilt layout must be
        // wider.
        main.sizeSeekBar.setProgress(80);
        assertTrue(main.textController.getWidth() > width);
    }

    @Test
    public void colourFontAndSizeAskForTextFirst() throws IOException {
        BILL_MainActivity main = editorWithPhoto(40, 30);
        main.clickText(null);
        for (int id : new int[]{R.id.txtcolor, R.id.font, R.id.fontsize}) {
            ShadowToast.reset();
            click(main, id);
            // With no text yet, the colour, font and size buttons each refuse with a toast and
            // open no panel.
            assertEquals("Please Enter Text First", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, main.colorLayout.getVisibility());
        assertEquals(View.GONE, main.fontLayout.getVisibility());
        assertEquals(View.GONE, main.sizeLayout.getVisibility());
    }

    @Test
    public void saveWritesTheFramedPhotoWithoutTheBorderAndOpensShare() throws IOException {
        BILL_MainActivity main = editorWithText("Hi");
        // The border's rectangle is taken before saving, and the saved picture must be exactly the
        // content root's size.
        RectF border = main.stickerView.current.getBounds();
        int w = main.contentRoot.getWidth(), h = main.contentRoot.getHeight();
        main.clickSave(null);
        idle();
        File saved = new File(AppConfig.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Billboard Photo Frame"), saved.getParentFile());
        // The file name is eight digits, an underscore, six digits and .png, inside the save
        // folder under external storage.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(w + "x" + h, picture.getWidth() + "x" + picture.getHeight());
        // At the border's left edge the saved pixel has the photo's colour, so the white border
        // was left out of the picture.
        assertEquals(PHOTO_COLOR, picture.getPixel((int) border.left, (int) border.centerY()));
        assertEquals(BILL_ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The sticker view stays locked after saving, and only onResume unlocks it.
        assertTrue(main.stickerView.locked);
        main.onResume();
        assertFalse(main.stickerView.locked);
    }

    @Test
    public void aSaveThatCannotBeWrittenSaysSoAndOpensNoShare() throws IOException {
        // A plain file takes the save folder's name, so writing the picture must fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Billboard Photo Frame").createNewFile());
        BILL_MainActivity main = editorWithPhoto(40, 30);
        shadowOf(main).clearNextStartedActivities();
        main.clickSave(null);
        idle();
        // A failed save reports "Image Not Saved" and starts no share screen.
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void textScreenReturnsTheTypedTextAndBackReturnsNothing() {
        BILL_TextActivity typing = Robolectric.setupActivity(BILL_TextActivity.class);
        ((EditText) typing.findViewById(R.id.tvw)).setText("Sale");
        click(typing, R.id.done);
        // Done returns the typed text under the "text" extra with RESULT_OK, while back finishes
        // with RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(typing).getResultCode());
        assertEquals("Sale", shadowOf(typing).getResultIntent().getStringExtra("text"));
        BILL_TextActivity back = Robolectric.setupActivity(BILL_TextActivity.class);
        click(back, R.id.iv_back);
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
    }
}
