/*
 * Binds one order per row: the store name, a goods count, a nested vertical list of that order's
 * goods built by OrderListAdapter, and a bottom button bar whose contents depend on the order
 * status code. Taps on the per-goods buttons in the nested list come back to one anonymous
 * listener per row. It switches on the same status code to open a chat client, open TuihuoActivity
 * with the goods entry and order ids, or open CommentActivity. The status string captured at bind
 * time drives three things: the nested row buttons, the click routing and the bottom bar, so each
 * switch is keyed by the same codes.
 */
package solvavex.qianshi.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xusangbo.basemoudle.utils.ToastUtils;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.CommentActivity;
import solvavex.qianshi.com.activity.TuihuoActivity;
import solvavex.qianshi.com.bean.Order;

import java.util.List;

//订单列表
public class OrderAdapter extends BaseQuickAdapter<Order.ResultBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds the nested adapter from the most recent convert call; each bind replaces it, so it
     * refers to only one row's goods at a time.
     */
    OrderListAdapter adapter;
    private int p_position;

    public OrderAdapter(@LayoutRes int layoutResId, @Nullable List<Order.ResultBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every bind of a row, including rebinding a recycled holder, so it rebuilds the
     * nested list and resets the bar and buttons rather than trusting the holder's earlier state.
     */
    @Override
    protected void convert(final BaseViewHolder helper, Order.ResultBean item) {

        helper.setText(R.id.tv_shopname, item.getStore_name());
        // The count is the number of entries in goods_list, not the sum of their quantities: two
        // entries with quantities 3 and 1 show 2. goods_list must be non-null here.
        helper.setText(R.id.tv_num, "共" + item.getGoods_list().size() + "件商品实付：");
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The nested list's own size does not change with its content, so adapter changes do not
        // force it to re-measure itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Declared final so the click listener created below for this row keeps the status of the
        // order it was bound to.
        final String order_status_code = item.getOrder_status_code();
        // A new inner adapter is made on every bind and gets the same status code, so the buttons
        // it shows match the routing in the listener below.
        adapter = new OrderListAdapter(R.layout.item_order_list, item.getGoods_list(), order_status_code);
        recyclerView.setAdapter(adapter);
        // Taps on whole nested goods rows go to this class's onItemClick.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position here is the goods index inside this order's nested list, not the
                // order's index; the order index is read from the outer holder when the click
                // happens.
                switch (order_status_code) {
                    case "WAITPAY":
                        // In this state and the next two, bt_comment2 opens chat and any other
                        // registered child button opens the return screen for the tapped goods
                        // entry.
                        if (view.getId() == R.id.bt_comment2) {
                            // Chat starts only if one of the listed client packages is installed
                            // and some activity resolves the view intent. If no client is
                            // installed, a short toast is shown; if one is installed but nothing
                            // resolves the intent, nothing happens.
                            if (isQQClientAvailable(mContext)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                                Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (isValidIntent(mContext, intents)) {
                                    mContext.startActivity(intents);
                                }
                            } else {
                                ToastUtils.showShortToast(mContext, "未安装qq");
                            }
                            //联系客服

                        } else {
                            // getLayoutPosition is read at click time, not bind time, so it gives
                            // the row's current position, and the order is fetched fresh from
                            // getData() rather than from the bound item.
                            int orderPosition = helper.getLayoutPosition();
                            Order.ResultBean.GoodsListBean goodsListBean = getData().get(orderPosition).getGoods_list().get(position);
                            String order_id = getData().get(orderPosition).getOrder_id();
                            String order_sn = getData().get(orderPosition).getOrder_sn();
                            Bundle bundle = new Bundle();
                            // The goods entry goes as a Serializable under the key tuihuo, next to
                            // the order_id and order_sn strings; these three keys are the extras
                            // the return screen is opened with.
                            bundle.putSerializable("tuihuo", goodsListBean);
                            bundle.putString("order_id", order_id);
                            bundle.putString("order_sn", order_sn);
                            Intent intent = new Intent(mContext, TuihuoActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                        break;
                    // Routed the same way as WAITPAY.
                    case "WAITSEND":
                        if (view.getId() == R.id.bt_comment2) {
                            if (isQQClientAvailable(mContext)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                                Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (isValidIntent(mContext, intents)) {
                                    mContext.startActivity(intents);
                                }
                            } else {
                                ToastUtils.showShortToast(mContext, "未安装qq");
                            }

                        } else {
                            int orderPosition = helper.getLayoutPosition();
                            Order.ResultBean.GoodsListBean goodsListBean = getData().get(orderPosition).getGoods_list().get(position);
                            String order_id = getData().get(orderPosition).getOrder_id();
                            String order_sn = getData().get(orderPosition).getOrder_sn();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tuihuo", goodsListBean);
                            bundle.putString("order_id", order_id);
                            bundle.putString("order_sn", order_sn);
                            Intent intent = new Intent(mContext, TuihuoActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        break;
                    // Routed the same way as WAITPAY; for this status the inner adapter shows
                    // bt_comment1 and bt_comment2 but hides bt_comment.
                    case "WAITRECEIVE":
                        if (view.getId() == R.id.bt_comment2) {
                            if (isQQClientAvailable(mContext)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                                Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (isValidIntent(mContext, intents)) {
                                    mContext.startActivity(intents);
                                }
                            } else {
                                ToastUtils.showShortToast(mContext, "未安装qq");
                            }


                        } else {
                            int orderPosition = helper.getLayoutPosition();
                            Order.ResultBean.GoodsListBean goodsListBean = getData().get(orderPosition).getGoods_list().get(position);
                            String order_id = getData().get(orderPosition).getOrder_id();
                            String order_sn = getData().get(orderPosition).getOrder_sn();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tuihuo", goodsListBean);
                            bundle.putString("order_id", order_id);
                            bundle.putString("order_sn", order_sn);
                            Intent intent = new Intent(mContext, TuihuoActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                        break;
                    // Here three buttons are told apart: bt_comment opens CommentActivity with the
                    // order id and the tapped goods id, bt_comment1 opens the return screen and
                    // bt_comment2 opens chat. Any other child id does nothing.
                    case "WAITCCOMMENT":
                        if (view.getId() == R.id.bt_comment) {
                            int orderPosition = helper.getLayoutPosition();
                            Bundle bundle = new Bundle();
                            bundle.putString("order_id", getData().get(orderPosition).getOrder_id());
                            // goods_id comes from the entry at the nested position, so each goods
                            // row in the order is commented on separately.
                            bundle.putString("goods_id", getData().get(orderPosition).getGoods_list().get(position).getGoods_id());
                            Intent intent = new Intent(mContext, CommentActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);

                        } else if (view.getId() == R.id.bt_comment1) {
                            int orderPosition = helper.getLayoutPosition();
                            Order.ResultBean.GoodsListBean goodsListBean = getData().get(orderPosition).getGoods_list().get(position);
                            String order_id = getData().get(orderPosition).getOrder_id();
                            String order_sn = getData().get(orderPosition).getOrder_sn();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("tuihuo", goodsListBean);
                            bundle.putString("order_id", order_id);
                            bundle.putString("order_sn", order_sn);
                            Intent intent = new Intent(mContext, TuihuoActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        } else if (view.getId() == R.id.bt_comment2) {
                            if (isQQClientAvailable(mContext)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                                Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (isValidIntent(mContext, intents)) {
                                    mContext.startActivity(intents);
                                }
                            } else {
                                ToastUtils.showShortToast(mContext, "未安装qq");
                            }

                        }

                        break;
                    // Every child tap in a finished order opens the return screen, whichever
                    // button it came from. The inner adapter shows bt_comment and bt_comment1 for
                    // this state, so both lead here.
                    case "FINISH":
                        int orderPosition = helper.getLayoutPosition();
                        Order.ResultBean.GoodsListBean goodsListBean = getData().get(orderPosition).getGoods_list().get(position);
                        String order_id = getData().get(orderPosition).getOrder_id();
                        String order_sn = getData().get(orderPosition).getOrder_sn();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("tuihuo", goodsListBean);
                        bundle.putString("order_id", order_id);
                        bundle.putString("order_sn", order_sn);
                        Intent intent = new Intent(mContext, TuihuoActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    // Cancelled orders ignore child taps, as do codes that match no case.
                    case "CANCEL":

                        break;

                    default:
                        break;
                }

            }
        });
        // view is the bottom button bar; bt_gobuy is one of its buttons.
        View view = helper.getView(R.id.ll_button);
        View bt_gobuy = helper.getView(R.id.bt_gobuy);
        // The bar is reset to visible before the switch because a recycled holder may still carry
        // GONE from an earlier order. WAITRECEIVE relies on this reset, since its case never sets
        // the bar itself.
        helper.setVisible(R.id.ll_button, true);
        switch (order_status_code) {
            case "WAITPAY":
                // bt_login's label depends on the status: cancel-order for unpaid and
                // confirm-receipt for awaiting receipt. The states that hide the bar leave
                // whatever label was there, unseen.
                helper.setText(R.id.bt_login, "取消订单");
                view.setVisibility(View.VISIBLE);
                bt_gobuy.setVisibility(View.VISIBLE);


                break;
            case "WAITSEND":
                view.setVisibility(View.GONE);
                bt_gobuy.setVisibility(View.GONE);


                break;
            case "WAITRECEIVE":
                helper.setText(R.id.bt_login, "确认收货");
                // Only the extra button is hidden, which leaves bt_login showing in the bar that
                // was made visible above.
                bt_gobuy.setVisibility(View.GONE);

                break;
            case "WAITCCOMMENT":
                view.setVisibility(View.GONE);
                bt_gobuy.setVisibility(View.GONE);


                break;
            case "FINISH":
                view.setVisibility(View.GONE);
                bt_gobuy.setVisibility(View.GONE);


                break;
            case "CANCEL":
                view.setVisibility(View.GONE);
                bt_gobuy.setVisibility(View.GONE);


                break;
            // Codes that match no case keep the bar visible from the reset above, with bt_gobuy
            // and the bt_login label as the recycled holder left them.
            default:
                break;
        }
        // Both bar buttons are registered for item-child clicks on this outer adapter. They are
        // not handled by the nested listener above, which only sees the inner adapter's buttons.
        helper.addOnClickListener(R.id.bt_login);
        helper.addOnClickListener(R.id.bt_gobuy);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


    }


    /**
     * Walks the installed package list and returns true at the first name that equals either of
     * the two client package names, ignoring case. A null list or no match gives false. The flag 0
     * asks for no extra package details.
     */
    public boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when at least one activity resolves the intent. Checking this before
     * startActivity keeps the chat intent from throwing ActivityNotFoundException when nothing can
     * handle its scheme.
     */
    public boolean isValidIntent(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (!activities.isEmpty()) {

            return true;
        } else {
            return false;
        }
    }

}
