/*
 * Text-entry screen that opens the soft keyboard on creation. The done button returns the typed
 * string to the caller under the extra key "text" with RESULT_OK and then finishes. The back
 * button uses normal back handling, so the caller gets no OK result.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.JalroVo.Frame.BillboardPhotoFrame.R;

public class BILL_TextActivity extends Activity implements View.OnClickListener {
    public EditText editText;
    public ImageView backButton, doneButton;
    public String text;

    public final void initViews() {
        editText = (EditText) findViewById(R.id.tvw);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        doneButton = (ImageView) findViewById(R.id.done);
        doneButton.setOnClickListener(this);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Forces the keyboard open so the user can type without tapping the field first;
            // skipped when the service is unavailable.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.done) {
            if (id == R.id.iv_back) {
                onBackPressed();
            }
        } else {
            // Empty input is still returned, as an empty string.
            text = editText.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("text", text);
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bill_activity_text);
        initViews();

    }

}
