/*
 * Supplies wheel rows as TextViews filled from subclass text. getItem and getEmptyItem both pass
 * through textView, which reuses a recycled TextView when one is given. On each call textView
 * reapplies gravity, single-line mode, the current colour, size and padding. So a colour or size
 * set through the setters reaches a recycled row the next time it is bound. The register and
 * unregister methods share one DataSetObservable.
 */
package solvavex.qianshi.com.wheelView.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose items are one-line centred TextViews showing getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private int textColor = 0xFF585858;
    private int textSize = 18;
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** Text colour as 0xAARRGGBB. */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // Indexes outside 0..getItemsCount()-1 give null without calling getItemText; with zero
        // items, every index gives null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = textView(cachedView);
        CharSequence text = getItemText(index);
        // A null from getItemText shows as an empty row instead of reaching setText.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        TextView view = textView(cachedView);
        view.setText("");
        return view;
    }

    private TextView textView(View cachedView) {
        // A cached view of any other type is dropped, and a new TextView is made for this context.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextColor(textColor);
        view.setTextSize(textSize);
        // Padding is 8dp converted to pixels and truncated: at density 1.5 it is 12 px, and at
        // density 2.75 it is 22 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
