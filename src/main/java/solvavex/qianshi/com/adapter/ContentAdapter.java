/*
 * Lists comments on a goods item, showing the commenter's head picture, nickname and comment text.
 * The picture path from the item is appended to a fixed server base address, and Glide loads it
 * into a CircleImageView.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.view.CircleImageView;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.GoodsMore;

import java.util.List;

public class ContentAdapter extends BaseQuickAdapter<GoodsMore.MessageBean.CommentBean, BaseViewHolder> {
    public ContentAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsMore.MessageBean.CommentBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsMore.MessageBean.CommentBean item) {
        CircleImageView iv_head = helper.getView( R.id.iv_head );
        Glide.with( mContext )
                .load( "http://www.shop.example/" + item.getHead_pic() )
                .into( iv_head );
        // setText returns the holder, which lets the nickname and content bindings be chained in
        // one statement.
        helper.setText( R.id.tv_name, item.getNickname() ).setText( R.id.tv_content, item.getContent() );
    }
}
