/*
 * Shows one store's page: a header view with the store's name, banner, logo, counts and credit
 * texts, then a three-column grid of goods split into three titled sections. initView builds the
 * grid and the header and then calls initData, which loads the store given by str_id and fills
 * both the header views and the adapter. Tapping a goods row opens GoodsMore for that goods id,
 * and the collect button in the header posts the store id with the login token.
 */
package solvavex.qianshi.com.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.view.CircleImageView;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.ShopMainAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.GoodsBean;
import solvavex.qianshi.com.bean.ShopMain;
import solvavex.qianshi.com.bean.ShopMainBean;
import solvavex.qianshi.com.bean.User;

/**
 * 店铺
 */
public class ShopMainActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ShopMainAdapter shopAdapter;

    private TextView tv_title, tv_number, tv_describe, tv_service, tv_wuliu;

    private CircleImageView circleImageView;

    private LinearLayout banner;

    private Button bt_collect;

    private ImageView iv_authentication;

    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;

    /**
     * Store id used by both requests; it defaults to "1" and is replaced in getBundleExtras by the
     * "str_id" extra, which Bundle.getString returns as null when the key is absent.
     */
    private String str_id = "1";

    @Override
    protected void getBundleExtras(Bundle extras) {
        str_id = extras.getString("str_id");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopmain;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        // Three cells per grid row; goods rows use item_shopmain and section titles use
        // item_shopmaintitle.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        shopAdapter = new ShopMainAdapter(R.layout.item_shopmain, R.layout.item_shopmaintitle, null);
        recyclerView.setAdapter(shopAdapter);
        // Inflated with no parent, so the XML root's layout params are dropped. They are set by
        // hand to full width and wrapped height before the view becomes the adapter header.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_shopmain, null, false);
        headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_title = headView.findViewById(R.id.tv_title);

        circleImageView = headView.findViewById(R.id.iv_head);

        banner = headView.findViewById(R.id.banner);
        tv_number = headView.findViewById(R.id.tv_number);
        tv_describe = headView.findViewById(R.id.tv_describe);
        tv_service = headView.findViewById(R.id.tv_service);
        iv_authentication = headView.findViewById(R.id.iv_authentication);
        tv_wuliu = headView.findViewById(R.id.tv_wuliu);

        // The collect button is the only header view given a click listener, and it reports to
        // onClick below.
        bt_collect = headView.findViewById(R.id.bt_collect);
        bt_collect.setOnClickListener(this);
        shopAdapter.setHeaderView(headView);

        shopAdapter.setOnItemClickListener(this);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initData runs last, after the header views it writes to have been looked up.
        initData();
    }

    private void initData() {


        // One request with str_id fills the header and appends every row. Nothing clears the
        // adapter first, so a second call would add all sections again.
        Api.getDefault().getShopMainDatas(str_id)
                .compose(RxSchedulers.<ShopMain>io_main())
                .subscribe(new RxSubscriber<ShopMain>(this, true) {
                    @Override
                    protected void _onNext(ShopMain shoperData) {

                        tv_title.setText(shoperData.getMessage().getStore_name());

                        // The authentication icon shows only when store_state equals "1"; any
                        // other value, null included, hides it.
                        if (TextUtils.equals(shoperData.getMessage().getStore_state(), "1")) {
                            iv_authentication.setVisibility(View.VISIBLE);
                        } else {
                            iv_authentication.setVisibility(View.GONE);
                        }

                        // The banner path is appended to the shop's base address, and the image is
                        // set as the LinearLayout's background rather than as image content. Below
                        // API 16 the background is cleared instead.
                        Glide.with(getApplicationContext())
                                .load("http://www.shop.example/" + shoperData.getMessage().getStore_banner())
                                .into(new ViewTarget<View, GlideDrawable>(banner) {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        if (Build.VERSION.SDK_INT >= 16)
                                            view.setBackground(resource.getCurrent());
                                        else
                                            view.setBackgroundDrawable(null);
                                    }
                                });


                        // The logo path; it is drawn into the circular head image.
                        String store_logo = shoperData.getMessage().getStore_logo();

                        Glide.with(getApplicationContext())
                                .load("http://www.shop.example/" + store_logo)
                                .into(circleImageView);

                        tv_number.setText(shoperData.getMessage().getGoods_count());
                        tv_describe.setText(shoperData.getMessage().getStore_desccredit());
                        tv_service.setText(shoperData.getMessage().getStore_servicecredit());
                        tv_wuliu.setText(shoperData.getMessage().getStore_deliverycredit());

                        // Rows are appended in this order: the "店长推荐" title and the recommended
                        // goods, the "热卖商品 精挑细选" title and the hot goods, then the "新品上市 尝鲜价"
                        // title and the new goods. An empty goods list still leaves its title row.
                        shopAdapter.addData(new ShopMainBean(true, "店长推荐"));
                        for (int i = 0; i < shoperData.getMessage().getRecomend_goods().size(); i++) {

                            // Only id, name, original image and shop price are copied from each
                            // entry into the GoodsBean that backs a grid cell.
                            GoodsBean goodsBean = new GoodsBean();

                            goodsBean.setGoods_id(shoperData.getMessage().getRecomend_goods().get(i).getGoods_id());
                            goodsBean.setGoods_name(shoperData.getMessage().getRecomend_goods().get(i).getGoods_name());
                            goodsBean.setOriginal_img(shoperData.getMessage().getRecomend_goods().get(i).getOriginal_img());
                            goodsBean.setShop_price(shoperData.getMessage().getRecomend_goods().get(i).getShop_price());

                            shopAdapter.addData(new ShopMainBean(goodsBean));
                        }
                        shopAdapter.addData(new ShopMainBean(true, "热卖商品 精挑细选"));

                        for (int i = 0; i < shoperData.getMessage().getHot_goods().size(); i++) {
                            GoodsBean goodsBean = new GoodsBean();

                            goodsBean.setGoods_id(shoperData.getMessage().getHot_goods().get(i).getGoods_id());
                            goodsBean.setGoods_name(shoperData.getMessage().getHot_goods().get(i).getGoods_name());
                            goodsBean.setOriginal_img(shoperData.getMessage().getHot_goods().get(i).getOriginal_img());
                            goodsBean.setShop_price(shoperData.getMessage().getHot_goods().get(i).getShop_price());

                            shopAdapter.addData(new ShopMainBean(goodsBean));
                        }


                        shopAdapter.addData(new ShopMainBean(true, "新品上市 尝鲜价"));
                        for (int i = 0; i < shoperData.getMessage().getNew_goods().size(); i++) {
                            GoodsBean goodsBean = new GoodsBean();

                            goodsBean.setGoods_id(shoperData.getMessage().getNew_goods().get(i).getGoods_id());
                            goodsBean.setGoods_name(shoperData.getMessage().getNew_goods().get(i).getGoods_name());
                            goodsBean.setOriginal_img(shoperData.getMessage().getNew_goods().get(i).getOriginal_img());
                            goodsBean.setShop_price(shoperData.getMessage().getNew_goods().get(i).getShop_price());
                            shopAdapter.addData(new ShopMainBean(goodsBean));
                        }


                    }

                    @Override
                    protected void _onError(String message) {

                        showShortToast(message);

                    }
                });


    }

    /**
     * Handles clicks on header views; bt_collect is the only id handled.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_collect://收藏
                // Collects the store in str_id for the logged-in user; no local state changes, and
                // the only feedback is toasts.
                Api.getDefault().postCollectData(getLoginToken(this), str_id)
                        .compose(RxSchedulers.<User>io_main())
                        .subscribe(new RxSubscriber<User>(this, false) {
                            @Override
                            protected void _onNext(User user) {

                                // A status of -100 shows no toast, and every other status shows
                                // the server message. Request errors show theirs.
                                if (user.getStatus() != -100)
                                    showShortToast(user.getMsg());
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        });
                break;


        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Section title rows are ignored; a goods row passes its goods_id to GoodsMore under the
        // key "goods_id".
        if (!shopAdapter.getData().get(position).isHeader) {


            String goods_id = shopAdapter.getData().get(position).t.getGoods_id();
            Bundle bundle = new Bundle();
            bundle.putString("goods_id", goods_id);
            readyGo(GoodsMore.class, bundle);


        }

    }
}
