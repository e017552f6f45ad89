/*
 * Base adapter over a caller-supplied list. Count, items and ids all follow list positions, and
 * one position can be marked for a subclass's getView to draw.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

// The items of a BILL_HorizontalListView; setSelectedPosition(int) marks the chosen one, which getView shows marked
public abstract class MarkedListAdapter<T> extends BaseAdapter {
    public Context context;
    public List<T> items;
    /**
     * -1 marks no item. setSelectedPosition only stores the value, which getView reads the next
     * time the list asks for views.
     */
    public int selectedPosition = -1;
    public float density;

    public MarkedListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
