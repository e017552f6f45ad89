/*
 * A Sticker backed by a Drawable and sized by that drawable's intrinsic size. The constructor sets
 * the drawable's bounds to (0, 0, width, height), so draw paints it in the sticker's own frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class StickerDrawable extends Sticker {
    public Drawable drawable;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
