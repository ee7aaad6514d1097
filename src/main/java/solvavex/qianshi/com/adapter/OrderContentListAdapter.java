/*
 * Binds one cart entry per row on the order-submission screen: Glide loads the entry's image, and
 * the row shows its name, price and quantity. OrderGoodsListAdapter creates one of these per store
 * and passes it that store's cart list.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.GoBean;

import java.util.List;

public class OrderContentListAdapter extends BaseQuickAdapter<GoBean.ResultBean.StoreListBean.CartListBean, BaseViewHolder> {
    public OrderContentListAdapter(int layoutResId, @Nullable List<GoBean.ResultBean.StoreListBean.CartListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoBean.ResultBean.StoreListBean.CartListBean item) {
        ImageView iv = helper.getView(R.id.iv_goods_pic);
        // getImg is appended to a fixed base address, so it must be a relative path.
        Glide.with(mContext).load("http://www.shop.example/" + item.getImg()).into(iv);
        helper.setText(R.id.tv_goodscontent, item.getGoods_name());
        helper.setText(R.id.tv_goodsprice, item.getGoods_price());
        // Quantity gets an X prefix, so 2 shows as X2.
        helper.setText(R.id.tv_goodscount, "X" + item.getGoods_num());


    }
}
