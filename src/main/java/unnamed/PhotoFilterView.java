package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.JalroVo.Frame.BillboardPhotoFrame.BILL_Util.BILL_TouchImageView;

// The editor's photo, filling its place under the frame; moved and zoomed by touch, shown filtered once a filter is chosen
public class PhotoFilterView extends BILL_TouchImageView {

    /**
     * Made in code, so no attributes are passed; it fills its parent both ways.
     */
    public PhotoFilterView(Context context, Bitmap bitmap) {
        super(context, null);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setImageBitmap(bitmap);
    }

    // the filtered picture is a view's drawing cache, which that view reuses: keep a copy
    public void setFilteredImage(Bitmap filtered) {
        setImageBitmap(filtered.copy(filtered.getConfig(), false));
    }
}
