/*
 * Binds each saved address into a row showing the consignee name and address text, and toggles a
 * marker that flags the default address.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Place;

import java.util.List;

/**
 * 地址
 */

public class PlaceAdapter extends BaseQuickAdapter<Place.ResultBean, BaseViewHolder> {
    public PlaceAdapter(@LayoutRes int layoutResId, @Nullable List<Place.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Place.ResultBean item) {
        helper.setText(R.id.tv_name,item.getConsignee())
              .setText(R.id.tv_place,item.getAddress());

        ImageView iv_is_default = helper.getView(R.id.iv_is_default);
        // The marker shows only when is_default is the string "1". TextUtils.equals accepts null,
        // so a missing flag hides it. Visibility is set in both branches so a reused row never
        // keeps another entry's marker.
        if (TextUtils.equals(item.getIs_default(),"1")){
            iv_is_default.setVisibility(View.VISIBLE);
        }else {
            iv_is_default.setVisibility(View.GONE);
        }
    }
}
