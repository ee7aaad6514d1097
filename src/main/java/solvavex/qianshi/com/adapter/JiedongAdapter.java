/*
 * Lists Jifenjilu records, binding the recorded points and the record time formatted as
 * yyyy.MM.dd, just as the other points history adapters do.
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

public class JiedongAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean, BaseViewHolder> {

    public JiedongAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        // Concatenation yields a String, so the CharSequence setText overload is chosen for the
        // points value.
        helper.setText( R.id.tv_useMoney, item.getRecord_points() + "" );
        helper.setText( R.id.tv_time, TimeUtil.formatData( "yyyy.MM.dd", item.getRecord_time() ) );
    }
}
