/*
 * Fills the right category panel as sections. Headers show the section header string, and each
 * item shows the name of the child category wrapped in its bean. Taps on an item's text go out
 * through the child-click listener with the row position, and the caller maps that position back
 * to the bean.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.TypeBean;
import solvavex.qianshi.com.bean.TypeList;

import java.util.List;

/**
 * 标题
 */

public class TypeRightAdapter extends BaseSectionQuickAdapter<TypeBean, BaseViewHolder> {
    public TypeRightAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<TypeBean> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    @Override
    protected void convertHead(BaseViewHolder helper, TypeBean item) {
        helper.setText(R.id.tv_head,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeBean item) {
        TypeList.MessageBean.ListBean.ChildrenBean typeMessageBean =  item.t;
        helper.setText(R.id.tv_content,""+ typeMessageBean.getName());
        helper.addOnClickListener(R.id.tv_content);
    }
}
