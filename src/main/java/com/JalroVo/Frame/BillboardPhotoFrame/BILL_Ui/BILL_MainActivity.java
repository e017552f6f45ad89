/*
 * A photo-editing screen. The user picks a photo from the gallery or camera; it is copied into
 * tempPhotoFile, cropped in BILL_CutImageActivity, and the crop is shown through a
 * PhotoFilterView. Frames are laid over it, colour filters are previewed on a hidden ImageView and
 * handed to that view, and image and text stickers go onto a BILL_StickerView. Results come back
 * through onActivityResult under codes 2 (gallery), 3 (camera), 4 (crop) and 100 (text), and
 * photoBitmap stays null until a crop arrives, which gates the filter, sticker, text and save
 * tools. Saving captures contentRoot's drawing cache in an AsyncTask, writes a PNG and opens the
 * share screen.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Comman.BILL_HorizontalListView;
import com.JalroVo.Frame.BillboardPhotoFrame.BILL_StickerAll.BILL_StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppConfig;
import unnamed.ColorPaletteAdapter;
import unnamed.FilterEffects;
import unnamed.FontListAdapter;
import unnamed.FrameItem;
import unnamed.PhotoFilterView;
import unnamed.StickerDrawable;
import unnamed.StickerListAdapter;
import unnamed.TextStickerController;
import unnamed.UriHolder;
import unnamed.BaseActivity;

/**
 * Every view field is bound in onCreate. The bottom panels (frame strip, filter strip, sticker
 * layouts, text layout and its size, font and colour sub-panels) take turns: each click handler
 * hides the others before showing its own.
 */
public class BILL_MainActivity extends BaseActivity {

    public LinearLayout stickerOptionsLayout;
    public BILL_StickerView stickerView;
    public TextStickerController textController;
    /**
     * Null until BILL_TextActivity returns a string under request 100. The colour, font and size
     * buttons refuse to open their panels while it is null.
     */
    public String text;
    /**
     * Set to fontFileNames[0] for each new text and replaced by every tap in the font list.
     */
    public Typeface typeface;

    public LinearLayout sizeLayout;
    public SeekBar sizeSeekBar;

    public LinearLayout fontLayout;
    public BILL_HorizontalListView fontList;

    public LinearLayout colorLayout;
    public BILL_HorizontalListView colorList;
    public ColorPaletteAdapter colorAdapter;

    public RecyclerView frameRecycler;
    public RecyclerView filterRecycler;
    public LinearLayout textLayout;
    public LinearLayout stickerLayout;
    public ImageView firstTab;
    public ImageView secondTab;
    public ImageView thirdTab;
    public ImageView fourthTab;
    public BILL_HorizontalListView templateList;
    public StickerListAdapter templateAdapter;
    public Animation animation;
    public RelativeLayout contentRoot;
    public ImageView frameImage;
    public ImageView filterImage;
    public RelativeLayout imageContainer;
    /**
     * Holds twelve entries built in onCreate. Its size is FrameAdapter's item count, and a row's
     * position indexes into it.
     */
    public ArrayList<FrameItem> frames = new ArrayList<>();
    /**
     * Only the size of this list is read; FilterAdapter uses it as its item count. onCreate fills
     * it with 19 entries to match cases 0 to 18 in applyFilterEffect.
     */
    public ArrayList<Integer> filterIcons = new ArrayList<>();
    /**
     * Assigned only from the crop result under request code 4, and never reset to null in this
     * class.
     */
    public Bitmap photoBitmap = null;
    /**
     * Shared target of both pickers: the camera writes to it through a FileProvider URI and a
     * gallery pick is copied into it. Its path is then handed to the crop screen.
     */
    public File tempPhotoFile;
    public PhotoFilterView photoView;
    /**
     * A font list row's position is used directly as an index here. Entry 0 is the default font
     * for every newly added text.
     */
    public String[] fontFileNames = new String[]{
            "font1.ttf", "font2.ttf", "font3.ttf",
            "font4.ttf", "font5.ttf", "font6.TTF",
            "font7.ttf", "font8.ttf", "font9.ttf",
            "font10.TTF", "font11.ttf", "font12.ttf",
            "font13.ttf", "font14.TTF", "font15.ttf",
            "font16.TTF", "font17.ttf", "font18.ttf",
    };

