/*
 * Holds a text and its paint, and fitToText() rebuilds the StaticLayout from them. The sticker's
 * width, height and drawing all come from that layout, so its bounds change only after a rebuild.
 * setTypeface and setTextSizeProgress rebuild at once, while setText and setAlignment only store
 * their value, so fitToText() must follow those two.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

// The text sticker: its text, alignment, colour, font and size; fitToText() sizes the sticker to its text
public class TextStickerController extends Sticker {
    public float scaledDensity;
    public String text = "";
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public StaticLayout layout;

    public TextStickerController(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(24 * scaledDensity);
        fitToText();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        fitToText();
    }

    /**
     * The layout is exactly as wide as its widest line needs, rounded up, and never narrower than
     * 1, so an empty text still gets a layout.
     */
    public void fitToText() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(width, 1), alignment, 1f, 0f, false);
    }

    // the size slider's progress, 0 to 100, gives 10sp to 110sp
    public void setTextSizeProgress(int progress) {
        // A progress of 80 gives 90sp, which is 180 pixels at a scaled density of 2.
        paint.setTextSize((progress + 10) * scaledDensity);
        fitToText();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }
}
