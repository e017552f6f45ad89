/*
 * Displays an image through a matrix. fitImage resets that matrix so the image fits the view,
 * centred, whenever the image or the view size changes. Each touch event lets TouchGesture add pan
 * and zoom to the same matrix, so a new image or size discards any zoom.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

// Shows its image fitted and centred; a pinch zooms it, one finger pans it
public class BILL_TouchImageView extends ImageView {
    public Matrix matrix = new Matrix();
    public TouchGesture gesture = new TouchGesture();

    public BILL_TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, setImageMatrix would have no effect.
        setScaleType(ScaleType.MATRIX);
    }

    public void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return;
        }
        // Scales uniformly: a 1000x500 image in a 400x400 view scales by 0.4 to 400x200 and is
        // shifted down 100.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        fitImage();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gesture.apply(event, matrix);
        setImageMatrix(matrix);
        return true;
    }

    // One finger moves the matrix; with two it also scales, about their midpoint, as they spread or close
    public static class TouchGesture {
        public float lastX, lastY, lastSpan;

        public void apply(MotionEvent event, Matrix matrix) {
            int action = event.getActionMasked();
            // The finger being lifted is left out, so the midpoint and span already describe the
            // fingers that stay.
            int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
            float[] p = new float[4];
            int n = 0;
            for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
                if (i != lifted) {
                    p[2 * n] = event.getX(i);
                    p[2 * n + 1] = event.getY(i);
                    n++;
                }
            }
            float x = n == 2 ? (p[0] + p[2]) / 2 : p[0];
            float y = n == 2 ? (p[1] + p[3]) / 2 : p[1];
            float span = n == 2 ? (float) Math.hypot(p[0] - p[2], p[1] - p[3]) : 0;
            // Only moves change the matrix. Down and pointer changes just store the new midpoint
            // and span, so a change in finger count causes no jump. A span growing from 100 to 150
            // scales by 1.5 about the last midpoint, and lastSpan above 0 keeps the division
            // defined.
            if (action == MotionEvent.ACTION_MOVE) {
                if (span > 0 && lastSpan > 0) {
                    matrix.postScale(span / lastSpan, span / lastSpan, lastX, lastY);
                }
                matrix.postTranslate(x - lastX, y - lastY);
            }
            lastX = x;
            lastY = y;
            lastSpan = span;
        }
    }
}
