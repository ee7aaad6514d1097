/*
 * Shows a paged list of goods, either for a category or for a search keyword, and lets the user
 * switch between a list and a two-column grid, change the sort tab and flip the price order. The
 * category path goes through initData and getGoodsListDatas; the search path goes through
 * selectGoods and getShopData, whose raw JSON is parsed by hand. Both paths append to the same
 * adapter and advance the shared page counter. Sort taps and a new search first empty the adapter
 * and set page back to 1, then fetch page 1 again. Whether keyword is set decides which path each
 * reload and load-more takes, and clearing the search box drops the keyword and reloads the
 * category list.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.GoodsAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Goods;
import solvavex.qianshi.com.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表页
 */
public class GoodsActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Search keyword passed in by the caller or searched in the bar. While it is non-empty, every
     * load, sort change and load-more goes through selectGoods() instead of initData().
     */
    private String keyword;
    @BindView(R.id.toolbar_back_login)
    RelativeLayout toolbarBackLogin; // 返回
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GoodsAdapter goodsAdapter;
    @BindView(R.id.iv_choose)
    LinearLayout ivChoose; // 布局选择
    @BindView(R.id.iv_choselayout)
    ImageView iv_choselayout;
    /**
     * Starts true to agree with the LinearLayoutManager set in initView; typed() and the iv_choose
     * toggle read it to pick each row's item type.
     */
    private boolean islinearlayout = true;
    @BindView(R.id.tv_type1)
    TextView tvType1;  // 综合
    @BindView(R.id.tv_type2)
    TextView tvType2; // 销量
    @BindView(R.id.tv_type3)
    TextView tvType3; // 新品
    @BindView(R.id.tv_type4)
    TextView tvType4; // 价格
    /**
     * When the caller passes no cat_id, this default is sent to the server as the string "-1".
     */
    private int cat_id = -1;
    /**
     * Only the price tab flips this between "asc" and "desc"; the other tabs send whatever value
     * it was last given.
     */
    private String sort_asc = "asc";
    /**
     * Server sort field; the four tabs set it to "is_new", "sales_sum", "sort" or "shop_price".
     */
    private String sort = "is_new";
    @BindView(R.id.view_type1)
    View viewType1;
    @BindView(R.id.view_type2)
    View viewType2;
    @BindView(R.id.view_type3)
    View viewType3;
    @BindView(R.id.view_type4)
    View viewType4;
    @BindView(R.id.goods_price)
    ImageView goods_price;
    /**
     * Next page to request, counted from 1; each non-empty reply adds one, so after pages 1 and 2
     * have loaded it holds 3. It goes back to 1 whenever the list is emptied.
     */
    private int page = 1;
    @BindView(R.id.et_select)
    EditText et_select; // 搜索输入框
    @BindView(R.id.ll_select)
    LinearLayout ll_select;

    /**
     * 获得跳转传值
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt falls back to -1 when the key is absent, matching the field's default.
        cat_id = extras.getInt("cat_id", -1);
        // May be null; initView treats null and "" alike and then loads by category.
        keyword = extras.getString("p");

    }

    /**
     * 绑定布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {

    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Starts with no rows; rows arrive only through addData after each request.
        goodsAdapter = new GoodsAdapter(R.layout.item_goods, null);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(this);
        // The adapter calls onLoadMoreRequested as the list is scrolled to its end, until
        // loadMoreEnd is called.
        goodsAdapter.setOnLoadMoreListener(this, recyclerView);
        goodsAdapter.setLoadMoreView(new CustomLoadMoreView());
        goodsAdapter.setOnItemChildClickListener(this);// 添加条目中控件点击事件

        et_select.addTextChangedListener(new TextWatcher() { // 输入框值的变化
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty box, or one holding only spaces, leaves search mode;
                // setText(keyword) with real text elsewhere does not reach this branch.
                if (TextUtils.isEmpty(s.toString().trim())) { // 字符序列是否有长度。如果为null或0，返回true，否则返回 false
                    keyword = null;
                    page = 1;
                    // The list is emptied and page reset before initData, so category results
                    // start again at page 1 instead of being appended after the search rows.
                    goodsAdapter.setNewData(new ArrayList<>());
                    initData();
                }

            }
        });
        if (TextUtils.isEmpty(keyword)) {
            initData();
        } else {
            // The box is filled first because selectGoods reads its query from the box, not from
            // keyword.
            et_select.setText(keyword);
            selectGoods();
        }

    }

    private void initData() {
        // Requests one page with the current sort, order, category and page. A non-empty page is
        // appended with its item types set, page moves on and the load-more footer is re-armed; an
        // empty page calls loadMoreEnd(true), so the adapter stops asking for more.
        Api.getDefault().getGoodsListDatas(sort, sort_asc, String.valueOf(cat_id), String.valueOf(page)).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<Goods>(this, true) {
            @Override
            protected void _onNext(Goods goods) {
                if (goods.getMessage().getGoods_list().size() != 0) {
                    goodsAdapter.addData(typed(goods.getMessage().getGoods_list()));
                    page = page + 1;
                    goodsAdapter.loadMoreComplete();
                } else {
                    goodsAdapter.loadMoreEnd(true);
                }

            }

            @Override
            protected void _onError(String message) {
                // A failed request only shows a toast; page is not advanced, so the next load asks
                // for the same page again.
                showShortToast(message);
            }
        });
    }

    /**
     * New rows take the current layout's type (0 list, 1 grid), as iv_choose gives the loaded ones.
     */
    private List<Goods.MessageBean.GoodsListBean> typed(List<Goods.MessageBean.GoodsListBean> list) {
        // The list is changed in place and the same object is returned, ready for addData.
        for (Goods.MessageBean.GoodsListBean goods : list) {
            goods.setItemType(islinearlayout ? GoodsAdapter.TYPE_LINEARLAYOUT_0 : GoodsAdapter.TYPE_GRIDLAYOUT_1);
        }
        return list;
    }

    /**
     * 条目点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Without a stored login token, the user is sent to the login screen and this screen
        // closes, so the list must be reopened after signing in.
        if (TextUtils.isEmpty(getLoginToken(this))) {
            readyGo(LoginActivity.class);
            finish();
            return;
        }
        if (!TextUtils.isEmpty(getLoginToken(this))) {
            // position indexes the adapter's current rows, in the order in which the pages were
            // loaded.
            String goods_id = goodsAdapter.getData().get(position).getGoods_id();
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", goods_id);
            readyGo(GoodsMore.class, bundle);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        if (TextUtils.isEmpty(keyword)) {
            initData();
        } else {
            // Restores the original keyword, so load-more always searches for it rather than any
            // text typed later.
            et_select.setText(keyword);
            selectGoods();
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_choose, R.id.toolbar_back_login, R.id.tv_type1, R.id.tv_type2, R.id.tv_type3, R.id.tv_type4, R.id.ll_select})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose: // 布局
                // Rows already loaded are given the new item type here; rows loaded later get it
                // from typed().
                if (islinearlayout) {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                    for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                        goodsAdapter.getData().get(i).setItemType(GoodsAdapter.TYPE_GRIDLAYOUT_1);
                    }
                    islinearlayout = false;
                    iv_choselayout.setBackgroundResource(R.mipmap.goods_choose_grid);
                } else {
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    for (int i = 0; i < goodsAdapter.getData().size(); i++) {
                        goodsAdapter.getData().get(i).setItemType(GoodsAdapter.TYPE_LINEARLAYOUT_0);
                    }
                    islinearlayout = true;
                    iv_choselayout.setBackgroundResource(R.mipmap.goods_choose);
                }
                break;
            case R.id.toolbar_back_login:
                finish();
                break;
            case R.id.tv_type1: // 综合
                // refresh empties the list and resets page before sort changes, so the fetch below
                // starts again at page 1 with the new sort.
                refresh(viewType1);
                sort = "is_new";
                if (TextUtils.isEmpty(keyword)) {
                    initData();
                } else {
                    et_select.setText(keyword);
                    selectGoods();
                }
                break;
            case R.id.tv_type2:// 销量
                refresh(viewType2);
                sort = "sales_sum";
                if (TextUtils.isEmpty(keyword)) {
                    initData();
                } else {
                    et_select.setText(keyword);
                    selectGoods();
                }
                break;
            case R.id.tv_type3: // 新品
                refresh(viewType3);
                sort = "sort";
                if (TextUtils.isEmpty(keyword)) {
                    initData();
                } else {
                    et_select.setText(keyword);
                    selectGoods();
                }
                break;
            case R.id.tv_type4: // 价格
                refresh(viewType4);
                sort = "shop_price";
                // Each tap on the price tab flips the order: from the initial "asc", the first tap
                // sends "desc" and the next sends "asc". The icon is chosen after refresh has
                // reset it to goods_price_icon1.
                if (TextUtils.equals(sort_asc, "asc")) {
                    sort_asc = "desc";
                    goods_price.setImageResource(R.mipmap.goods_price_icon1);
                } else {
                    sort_asc = "asc";
                    goods_price.setImageResource(R.mipmap.goods_price_icon2);
                }
                if (TextUtils.isEmpty(keyword)) {
                    // Same request and reply handling as initData, sent with the sort_asc value
                    // that was just flipped.
                    Api.getDefault().getGoodsListDatas(sort, sort_asc, String.valueOf(cat_id), String.valueOf(page)).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<Goods>(this, true) {
                        @Override
                        protected void _onNext(Goods goods) {
                            if (goods.getMessage().getGoods_list().size() != 0) {
                                goodsAdapter.addData(typed(goods.getMessage().getGoods_list()));
                                page = page + 1;
                                goodsAdapter.loadMoreComplete();
                            } else {
                                goodsAdapter.loadMoreEnd(true);
                            }

                        }

                        @Override
                        protected void _onError(String message) {
                            showShortToast(message);
                        }
                    });
                } else {
                    et_select.setText(keyword);
                    selectGoods();
                }
                break;
            case R.id.ll_select: // 搜索
                // Empty text does nothing, but text made only of spaces passes this check.
                if (!TextUtils.isEmpty(et_select.getText().toString())) {
                    goodsAdapter.setNewData(new ArrayList<>());
                    page = 1;
                    // The keyword is taken from the box as typed, without trimming.
                    keyword = et_select.getText().toString();
                    selectGoods();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 搜索商品
     */
    private void selectGoods() {
        // Sends the box text with page, sort and sort_asc. Rows are appended and paging is
        // controlled in the same way as initData, but through JSON parsed by hand.
        Api.getDefault().getShopData(et_select.getText().toString(), String.valueOf(page), sort, sort_asc).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<ResponseBody>(this, false) {
            @Override
            protected void _onNext(ResponseBody goods) {
                try {
                    String body = goods.string();
                    JSONObject jsonObject = new JSONObject(body);
                    // result is read before status is checked, so with org.json a reply that lacks
                    // "result" throws and lands in the catch, whatever its status.
                    JSONObject result = jsonObject.getJSONObject("result");
                    int status = jsonObject.getInt("status");
                    // Any status other than 1 ends paging, the same as an empty page.
                    if (status == 1) {
                        JSONArray goods_list = result.getJSONArray("goods_list");
                        Gson gson = new Gson();
                        // Gson maps the goods_list array into the same bean type the category
                        // reply uses, which lets both paths share one adapter.
                        List<Goods.MessageBean.GoodsListBean> goodsListBeans = gson.fromJson(goods_list.toString(), new TypeToken<List<Goods.MessageBean.GoodsListBean>>() {
                        }.getType());

                        if (goodsListBeans.size() > 0) {
                            goodsAdapter.addData(typed(goodsListBeans));
                            page = page + 1;
                            goodsAdapter.loadMoreComplete();
                        } else {
                            goodsAdapter.loadMoreEnd(true);
                        }

                    } else {
                        goodsAdapter.loadMoreEnd(true);
                    }

                } catch (Exception e) {
                    // A reply that can't be read is printed and, as a failed status, ends paging.
                    e.printStackTrace();
                    goodsAdapter.loadMoreEnd(true);
                }
            }

            @Override
            protected void _onError(String message) {

                // page is left unchanged, so a retry asks for the same page.
                showShortToast(message);
            }
        });
    }

    /**
     * Shared by the four sort tabs. It hides every underline, shows the tapped tab's, resets the
     * price icon's background and image to goods_price_icon1, empties the rows and sets page to 1.
     * It loads nothing itself; the caller fetches next.
     */
    public void refresh(View view) {
        viewType1.setVisibility(View.INVISIBLE);
        viewType2.setVisibility(View.INVISIBLE);
        viewType3.setVisibility(View.INVISIBLE);
        viewType4.setVisibility(View.INVISIBLE);
        // Both the background and the image are reset, so a tab other than price leaves the price
        // arrow in its default state.
        goods_price.setBackgroundResource(R.mipmap.goods_price_icon1);
        view.setVisibility(View.VISIBLE);
        goods_price.setImageResource(R.mipmap.goods_price_icon1);
        goodsAdapter.setNewData(new ArrayList<>()); // 清空集合
        page = 1;
    }

    /**
     * adapter条目中控件的点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

        }
    }
}
