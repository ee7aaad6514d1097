/*
 * Builds each store row with the name, city, a goods-count line, the store logo, and a preview
 * strip of up to four goods from the cart list, each slot showing an image and a price. The strip
 * is hidden when the list is empty. Slots past the list length are cleared so recycled rows keep
 * no stale content. A tap on the customer-service area is forwarded through the child-click
 * listener.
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
import solvavex.qianshi.com.bean.ShoperData;

import java.util.List;

/**
 * 商家列表
 */

public class ShoperAdapter extends BaseQuickAdapter<ShoperData.MessageBean.StoreListBean, BaseViewHolder> {
    public ShoperAdapter(@LayoutRes int layoutResId, @Nullable List<ShoperData.MessageBean.StoreListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoperData.MessageBean.StoreListBean item) {
        helper.setText(R.id.tv_name, item.getStore_name())
                .setText(R.id.tv_place, item.getCity_name())
                .setText(R.id.tv_count, "共" + item.getStore_count() + "件宝贝");
        ImageView iv_icon1 = helper.getView(R.id.iv_icon1);
        View view = helper.getView(R.id.ll_shop);
        // Slot n needs at least n entries. With three goods, slots 1 to 3 are filled and slot 4 is
        // cleared.
        if (item.getCartList().size() > 0) {
            view.setVisibility(View.VISIBLE);
            Glide.with(mContext).load("http://www.shop.example/" + item.getCartList().get(0).getOriginal_img()).into(iv_icon1);
            helper.setText(R.id.tv_price1, "￥" + item.getCartList().get(0).getShop_price());
            if (item.getCartList().size() > 1) {
                ImageView iv_icon2 = helper.getView(R.id.iv_icon2);
                Glide.with(mContext).load("http://www.shop.example/" + item.getCartList().get(1).getOriginal_img()).into(iv_icon2);
                helper.setText(R.id.tv_price2, "￥" + item.getCartList().get(1).getShop_price());

            } else {
                // A slot with no goods is cleared, so a recycled row shows no other store's.
                Glide.clear((View) helper.getView(R.id.iv_icon2));
                helper.setText(R.id.tv_price2, "");
            }
            if (item.getCartList().size() >2){
                ImageView iv_icon3 = helper.getView(R.id.iv_icon3);
                Glide.with(mContext).load("http://www.shop.example/" + item.getCartList().get(2).getOriginal_img()).into(iv_icon3);
                helper.setText(R.id.tv_price3, "￥" + item.getCartList().get(2).getShop_price());
            } else {
                Glide.clear((View) helper.getView(R.id.iv_icon3));
                helper.setText(R.id.tv_price3, "");
            }

            // The fourth slot uses index 3. Entries past the fourth are never shown.
            if (item.getCartList().size() >3){
                ImageView iv_icon4 = helper.getView(R.id.iv_icon4);
                Glide.with(mContext).load("http://www.shop.example/" + item.getCartList().get(3).getOriginal_img()).into(iv_icon4);
                helper.setText(R.id.tv_price4, "￥" + item.getCartList().get(3).getShop_price());
            } else {
                Glide.clear((View) helper.getView(R.id.iv_icon4));
                helper.setText(R.id.tv_price4, "");
            }
        }else {
            // With an empty list the strip is hidden, so the slot views it contains are not seen,
            // whatever they hold.
            view.setVisibility(View.GONE);
        }
        ImageView iv_image = helper.getView(R.id.iv_image);

        // The logo loads whatever the goods list holds, using the same host prefix as the goods
        // images.
        Glide.with(mContext).load("http://www.shop.example/" + item.getStore_logo()).into(iv_image);
        helper.addOnClickListener(R.id.ll_kefu);
    }
}
