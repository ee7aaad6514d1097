/*
 * Fills one row per recharge record with the amount plus a 元 suffix, the creation time, the
 * payment method, and an order-status text chosen from the numeric pay_status.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.RechargeBean;

import java.util.List;

/**
 * 消费者管家
 */

public class RechargeListAdapter extends BaseQuickAdapter<RechargeBean.ResultBean, BaseViewHolder> {
    public RechargeListAdapter(@LayoutRes int layoutResId, @Nullable List<RechargeBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean.ResultBean item) {
        helper.setText(R.id.tv_account,"消费金额："+item.getAccount()+"元");
        // The time is formatted once and reused for the pay-time view and the order-time label, so
        // the two always agree.
        String time = TimeUtil.formatData(TimeUtil.dateFormat,item.getCtime());
        helper.setText(R.id.tv_pay_time,time);
        helper.setText(R.id.tv_date_time,"下单时间："+time);
        helper.setText(R.id.tv_jiesuan,"支付方式："+item.getPay_name());
        // pay_status arrives as a string and is parsed to an int. The values 0, 1 and 2 map to not
        // activated, activated and closed. Any other number leaves the status view as this call
        // found it.
        switch (Integer.valueOf(item.getPay_status())){
            case 0:
                helper.setText(R.id.tv_pay_status,"订单状态：未激活");
                break;
            case 1:
                helper.setText(R.id.tv_pay_status,"订单状态：已激活");
                break;
            case 2:
                helper.setText(R.id.tv_pay_status,"订单状态：交易关闭");
                break;
        }
    }
}
