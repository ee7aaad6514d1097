/*
 * Renders a cart as a sectioned list. Header rows show a section title. Item rows show one cart
 * entry's name, price, struck-through market price, spec, quantity, image and checked state.
 * Delete, plus, minus and check taps go out through the adapter's child-click listener, so the
 * cart changes in whatever code registers that listener.
 */
package solvavex.qianshi.com.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Shop;
import solvavex.qianshi.com.bean.ShopBean;

import java.util.List;

public class ShopAdapter extends BaseSectionQuickAdapter<ShopBean, BaseViewHolder> {
    public ShopAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<ShopBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ShopBean item) {
        helper.setText(R.id.tv_title,item.getHeader());
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        TextView tv_money_old = helper.getView(R.id.tv_money_old);
        tv_money_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Item rows carry their cart entry in the section wrapper's t field. Header rows go to
        // convertHead instead.
        Shop.ResultBean.StoreListBean.CartListBean shop = item.t;
        helper.setText(R.id.tv_shopName,shop.getGoods_name())
                .setText(R.id.tv_price,"￥"+shop.getGoods_price())
                .setText(R.id.tv_money_old,"￥"+shop.getMarket_price())
                .setText(R.id.tv_type,shop.getSpec_key_name()+":"+shop.getSpec_key())
                .setText(R.id.dialog_num,shop.getGoods_num());
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_choose = helper.getView(R.id.iv_choose);

        Glide.with(mContext).load("http://www.shop.example/"+shop.getImg()).into(iv_image);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.dialog_increaseNum);
        helper.addOnClickListener(R.id.dialog_reduceNum);
        helper.addOnClickListener(R.id.iv_choose);

        // Both branches set a background, so a recycled row always shows this entry's is_check
        // flag: place_sure when checked, and the unchecked radio image otherwise.
        if (shop.isIs_check()){
            iv_choose.setBackgroundResource(R.mipmap.place_sure);
        }else {
            iv_choose.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
        }
    }
}
