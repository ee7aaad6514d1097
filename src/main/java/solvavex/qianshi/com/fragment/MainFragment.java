/*
 * Builds and fills the shop's home screen: a two-column paged grid of goods sits under one large
 * header that holds a search box, five advert images, a banner, ten category tiles and three
 * horizontally paged strips of promotion, new and hot goods. initView wires the header views once,
 * guarded by isFrist, and then init fetches the page held in page from
 * Api.getDefault().getMainDatas. The first page fills the whole header, while later pages only
 * append grid rows and redraw the category tiles. The fields page, isFrist, advert and goodsCates
 * are shared between the request callbacks, pull-to-refresh, load-more and the click handlers,
 * which read adverts and categories by fixed index and send users without a token to
 * LoginActivity.
 */
package solvavex.qianshi.com.fragment;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.GlideImageLoader;
import com.xusangbo.basemoudle.view.CircleImageView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.AllShopActivity;
import solvavex.qianshi.com.activity.GoodsActivity;
import solvavex.qianshi.com.activity.GoodsMore;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.RechargeActivity;
import solvavex.qianshi.com.activity.SecKillActivity;
import solvavex.qianshi.com.adapter.MainDataAdapter;
import solvavex.qianshi.com.adapter.MainHotAdapter;
import solvavex.qianshi.com.adapter.MainItemAdapter;
import solvavex.qianshi.com.adapter.MainNewAdapter;
import solvavex.qianshi.com.adapter.MainViewPagerAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.MainData;
import solvavex.qianshi.com.callback.onMainIndex;
import solvavex.qianshi.com.utils.Utils;
import solvavex.qianshi.com.view.CustomLoadMoreView;
import solvavex.qianshi.com.view.WrapContentHeightViewPager;
import solvavex.qianshi.com.view.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 描述:千食首页
 */
