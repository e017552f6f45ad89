package unnamed;

import android.net.Uri;

public class AppConfig {
    public static int selectedFrameId;
    public static int selectedFramePosition;
    public static String c;
    public static String savedImagePath;
    public static Uri selectedImageUri;
}
