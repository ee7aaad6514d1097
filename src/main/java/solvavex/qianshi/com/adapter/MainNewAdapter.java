/*
 * Lists new goods from the main data, each row with an image, which Glide loads from a fixed
 * server base address plus the image path, and the goods name and price.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.MainData;

import java.util.List;

public class MainNewAdapter extends BaseQuickAdapter<MainData.MessageBean.NewGoodsBean, BaseViewHolder> {

    public MainNewAdapter(@LayoutRes int layoutResId, @Nullable List<MainData.MessageBean.NewGoodsBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData.MessageBean.NewGoodsBean item) {
        ImageView iv_image = helper.getView( R.id.iv_image );
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getOriginal_img() )
                .into( iv_image );
        helper.setText( R.id.tv_name, item.getGoods_name() );
        // Appending "" makes the price a String so that setText treats it as text; no currency
        // sign is added.
        helper.setText( R.id.tv_price, item.getShop_price() + "" );

    }
}
