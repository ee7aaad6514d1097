/*
 * Binds each flash-sale product row: a struck-through market price, a sale progress bar, an image
 * loaded by Glide from the shop host prefix plus the image path, the name, a ￥-prefixed price, and
 * a click hook on the buy button.
 */
package solvavex.qianshi.com.adapter;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.KillBean;

import java.util.List;

/**
 * 限时抢购商品
 */

public class SecKillAdatper extends BaseQuickAdapter<KillBean.ResultBean, BaseViewHolder> {
    public SecKillAdatper(@LayoutRes int layoutResId, @Nullable List<KillBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KillBean.ResultBean item) {
        TextView tv_money_old = helper.getView(R.id.tv_money_old);
        tv_money_old.setText(item.getMarket_price());
        // OR-ing the strike-through flag into the current flags keeps whatever flags the paint
        // already has.
        tv_money_old.getPaint().setFlags(tv_money_old.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageView iv_image = helper.getView(R.id.iv_image);
        ProgressBar progressBarHorizontal = helper.getView(R.id.progressBarHorizontal);
        // getPer goes straight to the bar, so it is read against the bar's max from the layout.
        // For example, 40 fills 40% if that max is 100.
        progressBarHorizontal.setProgress(item.getPer());

        Glide.with(mContext).load("http://www.shop.example/"+item.getOriginal_img()).into(iv_image);
        helper.setText(R.id.tv_name,item.getGoods_name())
              .setText(R.id.tv_price, "￥"+item.getPrice());
        // A bt_sure tap reaches the adapter's child-click listener with this row's position and is
        // not handled here.
        helper.addOnClickListener(R.id.bt_sure);
    }
}
