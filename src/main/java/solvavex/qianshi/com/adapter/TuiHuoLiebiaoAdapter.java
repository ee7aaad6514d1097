/*
 * Shows each return request with the goods image and name, the return reason, the shipping
 * company, the tracking number and the formatted add time. The row layout's comment area is always
 * hidden here.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Tuihuo;

import java.util.List;

/**
 *     订单列表
 */

public class TuiHuoLiebiaoAdapter extends BaseQuickAdapter<Tuihuo.ResultBean, BaseViewHolder> {
    public TuiHuoLiebiaoAdapter(@LayoutRes int layoutResId, @Nullable List<Tuihuo.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tuihuo.ResultBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        // Unlike the other goods adapters, getImgs is passed to Glide as-is, with no host prefix
        // added.
        Glide.with(mContext).load(item.getImgs()).into(iv_image);
        helper.setText(R.id.tv_name, item.getGoods_name());

        // The tv_price view is reused to show the reason, labelled 原因 (reason).
        helper.setText(R.id.tv_price, "原因:"+item.getReason())
                .setText(R.id.tv_wuliu, item.getShipping_name())
                .setText(R.id.tv_wuliuhao, item.getShipping_number())
        ;
        String time = TimeUtil.formatData(TimeUtil.dateFormat,item.getAddtime());
        helper.setText(R.id.tv_time,time);

        helper.getView(R.id.ll_comment).setVisibility(View.GONE);


    }
}
