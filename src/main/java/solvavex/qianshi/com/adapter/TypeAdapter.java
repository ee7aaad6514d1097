/*
 * Renders the left category column. Each row shows its title, and the item's select flag drives
 * the row's selected state, a left indicator bar and the title colour. The flag lives on the
 * beans, so changing the selection means updating those flags and refreshing the adapter.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.TypeLeftBean;

import java.util.List;

/**
 * 左边
 */

public class TypeAdapter extends BaseQuickAdapter<TypeLeftBean, BaseViewHolder> {
    public TypeAdapter(@LayoutRes int layoutResId, @Nullable List<TypeLeftBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeLeftBean item) {
        helper.setText(R.id.tv_title,item.getText());
        LinearLayout view = helper.getView(R.id.root);

        // setSelected lets any state-dependent drawable on the root react to the same flag.
        view.setSelected(item.isSelect());
        if (item.isSelect()){
            helper.setVisible(R.id.view_left,true);
        }else {
            helper.setVisible(R.id.view_left,false);
        }

        if (item.isSelect()){
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext,R.color.type_select_left));
        }else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext,R.color.balck));
        }
    }
}