public class MainFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener, OnBannerClickListener {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbarBack;
    /**
     * True until a first page loads successfully. initView only builds the header and adapters
     * while it is true, and a failed first page sets it back to true so a later initView can build
     * them again.
     */
    private boolean isFrist=true;
    /**
     * Next page number sent to the server. It starts at 1 and rises by one only when a response
     * carries high-quality goods. Pull-to-refresh and a failed first page reset it to 1. It also
     * decides whether init rebuilds the header (page 1) or only appends rows.
     */
    private int page =1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter for the two-column grid under the header; it also holds the header view and the
     * load-more footer.
     */
    private MainDataAdapter mainAdapter;
    private Banner banner;
    /**
     * Banner image paths, filled in the same loop as list_linkid so that index i of one matches
     * index i of the other.
     */
    private List<String> list_picture;
    /**
     * Goods ids behind the banner images, read by OnBannerClick.
     */
    private List<String> list_linkid;
    /**
     * Five fixed advert slots: imageN shows advert entry N-1 and opens that entry's id when
     * tapped.
     */
    private ImageView image1,image2,
            image3,image4,image5;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Category tiles whose clicks all go to onClick, each mapped there to one fixed index of
     * goodsCates.
     */
    private LinearLayout ll_shop,ll_more,
            ll_go,ll_frist,ll_techan,ll_jiushui,
            ll_meizhuang,ll_luchanpin,ll_shucai,ll_cha;
    /**
     * vp_goods pages the promotion goods, vp_goods_new the new goods and vp_goods_hot the hot
     * goods. vp_goods_recommend gets no adapter here and only takes part in the reparenting and
     * the page-listener wiring.
     */
    private WrapContentHeightViewPager vp_goods,vp_goods_recommend,vp_goods_new,vp_goods_hot;
    /**
     * Page views for the strips. Each entry is a three-column RecyclerView holding up to three
     * goods. The pager adapters receive these lists when constructed, and init appends to them and
     * then notifies the adapters.
     */
    private List<View> viewList,viewListNew,viewListHot;
    private MainViewPagerAdapter pagerAdapter,pagerAdapterNew,pagerAdapterHot;
    /**
     * One item adapter per strip page, recreated on each first-page load; the hot strip's click
     * handlers read their goods back from these adapters.
     */
    private MainItemAdapter[] itemAdapter;
    private MainNewAdapter[] itemNewAdapter;
    private MainHotAdapter[] mainHotAdapter;
    /**
     * Dot indicators under the strips. indicator_goods_new and indicator_goods_hot are sized from
     * the page count once their strip is filled, and the page-change listeners move the lit dot.
     */
    private IndicatorView indicator_view,indicator_goods_new,indicator_goods_hot;
    private TextView tv_more1,tv_more2,tv_more3,tv_icon_text1,tv_icon_text2,
            tv_icon_text3,tv_icon_text4,tv_icon_text5,tv_icon_text6,tv_icon_text7,
            tv_icon_text8,tv_icon_text9,tv_icon_text10;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private CircleImageView icon_image1,icon_image2,icon_image3,icon_image4,
            icon_image5,icon_image6,icon_image7,icon_image8,icon_image9,icon_image10;
    /**
     * Search box; bt_select opens GoodsActivity with its text.
     */
    private EditText et_shopName;
    private ImageButton bt_select;
    /**
     * Advert entries from the first page. The field stays null until then, which the advert click
     * guards check, and the five image listeners read indexes 0 to 4.
     */
    private List<MainData.MessageBean.AdvertBean> advert;
    /**
     * Category list, replaced on every successful response. onClick reads indexes 0 to 9 from it
     * and ignores tile clicks while it is null.
     */
    private List<MainData.MessageBean.GoodsCates> goodsCates;
    /**
     * Pull-to-refresh container around the grid; its own load-more is switched off so paging comes
     * from mainAdapter.
     */
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_main;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Does the one-time setup only while isFrist is true: grid, header views and listeners, strip
     * pagers, refresh handler, the first request and the storage permission request. initVersion
     * runs on every call.
     */
    @Override
    protected void initView() {
        if (isFrist){
            // Two goods per row in the main grid.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
            recyclerView.setHasFixedSize(true);
            // Starts with no data; rows arrive through addData in init.
            mainAdapter=new MainDataAdapter(R.layout.item_main,null);
            recyclerView.setAdapter(mainAdapter);
            toolbarTitle.setText(getResources().getString(R.string.main_title));
            mainAdapter.setOnItemClickListener(this);
            // Attaching load-more to the RecyclerView makes the adapter call onLoadMoreRequested
            // when the footer is reached, and that calls init for the current page.
            mainAdapter.setOnLoadMoreListener(this,recyclerView);
            mainAdapter.setLoadMoreView(new CustomLoadMoreView());
            // Inflated without a parent, so the layout params are set by hand to fill the width
            // and wrap the height.
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.main_head, null, false);
            headView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            image1=headView.findViewById(R.id.image1);
            image2=headView.findViewById(R.id.image2);
            image3=headView.findViewById(R.id.image3);
            image4=headView.findViewById(R.id.image4);
            image5=headView.findViewById(R.id.image5);
            bt_select=headView.findViewById(R.id.bt_select);
            et_shopName=headView.findViewById(R.id.et_shopName);
            bt_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or whitespace-only entry does nothing. Otherwise the untrimmed text
                    // goes out as extra p, so " tea " keeps its spaces.
                    if (!TextUtils.isEmpty(et_shopName.getText().toString().trim())){
                        Bundle bundle=new Bundle();
                        bundle.putString("p",et_shopName.getText().toString());
                        readyGo(GoodsActivity.class,bundle);
                    }
                }
            });
            // Each advert image opens GoodsMore with the id of its own advert entry when a token
            // exists, and LoginActivity otherwise; image2 reads entry 1, image1 entry 0, and
            // image3 to image5 entries 2 to 4.
            image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advert == null) return; // no adverts before the first page
                    if (!TextUtils.isEmpty(getToken(getActivity()))){
                       String goods_id=advert.get(1).getId();
                        Bundle bundle=new Bundle();
                        bundle.putString("goods_id",goods_id);
                        readyGo(GoodsMore.class,bundle);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }
            });
            image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advert == null) return; // no adverts before the first page
                    if (!TextUtils.isEmpty(getToken(getActivity()))){
                        String goods_id=advert.get(0).getId();
                        Bundle bundle=new Bundle();
                        bundle.putString("goods_id",goods_id);
                        readyGo(GoodsMore.class,bundle);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }
            });
            image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advert == null) return; // no adverts before the first page
                    if (!TextUtils.isEmpty(getToken(getActivity()))){
                        String goods_id=advert.get(2).getId();
                        Bundle bundle=new Bundle();
                        bundle.putString("goods_id",goods_id);
                        readyGo(GoodsMore.class,bundle);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }
            });
            image4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advert == null) return; // no adverts before the first page
                    if (!TextUtils.isEmpty(getToken(getActivity()))){
                        String goods_id=advert.get(3).getId();
                        Bundle bundle=new Bundle();
                        bundle.putString("goods_id",goods_id);
                        readyGo(GoodsMore.class,bundle);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }
            });
            image5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (advert == null) return; // no adverts before the first page
                    if (!TextUtils.isEmpty(getToken(getActivity()))){
                        String goods_id=advert.get(4).getId();
                        Bundle bundle=new Bundle();
                        bundle.putString("goods_id",goods_id);
                        readyGo(GoodsMore.class,bundle);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }
            });
            // Three tiles get their listener just below and the other seven further down, all
            // pointing at this fragment's onClick.
            ll_shop=headView.findViewById(R.id.ll_shop);
            ll_more=headView.findViewById(R.id.ll_more);
            ll_go=headView.findViewById(R.id.ll_go);
            ll_frist=headView.findViewById(R.id.ll_frist);
            ll_techan=headView.findViewById(R.id.ll_techan);
            ll_jiushui=headView.findViewById(R.id.ll_jiushui);
            ll_luchanpin=headView.findViewById(R.id.ll_luchanpin);
            ll_meizhuang=headView.findViewById(R.id.ll_meizhuang);
            ll_shucai=headView.findViewById(R.id.ll_shucai);
            ll_meizhuang.setOnClickListener(this);
            ll_cha=headView.findViewById(R.id.ll_cha);
            ll_cha.setOnClickListener(this);
            ll_shucai.setOnClickListener(this);
            vp_goods=headView.findViewById(R.id.vp_goods);
            vp_goods_recommend=headView.findViewById(R.id.vp_goods_recommend);
            vp_goods_new=headView.findViewById(R.id.vp_goods_new);
            vp_goods_hot=headView.findViewById(R.id.vp_goods_hot);
            indicator_view=headView.findViewById(R.id.indicator_view);
            indicator_goods_new=headView.findViewById(R.id.indicator_goods_new);
            indicator_goods_hot=headView.findViewById(R.id.indicator_goods_hot);
            tv_more1=headView.findViewById(R.id.tv_more1);
            tv_more2=headView.findViewById(R.id.tv_more2);
            tv_more3=headView.findViewById(R.id.tv_more3);
            // icon_imageN and tv_icon_textN show the image and name of goodsCates entry N-1, set
            // in init on every successful response.
            icon_image1=headView.findViewById(R.id.icon_image1);
            icon_image2=headView.findViewById(R.id.icon_image2);
            icon_image3=headView.findViewById(R.id.icon_image3);
            icon_image4=headView.findViewById(R.id.icon_image4);
            icon_image5=headView.findViewById(R.id.icon_image5);
            icon_image6=headView.findViewById(R.id.icon_image6);
            icon_image7=headView.findViewById(R.id.icon_image7);
            icon_image8=headView.findViewById(R.id.icon_image8);
            icon_image9=headView.findViewById(R.id.icon_image9);
            icon_image10=headView.findViewById(R.id.icon_image10);
            tv_icon_text1=headView.findViewById(R.id.tv_icon_text1);
            tv_icon_text2=headView.findViewById(R.id.tv_icon_text2);
            tv_icon_text3=headView.findViewById(R.id.tv_icon_text3);
            tv_icon_text4=headView.findViewById(R.id.tv_icon_text4);
            tv_icon_text5=headView.findViewById(R.id.tv_icon_text5);
            tv_icon_text6=headView.findViewById(R.id.tv_icon_text6);
            tv_icon_text7=headView.findViewById(R.id.tv_icon_text7);
            tv_icon_text8=headView.findViewById(R.id.tv_icon_text8);
            tv_icon_text9=headView.findViewById(R.id.tv_icon_text9);
            tv_icon_text10=headView.findViewById(R.id.tv_icon_text10);
            // tv_more1 opens SecKillActivity, while tv_more2 and tv_more3 both open GoodsActivity
            // with no extras.
            tv_more1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(SecKillActivity.class);
                }
            });
            tv_more2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(GoodsActivity.class);
                }
            });
            tv_more3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyGo(GoodsActivity.class);
                }
            });
            // Banner images load through GlideImageLoader. The image list and click listener are
            // only set once the first page arrives.
            banner = headView.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            viewList = new ArrayList<>();
            viewListNew = new ArrayList<>();
            viewListHot = new ArrayList<>();
            // The pager adapters are attached while their lists are still empty, so init only has
            // to append pages and notify.
            pagerAdapter = new MainViewPagerAdapter(viewList);
            vp_goods.setAdapter(pagerAdapter);
            pagerAdapterNew = new MainViewPagerAdapter(viewListNew);
            vp_goods_new.setAdapter(pagerAdapterNew);
            pagerAdapterHot = new MainViewPagerAdapter(viewListHot);
            vp_goods_hot.setAdapter(pagerAdapterHot);
            // 把各ViewPager从父布局移除后重新加入，并重新请求布局
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                vp_goods.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) vp_goods.getParent();
                        if (parent != null)
                            parent.removeView(vp_goods);
                        parent.addView(vp_goods);
                        vp_goods.requestLayout();
                    }
                });
                vp_goods_recommend.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) vp_goods_recommend.getParent();
                        if (parent != null)
                            parent.removeView(vp_goods_recommend);
                        parent.addView(vp_goods_recommend);
                        vp_goods_recommend.requestLayout();
                    }
                });
                vp_goods_new.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) vp_goods_new.getParent();
                        if (parent != null)
                            parent.removeView(vp_goods_new);
                        parent.addView(vp_goods_new);
                        vp_goods_new.requestLayout();
                    }
                });
                vp_goods_hot.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) vp_goods_hot.getParent();
                        if (parent != null)
                            parent.removeView(vp_goods_hot);
                        parent.addView(vp_goods_hot);
                        vp_goods_hot.requestLayout();
                    }
                });
            }
            vp_goods_new.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Clears every dot up to the page count and then lights the one matching the new
                // page, so one dot stays lit. For example, moving to page 2 of 3 clears dots 0 to
                // 2 and then selects 2.
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < viewListNew.size(); i++) {
                        indicator_goods_new.setRadioUnselected(i);
                        if (position == i)
                            indicator_goods_new.setRadioSelect(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vp_goods_recommend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // The dot loop here is bounded by the new-goods page count.
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < viewListNew.size(); i++) {
                        indicator_view.setRadioUnselected(i);
                        if (position == i)
                            indicator_view.setRadioSelect(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vp_goods_hot.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Same clear-then-select scheme for the hot strip, bounded by its own page
                    // count.
                    for (int i = 0; i < viewListHot.size(); i++) {
                        indicator_goods_hot.setRadioUnselected(i);
                        if (position == i)
                            indicator_goods_hot.setRadioSelect(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            ll_shop.setOnClickListener(this);
            ll_more.setOnClickListener(this);
            ll_go.setOnClickListener(this);
            ll_frist.setOnClickListener(this);
            ll_techan.setOnClickListener(this);
            ll_jiushui.setOnClickListener(this);
            ll_luchanpin.setOnClickListener(this);
            // From here the header scrolls as the first row of the grid.
            mainAdapter.setHeaderView(headView);
            easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                @Override
                public void onLoadMore() {
                }
                @Override
                public void onRefreshing() {
                    // 延迟2s后重新加载
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the fixed 2000 ms delay. It resets to page 1 and empties
                            // the grid and all three page lists before init, so the first-page
                            // branch rebuilds the strips from empty lists. Without the clears,
                            // init would append a second set of pages, and the leftover-page
                            // loops, which start at size()*3 of these lists, would start at the
                            // wrong index.
                            page=1;
                            mainAdapter.setNewData(new ArrayList<MainData.MessageBean.HighQualityGoodsBean>());
                            viewList.clear();
                            viewListNew.clear();
                            viewListHot.clear();
                            pagerAdapter.notifyDataSetChanged();
                            pagerAdapterNew.notifyDataSetChanged();
                            pagerAdapterHot.notifyDataSetChanged();
                            init();
                        }
                    }, 2000);
                }
            });
            easylayout.setLoadMoreModel(LoadModel.NONE);//关闭自动加载更多
            // First request; page is 1 here, so the whole header gets filled.
            init();
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            // RxPermissions emits one Boolean for the pair, true only if both are granted. A
            // denial only shows a toast, and nothing else in this class depends on the result.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (!aBoolean) {
                        showShortToast("您没有授权该权限，请在设置中打开授权");
                    }
                }
            });
        }
        initVersion();
    }

    private void initVersion() {

    }

    /**
     * Requests the page held in page and applies the response on the main thread through
     * RxSchedulers.io_main. Called from initView, pull-to-refresh and load-more; the callbacks use
     * page to decide between a full first-page build and an append.
     */
    private void init() {
        Api.getDefault().getMainDatas(String.valueOf(page))
                .compose(RxSchedulers.<MainData>io_main())
                .subscribe(new RxSubscriber<MainData>(getContext(),false) {
                    @Override
                    protected void _onNext(MainData mainData) {
                       // Captured before page is incremented below, so the version check still
                       // knows this response was for the first page.
                       boolean firstPage = page == 1;
                       if (page==1){
                           // Marks setup as done, so later initView calls skip the header build.
                           isFrist=false;
                           advert = mainData.getMessage().getAdvert();
                           // Each advert image URL is a fixed site prefix plus the entry's
                           // ad_code. At least five advert entries must come back, or get(4)
                           // throws IndexOutOfBoundsException.
                           Glide.with(getActivity()).load("http://www.mall.example/"+mainData.getMessage().getAdvert().get(0).getAd_code()).into(image1);
                           Glide.with(getActivity()).load("http://www.mall.example/"+mainData.getMessage().getAdvert().get(1).getAd_code()).into(image2);
                           Glide.with(getActivity()).load("http://www.mall.example/"+mainData.getMessage().getAdvert().get(2).getAd_code()).into(image3);
                           Glide.with(getActivity()).load("http://www.mall.example/"+mainData.getMessage().getAdvert().get(3).getAd_code()).into(image4);
                           Glide.with(getActivity()).load("http://www.mall.example/"+mainData.getMessage().getAdvert().get(4).getAd_code()).into(image5);
                           list_picture = new ArrayList<>();
                           list_linkid = new ArrayList<>();
                           // Each ad entry gives one banner image (ad_code) and its link id, index
                           // for index.
                           for (int i=0;i<mainData.getMessage().getAd().size();i++){
                               list_picture.add(mainData.getMessage().getAd().get(i).getAd_code());
                               list_linkid.add(mainData.getMessage().getAd().get(i).getId());
                           }
                           banner.setImages(list_picture);
                           banner.setOnBannerClickListener(MainFragment.this);
                           banner.start();
                           //获取特价商品数据
                           List<MainData.MessageBean.PromotionGoodsBean> promotion_goods = mainData.getMessage().getPromotion_goods();
                           // Slots are size/3 full pages plus size%3. For example, 7 promotion
                           // goods give 2 full pages (goods 0-2 and 3-5) and a remainder of 1, so
                           // 3 slots, and the last slot, index 2, takes good 6.
                           itemAdapter = new MainItemAdapter[promotion_goods.size() / 3 + promotion_goods.size() % 3];
                           for (int i = 0; i < promotion_goods.size() / 3; i++) {
                               // Each page is its own three-column RecyclerView, inflated with
                               // vp_goods as the parent for its layout params but not attached to
                               // it.
                               RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.main_recyclerview, vp_goods, false);
                               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                               itemAdapter[i] = new MainItemAdapter(R.layout.item_goods_sales, null);
                               itemAdapter[i].addData(promotion_goods.get(i * 3));
                               itemAdapter[i].addData(promotion_goods.get(i * 3 + 1));
                               itemAdapter[i].addData(promotion_goods.get(i * 3 + 2));
                               // Every promotion item opens SecKillActivity, whichever good was
                               // tapped.
                               itemAdapter[i].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       readyGo(SecKillActivity.class);
                                   }
                               });
                               recyclerView.setAdapter(itemAdapter[i]);
                               viewList.add(recyclerView);
                           }
                           // The leftover page starts at viewList.size()*3. That equals the first
                           // leftover index only because viewList was empty before the full pages
                           // were added; in the 7-goods example it starts at 2*3 = 6.
                           if (promotion_goods.size() % 3 > 0) {
                               RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.main_recyclerview, vp_goods, false);
                               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                               int adapterLength = itemAdapter.length - 1;
                               itemAdapter[adapterLength] = new MainItemAdapter(R.layout.item_goods_sales, null);
                               for (int i = viewList.size() * 3; i < promotion_goods.size(); i++) {
                                   itemAdapter[adapterLength].addData(promotion_goods.get(i));
                               }
                               itemAdapter[adapterLength].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       readyGo(SecKillActivity.class);
                                   }
                               });
                               recyclerView.setAdapter(itemAdapter[adapterLength]);
                               viewList.add(recyclerView);
                           }
                           pagerAdapter.notifyDataSetChanged();
                           //获取新品商品数据
                           List<MainData.MessageBean.NewGoodsBean> newGoods = mainData.getMessage().getNew_goods();
                           // A made-up entry with a name, price and image path is put at the front
                           // before paging. Every server item shifts one place right, and page 0
                           // position 0 becomes this entry.
                           MainData.MessageBean.NewGoodsBean bean=new MainData.MessageBean.NewGoodsBean();
                           bean.setGoods_name("预定消费订单");
                           bean.setShop_price("1800");
                           bean.setOriginal_img("Template/mobile/new/Static/images/yuding.png");
                           newGoods.add(0,bean);
                           // Sized the same way as the promotion strip, but counted after the
                           // extra front entry, so 7 server items make 8 entries.
                           itemNewAdapter = new MainNewAdapter[newGoods.size() / 3 + newGoods.size() % 3];
                           for (int i = 0; i < newGoods.size() / 3; i++) {
                               RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.main_recyclerview, vp_goods, false);
                               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                               itemNewAdapter[i] = new MainNewAdapter(R.layout.item_main_goods, null);
                               final int finalI = i;
                               itemNewAdapter[i].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       if (!TextUtils.isEmpty(getToken(getActivity()))){
                                           // With a token, page 0 position 0 opens
                                           // RechargeActivity. Any other full-page item is
                                           // newGoods index finalI*3+position; for example, page 1
                                           // position 2 is index 5.
                                           if (position==0&&finalI==0){
                                               readyGo(RechargeActivity.class);
                                           }else{
                                               String goods_id=newGoods.get(finalI*3+position).getGoods_id();
                                               Bundle bundle=new Bundle();
                                               bundle.putString("goods_id",goods_id);
                                               readyGo(GoodsMore.class,bundle);
                                           }
                                       }else{
                                           readyGo(LoginActivity.class);
                                       }
                                   }
                               });
                               itemNewAdapter[i].addData((newGoods.get((i * 3))));
                               if ((i * 3) + 1 <= newGoods.size())
                                   itemNewAdapter[i].addData((newGoods.get((i * 3) + 1)));
                               if ((i * 3) + 2 <= newGoods.size())
                                   itemNewAdapter[i].addData((newGoods.get((i * 3) + 2)));
                               recyclerView.setAdapter(itemNewAdapter[i]);
                               viewListNew.add(recyclerView);
                           }
                           if (newGoods.size() % 3 > 0) {
                               RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.main_recyclerview, vp_goods, false);
                               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                               int adapterLength = itemNewAdapter.length - 1;
                               itemNewAdapter[adapterLength] = new MainNewAdapter(R.layout.item_main_goods, null);
                               // As with promotions, the leftover items start right after the full
                               // pages, at viewListNew.size()*3.
                               for (int i = viewListNew.size() * 3; i < newGoods.size(); i++) {
                                   itemNewAdapter[adapterLength].addData(newGoods.get(i));
                               }
                               itemNewAdapter[adapterLength].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       if (!TextUtils.isEmpty(getToken(getActivity()))){
                                           // The leftover page starts at size - size%3. With 8
                                           // entries, 2 are left over starting at index 6, so
                                           // position 1 maps to index 7.
                                           String goods_id=newGoods.get(newGoods.size()-newGoods.size()%3+position).getGoods_id();
                                           Bundle bundle=new Bundle();
                                           bundle.putString("goods_id",goods_id);
                                           readyGo(GoodsMore.class,bundle);
                                       }else {
                                           readyGo(LoginActivity.class);
                                       }
                                   }
                               });
                               recyclerView.setAdapter(itemNewAdapter[adapterLength]);
                               viewListNew.add(recyclerView);
                           }
                           pagerAdapterNew.notifyDataSetChanged();
                           // Dot count equals the number of new-goods pages just built.
                           indicator_goods_new.setViewPager(getContext(), viewListNew.size());
                           //获取热门商品数据
                           List<MainData.MessageBean.HotGoodsBean> hot = mainData.getMessage().getHot_goods();
                           // Hot strip, sized and paged like the other two but with no extra
                           // entry.
                           mainHotAdapter = new MainHotAdapter[hot.size() / 3 + hot.size() % 3];
                           for (int i = 0; i < hot.size() / 3; i++) {
                               RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.main_recyclerview, vp_goods, false);
                               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                               mainHotAdapter[i] = new MainHotAdapter(R.layout.item_main_goods, null);
                               final int finalI = i;
                               mainHotAdapter[i].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       if (!TextUtils.isEmpty(getToken(getActivity()))){
                                           // Hot-strip clicks read the good back from the tapped
                                           // page's own adapter, not through an index into hot.
                                           String goods_id=mainHotAdapter[finalI].getData().get(position).getGoods_id();
                                           Bundle bundle=new Bundle();
                                           bundle.putString("goods_id",goods_id);
                                           readyGo(GoodsMore.class,bundle);
                                       }else{
                                           readyGo(LoginActivity.class);
                                       }
                                   }
                               });
                               mainHotAdapter[i].addData((hot.get((i * 3))));
                               if ((i * 3) + 1 <= hot.size())
                                   mainHotAdapter[i].addData((hot.get((i * 3) + 1)));
                               if ((i * 3) + 2 <= hot.size())
                                   mainHotAdapter[i].addData((hot.get((i * 3) + 2)));
                               recyclerView.setAdapter(mainHotAdapter[i]);
                               viewListHot.add(recyclerView);
                           }
                           if (hot.size() % 3 > 0) {
                               RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.main_recyclerview, vp_goods, false);
                               recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                               int adapterLength = mainHotAdapter.length - 1;
                               mainHotAdapter[adapterLength] = new MainHotAdapter(R.layout.item_main_goods, null);
                               for (int i = viewListHot.size() * 3; i < hot.size(); i++) {
                                   mainHotAdapter[adapterLength].addData(hot.get(i));
                               }
                               mainHotAdapter[adapterLength].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                   @Override
                                   public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                       // The id is read before the token check here, but GoodsMore
                                       // still only opens when a token exists.
                                       String goods_id=mainHotAdapter[adapterLength].getData().get(position).getGoods_id();
                                       Bundle bundle=new Bundle();
                                       bundle.putString("goods_id",goods_id);
                                       if (!TextUtils.isEmpty(getToken(getActivity()))){
                                           readyGo(GoodsMore.class,bundle);
                                       }else {
                                           readyGo(LoginActivity.class);
                                       }
                                   }
                               });
                               recyclerView.setAdapter(mainHotAdapter[adapterLength]);
                               viewListHot.add(recyclerView);
                           }
                           pagerAdapterHot.notifyDataSetChanged();
                           // Dot count equals the number of hot pages just built.
                           indicator_goods_hot.setViewPager(getContext(), viewListHot.size());
                       }
                        // Runs for every successful page. The category list is replaced and the
                        // ten tiles are redrawn, which needs at least ten entries or get(9)
                        // throws.
                        goodsCates = mainData.getMessage().getGoodsCates();
                        Glide.with(getActivity()).load(goodsCates.get(0).getImage()).into(icon_image1);
                        Glide.with(getActivity()).load(goodsCates.get(1).getImage()).into(icon_image2);
                        Glide.with(getActivity()).load(goodsCates.get(2).getImage()).into(icon_image3);
                        Glide.with(getActivity()).load(goodsCates.get(3).getImage()).into(icon_image4);
                        Glide.with(getActivity()).load(goodsCates.get(4).getImage()).into(icon_image5);
                        Glide.with(getActivity()).load(goodsCates.get(5).getImage()).into(icon_image6);
                        Glide.with(getActivity()).load(goodsCates.get(6).getImage()).into(icon_image7);
                        Glide.with(getActivity()).load(goodsCates.get(7).getImage()).into(icon_image8);
                        Glide.with(getActivity()).load(goodsCates.get(8).getImage()).into(icon_image9);
                        Glide.with(getActivity()).load(goodsCates.get(9).getImage()).into(icon_image10);
                        tv_icon_text1.setText(goodsCates.get(0).getName());
                        tv_icon_text2.setText(goodsCates.get(1).getName());
                        tv_icon_text3.setText(goodsCates.get(2).getName());
                        tv_icon_text4.setText(goodsCates.get(3).getName());
                        tv_icon_text5.setText(goodsCates.get(4).getName());
                        tv_icon_text6.setText(goodsCates.get(5).getName());
                        tv_icon_text7.setText(goodsCates.get(6).getName());
                        tv_icon_text8.setText(goodsCates.get(7).getName());
                        tv_icon_text9.setText(goodsCates.get(8).getName());
                        tv_icon_text10.setText(goodsCates.get(9).getName());
                        // A non-empty high_quality_goods list appends grid rows, advances page and
                        // re-arms the footer; an empty list ends load-more. For example, page 1
                        // with ten goods sets page to 2, and the next footer reach asks for "2".
                        if (mainData.getMessage().getHigh_quality_goods().size()!=0){
                            mainAdapter.addData(mainData.getMessage().getHigh_quality_goods());
                            page++;
                            mainAdapter.loadMoreComplete();
                        }else{
                            mainAdapter.loadMoreEnd(true);
                        }
                        // Closes the refresh spinner, if pull-to-refresh is enabled, whether the
                        // load came from refresh, load-more or the first request.
                        if(easylayout.isEnablePullToRefresh()){
                            easylayout.refreshComplete();
                        }
                        // Any difference between the installed version name and the server's
                        // verson string shows the download dialog for the server's url, not only a
                        // higher version. When the library reports a forced update, the host
                        // activity is finished.
                        String version = Utils.getVersionName(getActivity());
                        // Only the first page asks for an update.
                        if (firstPage && !version.equals(mainData.getMessage().getVerson())){
                            DownloadBuilder builder = AllenVersionChecker
                                    .getInstance()
                                    .downloadOnly(UIData.create().setContent("有版本更新").setTitle("提示").setDownloadUrl(mainData.getMessage().getUrl()));
                            builder.setForceUpdateListener(new ForceUpdateListener() {
                                @Override
                                public void onShouldForceUpdate() {
                                    //结束当前页面
                                    getActivity().finish();
                                }
                            }).excuteMission(getActivity());
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        // Shows the subscriber's message and closes the spinner the same way as
                        // the success path.
                        showShortToast(message);
                        if(easylayout.isEnablePullToRefresh()){
                            easylayout.refreshComplete();
                        }
                        // A later page failed: its rows stay and the footer asks for it again.
                        if (page > 1) {
                            mainAdapter.loadMoreFail();
                            return;
                        }
                        // A failed first page leaves the header unfilled, so setup is re-armed and
                        // the next request starts from page 1 again.
                        isFrist=true;
                        page=1;
                    }
                });
    }
    /**
     * Grid item click. With a token it opens GoodsMore for the good at this position in
     * mainAdapter's data; without one it opens LoginActivity.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!TextUtils.isEmpty(getToken(getActivity()))){
            String goods_id=mainAdapter.getData().get(position).getGoods_id();
            Bundle bundle=new Bundle();
            bundle.putString("goods_id",goods_id);
            readyGo(GoodsMore.class,bundle);
        }else{
            readyGo(LoginActivity.class);
        }
    }


    @OnClick({R.id.iv_shop, R.id.toolbar_back, R.id.iv_share})
    @Override
    public void onClick(View v) {
        // The category tiles have no category before the first page.
        if (goodsCates == null && v.getId() != R.id.iv_shop && v.getId() != R.id.toolbar_back) return;
        // iv_share only gets past the guard once goodsCates is set, and then matches no case, so
        // it does nothing.
        switch (v.getId()) {
            // The host activity must implement onMainIndex; the cast passes it the value 2.
            case R.id.iv_shop:
                ((onMainIndex)getActivity()).onindex(2);
                break;
            case R.id.toolbar_back:
                readyGo(GoodsActivity.class);
                break;
            case R.id.ll_shop:
                Bundle bundle=new Bundle();
                // The category id arrives as a string. Integer.valueOf throws
                // NumberFormatException if it is not a decimal integer.
                bundle.putInt("str_id",Integer.valueOf(goodsCates.get(0).getId()));
                readyGo(AllShopActivity.class,bundle);
                break;
            case R.id.ll_more:
                Bundle bundle1=new Bundle();
                bundle1.putInt("str_id",Integer.valueOf(goodsCates.get(1).getId()));
                readyGo(AllShopActivity.class,bundle1);
                break;
            case R.id.ll_go:
                Bundle bundle2=new Bundle();
                bundle2.putInt("str_id",Integer.valueOf(goodsCates.get(2).getId()));
                readyGo(AllShopActivity.class,bundle2);
                break;
            case R.id.ll_frist:
                Bundle bundle3=new Bundle();
                bundle3.putInt("str_id",Integer.valueOf(goodsCates.get(3).getId()));
                readyGo(AllShopActivity.class,bundle3);
                break;
            case R.id.ll_techan:
                Bundle bundle4=new Bundle();
                bundle4.putInt("str_id",Integer.valueOf(goodsCates.get(4).getId()));
                readyGo(AllShopActivity.class,bundle4);
                break;
            case R.id.ll_jiushui:
                Bundle bundle5=new Bundle();
                bundle5.putInt("str_id",Integer.valueOf(goodsCates.get(5).getId()));
                readyGo(AllShopActivity.class,bundle5);
                break;
            case R.id.ll_luchanpin:
                Bundle bundle6=new Bundle();
                bundle6.putInt("str_id",Integer.valueOf(goodsCates.get(6).getId()));
                readyGo(AllShopActivity.class,bundle6);
                break;
            case R.id.ll_meizhuang:
                Bundle bundle7=new Bundle();
                bundle7.putInt("str_id",Integer.valueOf(goodsCates.get(7).getId()));
                readyGo(AllShopActivity.class,bundle7);
                break;
            case R.id.ll_cha:
                Bundle bundle8=new Bundle();
                bundle8.putInt("str_id",Integer.valueOf(goodsCates.get(8).getId()));
                readyGo(AllShopActivity.class,bundle8);
                break;
            case R.id.ll_shucai:
                Bundle bundle9=new Bundle();
                bundle9.putInt("str_id",Integer.valueOf(goodsCates.get(9).getId()));
                readyGo(AllShopActivity.class,bundle9);
                break;
        }
    }

    /**
     * Footer reached: fetches the current value of page, which init advanced after the last
     * non-empty response.
     */
    @Override
    public void onLoadMoreRequested() {
        init();
    }

    /**
     * The banner position is mapped to list_linkid by subtracting one, so position 1 opens the
     * first ad's id. Without a token, or when there are no ads, the login screen opens.
     */
    @Override
    public void OnBannerClick(int position) {
        if (!TextUtils.isEmpty(getToken(getActivity())) && list_linkid.size()>0){
            String goods_id=list_linkid.get(position-1);
            Bundle bundle=new Bundle();
            bundle.putString("goods_id",goods_id);
            readyGo(GoodsMore.class,bundle);
        }else {
            readyGo(LoginActivity.class);
        }
    }
}
