/*
 * Adapter over the goods list entries of an Order result. The constructor passes the row layout
 * and the optional list to BaseQuickAdapter, which inflates one row per entry and calls convert
 * for each.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.bean.Order;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Order.ResultBean.GoodsListBean, BaseViewHolder> {
    public CommentAdapter(@LayoutRes int layoutResId, @Nullable List<Order.ResultBean.GoodsListBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Order.ResultBean.GoodsListBean item) {
    }
}
