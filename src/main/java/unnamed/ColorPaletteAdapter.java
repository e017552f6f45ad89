/*
 * Builds one swatch view per colour, 40 density units wide and as tall as its parent. It is filled
 * with the colour and outlined in dark grey when its position equals selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// The text colours: a swatch each, the chosen one outlined
public class ColorPaletteAdapter extends MarkedListAdapter<Integer> {

    public ColorPaletteAdapter(Context context, ArrayList<Integer> colors) {
        super(context, colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view and drawable are made on each call; convertView is not reused.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(items.get(position));
        View view = new View(context);
        view.setSelected(position == selectedPosition);
        if (view.isSelected()) {
            swatch.setStroke((int) (3 * density), Color.DKGRAY);
        }
        view.setBackground(swatch);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (40 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
