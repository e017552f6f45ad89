/*
 * Shows each font file from the assets as the sample "Abc" drawn in that typeface, padded 12
 * density units on each side.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

// The text fonts: a sample text in each font of the assets
public class FontListAdapter extends MarkedListAdapter<String> {

    public FontListAdapter(Context context, String[] assetFontNames) {
        super(context, Arrays.asList(assetFontNames));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText("Abc");
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        // The typeface is loaded from the assets on every call, so each name must be a path inside
        // the assets.
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), items.get(position)));
        view.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        return view;
    }
}
