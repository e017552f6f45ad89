package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

// The editor's colour filters: each gives the ImageView its own colour filter, replacing the one it had
public class FilterEffects {

    public static void matrix(ImageView view, ColorMatrix colorMatrix) {
        view.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    public static void matrix(ImageView view, float... values) {
        matrix(view, new ColorMatrix(values));
    }

    public static void scale(ImageView view, float red, float green, float blue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setScale(red, green, blue, 1);
        matrix(view, colorMatrix);
    }

    public static void saturation(ImageView view, float saturation) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        matrix(view, colorMatrix);
    }

    // black and white
    public static void a(ImageView view) {
        saturation(view, 0f);
    }

    // sepia
    public static void b(ImageView view) {
        matrix(view, 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0);
    }

    // negative
    public static void c(ImageView view) {
        matrix(view, -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0);
    }

    // vivid
    public static void d(ImageView view) {
        saturation(view, 2f);
    }

    // faded
    public static void e(ImageView view) {
        saturation(view, 0.5f);
    }

    // brighter
    public static void f(ImageView view) {
        matrix(view, 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0);
    }

    // darker
    public static void g(ImageView view) {
        scale(view, 0.7f, 0.7f, 0.7f);
    }

    // more contrast
    public static void h(ImageView view) {
        matrix(view, 1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0);
    }

    public static void i(ImageView view) {
        scale(view, 1.3f, 1f, 1f);
    }

    public static void j(ImageView view) {
        scale(view, 1f, 1.3f, 1f);
    }

    public static void k(ImageView view) {
        scale(view, 1f, 1f, 1.3f);
    }

    // warm
    public static void l(ImageView view) {
        scale(view, 1.2f, 1.05f, 0.8f);
    }

    // cool
    public static void m(ImageView view) {
        scale(view, 0.8f, 1.05f, 1.2f);
    }

    // red and blue swapped
    public static void n(ImageView view) {
        matrix(view, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    // polaroid
    public static void o(ImageView view) {
        matrix(view, 1.438f, -0.062f, -0.062f, 0, 0, -0.122f, 1.378f, -0.122f, 0, 0, -0.016f, -0.016f, 1.483f, 0, 0, 0, 0, 0, 1, 0);
    }

    public static void p(ImageView view) {
        scale(view, 1.2f, 0.8f, 1.2f);
    }

    public static void q(ImageView view) {
        scale(view, 1.2f, 1.2f, 0.8f);
    }

    public static void r(ImageView view) {
        scale(view, 0.8f, 1.2f, 1.2f);
    }

    // the original look
    public static void s(ImageView view) {
        view.clearColorFilter();
    }
}
