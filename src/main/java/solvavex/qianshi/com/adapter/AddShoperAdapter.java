/*
 * Renders a sectioned list in which header entries show a title and ordinary entries show one
 * button built from the wrapped Addshop object. BaseSectionQuickAdapter calls convertHead for
 * header entries and convert for the rest, inflating the two layouts whose resource ids are passed
 * to the constructor.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.AddShoperBean;
import solvavex.qianshi.com.bean.Addshop;

import java.util.List;

public class AddShoperAdapter extends BaseSectionQuickAdapter<AddShoperBean, BaseViewHolder> {

    public AddShoperAdapter(@LayoutRes int layoutResId, @LayoutRes int sectionHeadResId, @Nullable List<AddShoperBean> data) {
        super( layoutResId, sectionHeadResId, data );
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AddShoperBean item) {
        helper.setText( R.id.tv_title, item.header );
    }

    @Override
    protected void convert(BaseViewHolder helper, AddShoperBean item) {
        Addshop t = item.t;
        helper.setText( R.id.button, t.getTitle() );
        // The adapter only reads isCheck and never changes it, so the checked style appears only
        // after a click handler flips the flag and the row is bound again.
        if (t.isCheck()) {
            helper.setBackgroundRes( R.id.button, R.drawable.radiobutton_background_checked );
            helper.setTextColor( R.id.button, mContext.getResources().getColor( R.color.white ) );

        } else {
            helper.setBackgroundRes( R.id.button, R.drawable.radiobutton_background_unchecked );
            helper.setTextColor( R.id.button, mContext.getResources().getColor( R.color.black ) );
        }
        // The button is registered as a child click target on every bind, so a recycled holder
        // keeps forwarding taps to the adapter's item child click listener.
        helper.addOnClickListener( R.id.button );
    }
}
