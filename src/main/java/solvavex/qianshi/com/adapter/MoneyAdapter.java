/*
 * Lists money change records, each row showing the description, the amount and the change time,
 * which TimeUtil.formatData formats with the shared TimeUtil.dateFormat pattern.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Money;

import java.util.List;

public class MoneyAdapter extends BaseQuickAdapter<Money.ResultBean, BaseViewHolder> {
    public MoneyAdapter(@LayoutRes int layoutResId, @Nullable List<Money.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Money.ResultBean item) {
        // setText returns the holder, so the description and amount bindings are chained in one
        // statement.
        helper.setText( R.id.tv_name, item.getDesc() )
                .setText( R.id.tv_useMoney, item.getUser_money() );
        // This column takes its pattern from the shared TimeUtil.dateFormat constant, unlike the
        // fixed yyyy.MM.dd pattern of the points lists, so changing that constant changes this
        // column too.
        String time = TimeUtil.formatData( TimeUtil.dateFormat, item.getChange_time() );
        helper.setText( R.id.tv_time,time );
    }
}
