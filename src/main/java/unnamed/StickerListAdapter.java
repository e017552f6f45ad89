package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

// The stickers of one tab, the chosen one on a grey ground
public class StickerListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Integer> drawableIds;
    public int selectedPosition = -1;

    public StickerListAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    public void a(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        ImageView view = new ImageView(context);
        view.setImageResource(drawableIds.get(position));
        view.setPadding((int) (4 * density), (int) (4 * density), (int) (4 * density), (int) (4 * density));
        view.setSelected(position == selectedPosition);
        view.setBackgroundColor(view.isSelected() ? Color.LTGRAY : Color.TRANSPARENT);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (64 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