    /**
     * Updated by palette taps. Adding a new text sets the controller to white without touching
     * this field.
     */
    public int selectedColor = Color.WHITE;

    /**
     * Each of these four lists gets exactly ten drawable ids from loadStickerResources. A sticker
     * list's click position indexes into one of them.
     */
    public ArrayList<Integer> emojiIds = new ArrayList<>();
    public ArrayList<Integer> bubbleIds = new ArrayList<>();
    public ArrayList<Integer> glassIds = new ArrayList<>();
    public ArrayList<Integer> heartIds = new ArrayList<>();

    /**
     * Hue is in degrees and saturation and value run from 0 to 1. Alpha is fixed at 255, so every
     * palette colour is fully opaque.
     */
    public static int hsvToColor(float h, float s, float v) {
        float[] hsv = new float[3];
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Builds 125 colours in a fixed order. The hue loop 0, 20, …, 360 runs 19 times, and 360 is
     * the same hue as 0, so red opens and closes each run. The result is 19 full colours, then 57
     * lighter tints (three saturations per hue), then 38 darker shades (two values per hue), then
     * 11 greys.
     */
    public static ArrayList<Integer> buildColorPalette() {
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvToColor(i, 1.0f, 1.0f));
        }
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvToColor(i, 0.25f, 1.0f));
            colors.add(hsvToColor(i, 0.5f, 1.0f));
            colors.add(hsvToColor(i, 0.75f, 1.0f));
        }
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvToColor(i, 1.0f, 0.5f));
            colors.add(hsvToColor(i, 1.0f, 0.75f));
        }
        // Value goes from 0 to 1 in tenths with saturation 0: j = 0 gives black, j = 5 gives a
        // value of 0.5 (mid grey), and j = 10 gives white.
        for (int j = 0; j <= 10; j++) {
            colors.add(hsvToColor(0.0f, 0.0f, j / 10.0f));
        }
        return colors;
    }

    /**
     * Needs colorList bound first, and its click handler reads textController at tap time. A tap
     * highlights the cell and reads the colour back from the adapter as an Integer. It then
     * recolours the text sticker and redraws the sticker view.
     */
    public void initColorPalette() {
        ArrayList<Integer> colors = buildColorPalette();
        colorAdapter = new ColorPaletteAdapter(this, colors);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener((parent, view, position, id) -> {
            colorAdapter.setSelectedPosition(position);
            colorAdapter.notifyDataSetChanged();
            selectedColor = (Integer) parent.getItemAtPosition(position);
            textController.setTextColor(selectedColor);
            stickerView.invalidate();
        });
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It closes neither stream; the caller's
     * try-with-resources does. A read of 0 bytes writes nothing and the loop continues.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) return;
            output.write(buffer, 0, read);
        }
    }

    /**
     * Returns the file-system path stored in the DATA column of the first row. It returns null
     * when the query gives no cursor, the column is absent or there are no rows. The cursor is
     * closed on every path that reaches the return.
     */
    public String getRealPathFromUri(Uri uri) {
        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
        cursor.close();
        return path;
    }

    /**
     * With external storage mounted, the camera is told to write into tempPhotoFile. Otherwise it
     * writes to the file whose path comes from UriHolder.cameraOutputUri. In both cases
     * FileProvider.getUriForFile turns the File into a content URI under an authority built from
     * the package name, and it throws IllegalArgumentException if the file is outside that
     * provider's configured paths.
     */
    public final void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = tempPhotoFile;
                Context applicationContext = getApplicationContext();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext,
                        getApplicationContext().getPackageName() + ".my.package.name.provider", file));
            } else {
                File localFile = new File(getRealPathFromUri(UriHolder.cameraOutputUri));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".my.package.name.provider", localFile));
            }
            // Code 3 in onActivityResult goes straight to the crop screen, because the camera has
            // already written to the EXTRA_OUTPUT target.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            // No camera app
        }
    }

    /**
     * The pick comes back under code 2, where the chosen content is copied into tempPhotoFile
     * before cropping.
     */
    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * The raw 0-based progress is passed to the controller unchanged, and the sticker view is
     * redrawn so the new size shows while dragging.
     */
    public final void initSizeSlider() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textController.setTextSizeProgress(progress);
                stickerView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Positions 0 to 18 each map to one FilterEffects call on the given ImageView. Any other index
     * leaves the view as it is. FilterAdapter uses it both for the row thumbnails and for the full
     * image.
     */
    public final void applyFilterEffect(int index, ImageView target) {
        switch (index) {
            case 0: FilterEffects.original(target); break;
            case 1: FilterEffects.blackAndWhite(target); break;
            case 2: FilterEffects.greenTint(target); break;
            case 3: FilterEffects.cool(target); break;
            case 4: FilterEffects.swapRedAndBlue(target); break;
            case 5: FilterEffects.polaroid(target); break;
            case 6: FilterEffects.magentaTint(target); break;
            case 7: FilterEffects.yellowTint(target); break;
            case 8: FilterEffects.warm(target); break;
            case 9: FilterEffects.cyanTint(target); break;
            case 10: FilterEffects.sepia(target); break;
            case 11: FilterEffects.blueTint(target); break;
            case 12: FilterEffects.negative(target); break;
            case 13: FilterEffects.redTint(target); break;
            case 14: FilterEffects.vivid(target); break;
            case 15: FilterEffects.faded(target); break;
            case 16: FilterEffects.brighter(target); break;
            case 17: FilterEffects.darker(target); break;
            case 18: FilterEffects.moreContrast(target); break;
        }
    }

    /**
     * Clears the lists first because every sticker tab click calls this again; without the clears,
     * each list would grow by ten duplicates per call.
     */
    public void loadStickerResources() {
        emojiIds.clear();
        bubbleIds.clear();
        glassIds.clear();
        heartIds.clear();

        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji1));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji2));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji3));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji4));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji5));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji6));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji7));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji8));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji9));
        emojiIds.add(Integer.valueOf(R.drawable.bill_emoji10));

        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble1));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble2));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble3));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble4));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble5));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble6));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble7));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble8));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble9));
        bubbleIds.add(Integer.valueOf(R.drawable.bill_bubble10));

        glassIds.add(Integer.valueOf(R.drawable.bill_glass1));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass2));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass3));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass4));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass5));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass6));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass7));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass8));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass9));
        glassIds.add(Integer.valueOf(R.drawable.bill_glass10));

        heartIds.add(Integer.valueOf(R.drawable.bill_heart1));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart2));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart3));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart4));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart5));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart6));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart7));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart8));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart9));
        heartIds.add(Integer.valueOf(R.drawable.bill_heart10));
    }

    /**
     * Opens a full-screen translucent chooser that back presses cannot dismiss. It closes only
     * through its cancel, gallery or camera buttons.
     */
    public void showImageDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        double screenWidth = displaymetrics.widthPixels;
        double screenHeight = displaymetrics.heightPixels;
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // Sets the window to exactly the display's pixel size, so the dark translucent background
        // covers the whole screen.
        dialog.getWindow().setLayout((int) (screenWidth * 1.0d), (int) (screenHeight * 1.0d));
        dialog.setContentView(R.layout.bill_dialog_image);

        // setStatusBarColor exists only from API 21, hence the version check. The flags let the
        // dialog draw a transparent status bar and anchor it at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

        dialog.findViewById(R.id.imgCancel).setOnClickListener(v -> dialog.dismiss());
        // The picker is launched before the dismiss. The result arrives later in onActivityResult,
        // so the dialog does not need to stay open.
        dialog.findViewById(R.id.imgGallery).setOnClickListener(v -> {
            openGallery();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.imgCamera).setOnClickListener(v -> {
            openCamera();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Needs a photo. It toggles the filter strip, sliding it in only when opening, and always
     * hides the frame strip so at most one strip is visible.
     */
    public void clickFilter(View v) {
        stickerOptionsLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);

        if (photoBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            if (filterRecycler.getVisibility() == View.GONE) {
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bill_right_to_left);
                filterRecycler.setVisibility(View.VISIBLE);
                filterRecycler.startAnimation(animation);
            } else {
                filterRecycler.setVisibility(View.GONE);
            }
            frameRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the other tools, this has no photo check, so a frame can be chosen before any image
     * is loaded. It hides the filter strip for the same one-strip rule.
     */
    public void clickFrame(View v) {
        stickerOptionsLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);

        if (frameRecycler.getVisibility() == View.GONE) {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bill_right_to_left);
            frameRecycler.setVisibility(View.VISIBLE);
            frameRecycler.startAnimation(animation);
        } else {
            frameRecycler.setVisibility(View.GONE);
        }
        filterRecycler.setVisibility(View.GONE);
    }

    /**
     * Closes every panel and strip before showing the image source chooser.
     */
    public void clickImage(View v) {
        stickerOptionsLayout.setVisibility(View.GONE);
        stickerLayout.setVisibility(View.GONE);
        sizeLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        filterRecycler.setVisibility(View.GONE);
        frameRecycler.setVisibility(View.GONE);
        showImageDialog();
    }

    /**
     * Locks the sticker view before capturing; onResume unlocks it when this screen returns to the
     * foreground. All panels are hidden first so none of them is shown during the capture.
     */
    public void clickSave(View v) {
        if (photoBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            stickerOptionsLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            stickerView.setLocked(true);
            // Started with no arguments; doInBackground never reads its params.
            new SaveImageTask().execute();
        }
    }

    /**
     * The three steps must run in this order. onPreExecute builds contentRoot's drawing cache on
     * the UI thread; doInBackground only reads that cache and writes it to disk; onPostExecute
     * releases the cache. A null result means nothing was saved.
     */
    public class SaveImageTask extends AsyncTask<File, String, File> {
        public ProgressDialog progressDialog;

        public SaveImageTask() {
        }

        @Override
        public File doInBackground(File... params) {
            // Returns the bitmap cached in onPreExecute. If it is null, the compress call below
            // throws, the catch deletes the file and the task returns null.
            Bitmap bitmapResult = contentRoot.getDrawingCache();
            // The folder sits at the top of external storage and is named after the app_name
            // string.
            String outputDir = Environment.getExternalStorageDirectory().toString() +
                    File.separator +
                    getResources().getString(R.string.app_name) +
                    File.separator;
            // The yyyyMMdd_HHmmss pattern gives a 15-character name with a .png extension, unique
            // to the second.
            File outputFile = new File(outputDir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png");
            File dir = new File(outputDir);
            // mkdir creates only this last folder and its result is ignored. If the folder still
            // does not exist, opening the stream throws and is handled by the catch.
            if (!dir.exists()) {
                dir.mkdir();
            }
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                // A false return from compress is turned into an exception, so a partial file is
                // deleted and null is returned, the same as for a write failure.
                if (!bitmapResult.compress(Bitmap.CompressFormat.PNG, 100, fos)) throw new IOException("PNG not written");
                fos.flush();
            } catch (Exception e) {
                outputFile.delete();
                return null;
            }
            // Stored in the static AppConfig.savedImagePath before onPostExecute opens the share
            // screen.
            AppConfig.savedImagePath = outputFile.getAbsolutePath();
            return outputFile;
        }

        @Override
        public void onPostExecute(File result) {
            // The progress dialog is closed and the drawing cache released on both outcomes,
            // before the success check.
            progressDialog.dismiss();
            contentRoot.setDrawingCacheEnabled(false);
            contentRoot.destroyDrawingCache();
            if (result == null) {
                Toast.makeText(BILL_MainActivity.this, "Image Not Saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new PNG. The completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{result.toString()}, null, (path, uri) -> {
                        // scan complete
                    });
            startActivity(new Intent(getApplicationContext(), BILL_ShareActivity.class));
        }

        @Override
        public void onPreExecute() {
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(BILL_MainActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The drawing cache is built here on the UI thread because doInBackground only reads
            // it.
            contentRoot.buildDrawingCache();
        }
    }

    /**
     * The photo path is passed twice: in the static AppConfig.cropImagePath and in the "uri"
     * extra. The cropped bitmap comes back under code 4 through
     * BILL_CutImageActivity.resultBitmap, not through the result Intent.
     */
    public final void launchCutImage() {
        AppConfig.cropImagePath = tempPhotoFile.getAbsolutePath();
        Intent intent = new Intent(getApplicationContext(), BILL_CutImageActivity.class);
        intent.putExtra("uri", AppConfig.cropImagePath);
        startActivityForResult(intent, 4);
    }

    /**
     * Always opens the sticker panels rather than toggling them. The one loaded animation object
     * is started on both layouts so they slide in together.
     */
    public void clickSticker(View v) {
        if (photoBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            textLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bill_right_to_left);
            stickerLayout.setVisibility(View.VISIBLE);
            stickerOptionsLayout.setVisibility(View.VISIBLE);
            stickerLayout.startAnimation(animation);
            stickerOptionsLayout.startAnimation(animation);
        }
    }

    /**
     * Shows the text toolbar without an animation. Its size, font and colour sub-panels keep
     * whatever visibility they had.
     */
    public void clickText(View v) {
        if (photoBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            filterRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            stickerOptionsLayout.setVisibility(View.GONE);
            stickerLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call rebuilds the id lists, installs a new adapter and replaces the click listener.
     * Every tap decodes the full drawable and adds a new sticker, so tapping the same item twice
     * adds two stickers.
     */
    public void showEmojiStickers() {
        loadStickerResources();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new StickerListAdapter(this, emojiIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener((parent, view, position, id) -> {
            templateAdapter.setSelectedPosition(position);
            templateAdapter.notifyDataSetChanged();
            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(),
                    emojiIds.get(position).intValue());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
            stickerView.addSticker(new StickerDrawable(drawable));
        });
    }

    /**
     * Same flow as the emoji tab, with bubbleIds as both the adapter data and the lookup list for
     * taps.
     */
    public void showBubbleStickers() {
        loadStickerResources();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new StickerListAdapter(this, bubbleIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener((parent, view, position, id) -> {
            templateAdapter.setSelectedPosition(position);
            templateAdapter.notifyDataSetChanged();
            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(),
                    bubbleIds.get(position).intValue());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
            stickerView.addSticker(new StickerDrawable(drawable));
        });
    }

    /**
     * Same flow, using glassIds.
     */
    public void showGlassStickers() {
        loadStickerResources();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new StickerListAdapter(this, glassIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener((parent, view, position, id) -> {
            templateAdapter.setSelectedPosition(position);
            templateAdapter.notifyDataSetChanged();
            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(),
                    glassIds.get(position).intValue());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
            stickerView.addSticker(new StickerDrawable(drawable));
        });
    }

    /**
     * Same flow, using heartIds.
     */
    public void showHeartStickers() {
        loadStickerResources();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new StickerListAdapter(this, heartIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener((parent, view, position, id) -> {
            templateAdapter.setSelectedPosition(position);
            templateAdapter.notifyDataSetChanged();
            Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(),
                    heartIds.get(position).intValue());
            BitmapDrawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
            stickerView.addSticker(new StickerDrawable(drawable));
        });
    }

    /**
     * Creates the single TextStickerController that every text edit goes through. onCreate calls
     * this before the size and colour setup, whose listeners use textController.
     */
    public final void initTextControls() {
        fontList = findViewById(R.id.templetelist3);
        textController = new TextStickerController(this);

        // Back button of the text toolbar: hides the toolbar and all three of its sub-panels.
        findViewById(R.id.txtback).setOnClickListener(v -> {
            sizeLayout.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            colorLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
        });

        // The entered text comes back under code 100, where it is put on the shared controller and
        // added to the sticker view.
        findViewById(R.id.addtext).setOnClickListener(v -> {
            Intent intent = new Intent(BILL_MainActivity.this, BILL_TextActivity.class);
            startActivityForResult(intent, 100);
        });

        // Colour, font and size each open only once a text exists, and each hides the other two so
        // only one sub-panel is shown.
        findViewById(R.id.txtcolor).setOnClickListener(v -> {
            if (text == null) {
                Toast.makeText(this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
            } else {
                sizeLayout.setVisibility(View.GONE);
                fontLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bill_right_to_left);
                colorLayout.setVisibility(View.VISIBLE);
                colorLayout.startAnimation(animation);
            }
        });

        findViewById(R.id.font).setOnClickListener(v -> {
            if (text == null) {
                Toast.makeText(this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
            } else {
                sizeLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bill_right_to_left);
                fontLayout.setVisibility(View.VISIBLE);
                fontLayout.startAnimation(animation);
            }
        });

        fontList.setAdapter(new FontListAdapter(this, fontFileNames));
        // The tapped position is used as an index into fontFileNames. The typeface is loaded from
        // assets again on every tap and applied to the one text controller.
        fontList.setOnItemClickListener((parent, view, position, id) -> {
            typeface = Typeface.createFromAsset(getAssets(), fontFileNames[position]);
            textController.setTypeface(typeface);
            stickerView.invalidate();
        });

        findViewById(R.id.fontsize).setOnClickListener(v -> {
            if (text == null) {
                Toast.makeText(this, "Please Enter Text First", Toast.LENGTH_SHORT).show();
            } else {
                fontLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bill_right_to_left);
                sizeLayout.setVisibility(View.VISIBLE);
                sizeLayout.startAnimation(animation);
            }
        });
    }

    /**
     * Only RESULT_OK is handled, so a cancelled picker, camera, crop or text entry changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2: // gallery pick
                    try {
                        // Both streams are closed before launchCutImage runs, so the crop screen
                        // reads a complete file. Any failure, including a missing data Intent,
                        // shows a toast and skips the crop.
                        try (InputStream in = getContentResolver().openInputStream(data.getData());
                             FileOutputStream fos = new FileOutputStream(tempPhotoFile)) {
                            copyStream(in, fos);
                        }
                        launchCutImage();
                    } catch (Exception e) {
                        Toast.makeText(this, "Image Not Loaded", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3: // camera
                    launchCutImage();
                    break;
                case 4: // crop result
                    // The crop screen returns its bitmap through a static field. If that field is
                    // null, the current photo and views stay as they were.
                    Bitmap croppedBitmap = BILL_CutImageActivity.resultBitmap;
                    if (croppedBitmap != null) {
                        photoBitmap = croppedBitmap;
                        filterImage.setImageBitmap(croppedBitmap);
                        // Removes the previous PhotoFilterView so only one is shown. filterImage
                        // keeps the cropped bitmap, which the filter taps use as their source.
                        imageContainer.removeAllViews();
                        photoView = new PhotoFilterView(this, photoBitmap);
                        imageContainer.addView(photoView);
                    }
                    break;
                case 100: // text entered
                    // The same controller instance is set up and added each time. New text starts
                    // as white, centred, in fontFileNames[0]; the palette highlight and
                    // selectedColor are not reset.
                    text = data.getStringExtra("text");
                    typeface = Typeface.createFromAsset(getAssets(), fontFileNames[0]);
                    textController.setText(text);
                    textController.setTextColor(Color.WHITE);
                    textController.setAlignment(Layout.Alignment.ALIGN_CENTER);
                    textController.setTypeface(typeface);
                    textController.fitToText();
                    stickerView.addSticker(textController);
                    break;
            }
        }
    }

    /**
     * Back closes the frame strip first, then the filter strip, and only then leaves the screen.
     * The sticker and text panels are not checked here.
     */
    @Override
    public void onBackPressed() {
        if (frameRecycler.getVisibility() == View.VISIBLE) {
            frameRecycler.setVisibility(View.GONE);
        } else if (filterRecycler.getVisibility() == View.VISIBLE) {
            filterRecycler.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order of setup steps matters. Views are bound before the strips and adapters use them,
     * and frames is filled before FrameAdapter counts it. initTextControls creates textController
     * before the size and colour setup that use it. showEmojiStickers fills the sticker list so it
     * is ready before any tab is tapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity_main);

        stickerView = findViewById(R.id.stickerView);
        textLayout = findViewById(R.id.textlay);
        contentRoot = findViewById(R.id.rl_content_root);
        frameImage = findViewById(R.id.imageView);
        filterImage = findViewById(R.id.filterImg);
        imageContainer = findViewById(R.id.relImage);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        filterRecycler = findViewById(R.id.recyclerViewFilter);

        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        frames.clear();
        // Resolves drawables named bill_frame1 to bill_frame12 and bill_thumb1 to bill_thumb12 by
        // name. getIdentifier returns 0 for a name with no matching resource.
        for (int i = 1; i <= 12; i++) {
            int frameResId = getResources().getIdentifier("bill_frame" + i, "drawable", getPackageName());
            int iconResId = getResources().getIdentifier("bill_thumb" + i, "drawable", getPackageName());
            frames.add(new FrameItem(frameResId, iconResId));
        }
        // The row at AppConfig.selectedFramePosition starts marked as selected.
        frameRecycler.setAdapter(new FrameAdapter(AppConfig.selectedFramePosition));

        filterIcons.clear();
        // Nineteen entries give the filter strip 19 rows, one per case in applyFilterEffect. The
        // icon values are never read; each row draws bill_filter.
        for (int i = 0; i < 19; i++) {
            filterIcons.add(R.mipmap.ic_launcher);
        }
        filterRecycler.setAdapter(new FilterAdapter());

        // The camera and gallery share this one file name. It goes in the external storage root
        // when storage is mounted, otherwise in app-private storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // The overlay starts as the frame whose id is in AppConfig.selectedFrameId.
        frameImage.setImageResource(AppConfig.selectedFrameId);
        sizeLayout = findViewById(R.id.ll_size);
        sizeSeekBar = findViewById(R.id.seek_size);
        fontLayout = findViewById(R.id.lltemplete3);
        colorLayout = findViewById(R.id.lltemplete4);
        colorList = findViewById(R.id.templetelist);

        initTextControls();
        initSizeSlider();
        initColorPalette();
        showEmojiStickers();

        stickerLayout = findViewById(R.id.sticklay);
        firstTab = findViewById(R.id.first);
        secondTab = findViewById(R.id.second);
        thirdTab = findViewById(R.id.third);
        fourthTab = findViewById(R.id.fourth);
        stickerOptionsLayout = findViewById(R.id.lltemplete2);

        // Each tab reloads its own sticker set into the shared list and makes the options row
        // visible.
        firstTab.setOnClickListener(v -> {
            showEmojiStickers();
            stickerOptionsLayout.setVisibility(View.VISIBLE);
        });

        secondTab.setOnClickListener(v -> {
            stickerOptionsLayout.setVisibility(View.VISIBLE);
            showBubbleStickers();
        });

        thirdTab.setOnClickListener(v -> {
            stickerOptionsLayout.setVisibility(View.VISIBLE);
            showGlassStickers();
        });

        fourthTab.setOnClickListener(v -> {
            stickerOptionsLayout.setVisibility(View.VISIBLE);
            showHeartStickers();
        });
    }

    /**
     * Undoes the lock that clickSave set before capturing, so the stickers can be edited again on
     * return.
     */
    @Override
    public void onResume() {
        stickerView.setLocked(false);
        super.onResume();
    }

    /**
     * Shows frame thumbnails. selectedPosition marks one row, and a tap puts the full frame
     * drawable on the main overlay.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        public int selectedPosition = -1;

        public FrameAdapter(int position) {
            selectedPosition = position;
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_adapter_new_frame, parent, false);
            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder holder, int position) {
            // Rows are never recycled, so each holder keeps the click listener bound with its own
            // position.
            holder.setIsRecyclable(false);
            holder.frameImage.setImageResource(frames.get(position).getThumbId());
            if (selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.frameImage.setOnClickListener(v -> {
                // Moves the selection mark first, then replaces the overlay drawable on the
                // activity's frameImage, not the row's thumbnail.
                setSelectedPosition(position);
                frameImage.setImageResource(frames.get(position).getFrameId());
            });
        }

        @Override
        public int getItemCount() {
            return frames.size();
        }

        /**
         * Rebinds every row so the mark leaves the old row and appears on the new one.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView frameImage;
            public ImageView selectedMark;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.imageView);
                selectedMark = itemView.findViewById(R.id.imageViewSelected);
            }
        }
    }

    /**
     * Starts with no row marked (-1). Each row previews its filter on the sample bill_filter
     * drawable.
     */
    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        public int selectedPosition = -1;

        public FilterAdapter() {
        }

        @Override
        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_adapter_filter, parent, false);
            return new FilterViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            // Reset to the plain sample before the effect is applied, so the row's thumbnail shows
            // only its own effect.
            holder.filterImage.setImageResource(R.drawable.bill_filter);
            applyFilterEffect(position, holder.filterImage);
            if (selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.filterImage.setOnClickListener(v -> {
                setSelectedPosition(position);
                // Applies the effect to the hidden filterImage holding the cropped photo, captures
                // that view as a bitmap, and hands it to photoView for display.
                applyFilterEffect(position, filterImage);
                filterImage.buildDrawingCache(true);
                Bitmap filtered = filterImage.getDrawingCache(true);
                photoView.setFilteredImage(filtered);
            });
        }

        @Override
        public int getItemCount() {
            return filterIcons.size();
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView filterImage;
            public ImageView selectedMark;

            public FilterViewHolder(View itemView) {
                super(itemView);
                filterImage = itemView.findViewById(R.id.img);
                selectedMark = itemView.findViewById(R.id.imageViewSelected);
            }
        }
    }
}
