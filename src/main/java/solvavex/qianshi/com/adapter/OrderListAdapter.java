/*
 * Binds the goods of one order as rows in OrderAdapter's nested list, showing image, name, price
 * and quantity. It decides which of three per-row buttons show from the order status code given at
 * construction. That status is fixed for the adapter's life, so every row of one order gets the
 * same button set. All three buttons are registered for child clicks, which OrderAdapter routes by
 * the same status.
 */
package solvavex.qianshi.com.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.bean.Order;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<Order.ResultBean.GoodsListBean, BaseViewHolder> {
    /**
     * Must not be null: switching on a null String throws NullPointerException in convert.
     */
    private String order_status_code;

    public OrderListAdapter(@LayoutRes int layoutResId, @Nullable List<Order.ResultBean.GoodsListBean> data, String order_status_code) {
        super(layoutResId, data);
        this.order_status_code = order_status_code;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order.ResultBean.GoodsListBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        // getOriginal_img is appended to a fixed base address, so it must be a relative path.
        Glide.with(mContext).load("http://www.shop.example/" + item.getOriginal_img()).into(iv_image);
        helper.setText(R.id.tv_name, item.getGoods_name());
        // Appending an empty string turns the price into text. A bare int would be taken by
        // setText as a string-resource id.
        helper.setText(R.id.tv_price, item.getGoods_price() + "");
        // Quantity gets a lowercase x prefix, so 3 shows as x3.
        helper.setText(R.id.tv_num, "x" + item.getGoods_num());
        View ll_comment = helper.getView(R.id.ll_comment);
        //取消评论
        helper.setVisible(R.id.bt_comment, false);
        // All three buttons are registered whatever the status; the ones hidden below just cannot
        // be tapped.
        helper.addOnClickListener(R.id.bt_comment);
        helper.addOnClickListener(R.id.bt_comment1);
        helper.addOnClickListener(R.id.bt_comment2);
        View bt_comment = helper.getView(R.id.bt_comment);
        // Each case sets ll_comment and the buttons explicitly because holders are recycled across
        // orders with different statuses. For example, FINISH shows bt_comment and bt_comment1 but
        // hides bt_comment2.
        switch (order_status_code) {
            case "WAITPAY":
                ll_comment.setVisibility(View.GONE);
                bt_comment.setVisibility(View.GONE);
                helper.setVisible(R.id.bt_comment1, true);
                helper.setVisible(R.id.bt_comment2, true);
                break;
            case "WAITSEND":
                ll_comment.setVisibility(View.VISIBLE);
                bt_comment.setVisibility(View.GONE);
                helper.setVisible(R.id.bt_comment1, true);
                helper.setVisible(R.id.bt_comment2, true);
                break;
            case "WAITRECEIVE":
                ll_comment.setVisibility(View.VISIBLE);
                bt_comment.setVisibility(View.GONE);
                helper.setVisible(R.id.bt_comment1, true);
                helper.setVisible(R.id.bt_comment2, true);
                break;
            // bt_comment shows only in this case and in FINISH; the line before the switch hides
            // it for every status first.
            case "WAITCCOMMENT":
                ll_comment.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.bt_comment, true);
                helper.setVisible(R.id.bt_comment2, true);
                helper.setVisible(R.id.bt_comment1, true);
                break;
            case "FINISH":
                ll_comment.setVisibility(View.VISIBLE);
                bt_comment.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.bt_comment1, true);
                helper.setVisible(R.id.bt_comment2, false);
                break;
            // CANCEL leaves bt_comment at the hidden value set before the switch.
            case "CANCEL":
                ll_comment.setVisibility(View.GONE);
                helper.setVisible(R.id.bt_comment1, false);
                helper.setVisible(R.id.bt_comment2, false);

                break;
            // Codes that match no case keep ll_comment and the two other buttons as the recycled
            // holder had them; only bt_comment is reset to hidden.
            default:
                break;
        }
    }
}
