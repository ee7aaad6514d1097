/*
 * Binds collected goods to rows with name, price, product image and two action buttons. Glide
 * loads the image from a fixed server base address joined with the item's image path, and taps on
 * the buttons reach the adapter's item child click listener.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Collection;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<Collection.ResultBean, BaseViewHolder> {
    public CollectionAdapter(@LayoutRes int layoutResId, @Nullable List<Collection.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Collection.ResultBean item) {
        // The price is prefixed as it is, with no rounding or formatting: a shop price of 59.00
        // shows as ￥59.00.
        helper.setText( R.id.tv_name, item.getGoods_name() ).setText( R.id.tv_price, "￥" + item.getShop_price() );
        ImageView imageView = helper.getView( R.id.iv_image );
        // Loading into a view that Glide already used clears the earlier request on it, so a
        // recycled row does not keep the previous item's picture.
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getOriginal_img() )
                .into( imageView );
        // bt_shop and bt_delete are registered separately, so the click listener can tell the two
        // actions apart by view id.
        helper.addOnClickListener( R.id.bt_shop );
        helper.addOnClickListener( R.id.bt_delete );
    }
}
