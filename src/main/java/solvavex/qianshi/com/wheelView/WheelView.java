/*
 * A LinearLayout that discards and recreates its rows whenever the selection changes. rebuild asks
 * the adapter for the visibleItems indices centred on currentItem and dims all rows but the
 * current one. setCurrentItem clamps the index and rebuilds only on a real change, while the
 * adapter observer re-clamps and rebuilds whenever the data changes. onTouchEvent turns vertical
 * drags into whole-row steps and short taps into row selection.
 */
package solvavex.qianshi.com.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import solvavex.qianshi.com.wheelView.adapter.WheelViewAdapter;

/**
 * A vertical picker: shows visibleItems rows with the current item in the middle. Dragging moves
 * the selection one item per row height; tapping a row selects it.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private float downY, lastY;
    private int rowHeight;
    private final int touchSlop;
    /**
     * Re-clamping keeps currentItem valid when the adapter shrinks, and rebuild then runs even if
     * the index is unchanged so the new data is shown.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(currentItem);
            rebuild();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregistering from the previous adapter stops its data changes from rebuilding this
        // wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Each new adapter starts at its first item.
        currentItem = 0;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Selects index, kept inside the adapter's range. */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // With a count of 0 this gives max(0, min(index, -1)), so an empty or missing adapter pins
        // the index to 0; with a count of 10, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            currentItem = index;
            rebuild();
        }
    }

    private void rebuild() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        // With visibleItems 5 and currentItem 0, the rows cover indices -2 to 2; indices below 0
        // or past the end are still passed to getItem, and a null result falls back to
        // getEmptyItem.
        int first = currentItem - visibleItems / 2;
        for (int i = first; i < first + visibleItems; i++) {
            View item = viewAdapter.getItem(i, null, this);
            if (item == null) {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                // keeps child i at row i
                item = new View(getContext());
            }
            // Only the centre row is fully opaque; the other rows show at 40% alpha.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Rows rebuilt while dragging are laid out later, so the height is taken here.
                rowHeight = getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // rowHeight is 0 when there are no rows or they are not yet laid out, and this
                // check also guards the division below.
                if (rowHeight > 0) {
                    // Only whole rows count: with a rowHeight of 40, a 95 px drag gives 2 steps
                    // and lastY moves by 80, so the remaining 15 px carries over to the next move.
                    int steps = (int) ((event.getY() - lastY) / rowHeight);
                    if (steps != 0) {
                        lastY += steps * rowHeight;
                        // A downward drag gives positive steps and lowers the index, so the
                        // earlier items come into the centre.
                        setCurrentItem(currentItem - steps);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A movement smaller than the system touch slop counts as a tap rather than a
                // drag.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    int first = currentItem - visibleItems / 2;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child i shows index first + i, where first is computed before any
                        // change, so the row under the finger has its index selected.
                        if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                            setCurrentItem(first + i);
                        }
                    }
                }
                break;
        }
        // Always consuming the event keeps MOVE and UP events coming after DOWN.
        return true;
    }
}
