/*
 * Binds one order per row from OrderMore data: the store name, a goods count and a nested vertical
 * list of goods drawn by OrderMoreListAdapter. Unlike OrderAdapter, it shows no status buttons and
 * registers no click handling.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.OrderMore;

import java.util.List;

public class OrderMoreAdapter extends BaseQuickAdapter<OrderMore.ResultBean, BaseViewHolder> {
    public OrderMoreAdapter(@LayoutRes int layoutResId, @Nullable List<OrderMore.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMore.ResultBean item) {
        helper.setText(R.id.tv_shopname, item.getStore_name());
        // The count is the number of goods entries, not the sum of their quantities.
        helper.setText(R.id.tv_num, "共" + item.getGoods_list().size() + "件商品实付：");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // An empty goods list hides the nested view instead of attaching an adapter to it.
        if (item.getGoods_list() != null && item.getGoods_list().size() != 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Reuses the item_order_list row layout that OrderListAdapter also uses.
            OrderMoreListAdapter adapter = new OrderMoreListAdapter(R.layout.item_order_list, item.getGoods_list());
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }


    }
}
