// Stand-in for lal.adhish:gifprogressbar's GifView (not served by any reachable registry):
// an ImageView that shows the resource it is given as a still picture.
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
