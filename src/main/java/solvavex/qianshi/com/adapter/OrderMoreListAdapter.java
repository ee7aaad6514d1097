/*
 * Binds each goods entry of an OrderMore order with its image, name, price and quantity. It keeps
 * the comment button of the shared row layout hidden and has no status-dependent buttons or click
 * registration.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.OrderMore;

import java.util.List;

public class OrderMoreListAdapter extends BaseQuickAdapter<OrderMore.ResultBean.GoodsListBean, BaseViewHolder> {
    public OrderMoreListAdapter(@LayoutRes int layoutResId, @Nullable List<OrderMore.ResultBean.GoodsListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderMore.ResultBean.GoodsListBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        // getOriginal_img is appended to a fixed base address, so it must be a relative path.
        Glide.with(mContext).load("http://www.shop.example/" + item.getOriginal_img()).into(iv_image);
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, item.getGoods_price() + "");
        helper.setText(R.id.tv_num, item.getGoods_num());
        // bt_comment comes from the item_order_list layout shared with OrderListAdapter; here it
        // is always hidden.
        helper.setVisible(R.id.bt_comment, false);

    }
}
