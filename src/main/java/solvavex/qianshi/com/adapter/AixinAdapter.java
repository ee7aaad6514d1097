/*
 * Shows a list of Jifenjilu records: each row gives the recorded points and the record time, which
 * TimeUtil.formatData renders with the pattern yyyy.MM.dd.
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

public class AixinAdapter extends BaseQuickAdapter<Jifenjilu.ResultBean, BaseViewHolder> {
    public AixinAdapter(@LayoutRes int layoutResId, @Nullable List<Jifenjilu.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Jifenjilu.ResultBean item) {
        // Concatenating with "" makes a String, so the CharSequence overload of setText is used
        // whatever type the points getter returns.
        helper.setText( R.id.tv_useMoney, item.getRecord_points() + "" );
        helper.setText( R.id.tv_time, TimeUtil.formatData( "yyyy.MM.dd", item.getRecord_time() ) );
    }
}
