/*
 * Shows each redeemable product with an image from the shop host prefix plus original_img, the
 * name, the points needed to exchange it, and its sales count labelled 销量 (sales).
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Zengdong;

import java.util.List;

/**
 * 兑换商品
 */

public class ZengsongAdapter extends BaseQuickAdapter<Zengdong.ResultBean, BaseViewHolder> {
    public ZengsongAdapter(@LayoutRes int layoutResId, @Nullable List<Zengdong.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Zengdong.ResultBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        Glide.with(mContext).load("http://www.shop.example/"+item.getOriginal_img()).into(iv_image);
        helper.setText(R.id.tv_title,item.getGoods_name());
        // The exchange_integral value is shown after a ￥ sign, so a cost of 500 reads ￥500.
        helper.setText(R.id.tv_price,"￥"+item.getExchange_integral());
        helper.setText(R.id.tv_num,"销量："+item.getSales_sum());
    }
}
