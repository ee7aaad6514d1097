/*
 * Lists promotion goods with image, name and price, and hands each item's end time to the row's
 * TimeTextView. Glide fetches the image from a fixed server base address plus the item's image
 * path.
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
import solvavex.qianshi.com.view.TimeTextView;

import java.util.List;

public class MainItemAdapter extends BaseQuickAdapter<MainData.MessageBean.PromotionGoodsBean, BaseViewHolder> {

    public MainItemAdapter(@LayoutRes int layoutResId, @Nullable List<MainData.MessageBean.PromotionGoodsBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MainData.MessageBean.PromotionGoodsBean item) {
        ImageView iv_image = helper.getView( R.id.iv_image );
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getOriginal_img() )
                .into( iv_image );
        helper.setText( R.id.tv_name, item.getGoods_name() );
        helper.setText( R.id.tv_price, item.getShop_price() + "" );

        TimeTextView tv_time = helper.getView( R.id.tv_time );
        // setTimes runs on every bind, so a recycled TimeTextView is given the new item's end time
        // rather than keeping the previous row's. Long.valueOf turns the end time into a Long
        // before it is passed in.
        tv_time.setTimes( Long.valueOf( item.getEnd_time() ) );
    }
}
