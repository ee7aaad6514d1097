/*
 * Shows coupons, each row with its name, a validity range, the coupon amount and the spending
 * threshold it needs.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Coupon;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<Coupon.ResultBean, BaseViewHolder> {
    public CouponAdapter(@LayoutRes int layoutResId, @Nullable List<Coupon.ResultBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon.ResultBean item) {
        helper.setText( R.id.tv_name, item.getName() );
        // The send time and the end of the use period are both formatted with yyyy.MM.dd and then
        // joined by a hyphen into one range string for tv_time.
        String send_time = TimeUtil.formatData( "yyyy.MM.dd", item.getSend_time() );
        String use_end_time = TimeUtil.formatData( "yyyy.MM.dd", item.getUse_end_time() );
        helper.setText( R.id.tv_time, send_time + "-" + use_end_time );
        helper.setText( R.id.tv_price, item.getMoney() );
        // The condition value goes unchanged between the fixed Chinese prefix and suffix: a
        // condition of 100 shows as 满100元可用.
        helper.setText( R.id.tv_condition, "满" + item.getCondition() + "元可用" );
    }
}
