package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the BRVAH adapter library's load-more row: a subclass names the row layout and the
 * ids of its "loading", "failed" and "no more" parts, and the adapter shows the part for its state.
 */
public abstract class LoadMoreView {
    @LayoutRes
    protected abstract int getLayoutId();

    @IdRes
    protected abstract int getLoadingViewId();

    @IdRes
    protected abstract int getLoadFailViewId();

    @IdRes
    protected abstract int getLoadEndViewId();

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the "loading" part, the "failed" part after a failed page, or the "no more" part once paging has ended. */
    public void showState(View row, boolean ended, boolean failed) {
        show(row, getLoadingViewId(), !ended && !failed);
        show(row, getLoadFailViewId(), failed);
        show(row, getLoadEndViewId(), ended);
    }

    private static void show(View row, int id, boolean visible) {
        View view = row.findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
