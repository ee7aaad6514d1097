/*
 * Lists Jifenjilu records like the other points adapters, and also writes one caption, the shouyi
 * string given at construction, into tv_name on every row.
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

public class MydhouyiAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean, BaseViewHolder> {
    /**
     * Public and mutable: a new value shows only on rows bound after the change, so rows already
     * visible keep the old caption until they are bound again.
     */
    public String shouyi;

    public MydhouyiAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data, String shouyi) {
        super( layoutResId, data );
        this.shouyi = shouyi;
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        helper.setText( R.id.tv_useMoney, item.getRecord_points() + "" );
        helper.setText( R.id.tv_time, TimeUtil.formatData( "yyyy.MM.dd", item.getRecord_time() ) );
        helper.setText( R.id.tv_name, shouyi );
    }
}
