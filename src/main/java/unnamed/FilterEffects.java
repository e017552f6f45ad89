/*
 * Turns each choice of look into a ColorMatrix and hands it to matrix(ImageView, ColorMatrix), the
 * one place that builds the ColorMatrixColorFilter. The named looks pass twenty raw values, scale
 * the red, green and blue channels, or set saturation. original() removes the filter instead.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

// The editor's colour filters: each gives the ImageView its own colour filter, replacing the one it had
public class FilterEffects {

    public static void matrix(ImageView view, ColorMatrix colorMatrix) {
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    /**
     * The values are read row by row as a 4x5 matrix. Each row gives one output channel as weights
     * of red, green, blue and alpha plus an offset.
     */
    public static void matrix(ImageView view, float... values) {
        matrix(view, new ColorMatrix(values));
    }

    /**
     * Alpha keeps its weight of 1, so only the colour channels change. With a pixel of (200, 100,
     * 50), darker's 0.7 gives (140, 70, 35).
     */
    public static void scale(ImageView view, float red, float green, float blue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(red, green, blue, 1);
        matrix(view, colorMatrix);
    }

    /**
     * A saturation of 0 leaves only grey levels, 1 leaves the picture as it is, and values above 1
     * strengthen the colour.
     */
    public static void saturation(ImageView view, float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        matrix(view, colorMatrix);
    }

    public static void blackAndWhite(ImageView view) {
        saturation(view, 0f);
    }

    public static void sepia(ImageView view) {
        matrix(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /**
     * Each channel becomes 255 minus itself, so a red of 200 turns to 55.
     */
    public static void negative(ImageView view) {
        matrix(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    public static void vivid(ImageView view) {
        saturation(view, 2f);
    }

    public static void faded(ImageView view) {
        saturation(view, 0.5f);
    }

    public static void brighter(ImageView view) {
        matrix(view, 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0);
    }

    public static void darker(ImageView view) {
        scale(view, 0.7f, 0.7f, 0.7f);
    }

    /**
     * Each channel is scaled by 1.5 and then lowered by 64, so 200 goes to 236 and 50 goes to 11.
     * Results outside 0 to 255 are clamped.
     */
    public static void moreContrast(ImageView view) {
        matrix(view, 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0);
    }

    public static void redTint(ImageView view) {
        scale(view, 1.3f, 1f, 1f);
    }

    public static void greenTint(ImageView view) {
        scale(view, 1f, 1.3f, 1f);
    }

    public static void blueTint(ImageView view) {
        scale(view, 1f, 1f, 1.3f);
    }

    public static void warm(ImageView view) {
        scale(view, 1.2f, 1.05f, 0.8f);
    }

    public static void cool(ImageView view) {
        scale(view, 0.8f, 1.05f, 1.2f);
    }

    /**
     * The first row reads only blue and the third row reads only red, so those two channels trade
     * places while green stays.
     */
    public static void swapRedAndBlue(ImageView view) {
        matrix(view, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    public static void polaroid(ImageView view) {
        matrix(view, 1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0);
    }

    public static void magentaTint(ImageView view) {
        scale(view, 1.2f, 0.8f, 1.2f);
    }

    public static void yellowTint(ImageView view) {
        scale(view, 1.2f, 1.2f, 0.8f);
    }

    public static void cyanTint(ImageView view) {
        scale(view, 0.8f, 1.2f, 1.2f);
    }

    public static void original(ImageView view) {
        view.clearColorFilter();
    }
}
