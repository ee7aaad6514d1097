/*
 * Lays rows out as the BRVAH library does (header, then data rows or the empty view, then footer
 * and load-more row), but with its own view type values, so a subclass item type from SPECIAL + 1
 * to SPECIAL + 4 is read as a header, empty, footer or load-more row, whereas the library reserves
 * other values for those rows.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Stand-in for the BRVAH adapter library (BaseRecyclerViewAdapterHelper): a RecyclerView adapter
 * that inflates a layout per data row and hands it to convert. Rows: a header row, the data rows
 * (or the empty view while there is no data), a footer row, then a load-more row that asks the
 * RequestLoadMoreListener for the next page when it is bound. Click positions are data indices.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int SPECIAL = 0x10000000;
    private static final int HEADER = SPECIAL + 1, EMPTY = SPECIAL + 2, FOOTER = SPECIAL + 3, LOAD_MORE = SPECIAL + 4;
    private static final int IDLE = 0, LOADING = 1, END = 2, FAIL = 3;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private LinearLayout header, footer;
    private FrameLayout empty;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private int loadState = IDLE;
    private boolean endGone;
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener childClickListener;
    private RecyclerView recyclerView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows; paging starts again. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadState = IDLE;
        notifyDataSetChanged();
    }

    public void addData(@NonNull T item) {
        data.add(item);
        inserted(1);
    }

    public void addData(@NonNull Collection<? extends T> items) {
        data.addAll(items);
        inserted(items.size());
    }

    private void inserted(int count) {
        if (count == data.size()) {
            notifyDataSetChanged(); // the first rows replace the empty view and bring the load-more row
        } else {
            notifyItemRangeInserted(headerCount() + data.size() - count, count);
        }
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(headerCount() + position);
        }
    }

    public void addHeaderView(View view) {
        header = row(header, view);
        add(header, view, false, 0);
    }

    /** Replaces the first header view. */
    public void setHeaderView(View view) {
        header = row(header, view);
        add(header, view, true, 0);
    }

    public void addFooterView(View view) {
        footer = row(footer, view);
        add(footer, view, false, headerCount() + rows());
    }

    private static LinearLayout row(LinearLayout row, View view) {
        if (row == null) {
            row = new LinearLayout(view.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        }
        return row;
    }

    private void add(LinearLayout row, View view, boolean replaceFirst, int position) {
        boolean first = row.getChildCount() == 0;
        if (replaceFirst && !first) row.removeViewAt(0);
        row.addView(view, replaceFirst ? 0 : -1);
        if (first) notifyItemInserted(position);
    }

    /** Shown as the only data row while getData() is empty. */
    public void setEmptyView(View view) {
        if (empty == null) {
            empty = new FrameLayout(view.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
        empty.removeAllViews();
        empty.addView(view);
        if (data.isEmpty()) notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    void onChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition() - headerCount();
        if (childClickListener != null && position >= 0) childClickListener.onItemChildClick(this, view, position);
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadState = IDLE;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    /** The page asked for has arrived: the next bind of the load-more row asks again. */
    public void loadMoreComplete() {
        if (loadState == END && endGone) return;
        loadState = IDLE;
        if (hasLoadMoreRow()) notifyItemChanged(getItemCount() - 1);
    }

    /** No more pages until setNewData: the row goes (gone) or shows its "no more" part. */
    public void loadMoreEnd(boolean gone) {
        int position = getItemCount() - 1;
        boolean had = hasLoadMoreRow();
        loadState = END;
        endGone = gone;
        if (had && gone) {
            notifyItemRemoved(position);
        } else if (had) {
            notifyItemChanged(position);
        }
    }

    /** The page asked for failed: the row shows its "failed" part, and a tap on it asks again. */
    public void loadMoreFail() {
        if (loadState == END && endGone) return;
        loadState = FAIL;
        if (hasLoadMoreRow()) notifyItemChanged(getItemCount() - 1);
    }

    private int headerCount() {
        return header != null && header.getChildCount() > 0 ? 1 : 0;
    }

    private int rows() {
        return data.isEmpty() ? (empty != null ? 1 : 0) : data.size();
    }

    private boolean hasLoadMoreRow() {
        return loadMoreListener != null && !data.isEmpty() && !(loadState == END && endGone);
    }

    @Override
    public int getItemCount() {
        int footers = footer != null && footer.getChildCount() > 0 ? 1 : 0;
        return headerCount() + rows() + footers + (hasLoadMoreRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - headerCount();
        if (p < 0) return HEADER;
        if (p < rows()) return data.isEmpty() ? EMPTY : getDefItemViewType(p);
        return p == rows() && footer != null && footer.getChildCount() > 0 ? FOOTER : LOAD_MORE;
    }

    /** View type of the data row at position: 0 unless a subclass has several row kinds. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of a data row of the given view type. */
    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /** Binds one data row. */
    protected void convertItem(K helper, T item) {
        convert(helper, item);
    }

    private static boolean isDataRow(int viewType) {
        return viewType < SPECIAL || viewType > LOAD_MORE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == HEADER) {
            view = detached(header);
        } else if (viewType == EMPTY) {
            view = detached(empty);
        } else if (viewType == FOOTER) {
            view = detached(footer);
        } else if (viewType == LOAD_MORE) {
            // Without setLoadMoreView this row is a bare ProgressBar with no failed or ended
            // parts, so it looks the same in every state, whereas the BRVAH library defaults to
            // its simple load-more view, which shows loading, failed and ended states.
            view = loadMoreView != null ? loadMoreView.createView(parent) : new ProgressBar(mContext);
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        // Always a plain BaseViewHolder, so a subclass whose K is its own BaseViewHolder subclass
        // gets a ClassCastException once its code uses the holder as that type, whereas the BRVAH
        // library creates the subclass's holder type by reflection.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (isDataRow(viewType)) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headerCount();
                    if (itemClickListener != null && position >= 0) itemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
        return holder;
    }

    private static View detached(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (plainGrid() != null) recyclerView.post(fullSpan); // a grid set later: not during its layout
        int viewType = holder.getItemViewType();
        if (viewType == LOAD_MORE) {
            if (loadMoreView != null) loadMoreView.showState(holder.itemView, loadState == END, loadState == FAIL);
            holder.itemView.setOnClickListener(loadState != FAIL ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadState = IDLE;
                    notifyItemChanged(getItemCount() - 1);
                }
            });
            if (loadState != IDLE) return;
            loadState = LOADING;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadMoreListener != null) loadMoreListener.onLoadMoreRequested();
                }
            });
        } else if (isDataRow(viewType)) {
            convertItem(holder, data.get(position - headerCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        fullSpan.run();
    }

    /** In a grid, every row but a data row spans the whole width. */
    private final Runnable fullSpan = new Runnable() {
        @Override
        public void run() {
            GridLayoutManager grid = plainGrid();
            if (grid == null) return;
            grid.setSpanSizeLookup(new FullSpan(BaseQuickAdapter.this, grid));
            recyclerView.requestLayout();
        }
    };

    private GridLayoutManager plainGrid() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        boolean plain = manager instanceof GridLayoutManager && !(((GridLayoutManager) manager).getSpanSizeLookup() instanceof FullSpan);
        return plain ? (GridLayoutManager) manager : null;
    }

    private static class FullSpan extends GridLayoutManager.SpanSizeLookup {
        private final BaseQuickAdapter<?, ?> adapter;
        private final GridLayoutManager grid;

        FullSpan(BaseQuickAdapter<?, ?> adapter, GridLayoutManager grid) {
            this.adapter = adapter;
            this.grid = grid;
        }

        @Override
        public int getSpanSize(int position) {
            return adapter.getItemViewType(position) >= SPECIAL ? grid.getSpanCount() : 1;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
