/*
 * Lists Jifenjilu records, binding the recorded points and a yyyy.MM.dd record time, in the same
 * way as the other points history adapters.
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

public class DongjieAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean, BaseViewHolder> {

    public DongjieAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        // Adding "" turns the points into a String, so setText shows the number rather than taking
        // the CharSequence path only by chance of the getter's type.
        helper.setText( R.id.tv_useMoney, item.getRecord_points() + "" );
        helper.setText( R.id.tv_time, TimeUtil.formatData( "yyyy.MM.dd", item.getRecord_time() ) );
    }
}
