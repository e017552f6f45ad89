package com.JalroVo.Frame.BillboardPhotoFrame.BILL_StickerAll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Util.BILL_TouchImageView;

import java.util.ArrayList;

import unnamed.Sticker;

// The stickers over the photo: a border round the current one; one finger drags a sticker, two scale it.
// A touch on no sticker is left to the views below.
public class BILL_StickerView extends View {
    public ArrayList<Sticker> stickers = new ArrayList<>();
    public Sticker current;
    public boolean locked;
    public Paint borderPaint = new Paint();
    public BILL_TouchImageView.TouchGesture gesture = new BILL_TouchImageView.TouchGesture();

    public BILL_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    // adds the sticker in the middle and makes it the current one
    public void addSticker(Sticker sticker) {
        // Removed first so adding a sticker already shown leaves one entry, now last and so drawn
        // on top.
        stickers.remove(sticker);
        // Centres it with half the spare room on each side, e.g. a 100 wide sticker in a 400 wide
        // view starts at x 150.
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    // locked: no border and no touch
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        // The border is left out while locked, so a picture taken of a locked view has none.
        if (current != null && !locked) {
            canvas.drawRect(current.getBounds(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Sticker touched = null;
            // No break: the last hit wins, which is the one drawn on top.
            for (Sticker sticker : stickers) {
                if (sticker.getBounds().contains(event.getX(), event.getY())) {
                    touched = sticker;
                }
            }
            if (touched == null) {
                // Refusing the down sends the rest of this gesture to the views below.
                return false;
            }
            current = touched;
        }
        // Moves and second fingers come only after a down this view took, and that down set
        // current.
        gesture.apply(event, current.matrix);
        invalidate();
        return true;
    }
}
