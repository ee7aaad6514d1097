/*
 * Adapter for MainBean.BusinessBean entries. Its constructor forwards the row layout and the
 * optional data list to BaseQuickAdapter, which creates one row per entry and calls convert to
 * bind it.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.bean.MainBean;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainBean.BusinessBean,BaseViewHolder> {

    public MainAdapter(@LayoutRes int layoutResId, @Nullable List<MainBean.BusinessBean> data) {
        super( layoutResId, data );
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean.BusinessBean item) {
    }
}
