/*
 * Shows one goods item's detail page. It reads the goods id and exchange points from the launch
 * bundle, fetches the item once with getShoMoreData, and fills the views from the reply: name,
 * prices, store block, banner gallery, comment list and a WebView with the item's info. Clicks on
 * the bound views then drive the follow-up actions. These are quantity stepping, switching between
 * the details block and the WebView, favouriting, redeeming, the spec dialog, the store and cart
 * screens, and QQ chat. The store id and spec list saved by the fetch feed the store and spec
 * clicks, so those only carry data once the reply has arrived.
 */
package solvavex.qianshi.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.GlideImageLoader;
import com.youth.banner.Banner;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.ContentAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.GoodsMore;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.callback.CallBackKey;
import solvavex.qianshi.com.fragment.ZengsongMessageDialog;
import solvavex.qianshi.com.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CallBackKey so the spec dialog opened from ll_shuxing can hand its chosen key back
 * through getKey.
 */
public class ZengsongZhuanquActivity extends BaseActivity implements CallBackKey {

    @BindView(R.id.toolbar_back_login)
    RelativeLayout toolbarBackLogin;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ContentAdapter contentAdapter;
    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tv_price;//现价 积分价格
    @BindView(R.id.tv_price_old)
    TextView tv_price_old;//原价 原价现金
    @BindView(R.id.tv_zhekou)
    TextView tv_zhekou;//折扣
    @BindView(R.id.tv_sale)
    TextView tv_sale;//销量
    @BindView(R.id.tv_pingjia)
    TextView tv_pingjia;//评价
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.tv_place)
    TextView tvPlace;

    @BindView(R.id.shoucang)
    LinearLayout shoucang;//收藏
    @BindView(R.id.ll_gouwuche)
    LinearLayout ll_gouwuche;//购物车
    @BindView(R.id.ll_addshop)
    LinearLayout ll_addshop;//兑现
    @BindView(R.id.ll_call_kefu)
    LinearLayout ll_call_kefu;//联系客服

    //提交的视图
    @BindView(R.id.dialog_increaseNum)
    TextView dialogIncreaseNum;
    @BindView(R.id.dialog_num)
    EditText dialogNum;
    @BindView(R.id.dialog_reduceNum)
    TextView dialogReduceNum;
    /**
     * Quantity shown in dialogNum; it starts at 1, the minus button never takes it below 1, and
     * the plus button has no upper limit.
     */
    private int count = 1;
    // 属性的布局
    @BindView(R.id.rp_group)
    FlowRadioGroup rpGroup;
    /**
     * Spec options from the last successful fetch; it stays null until then, and the ll_shuxing
     * click treats null the same as an empty list.
     */
    private ArrayList<GoodsMore.MessageBean.GoodsBean.GoodsSpecListBean> goods_spec_list;
    @BindView(R.id.rp_chima)
    FlowRadioGroup rpChima;
    /**
     * Last key reported by the spec dialog through getKey; null until the dialog reports one.
     */
    private String type;
    @BindView(R.id.ll_pingjia1)
    LinearLayout ll_pingjia1;
    @BindView(R.id.ll_shangpin)
    LinearLayout ll_shangpin;
    @BindView(R.id.tv_shangpin)
    TextView tv_shangpin;
    @BindView(R.id.tv_pingjia1)
    TextView tv_pingjia1;
    @BindView(R.id.wv_webview)
    WebView wv_webview;
    @BindView(R.id.ll_xiangqing)
    LinearLayout ll_xiangqing;
    /**
     * Goods info from the fetch, which can be either a web address or an HTML fragment;
     * loadWebPage decides how it is shown.
     */
    private String url = "";
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    public static String kefu_tel = "";//客服电话
    /**
     * Store id from the fetch; it is null before the reply arrives and is passed both to the store
     * screen and to the spec dialog.
     */
    private String str_id;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_shuxing)
    LinearLayout ll_shuxing;
    /**
     * Both come from the launch bundle; goods_id keys the fetch, favourite and redeem requests,
     * and exchange_integral is sent unchanged with the redeem request.
     */
    private String goods_id;
    private String exchange_integral;


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing extra leaves the field null, and initData then passes that null to
        // getShoMoreData.
        goods_id = bundle.getString("goods_id");
        exchange_integral=bundle.getString("exchange_integral");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zengsongzhuanqu;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The comment list starts with no data; the fetch later appends the comments with addData.
        contentAdapter = new ContentAdapter(R.layout.item_comment, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contentAdapter);
        toolbarBackLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the starting quantity of 1 before any click.
        dialogNum.setText(count + "");

        // The loader is set here, ahead of the fetch, so the banner has one when setImages and
        // start run in the reply handler.
        banner.setImageLoader(new GlideImageLoader());
        // The fetch runs last, after the adapter and banner it fills are ready.
        initData();
    }

    private void initData() {
        // One request fills the whole page; on error only a toast is shown, and the views keep
        // their layout defaults.
        Api.getDefault().getShoMoreData(goods_id)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<GoodsMore>(this, false) {
                    @Override
                    protected void _onNext(GoodsMore goodsMore) {
                        url = goodsMore.getMessage().getGoods().getGoods_info();
                        tvName.setText(goodsMore.getMessage().getGoods().getGoods_name());
                        tv_price.setText(goodsMore.getMessage().getGoods().getExchange_integral());
                        tv_price_old.setText("价格：￥"+goodsMore.getMessage().getGoods().getMarket_price()+"元");
                        tv_zhekou.setText("折扣："+goodsMore.getMessage().getGoods().getDiscount()+"折");
                        tv_sale.setText(goodsMore.getMessage().getGoods().getSale_num() + "人已付款");
                        tv_pingjia.setText(goodsMore.getMessage().getGoods().getComment_count() + "人评价");
                        tvShopname.setText(goodsMore.getMessage().getStore().getStore_name());
                        // The store logo and every gallery image come back as relative paths and
                        // get the same fixed site prefix.
                        Glide.with(getApplicationContext()).load("http://www.shop-mall.example/" + goodsMore.getMessage().getStore().getStore_logo()).into(ivShop);
                        tvPlace.setText(goodsMore.getMessage().getStore().getSg_name());
                        // Kept for the store and spec clicks, which read it later.
                        str_id = goodsMore.getMessage().getStore().getStore_id();
                        //轮播数据源
                        List<String> mList = new ArrayList<>();
                        // Example: a gallery of three entries yields three prefixed URLs, in the
                        // order the reply lists them.
                        for (int i = 0; i < goodsMore.getMessage().getGallery().size(); i++) {
                            mList.add("http://www.shop-mall.example/" + goodsMore.getMessage().getGallery().get(i).getImage_url());
                        }
                        goods_spec_list = goodsMore.getMessage().getGoods().getGoods_spec_list();
                        banner.setImages(mList);
                        //开始轮播图
                        banner.start();

                        // Appended to the comment list, which is still empty at this point.
                        contentAdapter.addData(goodsMore.getMessage().getComment());


                        //step1 声明设置该对象
                        WebSettings wv_settings = wv_webview.getSettings();
                        //step2：进行网页加载设置，设置支持JavaScript
                        wv_settings.setJavaScriptEnabled(true);
                        //步骤3：设置字符集的编码名称，这里还是使用UTF-8
                        wv_settings.setDefaultTextEncodingName("UTF-8");
                        //步骤4：隐藏缩放按钮（）
                        wv_settings.setDisplayZoomControls(false);
                        wv_settings.setBuiltInZoomControls(false);
                        //步骤5：设置support zoom
                        wv_settings.setSupportZoom(false);
                        // DOM storage is turned on so pages that use localStorage can work inside
                        // this view.
                        wv_settings.setDomStorageEnabled(true);
                        //步骤6：设置自动适应手机屏幕
                        wv_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);


                        // The client is attached before the page loads, so it handles link clicks
                        // and SSL errors from the first request on.
                        wv_webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                                super.onPageStarted(view, url, favicon);

                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {

                                super.onPageFinished(view, url);
                            }

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Any link clicked in the page is loaded in this same WebView;
                                // returning true stops the system from handling the link itself.
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                // 证书错误时不继续加载
                            }
                        });
                        //步骤：根据传入的参数再去加载新的网页
                        if (!TextUtils.isEmpty(url)) {
                            // An empty goods info skips loading and leaves the WebView blank.
                            loadWebPage(wv_webview, url);
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });

    }

    @OnClick({R.id.dialog_increaseNum, R.id.ll_kefu, R.id.ll_shangpin, R.id.dialog_reduceNum, R.id.ll_addshop, R.id.ll_shuxing, R.id.ll_pingjia1, R.id.ll_call_kefu, R.id.shoucang, R.id.ll_gouwuche, R.id.ll_shop, R.id.ll_main})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_increaseNum:
                count++;
                dialogNum.setText(count + "");

                break;
            case R.id.dialog_reduceNum:
                // Example: at count 2 a tap gives 1; at count 1 the check 0 > 0 fails and nothing
                // changes.
                if (count - 1 > 0) {
                    count--;
                    dialogNum.setText(count + "");
                }
                break;
            case R.id.ll_kefu:
                // ll_kefu and ll_call_kefu run the same steps. A fixed chat URI is opened only
                // when the QQ client is detected and isValidIntent accepts the intent. If QQ is
                // missing a toast says so, and if QQ is present but the intent is rejected nothing
                // happens.
                if (isQQClientAvailable(this)) {
                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789";//uin是发送过去的qq号码
                    Intent intentqq = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    if (isValidIntent(this, intentqq)) {
                        startActivity(intentqq);
                    }

                } else {
                    showShortToast("当前未安装qq");
                }
                break;
            case R.id.ll_pingjia1:
                // This tab hides the details block, shows the WebView and marks its own label red;
                // ll_shangpin does the reverse.
                ll_xiangqing.setVisibility(View.GONE);
                wv_webview.setVisibility(View.VISIBLE);
                tv_pingjia1.setTextColor(ContextCompat.getColor(this, R.color.red));
                tv_shangpin.setTextColor(ContextCompat.getColor(this, R.color.black));

                break;
            case R.id.ll_shangpin:
                ll_xiangqing.setVisibility(View.VISIBLE);
                wv_webview.setVisibility(View.GONE);
                tv_shangpin.setTextColor(ContextCompat.getColor(this, R.color.red));
                tv_pingjia1.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            case R.id.shoucang://收藏
                // Sends the favourite request with the login token; the reply's message is
                // toasted, and errors are dropped without any toast.
                Api.getDefault().postshoucangData(getLoginToken(this), goods_id)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<User>(this, false) {
                            @Override
                            protected void _onNext(User user) {
                                showShortToast(user.getMsg());
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        });

                break;
            case R.id.ll_main:
                // Closes the screen, the same as the toolbar back button.
                finish();
                break;
            case R.id.ll_addshop://兑现
                // Sends the redeem request; success toasts the reply message and closes the
                // screen, while failure toasts the error and stays.
                Api.getDefault().postDuiXianData(getLoginToken(this), goods_id,exchange_integral)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<User>(this, false) {
                            @Override
                            protected void _onNext(User user) {
                                showShortToast(user.getMsg());
                                finish();
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        });
                break;
            case R.id.ll_shuxing://属性
                // Opens the spec dialog only when specs exist; null (fetch not yet done or failed)
                // and an empty list both give the same toast.
                if (goods_spec_list != null) {
                    if (goods_spec_list.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goods", goods_spec_list);
                        // The store id goes under the key good_id, and the dialog reads it back
                        // under that key.
                        bundle.putString("good_id", str_id);//store_id
                        ZengsongMessageDialog buyDialogFragment = new ZengsongMessageDialog();
                        buyDialogFragment.setArguments(bundle);
                        // The dialog reports its choice back through getKey on this activity.
                        buyDialogFragment.setOnListener(this);
                        buyDialogFragment.show(getSupportFragmentManager(), "BuyMessageDialog");
                    } else {
                        showShortToast("该商品无属性");
                    }
                } else {
                    showShortToast("该商品无属性");
                }
                break;
            case R.id.ll_shop:
                Bundle bundle = new Bundle();
                // str_id is null until the fetch succeeds, and the store screen then receives that
                // null.
                bundle.putString("str_id", str_id);
                readyGo(ShopMainActivity.class, bundle);
                break;
            case R.id.ll_gouwuche:
                readyGo(ShopActivity.class);
                break;
            case R.id.ll_call_kefu://QQ客服
                if (isQQClientAvailable(this)) {
                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + "123456789";//uin是发送过去的qq号码
                    Intent intentqq = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                    if (isValidIntent(this, intentqq)) {
                        startActivity(intentqq);
                    }

                } else {
                    showShortToast("当前未安装qq");
                }
                break;

        }
    }

    // 拨打电话
    public void diallPhone(String phoneNum) {
        // Opens the dialer with the number filled in but does not place the call, so ACTION_DIAL
        // needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void getKey(String key) {
        // Only stores the key; no view is updated here.
        type = key;
    }

    /**
     * A full address is loaded by URL; anything else is rendered as a text/html page with no base
     * URL.
     */
    private void loadWebPage(WebView webView, String url) {
        //判断url 是不是网址 是网址走LoadUrl否者走loadDataWithBaseURL
        if (isUrl(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    private boolean isUrl(String url) {
        //判断http 写在前面
        boolean urlFlag = false;
        String strTmp = (url != null && url.length() >= 4) ? url.substring(0, 4) : "";
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(strTmp)) {
            if ("http".equals(strTmp) || "https".equals(strTmp)) {
                urlFlag = true;
            }
        }
        return urlFlag;
    }

}
