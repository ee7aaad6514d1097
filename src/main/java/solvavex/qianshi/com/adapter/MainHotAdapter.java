/*
 * Lists hot goods from the main data with image, name and price. Glide loads the image from a
 * fixed server base address joined with the item's image path.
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

public class MainHotAdapter extends BaseQuickAdapter<MainData.MessageBean.HotGoodsBean, BaseViewHolder> {

    public MainHotAdapter(@LayoutRes int layoutResId, @Nullable List<MainData.MessageBean.HotGoodsBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData.MessageBean.HotGoodsBean item) {
        ImageView iv_image = helper.getView( R.id.iv_image );
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getOriginal_img() )
                .into( iv_image );
        helper.setText( R.id.tv_name, item.getGoods_name() );
        // No currency prefix is added, and the concatenation with "" makes the price a String so
        // that setText displays it as text.
        helper.setText( R.id.tv_price, item.getShop_price() + "" );

    }
}
