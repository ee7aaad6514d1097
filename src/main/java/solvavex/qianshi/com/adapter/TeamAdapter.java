/*
 * Shows each team member as a row of nickname, registration time, mobile number and account money.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Team;

import java.util.List;

/**
 * 团队列表
 */
public class TeamAdapter extends BaseQuickAdapter<Team.ResultBeanX.ResultBean.Result1Bean, BaseViewHolder> {
    public TeamAdapter(@LayoutRes int layoutResId, @Nullable List<Team.ResultBeanX.ResultBean.Result1Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Team.ResultBeanX.ResultBean.Result1Bean item) {
        helper.setText(R.id.tv_name,item.getNickname());
        // reg_time goes through the shared TimeUtil dateFormat pattern. The row shows only the
        // formatted text.
        String time = TimeUtil.formatData(TimeUtil.dateFormat,item.getReg_time());
        helper.setText(R.id.tv_time,time);
        helper.setText(R.id.tv_phone,item.getMobile());
        // user_money is shown with no currency sign or unit added, unlike the price rows in other
        // adapters.
        helper.setText(R.id.tv_money,item.getUser_money());
    }
}
