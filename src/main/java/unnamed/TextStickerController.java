package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

// The text sticker: its text, alignment, colour, font and size; y() sizes the sticker to its text
public class TextStickerController extends Sticker {
    public float scaledDensity;
    public String text = "";
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public StaticLayout layout;

    public TextStickerController(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(24 * scaledDensity);
        y();
    }

    public void A(String text) {
        this.text = text;
    }

    public void B(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void C(int color) {
        paint.setColor(color);
    }

    public void D(Typeface typeface) {
        paint.setTypeface(typeface);
        y();
    }

    public void y() {
        int width = (int) Math.ceil(StaticLayout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(width, 1), alignment, 1f, 0f, false);
    }

    // the size slider's progress, 0 to 100, gives 10sp to 110sp
    public void z(int progress) {
        paint.setTextSize((progress + 10) * scaledDensity);
        y();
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
