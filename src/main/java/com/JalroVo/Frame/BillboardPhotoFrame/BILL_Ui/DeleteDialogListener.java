/*
 * Handles the buttons of the delete confirmation dialog. Yes calls the adapter's deleteImage with
 * the Uri as a string and the stored position, then dismisses the dialog; No only dismisses it,
 * and any other button value is ignored.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener clickListener;

    public DeleteDialogListener(DeleteClickListener listener){
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                clickListener.adapter.deleteImage(String.valueOf(clickListener.uri), clickListener.position);
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // No button clicked
                dialog.dismiss();
                break;
        }
    }
}
