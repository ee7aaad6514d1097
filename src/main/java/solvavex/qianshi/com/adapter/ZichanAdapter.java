/*
 * Binds points-record rows to a quick-adapter list: for each Jifenjilu.ResultBean, convert writes
 * the record's points into tv_useMoney and its record time, formatted by TimeUtil as yyyy.MM.dd,
 * into tv_time.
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

public class ZichanAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean,BaseViewHolder> {

    public ZichanAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        // Appending "" turns the points value into text whatever its type, so the text overload of
        // setText is called for the view.
        helper.setText(R.id.tv_useMoney,item.getRecord_points()+"");
        helper.setText(R.id.tv_time,TimeUtil.formatData("yyyy.MM.dd", item.getRecord_time()));
    }
}
