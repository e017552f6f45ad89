/*
 * Process-wide static state the screens share: frame choice, image paths and a Uri.
 */
package unnamed;

import android.net.Uri;

public class AppConfig {
    public static int selectedFrameId;
    public static int selectedFramePosition;
    public static String cropImagePath;
    public static String savedImagePath;
    public static Uri selectedImageUri;
}
