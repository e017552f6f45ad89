package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

// The text colours: a swatch each, the chosen one outlined
public class ColorPaletteAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> colors;
    public int selectedPosition = -1;

    public ColorPaletteAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void a(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(colors.get(position));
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
