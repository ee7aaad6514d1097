/*
 * Shows the user's shopping cart, lets them pick items and quantities, and sends the choice to
 * checkout. initView checks the stored token and either opens login or calls initData, which
 * fetches the cart and flattens it into one adapter list: a header row per store followed by that
 * store's item rows. tv_count holds the running total as text. The item-level click handlers
 * adjust it by parsing that text and adding or subtracting price times quantity, while initData
 * and the select-all button recompute it from scratch. The choose flag tracks whether the
 * select-all button is in its "all selected" state, and the checkout button serialises every item
 * row with its selected flag.
 */
package solvavex.qianshi.com.fragment;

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
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.GoActivity;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.PlaceActivity;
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

public class ShopFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.bt_gobuy)
    Button bt_gobuy;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_allcheck)
    ImageView iv_allcheck;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_allcheck)
    LinearLayout ll_allcheck;
    /**
     * Select-all state: when true, the next ll_allcheck tap clears every item; when false, it
     * selects every item. initData sets it, ll_allcheck flips it, and iv_choose recomputes it.
     */
    private boolean choose = true;
    private ShopAdapter shopAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shop;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        ivShop.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        title.setText("购物车");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //优化
        recyclerView.setHasFixedSize(true);
        // Uses item_shop for item rows and item_shop_title for store header rows, starting with no
        // data. Rows are ShopBean objects, and header rows are told apart by isHeader or by a null
        // t.
        shopAdapter = new ShopAdapter(R.layout.item_shop,R.layout.item_shop_title,null);
        recyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemChildClickListener(this);
        String token = getToken(getActivity());
        // With no token, the host activity is cast to onMainIndex to switch it to index 0 before
        // login opens. A host that does not implement that interface throws ClassCastException
        // here.
        if (TextUtils.isEmpty(token)){
            ((onMainIndex)getActivity()).onindex(0);
            readyGo(LoginActivity.class);
        }else {
            initData();
        }
    }

    /**
     * Fetches the cart and appends it to the adapter. For example, store A with items x and y
     * becomes [header A, x, y], then the next store's header and items follow.
     */
    private void initData() {
        Api.getDefault().getShopData(getToken(getActivity()))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Shop>(getActivity(),false) {
                    @Override
                    protected void _onNext(Shop shop) {
                        // Any status other than 1 is treated as needing a fresh login.
                        if (shop.getStatus() ==1){
                            List<ShopBean> list = new ArrayList<>();
                            List<Shop.ResultBean.StoreListBean> storeList = shop.getResult().getStoreList();
                            if (storeList != null){
                                for (int i = 0; i <storeList.size() ; i++) {
                                    list.add(new ShopBean(true,storeList.get(i).getStore_name()));
                                    List<Shop.ResultBean.StoreListBean.CartListBean> cartList = storeList.get(i).getCartList();
                                    // Each store's cart list is read without a null check, so
                                    // every store returned must carry one.
                                    for (int j = 0; j <cartList.size() ; j++) {
                                        list.add(new ShopBean(cartList.get(j)));
                                    }
                                }
                                // addData appends rather than replaces; the delete path calls
                                // setNewData with an empty list before calling initData again, so
                                // rows are not duplicated.
                                shopAdapter.addData(list);
                                // A zero total fee from the server means nothing starts selected,
                                // so choose is false and the next select-all tap selects
                                // everything.
                                if (shop.getResult().getTotal_price().getTotal_fee() == 0){
                                    choose = false;
                                    tv_count.setText("0.0");
                                }else {
                                    choose = true;
                                    double pay = 0;
                                    iv_allcheck.setBackgroundResource(R.mipmap.place_sure);
                                    for (int k = 0; k <shopAdapter.getData().size() ; k++) {
                                        if (shopAdapter.getData().get(k).t != null){
                                            shopAdapter.getData().get(k).t.setIs_check(true);
                                            // Every item row is marked checked and its price times
                                            // quantity is added, e.g. price "12.5" and num "2" add
                                            // 25.0. Both are strings parsed with Double.valueOf,
                                            // which throws NumberFormatException on non-numeric
                                            // text.
                                            pay+=Double.valueOf(shopAdapter.getData().get(k).t.getGoods_price())*Double.valueOf(shopAdapter.getData().get(k).t.getGoods_num());
                                        }
                                    }
                                    tv_count.setText(Utils.decimaFormat(pay));
                                }
                            }else {
                                tv_count.setText("0.0");

                            }
                        }else {
                            readyGo(LoginActivity.class);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Any request error sends the user to login and also finishes the host
                        // activity.
                        readyGo(LoginActivity.class);
                        getActivity().finish();
                    }
                });
    }
    @OnClick({R.id.bt_gobuy, R.id.ll_allcheck})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_gobuy:
                // An empty list stops checkout with a "no goods in the cart" toast before the
                // loops below run.
                if (shopAdapter.getData() != null && shopAdapter.getData().size()<=0){
                    showShortToast("购物车中没有商品");
                    return;
                }
                // Checkout needs at least one checked item row; header rows are skipped by
                // isHeader.
                boolean isCheck = false;
                for (int i = 0; i <shopAdapter.getData().size() ; i++) {
                    if (!shopAdapter.getData().get(i).isHeader){
                        if (shopAdapter.getData().get(i).t.isIs_check()) {
                            isCheck = true;
                            break;
                        }
                    }
                }
                if (!isCheck){
                    showShortToast("请选择商品");
                    return;
                }
                // Builds {"cart_ids":[{"id":…,"goods_num":…,"selected":1 or 0},…]}, listing every
                // item row whether checked or not, so the server receives current quantities for
                // the whole cart. A JSONException is only printed, and whatever was built so far
                // is still sent.
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    for (int i = 0; i <shopAdapter.getData().size() ; i++) {
                        if (!shopAdapter.getData().get(i).isHeader){
                            JSONObject obj = new JSONObject();
                            obj.put("id",shopAdapter.getData().get(i).t.getId());
                            obj.put("goods_num",shopAdapter.getData().get(i).t.getGoods_num());
                            boolean is_check = shopAdapter.getData().get(i).t.isIs_check();
                            if (is_check){
                                obj.put("selected",1);
                            }else {
                                obj.put("selected",0);
                            }
                            array.put(obj);
                        }
                    }
                    object.put("cart_ids",array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sends the token, the unique id and the JSON text as one string.
                Api.getDefault().postGoBuy(getToken(getActivity()),getUnique_id(getActivity()),object.toString())
                        .compose(RxSchedulers.<GoBean> io_main())
                        .subscribe(new RxSubscriber<GoBean>(getActivity(), false) {
                            @Override
                            protected void _onNext(GoBean goBean) {
                                // The server message is toasted for every response. Only status 1
                                // forwards the order result, as a Serializable under
                                // "resultOrder", to GoActivity.
                                showShortToast(goBean.getMsg());
                                if (goBean.getStatus() == 1){
                                    GoBean.ResultBean result = goBean.getResult();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("resultOrder",result);
                                    readyGo(GoActivity.class,bundle);
                                }

                            }

                            @Override
                            protected void _onError(String message) {
                                // A failed checkout request opens PlaceActivity instead of showing
                                // the error.
                                readyGo(PlaceActivity.class);
                            }
                        });
                break;
            case R.id.ll_allcheck:
                // Toggles selection of all item rows. When choose is true, every item is unchecked
                // and the total shows "0". Otherwise every item is checked and the total is summed
                // again as in initData. choose flips afterwards and every row is redrawn.
                if (shopAdapter.getData().size() != 0){
                    if (choose){
                        iv_allcheck.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                        for (int i = 0; i <shopAdapter.getData().size() ; i++) {
                            if (shopAdapter.getData().get(i).t != null){
                                shopAdapter.getData().get(i).t.setIs_check(false);
                            }
                        }
                        tv_count.setText("0");
                    }else {
                        double pay = 0;
                        iv_allcheck.setBackgroundResource(R.mipmap.place_sure);
                        for (int k = 0; k <shopAdapter.getData().size() ; k++) {
                            if (shopAdapter.getData().get(k).t !=null){
                                shopAdapter.getData().get(k).t.setIs_check(true);
                                pay+=Double.valueOf(shopAdapter.getData().get(k).t.getGoods_price())*Double.valueOf(shopAdapter.getData().get(k).t.getGoods_num());
                            }
                        }
                        tv_count.setText(Utils.decimaFormat(pay));
                    }
                    choose = !choose;
                    shopAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
            case R.id.dialog_reduceNum:
                // Lowering the quantity never goes below 1. For example, num 3 at price 10 with a
                // total of 30 becomes num 2 and a total of 20; at num 1 nothing changes.
                if (shopAdapter.getData().get(position).t != null && shopAdapter.getData().get(position).t.isIs_check() ) {
                    int goodsNum = Integer.valueOf(shopAdapter.getData().get(position).t.getGoods_num());
                    if (goodsNum - 1 > 0) {
                        goodsNum -=1;
                        shopAdapter.getData().get(position).t.setGoods_num(String.valueOf(goodsNum));
                        // The new total comes from parsing tv_count's current text, so that text
                        // must always be a number Double.valueOf accepts.
                        double total = Double.valueOf(tv_count.getText().toString()) - Double.valueOf(shopAdapter.getData().get(position).t.getGoods_price());
                        tv_count.setText(Utils.decimaFormat(total));
                        shopAdapter.getData().get(position).t.setGoods_num(String.valueOf(goodsNum));
                        // The "1" payload asks the adapter for a partial rebind of this row rather
                        // than a full redraw.
                        shopAdapter.notifyItemChanged(position,"1");
                    }
                }
                break;
            case R.id.dialog_increaseNum:
                // Raising the quantity has no upper limit, and each step adds one unit price to
                // the total.
                if ( shopAdapter.getData().get(position).t != null && shopAdapter.getData().get(position).t.isIs_check() ) {
                    int goodsNum = Integer.valueOf(shopAdapter.getData().get(position).t.getGoods_num());
                    goodsNum +=1;
                    shopAdapter.getData().get(position).t.setGoods_num(String.valueOf(goodsNum));
                    double total = Double.valueOf(tv_count.getText().toString()) + Double.valueOf(shopAdapter.getData().get(position).t.getGoods_price());
                    tv_count.setText(Utils.decimaFormat(total));
                    shopAdapter.getData().get(position).t.setGoods_num(String.valueOf(goodsNum));
                    shopAdapter.notifyItemChanged(position,"1");
                }
                break;
            case R.id.iv_delete:
                // One listener serves both dialog buttons, and only BUTTON_POSITIVE acts, so
                // cancelling does nothing.
                DialogInterface.OnClickListener dialogOnclicListener= new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        switch(which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Deletes the row at the captured position, read when the user
                                // confirms.
                                Api.getDefault().deleteShopData(getToken(getActivity()),shopAdapter.getData().get(position).t.getId())
                                        .compose(RxSchedulers.io_main())
                                        .subscribe(new RxSubscriber<User>(getActivity(),false) {
                                            @Override
                                            protected void _onNext(User user) {
                                                if (user.getStatus() == 1){
                                                    showShortToast("删除成功");
                                                    // On success the list is cleared and refetched, so
                                                    // the total, the check marks and choose are all
                                                    // rebuilt by initData.
                                                    shopAdapter.setNewData(new ArrayList<>());
                                                    initData();
                                                }else {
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
                DialogUtil.showConfirm(getActivity(),"是否删除购物车",dialogOnclicListener,dialogOnclicListener);
                break;
            case R.id.iv_choose:
                // Flips the row's check mark, then moves the total by quantity times price. For
                // example, checking an item at price 10 with num 2 turns a total of 5 into 25, and
                // unchecking it reverses that. Header rows have a null t, so this assumes the
                // tapped row is an item.
                boolean is_check = shopAdapter.getData().get(position).t.isIs_check();
                shopAdapter.getData().get(position).t.setIs_check(!is_check);
                shopAdapter.notifyItemChanged(position,"1");
                double goods_price = Double.valueOf(shopAdapter.getData().get(position).t.getGoods_price());
                int goods_num = Integer.valueOf(shopAdapter.getData().get(position).t.getGoods_num());
                if (!is_check){
                    double total= Double.valueOf(Double.valueOf(tv_count.getText().toString())+(goods_num * goods_price));
                    tv_count.setText(Utils.decimaFormat(total));
                }else {
                    double total = Double.valueOf(Double.valueOf(tv_count.getText().toString()) - (goods_num * goods_price));
                    tv_count.setText(Utils.decimaFormat(total));
                }
                // Together with the next loop this leaves choose true only when every item row is
                // checked: the first loop sets it if any item is checked, the second resets it if
                // any item is unchecked.
                for (int i = 0; i < shopAdapter.getData().size(); i++) {
                    if (shopAdapter.getData().get(i).t !=null && shopAdapter.getData().get(i).t.isIs_check()) {
                        choose = true;
                        iv_allcheck.setBackgroundResource(R.mipmap.place_sure);
                        break;
                    }
                }
                for (int i = 0; i < shopAdapter.getData().size(); i++) {
                    if (shopAdapter.getData().get(i).t != null && !shopAdapter.getData().get(i).t.isIs_check()) {
                        choose = false;
                        iv_allcheck.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                        break;
                    }
                }
                break;
        }
    }
}
