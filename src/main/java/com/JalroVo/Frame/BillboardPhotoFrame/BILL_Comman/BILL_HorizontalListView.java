/*
 * Lays out every item of a ListAdapter side by side in one row at the row's full height, and lets
 * a horizontal drag scroll it. A data change reaches the observer, which marks dataChanged and
 * asks for a layout. onLayout then drops all children, rebuilds them from the adapter and sums
 * their widths into contentWidth. The gesture detector reads contentWidth to limit scrolling, and
 * it maps a tap, shifted by the scroll offset, back to the child under it.
 */
package com.JalroVo.Frame.BillboardPhotoFrame.BILL_Comman;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

// The adapter's views in one row, scrolled by a finger; a tap on one calls the OnItemClickListener with its position
public class BILL_HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    public boolean dataChanged;
    public int contentWidth;
    public GestureDetector gestureDetector;
    /**
     * The flag set here makes the next onLayout rebuild even when the view's size has not changed.
     */
    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public BILL_HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true keeps the detector, and so onTouchEvent, claiming the gesture;
                // false here would drop the move and up events that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left. The offset stays between 0 and
                // contentWidth minus the view width: 1000 and 400 allow 0 to 600, and content
                // narrower than the view stays at 0.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) distanceX, contentWidth - getWidth())), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Turns the tap into content coordinates. Children were added in adapter order, so
                // index i is also the adapter position.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        scrollTo(0, 0);
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a new size or new data triggers a rebuild, and each rebuild recreates every view
        // with a null convertView.
        if (adapter == null || !changed && !dataChanged) {
            return;
        }
        dataChanged = false;
        removeAllViewsInLayout();
        int height = bottom - top;
        int x = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
            // Only a positive width is exact. WRAP_CONTENT and MATCH_PARENT are both measured
            // unspecified, so each child takes its natural width.
            child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
