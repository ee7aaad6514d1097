/*
 * Product detail screen: it reads goods_id from the launching extras, fetches the goods record
 * once from initView through getShoMoreData, and fills the name, prices, store block, image
 * banner, comment list and a WebView holding the description. Two tab rows switch between the
 * detail block and the WebView, and a counter keeps the quantity that is sent when adding to the
 * cart. The spec list and store id from that response are shared fields that the click handler
 * reads later, so the spec dialog, shop link and cart request depend on the fetch having finished.
 * The key picked in BuyMessageDialog comes back through getKey into type, which decides whether
 * tapping add-to-cart opens the dialog or posts the cart request.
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
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.callback.CallBackKey;
import solvavex.qianshi.com.dialog.BuyMessageDialog;
import solvavex.qianshi.com.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsMore extends BaseActivity implements CallBackKey {
    @BindView(R.id.dialog_reduceNum)
    TextView dialogReduceNum;
    @BindView(R.id.dialog_num)
    EditText dialogNum;
    @BindView(R.id.dialog_increaseNum)
    TextView dialogIncreaseNum;
    /**
     * Quantity mirrored in dialogNum; it starts at 1, and the decrement branch never lets it fall
     * below 1.
     */
    private int count = 1;
    public static String kefu_tel = "";
    /**
     * Spec key chosen in BuyMessageDialog and delivered through getKey; while it is empty and
     * specs are loaded, add-to-cart opens the dialog instead of posting.
     */
    private String type;
    /**
     * Taken from the launching extras; it keys the detail fetch, the favourite request and the
     * cart request.
     */
    private String goods_id;
    @BindView(R.id.tv_zhekou)
    TextView tv_zhekou;
    @BindView(R.id.ll_shangpin)
    LinearLayout ll_shangpin;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_gouwuche)
    LinearLayout ll_gouwuche;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    @BindView(R.id.ll_addshop)
    LinearLayout ll_addshop;
    @BindView(R.id.tv_sale)
    TextView tv_sale;
    private ContentAdapter contentAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_price_old)
    TextView tv_price_old;
    @BindView(R.id.tv_pingjia)
    TextView tv_pingjia;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.shoucang)
    LinearLayout shoucang;
    /**
     * Store id from the detail response; it stays null until that response arrives and is then
     * passed to ShopMainActivity and to BuyMessageDialog.
     */
    private String str_id;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_shuxing)
    LinearLayout ll_shuxing;
    /**
     * Spec options from the detail response, handed to BuyMessageDialog as a Serializable; it
     * stays null until the response arrives.
     */
    private ArrayList<solvavex.qianshi.com.bean.GoodsMore.MessageBean.GoodsBean.GoodsSpecListBean> goods_spec_list;
    @BindView(R.id.rp_chima)
    FlowRadioGroup rpChima;
    @BindView(R.id.rp_group)
    FlowRadioGroup rpGroup;

    @BindView(R.id.ll_call_kefu)
    LinearLayout ll_call_kefu;
    @BindView(R.id.wv_webview)
    WebView wv_webview;
    @BindView(R.id.ll_xiangqing)
    LinearLayout ll_xiangqing;
    @BindView(R.id.ll_pingjia1)
    LinearLayout ll_pingjia1;
    @BindView(R.id.tv_pingjia1)
    TextView tv_pingjia1;
    @BindView(R.id.tv_shangpin)
    TextView tv_shangpin;
    @BindView(R.id.toolbar_back_login)
    RelativeLayout toolbarBackLogin;

    @Override
    protected void getBundleExtras(Bundle extras) {
        goods_id = extras.getString("goods_id");

    }

    /**
     * Description from the goods record, which may be a link or raw HTML; loadWebPage decides how
     * to show it.
     */
    private String url = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_goodsmore;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The adapter starts with no items; comments are appended once the detail response
        // arrives.
        contentAdapter = new ContentAdapter(R.layout.item_comment, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(GoodsMore.this));
        recyclerView.setAdapter(contentAdapter);
        toolbarBackLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        dialogNum.setText("" + count);
        // The loader has to be set before setImages and start run in the fetch callback.
        banner.setImageLoader(new GlideImageLoader());
        // Starts the single detail fetch; views are already bound at this point, so the callback
        // can fill them.
        initData();

    }

    @OnClick({R.id.dialog_reduceNum,R.id.ll_call_kefu,R.id.ll_pingjia1,R.id.ll_shangpin, R.id.dialog_increaseNum, R.id.ll_main, R.id.ll_kefu, R.id.ll_gouwuche, R.id.ll_addshop, R.id.ll_shop, R.id.shoucang, R.id.ll_shuxing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_reduceNum:

                // Decrements only while the result stays positive: at 2 it becomes 1, and at 1
                // nothing changes.
                if (count - 1 > 0) {
                    count--;
                    dialogNum.setText("" + count);
                }
                break;
            // Detail tab: shows the detail block, hides the WebView, marks this tab red and the
            // other tab black.
            case R.id.ll_shangpin:
                ll_xiangqing.setVisibility(View.VISIBLE);
                wv_webview.setVisibility(View.GONE);
                tv_shangpin.setTextColor(ContextCompat.getColor(this, R.color.red));
                tv_pingjia1.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            // Reverse of the detail tab: the WebView with the description becomes visible and this
            // tab turns red.
            case R.id.ll_pingjia1:
                ll_xiangqing.setVisibility(View.GONE);
                wv_webview.setVisibility(View.VISIBLE);
                tv_pingjia1.setTextColor(ContextCompat.getColor(this, R.color.red));
                tv_shangpin.setTextColor(ContextCompat.getColor(this, R.color.black));
                break;
            // Opens a chat through a custom URI scheme, but only when the client is installed and
            // some activity resolves the intent; if the client is missing, a toast is shown
            // instead.
            case R.id.ll_call_kefu:
                if (isQQClientAvailable(GoodsMore.this)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000000";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isValidIntent(GoodsMore.this, intent)) {
                        startActivity(intent);
                    }
                } else {

                    showShortToast("当前未安装qq");

                }
                break;

            // There is no upper bound here; the cart request reads the quantity back as text from
            // dialogNum.
            case R.id.dialog_increaseNum:
                count++;
                dialogNum.setText("" + count);
                break;
            case R.id.ll_shuxing:
                // A spec list that is null (response not yet arrived) and one that is empty both
                // show the same toast. The choice made in this dialog reaches getKey.
                if (goods_spec_list != null) {
                    if (goods_spec_list.size() > 0) {

                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("goods", goods_spec_list);
                        bundle1.putString("good_id",str_id);
                        BuyMessageDialog buyDialogFragment1 = new BuyMessageDialog();
                        buyDialogFragment1.setArguments(bundle1);
                        buyDialogFragment1.setOnListener(this);
                        buyDialogFragment1.show(getSupportFragmentManager(), "BuyMessageDialog");
                    } else
                        showShortToast("该商品无属性");
                } else
                    showShortToast("该商品无属性");
                break;
            case R.id.shoucang:
                // Favourite request built from the login token and goods id; on success the
                // reply's message is shown as a toast.
                Api.getDefault().postshoucangData(getLoginToken(GoodsMore.this), goods_id).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<User>(GoodsMore.this, false) {

                    @Override
                    protected void _onNext(User user) {
                        showShortToast(user.getMsg());
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });

                break;
            case R.id.ll_shop:
                // The store id is still null if this is tapped before the detail response has
                // arrived.
                Bundle bundle = new Bundle();
                bundle.putString("str_id", str_id);
                readyGo(ShopMainActivity.class, bundle);
                break;
            case R.id.ll_main:
                finish();
                break;
            case R.id.ll_kefu:
                // Same chat launch as the ll_call_kefu branch.
                if (isQQClientAvailable(GoodsMore.this)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=10000000";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isValidIntent(GoodsMore.this, intent)) {
                        startActivity(intent);
                    }
                } else {

                    showShortToast("当前未安装qq");

                }
                break;
            case R.id.ll_gouwuche:
                readyGo(ShopActivity.class);

                break;
            case R.id.ll_addshop:
                // Example: on the first tap, type is empty and the specs are loaded, so the dialog
                // opens; its listener then sets type, so the next tap falls through to the post.
                // If the specs are still null, the post goes out straight away with whatever type
                // holds.
                if (TextUtils.isEmpty(type) && goods_spec_list != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putSerializable("goods", goods_spec_list);
                    bundle1.putString("good_id",str_id);
                    BuyMessageDialog buyDialogFragment = new BuyMessageDialog();
                    buyDialogFragment.setArguments(bundle1);
                    buyDialogFragment.setOnListener(this);
                    buyDialogFragment.show(getSupportFragmentManager(), "BuyMessageDialog");
                } else {
                    // Wraps the chosen key in a one-field JSON object that is sent as the last
                    // request argument.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("key", type);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Posts the goods id, the quantity text, the login token, the unique id and
                    // the key JSON; both the success message and the error message appear as
                    // toasts.
                    Api.getDefault().postShopgData(goods_id, dialogNum.getText().toString(), getLoginToken(GoodsMore.this), getUnique_id(GoodsMore.this), object.toString()).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<User>(GoodsMore.this, false) {

                        @Override
                        protected void _onNext(User user) {
                            showShortToast(user.getMsg());
                        }

                        @Override
                        protected void _onError(String message) {
                            showShortToast(message);
                        }
                    });
                }

                break;
        }
    }

    private void initData() {

        // The success callback dereferences message, goods, store and gallery without null checks.
        Api.getDefault().getShoMoreData(goods_id).compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<solvavex.qianshi.com.bean.GoodsMore>(GoodsMore.this, false) {

            @Override
            protected void _onNext(solvavex.qianshi.com.bean.GoodsMore bean) {
                // Stored in the field so that loadWebPage at the end of this callback can use it.
                url = bean.getMessage().getGoods().getGoods_info();
                tvName.setText(bean.getMessage().getGoods().getGoods_name());
                tv_price.setText(bean.getMessage().getGoods().getShop_price());
                tv_price_old.setText("价格：￥" + bean.getMessage().getGoods().getMarket_price() + "元");
                tv_zhekou.setText("折扣：" + bean.getMessage().getGoods().getDiscount() + "折");
                tv_sale.setText(bean.getMessage().getGoods().getSale_num() + "人已付款");
                tv_pingjia.setText(bean.getMessage().getGoods().getComment_count() + "人评价");
                tvShopname.setText(bean.getMessage().getStore().getStore_name());
                // The logo path and each gallery path are relative, and both get the same host
                // prefix.
                Glide.with(getApplicationContext()).load("http://www.mall.example/" + bean.getMessage().getStore().getStore_logo()).into(ivShop);
                tvPlace.setText(bean.getMessage().getStore().getSg_name());

                str_id = bean.getMessage().getStore().getStore_id();
                List<String> mList = new ArrayList<>();
                // Builds one absolute banner URL per gallery entry, in gallery order.
                for (int i = 0; i < bean.getMessage().getGallery().size(); i++) {
                    mList.add("http://www.mall.example/" + bean.getMessage().getGallery().get(i).getImage_url());
                }
                // From here on, the spec dialog and add-to-cart branches see the loaded specs.
                goods_spec_list = bean.getMessage().getGoods().getGoods_spec_list();
                banner.setImages(mList);
                banner.start();
                // Appends rather than replaces, so any further response would add its comments
                // after the existing ones.
                contentAdapter.addData(bean.getMessage().getComment());
                // Enables JavaScript and DOM storage, turns every zoom control off and lays text
                // out in narrow columns.
                final WebSettings wv_settings = wv_webview.getSettings();
                wv_settings.setJavaScriptEnabled(true);
                wv_settings.setDefaultTextEncodingName("UTF-8");
                wv_settings.setDisplayZoomControls(false);
                wv_settings.setBuiltInZoomControls(false);
                wv_settings.setSupportZoom(false);
                wv_settings.setDomStorageEnabled(true);
                wv_settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                wv_webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }

                    // Loads every navigated link in this same WebView and reports it as handled,
                    // so links stay inside the screen.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    }
                });
                // An empty description leaves the WebView without content.
                if (!TextUtils.isEmpty(url)) {
                    loadWebPage(wv_webview, url);
                }


            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void diallPhone(String phoneNum) {
        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intentPhone.setData(data);
        startActivity(intentPhone);
    }

    @Override
    public void getKey(String key) {
        type = key;
    }

    /**
     * 加载页面数据
     */
    private void loadWebPage(WebView webView, String params) {

        if (isUrl(params)) {
            webView.loadUrl(params);
        } else {
            webView.loadDataWithBaseURL(null, params, "text/html", "utf-8", null);
        }
    }

    /**
     * 判断是否是一个Url
     */
    private boolean isUrl(String url) {
        boolean urlFlag = false;
        if (TextUtils.isEmpty(url) || url.length() < 4) {
            return false;
        }
        String strTmp = url.substring(0, 4);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(strTmp)) {
            if ("http".equals(strTmp) || "https".equals(strTmp)) {
                urlFlag = true;
            }
        }
        return urlFlag;
    }
}
