/*
 * Shows each points record as a consumption-points row: the points, the fixed label 消费积分
 * (consumption points), and the record time in yyyy.MM.dd form.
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

public class XiaofeiAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean, BaseViewHolder> {
    public XiaofeiAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        // Concatenating with "" hands the points to setText as text, never as a resource id.
        helper.setText(R.id.tv_useMoney,""+item.getRecord_points());
        helper.setText(R.id.tv_name,"消费积分");
        helper.setText(R.id.tv_time,TimeUtil.formatData("yyyy.MM.dd",item.getRecord_time()));
    }
}
