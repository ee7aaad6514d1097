/*
 * Lists high-quality goods from the main data. Each row shows an image, which Glide loads from a
 * fixed server base address plus the item's image path, and the goods name and price.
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

public class MainDataAdapter extends BaseQuickAdapter<MainData.MessageBean.HighQualityGoodsBean, BaseViewHolder> {

    public MainDataAdapter(@LayoutRes int layoutResId, @Nullable List<MainData.MessageBean.HighQualityGoodsBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData.MessageBean.HighQualityGoodsBean item) {
        ImageView iv_image = helper.getView( R.id.iv_image );
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getOriginal_img() )
                .into( iv_image );
        helper.setText( R.id.tv_name, item.getGoods_name() );
        // The price is shown bare with no currency sign, and appending "" forces the CharSequence
        // overload of setText.
        helper.setText( R.id.tv_price, item.getShop_price() + "" );

    }
}
