/*
 * Shows each goods line of an order: image from the host prefix plus original_img, name, price as
 * text, and quantity as "x" plus the count, so two units read x2. The comment area of the row is
 * always hidden.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Order;

import java.util.List;

/**
 *             订单列表
 */

public class TuihuoAdapter extends BaseQuickAdapter<Order.ResultBean.GoodsListBean, BaseViewHolder> {
    public TuihuoAdapter(@LayoutRes int layoutResId, @Nullable List<Order.ResultBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order.ResultBean.GoodsListBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        Glide.with(mContext).load("http://www.shop.example/" + item.getOriginal_img()).into(iv_image);
        helper.setText(R.id.tv_name, item.getGoods_name());

        // Prefixing "" makes setText treat the price as text even when it is a number.
        helper.setText(R.id.tv_price, ""+item.getGoods_price())
                .setText(R.id.tv_num, "x" + item.getGoods_num())
        ;

        helper.getView(R.id.ll_comment).setVisibility(View.GONE);


    }
}
