/*
 * Lists goods awaiting evaluation. Each row shows the goods name and the goods image, which Glide
 * loads from a fixed server base address joined with the item's image path.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Evaluate;

import java.util.List;

public class EvluateAdapter extends BaseQuickAdapter<Evaluate.ResultBean, BaseViewHolder> {

    public EvluateAdapter(@LayoutRes int layoutResId, @Nullable List<Evaluate.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Evaluate.ResultBean item) {
        ImageView imageView = helper.getView( R.id.iv_image );
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getOriginal_img() )
                .into( imageView );
        helper.setText( R.id.tv_title, item.getGoods_name() );
        // The whole rl_select area is a child click target, so a tap anywhere on it reaches the
        // adapter's item child click listener along with the row position.
        helper.addOnClickListener( R.id.rl_select );
    }
}
