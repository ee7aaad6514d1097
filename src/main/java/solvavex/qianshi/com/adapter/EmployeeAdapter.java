/*
 * Adapter over MainBean.BusinessBean entries. The constructor hands the row layout and the
 * optional list to BaseQuickAdapter, which inflates one row per entry and calls convert for each.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.bean.MainBean;

import java.util.List;

public class EmployeeAdapter extends BaseQuickAdapter<MainBean.BusinessBean,BaseViewHolder> {

    public EmployeeAdapter(@LayoutRes int layoutResId, @Nullable List<MainBean.BusinessBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean.BusinessBean item) {

    }
}
