/*
 * Shows each picked image through Glide and registers its close button for child clicks, so a
 * child-click listener receives the position of the tapped picture.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.imagepicker.bean.ImageItem;

import solvavex.qianshi.com.R;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter <ImageItem,BaseViewHolder>{
    public PictureAdapter(@LayoutRes int layoutResId, @Nullable List<ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageItem item) {
        ImageView pic = helper.getView(R.id.iv_pic);
        // path is loaded as given, with no base address prepended, unlike the shop images in the
        // other adapters.
        Glide.with(mContext).load(item.path).into(pic);
        helper.addOnClickListener(R.id.bt_close);
    }
}
