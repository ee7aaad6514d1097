/*
 * Shows each points record as its point amount and a date. record_time is formatted with the
 * yyyy.MM.dd pattern, so dates use dots as separators.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Jifenjilu;

import java.util.List;

/**
 * 消费者管家
 */

public class ShifangAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean, BaseViewHolder> {
    public ShifangAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        // Prefixing "" turns the points value into text, so setText never reads it as a resource
        // id.
        helper.setText(R.id.tv_useMoney, "" + item.getRecord_points());
        helper.setText(R.id.tv_time, TimeUtil.formatData("yyyy.MM.dd", item.getRecord_time()));
    }
}
