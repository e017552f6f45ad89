/*
 * Shows the images kept in a folder named after the app on external storage as a two-column grid,
 * with view, share and delete actions for each image and a button that erases the whole folder.
 * onCreate starts LoadImagesTask, which clears imagePaths, fills it from the folder listing off
 * the main thread and then builds ImageAdapter over that same list object. The adapter stores a
 * reference to imagePaths, not a copy, so removals made by the adapter or by the delete-all dialog
 * change both at once. updateEmptyState reads that shared list to switch between the grid and the
 * empty placeholder. The ad helper receives back, resume and pause events.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.BillboardPhotoFrame.R;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.BaseActivity;

public class BILL_CreationActivity extends BaseActivity {

    /**
     * Absolute paths of the folder's entries, filled by LoadImagesTask and shared by reference
     * with adapter, so their order is the grid's position order.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ImageAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Folder path, rebuilt from the external storage root and the app name string both when
     * loading and when deleting everything.
     */
    public String savePath;
    public LinearLayout deleteLayout;
    public LinearLayout noImageLayout;
    public LinearLayout bannerLayout ;
    public StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Static wrapper that resolves the path through the given activity's getRealPathFromUri;
     * shareImage calls it with the enclosing activity.
     */
    public static String getPathFromUri(BILL_CreationActivity activity,Uri uri) {
        String filePath = null;
        filePath = activity.getRealPathFromUri(uri);
        return filePath;
    }

    /**
     * Deletes depth first because File.delete removes a directory only once it is empty. It
     * returns false at the first child that cannot be deleted, leaving that child, any later
     * siblings and the parent in place; a plain file skips the loop and is deleted directly.
     */
    static public boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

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

    /**
     * For an empty list it shows the placeholder, hides the grid and makes the delete-all button
     * INVISIBLE, which keeps its layout space; otherwise it does the reverse. It is called after
     * every removal so the screen matches imagePaths.
     */
    public void updateEmptyState() {
        if(imagePaths.size()==0) {
            noImageLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else {
            noImageLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity_creation);


        // The banner area is shown only if a network is connected or connecting when the activity
        // is created; it is not checked again later.
        bannerLayout = (LinearLayout) findViewById(R.id.baannnerbottom);
        if(isNetworkAvailable()){
            bannerLayout.setVisibility(View.VISIBLE);
        }else{
            bannerLayout.setVisibility(View.GONE);
        }


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noImageLayout = (LinearLayout) findViewById(R.id.noImage);
        deleteLayout = (LinearLayout) findViewById(R.id.layDelete);
        // Started after the three views are found, because onPostExecute sets their visibility and
        // puts the adapter on recyclerView.
        new LoadImagesTask().execute();



        // Delete Dialog Box
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Same path LoadImagesTask read from, so the whole loaded folder
                                // is targeted.
                                savePath = Environment.getExternalStorageDirectory().toString() + File.separator+ BILL_CreationActivity.this.getResources().getString(R.string.app_name);
                                File dest = new File(savePath);
                                try{
                                    // The result is ignored and exceptions are only logged; the
                                    // existence check below decides what leaves the list, so after
                                    // a partial delete the surviving files stay shown.
                                    deleteRecursive(dest);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Walks backwards so that removing an index never shifts an entry
                                // not yet checked; for example, with [a, b, c] and only b gone,
                                // i=2 keeps c, i=1 removes b and i=0 keeps a.
                                for (int i = imagePaths.size() - 1; i >= 0; i--) if (!new File(imagePaths.get(i)).exists()) imagePaths.remove(i);
                                // adapter is assigned only in onPostExecute, so this step relies
                                // on loading having finished before the delete button is pressed.
                                adapter.notifyDataSetChanged();

                                updateEmptyState();
                                dialog.dismiss();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                // No button clicked
                                dialog.dismiss();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(BILL_CreationActivity.this);
                builder.setMessage("Are you sure to delete all saved image?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });


        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * When the resolver returns no cursor, it falls back to the URI's path component, which for a
     * URI parsed from an absolute file path is that path. Otherwise it reads the DATA column of
     * the first row and closes the cursor.
     */
    public final String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * Its parameters are not read and its result is always null; the work passes through the
     * shared imagePaths list.
     */
    public class LoadImagesTask extends AsyncTask<File, String, File> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            // A non-cancellable dialog blocks the screen until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(BILL_CreationActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Cleared before the listing so that running the task again does not duplicate
            // entries.
            imagePaths.clear();
        }

        @Override
        public File doInBackground(File... params) {

            savePath = Environment.getExternalStorageDirectory().toString() + File.separator + BILL_CreationActivity.this.getResources().getString(R.string.app_name);
            File dir = new File(savePath);
            if (dir.exists()) {
                File[] dirFiles = dir.listFiles();
                // Every entry, subfolders included, is added without filtering by type. listFiles
                // returns null on an I/O error or when the path is not a directory, and the loop
                // guard treats that as empty; a missing folder also leaves the list empty.
                for (int i = 0; dirFiles != null && i < dirFiles.length; i++) {
                    {
                        imagePaths.add(dirFiles[i].getAbsolutePath());
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(File file) {


            progressDialog.dismiss();
            // The adapter is built only here, once the list is complete, and keeps a reference to
            // imagePaths.
            adapter = new ImageAdapter(BILL_CreationActivity.this, imagePaths);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            recyclerView.setAdapter(adapter);

            if(imagePaths.size()==0) {
                noImageLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            else {
                noImageLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A network that is still connecting counts as available; having no active network gives
     * false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    public class ImageAdapter extends RecyclerView.Adapter<BILL_CreationActivity.ImageAdapter.ImageViewHolder> {
        public Activity activity;
        public ArrayList<String> paths;

        /**
         * Stores the list reference itself, so paths and the activity's imagePaths are one list.
         */
        public ImageAdapter(Activity a, ArrayList<String> imagePaths) {
            activity = a;
            paths = imagePaths;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        /**
         * position must index path in paths. The list and the view change only when the file
         * existed and File.delete succeeded; otherwise nothing happens and no message is shown.
         */
        public void deleteImage(String path, int position) {
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    paths.remove(position);
                    notifyDataSetChanged();
                    updateEmptyState();
                }
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout deleteButton;
            public LinearLayout shareButton;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
                deleteButton = itemView.findViewById(R.id.imgDelete);
                shareButton = itemView.findViewById(R.id.imgShare);
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_adapter_album, parent, false);
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            // Entries are absolute paths, so the parsed Uri has no scheme and its path is the file
            // path.
            final Uri uri = Uri.parse(paths.get(position).toString());
            holder.imageView.setImageURI(uri);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen image reaches BILL_FullImageActivity through the static AppConfig
                    // field, not through the intent.
                    AppConfig.selectedImageUri = uri;
                    startActivity(new Intent(getApplicationContext(), BILL_FullImageActivity.class));
                }
            });
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImage(uri);
                }
            });
            // The listener receives this adapter, the image Uri and the position bound at this
            // moment.
            holder.deleteButton.setOnClickListener(new DeleteClickListener(this, uri, position));
        }

        public final void shareImage(Uri uri) {
            // Turns the Uri back into a file path through the enclosing activity's resolver
            // lookup.
            File imageFileToShare = new File(getPathFromUri(BILL_CreationActivity.this,uri));


            String playStoreLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

            // FileProvider issues URIs only for an authority declared for a provider in the
            // manifest, and it throws IllegalArgumentException for a file outside its configured
            // paths. The content URI lets the receiving app read the file without direct file
            // access.
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".my.package.name.provider", imageFileToShare);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");

            // Without this read grant, the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // The caption combines the app name with a store listing address built from the
            // package name.
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Created by :- "+activity.getResources().getString(R.string.app_name)+"\n" + playStoreLink);

            activity.startActivity(shareIntent);
        }
    }
}
