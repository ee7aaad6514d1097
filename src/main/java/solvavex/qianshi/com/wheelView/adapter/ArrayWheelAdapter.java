/*
 * Supplies wheel item text from an array given at construction, with a default text size of 21 and
 * opaque black text set on the base adapter.
 */
package solvavex.qianshi.com.wheelView.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // 项目
    private T[] items;
    
    /**
     * 构造方法
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, String[] items) {
        super(context);
        setTextSize(21); //默认字体大小
        setTextColor(0xff000000); //默认文本颜色
        this.items = (T[]) items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the array yield null, e.g. index 3 with three items.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
