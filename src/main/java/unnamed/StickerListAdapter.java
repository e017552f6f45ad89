/*
 * Shows each drawable id as an image 64 density units wide with 4 units of padding. The image sits
 * on a light grey background when its position equals selectedPosition, and on a transparent one
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

// The stickers of one tab, the chosen one on a grey ground
public class StickerListAdapter extends MarkedListAdapter<Integer> {

    public StickerListAdapter(Context context, ArrayList<Integer> drawableIds) {
        super(context, drawableIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int padding = (int) (4 * density);
        ImageView view = new ImageView(context);
        view.setImageResource(items.get(position));
        view.setPadding(padding, padding, padding, padding);
        // A fresh ImageView is built on each call, so a changed selectedPosition shows only when
        // the views are requested again.
        view.setSelected(position == selectedPosition);
        view.setBackgroundColor(view.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (64 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
