/*
 * Shows the signed-in user's cart as a flat list in which each store-name header row comes before
 * that store's cart rows, and keeps a running total in tv_count. initView sends users without a
 * login token to LoginActivity and otherwise calls initData, which fetches the cart and fills the
 * adapter. Taps on a row's quantity, choose and delete controls go to onItemChildClick, which
 * edits the row beans in place. The total is changed by parsing tv_count's current text and adding
 * or subtracting prices, so each handler relies on the value the previous one wrote there. The
 * choose flag is shared between the per-row handler and the select-all handler.
 */
package solvavex.qianshi.com.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.ShopAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.GoBean;
import solvavex.qianshi.com.bean.Shop;
import solvavex.qianshi.com.bean.ShopBean;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.callback.onMainIndex;
import solvavex.qianshi.com.utils.DialogUtil;
import solvavex.qianshi.com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.bt_gobuy)
    Button bt_gobuy;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.iv_allcheck)
    ImageView iv_allcheck;

    @BindView(R.id.ll_allcheck)
    LinearLayout ll_allcheck;


    /**
     * Select-all state: true means the next tap on ll_allcheck clears every row. onClick flips it
     * after acting, the choose-row handler recomputes it, and initData can only lower it.
     */
    private boolean choose = true;
    @BindView(R.id.iv_shop)
    ImageView ivShop;

    /**
     * Holds header rows, whose t is null, and item rows, whose t is the cart bean; the handlers
     * index into its data list by position.
     */
    private ShopAdapter shopAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ivShop.setVisibility(View.GONE);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("购物车");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Item rows use item_shop and header rows use item_shop_title; the data starts null and is
        // appended by initData.
        shopAdapter = new ShopAdapter(R.layout.item_shop, R.layout.item_shop_title, null);
        recyclerView.setAdapter(shopAdapter);

        shopAdapter.setOnItemChildClickListener(this);

        // Without a stored login token no request is made and the login screen opens; if the
        // activity is an onMainIndex it first gets onindex(0).
        if (TextUtils.isEmpty(getLoginToken(ShopActivity.this))) {

            if (this instanceof onMainIndex) {
                ((onMainIndex) this).onindex(0);
            }
            readyGo(LoginActivity.class);
        } else {
            initData();
        }

    }

    /**
     * Fetches the cart with the login token and appends the rows to the adapter without clearing
     * it, so a caller that refetches must empty the adapter first, as the delete path does.
     */
    private void initData() {
        Api.getDefault().getShopData(getLoginToken(this))
                .compose(RxSchedulers.<Shop>io_main())
                .subscribe(new RxSubscriber<Shop>(this, false) {
                    @Override
                    protected void _onNext(Shop shop) {
                        // Any status other than 1 opens LoginActivity and adds no rows.
                        if (shop.getStatus() == 1) {
                            List<ShopBean> list = new ArrayList<ShopBean>();
                            List<Shop.ResultBean.StoreListBean> storeList = shop.getResult().getStoreList();
                            // For each store a header row with the store name is added, then one
                            // row per cart entry, so a store with two entries yields three rows in
                            // that order.
                            if (storeList != null) {
                                for (int i = 0; i < storeList.size(); i++) {
                                    list.add(new ShopBean(true, storeList.get(i).getStore_name()));
                                    List<Shop.ResultBean.StoreListBean.CartListBean> cartList = storeList.get(i).getCartList();
                                    for (int j = 0; j < cartList.size(); j++) {
                                        list.add(new ShopBean(cartList.get(j)));
                                    }
                                }
                                shopAdapter.addData(list);
                                // Select-all starts checked only when every item row is.
                                for (ShopBean b : list) if (b.t != null && !b.t.isIs_check()) choose = false;
                                // A zero total fee is shown as "0.0", otherwise as the fee's
                                // double-to-string form, e.g. 25.5 becomes "25.5"; the text has to
                                // parse as a double because the row handlers read it back.
                                if (shop.getResult().getTotal_price().getTotal_fee() == 0.00) {

                                    tv_count.setText("0.0");

                                } else {
                                    tv_count.setText((shop.getResult().getTotal_price().getTotal_fee()) + "");
                                }
                            } else {
                                tv_count.setText("0.0");
                            }
                        } else {

                            readyGo(LoginActivity.class);
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed request opens the login screen and closes the cart.
                        readyGo(LoginActivity.class);
                        finish();
                    }
                });

    }


    /**
     * Handles child taps on the row at this adapter position, reading that row's t bean directly.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.dialog_reduceNum://减

                // Decrease: the quantity only drops while it stays at least 1, so a row at 1 is
                // left unchanged. Example: goods_num "3", price "12.5" and total "37.5" become
                // goods_num "2" and, if the row is checked, a total of 25.0 formatted by
                // Utils.decimaFormat; an unchecked row changes its quantity but not the total.
                int integer1 = Integer.valueOf(shopAdapter.getData().get(position).t.getGoods_num());
                if ((integer1 - 1) > 0) {
                    integer1 = integer1 - 1;
                    shopAdapter.getData().get(position).t.setGoods_num(integer1 + "");
                    double v = Double.valueOf(tv_count.getText().toString()) - Double.valueOf(shopAdapter.getData().get(position).t.getGoods_price());

                    if (shopAdapter.getData().get(position).t.isIs_check()) tv_count.setText(Utils.decimaFormat(v));
                    shopAdapter.getData().get(position).t.setGoods_num(integer1 + "");
                    shopAdapter.notifyItemChanged(position, "1");
                }


                break;
            case R.id.dialog_increaseNum://加
                // Quantity has no upper bound here. Each tap on a checked row adds one unit price to
                // the total.
                int integer = Integer.valueOf(shopAdapter.getData().get(position).t.getGoods_num());
                integer = integer + 1;
                shopAdapter.getData().get(position).t.setGoods_num(integer + "");
                // The new total is computed for every row but written only when the row is
                // checked, because unchecked rows are not counted in the total.
                double v = Double.valueOf(tv_count.getText().toString()) + Double.valueOf(shopAdapter.getData().get(position).t.getGoods_price());

                if (shopAdapter.getData().get(position).t.isIs_check()) tv_count.setText(Utils.decimaFormat(v));
                shopAdapter.getData().get(position).t.setGoods_num(integer + "");
                shopAdapter.notifyItemChanged(position, "1");
                break;

            case R.id.iv_choose://点击选择

                // Toggles the row's check and moves its whole line cost, goods_num × goods_price,
                // into or out of the total. Example: 2 × 10.0 on a total of 5.5 gives 25.5 when
                // checking, and back to 5.5 when unchecking.
                boolean is_check = shopAdapter.getData().get(position).t.isIs_check();

                shopAdapter.getData().get(position).t.setIs_check(!is_check);

                shopAdapter.notifyItemChanged(position, "1");


                double goods_price = Double.valueOf(shopAdapter.getData().get(position).t.getGoods_price());
                int goods_num = Integer.valueOf(shopAdapter.getData().get(position).t.getGoods_num());
                if (!is_check) {
                    double v1 = Double.valueOf(Double.valueOf(tv_count.getText().toString()) + goods_num * goods_price);
                    tv_count.setText(Utils.decimaFormat(v1));

                } else {
                    double v1 = Double.valueOf(Double.valueOf(tv_count.getText().toString()) - goods_num * goods_price);
                    tv_count.setText(Utils.decimaFormat(v1));
                }


                // The two passes set the select-all icon and flag. The first turns them on if any
                // row is checked, and the second turns them off if any row is unchecked, so they
                // end on only when every item row is checked. With three rows and two of them
                // checked they end off.
                for (int i = 0; i < shopAdapter.getData().size(); i++) {

                    if (shopAdapter.getData().get(i).t != null) {

                        if (shopAdapter.getData().get(i).t.isIs_check()) {

                            choose = true;
                            iv_allcheck.setBackgroundResource(R.mipmap.place_sure);
                            break;
                        }
                    }
                }

                for (int i = 0; i < shopAdapter.getData().size(); i++) {

                    if (shopAdapter.getData().get(i).t != null) {

                        if (!shopAdapter.getData().get(i).t.isIs_check()) {

                            choose = false;
                            iv_allcheck.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                            break;
                        }
                    }
                }


                break;

            case R.id.iv_delete://点击删除

                // Only the positive button sends the delete request; the same listener is passed
                // for the negative button, where the switch does nothing.
                DialogInterface.OnClickListener dialogOnclicListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // The row id is read when the user confirms, using the position
                                // captured when the row was tapped.
                                Api.getDefault().deleteShopData(getLoginToken(ShopActivity.this), shopAdapter.getData().get(position).t.getId())
                                        .compose(RxSchedulers.<User>io_main())
                                        .subscribe(new RxSubscriber<User>(ShopActivity.this, false) {
                                            @Override
                                            protected void _onNext(User user) {
                                                if (user.getStatus() == 1) {
                                                    showShortToast("删除成功");
                                                    // After a successful delete the adapter is emptied
                                                    // and the whole cart is fetched again, because
                                                    // initData appends and would otherwise duplicate
                                                    // rows.
                                                    shopAdapter.setNewData(new ArrayList<ShopBean>());
                                                    initData();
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
                DialogUtil.showConfirm(this, "是否删除购物车", dialogOnclicListener, dialogOnclicListener);

                break;

        }

    }


    @OnClick({R.id.bt_gobuy, R.id.ll_allcheck})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_gobuy://结算

                // An empty list stops checkout with a toast.
                if (shopAdapter.getData() != null && shopAdapter.getData().size() <= 0) {
                    showShortToast("购物车中没有商品");
                    return;
                }

                // Builds {"cart_ids":[{"id":…,"goods_num":…,"selected":1 or 0},…]} from every item
                // row and skips header rows. Unchecked rows are sent too, marked selected 0, so
                // the quantities edited on this screen go to the server for all rows.
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    for (int i = 0; i < shopAdapter.getData().size(); i++) {
                        if (!shopAdapter.getData().get(i).isHeader) {
                            JSONObject obj = new JSONObject();
                            obj.put("id", shopAdapter.getData().get(i).t.getId());
                            obj.put("goods_num", shopAdapter.getData().get(i).t.getGoods_num());
                            boolean is_check = shopAdapter.getData().get(i).t.isIs_check();
                            if (is_check) {
                                obj.put("selected", 1);
                            } else {

                                obj.put("selected", 0);

                            }

                            array.put(obj);
                        }
                    }
                    object.put("cart_ids", array);

                } catch (JSONException e) {
                    // If a put fails inside the loop, "cart_ids" is never added and the body sent
                    // is "{}".
                    e.printStackTrace();
                }


                // Posts the token, the unique id and the JSON text. The server message is toasted
                // for every reply, and only status 1 opens GoActivity with the result under
                // "resultOrder". A failed request opens PlaceActivity.
                Api.getDefault().postGoBuy(getLoginToken(this), getUnique_id(this), object.toString())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<GoBean>(this, false) {
                            @Override
                            protected void _onNext(GoBean goBean) {
                                showShortToast(goBean.getMsg());
                                if (goBean.getStatus() == 1) {

                                    GoBean.ResultBean result = goBean.getResult();


                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("resultOrder", result);
                                    readyGo(GoActivity.class, bundle);

                                }

                            }

                            @Override
                            protected void _onError(String message) {

                                readyGo(PlaceActivity.class);

                            }
                        });


                break;
            case R.id.ll_allcheck://点击全选
                if (shopAdapter.getData().size() == 0) {
                    return;
                }
                // When select-all is on, every item row is unchecked and the total is reset to
                // "0". Otherwise every item row is checked and the total is rebuilt from scratch
                // as the sum of goods_num × goods_price; for example, rows of 2 × 10.0 and 1 × 5.5
                // give 25.5.
                if (choose == true) {
                    iv_allcheck.setBackgroundResource(R.mipmap.calculator_radiobutton_up);

                    for (int i = 0; i < shopAdapter.getData().size(); i++) {
                        if (shopAdapter.getData().get(i).t != null) {
                            shopAdapter.getData().get(i).t.setIs_check(false);
                        }
                    }
                    tv_count.setText("0");
                } else {


                    iv_allcheck.setBackgroundResource(R.mipmap.place_sure);
                    double pay = 0.0;
                    for (int i = 0; i < shopAdapter.getData().size(); i++) {
                        if (shopAdapter.getData().get(i).t != null) {
                            shopAdapter.getData().get(i).t.setIs_check(true);
                            double everyPrice = Double.valueOf(shopAdapter.getData().get(i).t.getGoods_price());
                            pay = pay + Double.valueOf(shopAdapter.getData().get(i).t.getGoods_num()) * everyPrice;


                        }
                    }

                    tv_count.setText(Utils.decimaFormat(pay));


                }

                // The flag is flipped only after acting, and notifyDataSetChanged redraws every
                // row's check mark at once.
                choose = !choose;

                shopAdapter.notifyDataSetChanged();
                break;

        }

    }
}
