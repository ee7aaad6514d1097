/*
 * Feeds a list-style view with plain strings. setStringList swaps in the caller's list and
 * redraws, and getView recycles row views.
 */
package solvavex.qianshi.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import solvavex.qianshi.com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One text row per string, for the drop-down choice lists.
 */
public class MainChooseAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list starts empty, so getCount returns 0 before any list is set.
     */
    private List<String> stringList = new ArrayList<>();

    public MainChooseAdapter(Context context) {
        this.context = context;
    }

    public void setStringList(List<String> stringList) {
        // The caller's list itself is kept, not copied, so later changes to it show after the next
        // notifyDataSetChanged.
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is a single TextView.
        if (convertView == null) {
            // A row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_choose, parent, false);
        }
        ((TextView) convertView).setText(stringList.get(position));
        return convertView;
    }
}
