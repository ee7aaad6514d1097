/*
 * Lists collected stores. Each row shows the store name and the store logo, which Glide loads from
 * a fixed server base address plus the logo path, and it has a delete button whose taps go to the
 * adapter's item child click listener.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.CollectionShop;

import java.util.List;

public class CollectionShopAdapter extends BaseQuickAdapter<CollectionShop.ResultBean, BaseViewHolder> {
    public CollectionShopAdapter(@LayoutRes int layoutResId, @Nullable List<CollectionShop.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionShop.ResultBean item) {
        ImageView imageView = helper.getView( R.id.iv_image );
        // The logo path from the item is appended directly to the base address, so it must be a
        // relative path without a leading scheme.
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getStore_logo() )
                .into( imageView );
        helper.setText( R.id.tv_title, item.getStore_name() );
        // Only the delete button is registered, so taps elsewhere in the row reach just the
        // ordinary item click listener.
        helper.addOnClickListener( R.id.bt_delete );
    }
}
