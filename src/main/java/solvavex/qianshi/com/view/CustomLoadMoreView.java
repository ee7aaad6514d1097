package solvavex.qianshi.com.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import solvavex.qianshi.com.R;

/**
 * The list footer: 正在加载中 while a page loads, a retry text on failure, and 没有更多数据了 at the end.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
