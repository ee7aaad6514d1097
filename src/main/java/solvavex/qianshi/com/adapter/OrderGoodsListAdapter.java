/*
 * Binds one store per row on the order-submission screen: the store name, its coupon and shipping
 * texts, and a nested vertical list of the store's cart entries drawn by OrderContentListAdapter.
 * The coupon and shipping rows are registered as tap targets, so the adapter's child-click
 * listener learns which store was tapped.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.GoBean;

import java.util.List;

public class OrderGoodsListAdapter extends BaseQuickAdapter<GoBean.ResultBean.StoreListBean, BaseViewHolder> {
    /**
     * The holder bound most recently; it follows bind order, not any fixed position.
     */
    BaseViewHolder lastHolder;


    public OrderGoodsListAdapter(int layoutResId, @Nullable List<GoBean.ResultBean.StoreListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoBean.ResultBean.StoreListBean item) {
        lastHolder = helper;
        helper.setText(R.id.tv_shopname, item.getStore_name());
        helper.setText(R.id.tv_youhuijuan, item.getCoupon());
        helper.setText(R.id.tv_wuliu, item.getShipping());
        helper.addOnClickListener(R.id.rl_choose_youhuijuan);
        helper.addOnClickListener(R.id.rl_choose_wuliu);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView_order_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A fresh inner adapter is built on every bind, so a recycled holder never shows another
        // store's cart entries.
        OrderContentListAdapter adapter = new OrderContentListAdapter(R.layout.submit_order_items, item.getCartList());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Passes text only as a change payload for the row at position id. convert reads the store
     * bean and ignores payloads, so the bean must already hold the new coupon or shipping value
     * for the change to show.
     */
    public void notify(int id, String text) {
        notifyItemChanged(id, text);
    }
}
