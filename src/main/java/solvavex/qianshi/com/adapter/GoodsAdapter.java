/*
 * Displays goods in one of two layouts, chosen item by item: BaseMultiItemQuickAdapter reads each
 * item's getItemType and inflates the layout registered for that type. Both layouts then receive
 * the same image, title, price and quantity button bindings, plus a sales count where the layout
 * has a view for it.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Goods;

import java.util.List;

public class GoodsAdapter extends BaseMultiItemQuickAdapter<Goods.MessageBean.GoodsListBean, BaseViewHolder> {
    /**
     * These values must match what the goods items return from getItemType; the constructor maps 0
     * to item_goods and 1 to item_goods2.
     */
    public static final int TYPE_LINEARLAYOUT_0 = 0;//商品布局竖向
    public static final int TYPE_GRIDLAYOUT_1 = 1;//商品布局网格

    public GoodsAdapter(@LayoutRes int layoutResId, @Nullable List<Goods.MessageBean.GoodsListBean> data) {
        // The multi-item base takes only the data, and each row's layout comes from the
        // addItemType registrations that follow.
        super( data );
        addItemType( TYPE_LINEARLAYOUT_0, R.layout.item_goods );
        addItemType( TYPE_GRIDLAYOUT_1, R.layout.item_goods2 );
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods.MessageBean.GoodsListBean item) {
        // Both layouts are bound the same way
        switch (item.getItemType()) {
            case TYPE_LINEARLAYOUT_0:
            case TYPE_GRIDLAYOUT_1:
            default:
                ImageView iv_image = helper.getView( R.id.iv_image );
                Glide.with( mContext )
                        .load( "http://www.shop.example/" + item.getOriginal_img() )
                        .into( iv_image );
                helper.setText( R.id.tv_title, item.getGoods_name() );
                helper.setText( R.id.tv_price, "￥" + item.getShop_price() );
                // getView returns null when the inflated layout lacks tv_num, so the sales line,
                // for example 销量：12, is written only for a layout that contains that view.
                if (helper.getView( R.id.tv_num ) != null) {
                    helper.setText( R.id.tv_num, "销量：" + item.getSales_sum() );
                }
                // Both quantity buttons are registered on every bind, so their taps reach the item
                // child click listener with the row position, whichever layout the row uses.
                helper.addOnClickListener( R.id.dialog_increaseNum );
                helper.addOnClickListener( R.id.dialog_reduceNum );
                break;
        }
    }
}
