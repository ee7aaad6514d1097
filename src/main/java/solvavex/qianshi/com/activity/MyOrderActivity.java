/*
 * Lists the member's orders for one status filter, fetched page by page from getOrderList with the
 * login token, the filter in type and the page number in page. The caller's "type" extra picks the
 * starting filter and the title. Each of the five tabs resets page to 1 and reloads with isNewData
 * true, which clears the list once the reply arrives. Scrolling to the end loads the next page
 * with isNewData false. Buttons on each row act on that order's own status code: they open
 * payment, delete the order or confirm receipt after a confirm dialog, or open the comment screen.
 */
package solvavex.qianshi.com.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.OrderAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Order;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.utils.DialogUtil;
import solvavex.qianshi.com.view.CustomLoadMoreView;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    /**
     * The status filter sent with every list request and compared against each reply. The tab
     * handlers overwrite it.
     */
    private String type = "";
    /**
     * The next page to request, starting at 1. It rises by one after each successful page that has
     * rows, so after pages 1 and 2 arrive the next request asks for 3. Every tab resets it to 1.
     */
    private int page = 1;
    @BindView(R.id.tv_daifukuan)
    TextView tvDaifukuan;
    @BindView(R.id.tv_daifahuo)
    TextView tvDaifahuo;
    @BindView(R.id.tv_shouhuo)
    TextView tvShouhuo;
    @BindView(R.id.tv_yifahuo)
    TextView tvYifahuo;
    @BindView(R.id.tv_shouhoudingdan)
    TextView tvShouhoudingdan;

    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getString("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // This only sets the title. Any value matching none of the cases, for example an empty
        // filter, gets the default title but is still sent to the server unchanged.
        switch (type) {
            case "WAITPAY":
                title.setText("待付款");
                break;
            case "WAITSEND":
                title.setText("待发货");
                break;
            case "WAITRECEIVE":
                title.setText("待收货");
                break;
            case "WAITCCOMMENT":
                title.setText("待评价");
                break;
            case "FINISH":
                title.setText("退货");
                break;
            default:
                title.setText("全部订单");
                break;
        }
        orderAdapter = new OrderAdapter(R.layout.item_order, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(orderAdapter);
        // Registers this activity for load-more on this RecyclerView. onLoadMoreRequested then
        // calls initData(false), which appends to the list.
        orderAdapter.setOnLoadMoreListener(this, recyclerView);
        orderAdapter.setLoadMoreView(new CustomLoadMoreView());
        orderAdapter.setOnItemChildClickListener(this);
        orderAdapter.setOnItemClickListener(this);
        // Loads the first page for the filter from the extras. isNewData is false because the list
        // starts empty and there is nothing to clear.
        initData(false);
    }

    private void initData(final boolean isNewData) {
        // A reply for a filter left since is dropped.
        final String requested = type;
        // page is read here and raised only inside the reply, so the request asks for the page
        // after the last one that came back with rows.
        Api.getDefault().getOrderList(getLoginToken(this), type, String.valueOf(page))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Order>(this, isNewData) {

                    @Override
                    protected void _onNext(final Order order) {
                        if (!TextUtils.equals(requested, type)) return;
                        if (isNewData) {
                            // Cleared even when status is not 1. A tab switch that fails therefore
                            // leaves an empty list, as a failed request does.
                            orderAdapter.setNewData(new ArrayList<Order.ResultBean>());
                        }
                        // There are three outcomes. Rows mean they are appended, page advances and
                        // further loads stay allowed. An empty list with status 1, or any other
                        // status, calls loadMoreEnd(true), which stops loading for this filter and
                        // hides the load-more view.
                        if (order.getStatus() == 1) {
                            if (order.getResult().size() > 0) {
                                orderAdapter.addData(order.getResult());
                                // For example, page 1 returns 10 rows, page becomes 2 and the next
                                // scroll asks for page 2. If page 2 returns 0 rows, page stays 2
                                // and loading ends.
                                page += 1;
                                orderAdapter.loadMoreComplete();
                            } else {
                                orderAdapter.loadMoreEnd(true);
                            }
                        } else {
                            orderAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        if (!TextUtils.equals(requested, type)) return;
                        if (isNewData) {
                            orderAdapter.setNewData(new ArrayList<Order.ResultBean>());
                        }
                        showShortToast(message);
                        // page is left unchanged here, so the library's retry asks for the same
                        // page again.
                        orderAdapter.loadMoreFail();
                    }
                });
    }

    @OnClick({R.id.tv_daifukuan, R.id.tv_daifahuo, R.id.tv_shouhuo, R.id.tv_yifahuo, R.id.tv_shouhoudingdan})
    protected void onClick(View view) {
        // Each tab sets the filter and rewinds page before loading. The list is cleared when the
        // reply arrives, not here, so the old rows stay visible until then.
        switch (view.getId()) {
            case R.id.tv_daifahuo:
                type = "WAITSEND";
                page = 1;
                initData(true);
                break;
            case R.id.tv_daifukuan:
                type = "WAITPAY";
                page = 1;
                initData(true);
                break;
            case R.id.tv_shouhoudingdan:
                type = "FINISH";
                page = 1;
                initData(true);
                break;
            case R.id.tv_shouhuo:
                type = "WAITRECEIVE";
                page = 1;
                initData(true);
                break;
            case R.id.tv_yifahuo:
                type = "WAITCCOMMENT";
                page = 1;
                initData(true);
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page for the current filter, since page already points past the last
        // page loaded.
        initData(false);
    }

    //点击列表item子空间的监听器
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Row buttons act on the order at position in the adapter's current data. The action
        // follows that order's own status code, not the tab filter in type.
        switch (view.getId()) {
            case R.id.bt_gobuy: //订单下的bt事件
                // bt_gobuy acts only for WAITPAY. It passes order_sn, add_time and order_amount to
                // GoPayActivity1 in a Bundle and finishes this screen after starting it.
                switch (orderAdapter.getData().get(position).getOrder_status_code()) {
                    case "WAITPAY":
                        // The key "order_id" carries getOrder_sn here, while the delete, confirm
                        // and comment paths send getOrder_id.
                        String order_id = orderAdapter.getData().get(position).getOrder_sn();
                        String add_time = orderAdapter.getData().get(position).getAdd_time();
                        String order_amount = orderAdapter.getData().get(position).getOrder_amount();
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", order_id);
                        bundle.putString("add_time", add_time);
                        bundle.putString("order_amount", order_amount);
                        readyGo(GoPayActivity1.class, bundle);
                        finish();
                        break;
                    case "WAITSEND":
                        break;
                    case "WAITRECEIVE":
                        break;
                }
                break;
            case R.id.bt_login: //订单下的bt事件
                switch (orderAdapter.getData().get(position).getOrder_status_code()) {
                    case "WAITPAY":
                        //删除订单
                        DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        //删除订单
                                        Api.getDefault().canaelOrderData(getLoginToken(MyOrderActivity.this),
                                                orderAdapter.getData().get(position).getOrder_id())
                                                .compose(RxSchedulers.io_main())
                                                .subscribe(new RxSubscriber<User>(MyOrderActivity.this, false) {

                                                    @Override
                                                    protected void _onNext(User user) {
                                                        if (user.getStatus() == 1) {
                                                            showShortToast("删除成功");
                                                            orderAdapter.remove(position);
                                                        } else {
                                                            showShortToast(user.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    protected void _onError(String message) {
                                                        showLongToast(message);
                                                    }
                                                });
                                        break;
                                }
                            }
                        };
                        // The same listener is passed once for each dialog button, and the which
                        // argument tells them apart.
                        DialogUtil.showConfirm(this, "是否删除", dialogOnclicListener, dialogOnclicListener);
                        break;
                    case "WAITRECEIVE":
                        //确认收货
                        DialogInterface.OnClickListener dialogOnclicListener1 = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // Confirming receipt follows the delete path: it calls
                                        // sureOrderData with the row's order_id and removes the
                                        // row on status 1. The server's msg is toasted on either
                                        // outcome.
                                        Api.getDefault().sureOrderData(getLoginToken(MyOrderActivity.this),
                                                orderAdapter.getData().get(position).getOrder_id())
                                                .compose(RxSchedulers.io_main())
                                                .subscribe(new RxSubscriber<User>(MyOrderActivity.this, false) {

                                                    @Override
                                                    protected void _onNext(User user) {
                                                        if (user.getStatus() == 1) {
                                                            showShortToast(user.getMsg());
                                                            orderAdapter.remove(position);
                                                        } else {
                                                            showShortToast(user.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    protected void _onError(String message) {
                                                        showLongToast(message);
                                                    }
                                                });
                                        break;
                                }
                            }
                        };
                        DialogUtil.showConfirm(this, "是否确认收货", dialogOnclicListener1, dialogOnclicListener1);

                        break;
                    case "WAITSEND":
                        break;
                    case "WAITCCOMMENT":
                        //评论
                        Bundle bundle1 = new Bundle();
                        // getGoods_list must return an ArrayList, or this cast throws
                        // ClassCastException. The whole goods list goes under the key "goods_id",
                        // with order_id beside it, for CommentActivity.
                        ArrayList<Order.ResultBean.GoodsListBean> goods_list = (ArrayList<Order.ResultBean.GoodsListBean>) orderAdapter.getData().get(position).getGoods_list();
                        bundle1.putString("order_id", orderAdapter.getData().get(position).getOrder_id());
                        bundle1.putSerializable("goods_id", goods_list);
                        readyGo(CommentActivity.class, bundle1);
                        break;
                    case "FINISH":

                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (type) {
            case "WAITPAY":
                break;
            case "WAITSEND":
                break;
            case "WAITRECEIVE":
                break;
            case "WAITCCOMMENT":
                break;
            case "FINISH":
                break;
        }
    }
}
