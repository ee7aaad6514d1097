/*
 * Lists goods under titled sections. Headers get the section's header text, and item rows get the
 * wrapped goods bean's image, name and shop price. The section base adapter picks convertHead or
 * convert for each row.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.GoodsBean;
import solvavex.qianshi.com.bean.ShopMainBean;

import java.util.List;

/**
 * 商品列表
 */

public class ShopMainAdapter extends BaseSectionQuickAdapter<ShopMainBean, BaseViewHolder> {

    public ShopMainAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<ShopMainBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShopMainBean item) {
        helper.setText(R.id.tv_title,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopMainBean item) {
        GoodsBean bean = item.t;
        ImageView iv_image = helper.getView(R.id.iv_image);
        Glide.with(mContext).load("http://www.shop.example/"+bean.getOriginal_img()).into(iv_image);
        helper.setText(R.id.tv_name,bean.getGoods_name());
        helper.setText(R.id.tv_price,"\uffe5"+bean.getShop_price()+"元");

    }
}
