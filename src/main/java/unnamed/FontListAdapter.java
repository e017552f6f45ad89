package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// The text fonts: a sample text in each font of the assets
public class FontListAdapter extends BaseAdapter {
    public Context context;
    public String[] assetFontNames;

    public FontListAdapter(Context context, String[] assetFontNames) {
        this.context = context;
        this.assetFontNames = assetFontNames;
    }

    @Override
    public int getCount() {
        return assetFontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return assetFontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView view = new TextView(context);
        view.setText("Abc");
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), assetFontNames[position]));
        view.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        return view;
    }
}
