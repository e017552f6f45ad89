/*
 * Shows a Yes/No confirmation before deleting one saved image from BILL_CreationActivity's
 * ImageAdapter. It keeps the adapter, the image's Uri and its list position, so that
 * DeleteDialogListener, built from this listener, can hand them to deleteImage once Yes is chosen.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener
{
    public final BILL_CreationActivity.ImageAdapter adapter;
    public final Uri uri;
    public final int position;
    public DeleteClickListener(BILL_CreationActivity.ImageAdapter a, Uri u, int p){
        adapter = a;
        uri = u;
        position = p;
    }

    @Override
    public void onClick(View arg0) {

        DialogInterface.OnClickListener dialogClickListener = new DeleteDialogListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setMessage("Are you sure to delete?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();

    }
}
