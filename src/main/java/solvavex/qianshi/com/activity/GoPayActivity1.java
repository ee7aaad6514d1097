/*
 * Shows a checkout screen for an order whose number, deadline timestamp and amount arrive as
 * intent extras, and pays it through a points-based "pre-consumption" request. initView fills in
 * the amount and the deadline notice, and subscribes to an "index" event that closes the screen.
 * Tapping a method row sets pay and swaps the radio images. Because pay starts at 0, the pay
 * button only shows a not-open toast until the pre-consumption row is tapped and Yuxiaofei becomes
 * reachable. WeiXin and Alipay fetch signed parameters from the server for orderId and pass them
 * to the WeChat and Alipay SDKs; Alipay results return through mHandler.
 */
package solvavex.qianshi.com.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.TimeUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.SureOrderBean;
import solvavex.qianshi.com.bean.WeiXin;
import solvavex.qianshi.com.utils.AuthResult;
import solvavex.qianshi.com.utils.DialogUtil;
import solvavex.qianshi.com.utils.PayResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 支付界面
 */

public class GoPayActivity1 extends BaseActivity {
    @BindView(R.id.toolbar_back_login)
    RelativeLayout toolbar_back_login;
    @BindView(R.id.rl_weixin)
    RelativeLayout rl_weixin;
    @BindView(R.id.rl_zhifubao)
    RelativeLayout rl_zhifubao;
    @BindView(R.id.rl_yuxiaofei)
    RelativeLayout rl_yuxiaofei;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.imageView6)
    ImageView imageView6;
    @BindView(R.id.imageView9)
    ImageView imageView9;

    /**
     * initView replaces this with the "order_id" extra, and every server call in this class then
     * sends that value.
     */
    private String orderId="201803271717327668";
    /**
     * Holds the chosen method: 0 for Alipay, 1 for WeChat and 2 for pre-consumption. Starting at 0
     * means pressing pay before choosing a row shows a toast and sends nothing.
     */
    private int pay = 0;
    /**
     * Sent as the last argument of the points payment request.
     */
    private String object;

    /**
     * These codes let mHandler tell a payment result map from an authorization result map in
     * msg.obj.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(GoPayActivity1.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoPayActivity1.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(GoPayActivity1.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(GoPayActivity1.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Left empty; initView reads the extras itself through getIntent.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_go_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The caller must supply "order_id", "add_time" and "order_amount" as string extras.
        orderId = getIntent().getStringExtra("order_id");
        String tommorow = getIntent().getStringExtra("add_time");
        String total_amount = getIntent().getStringExtra("order_amount");


        // A missing amount extra is not checked. It is concatenated as the text "null" between the
        // currency sign and the unit.
        total_price.setText("￥" + total_amount + "元");
        // "add_time" must parse as a long. A missing or non-numeric extra makes Long.parseLong
        // throw NumberFormatException.
        String time = TimeUtil.formatData(TimeUtil.dateFormat, Long.parseLong(tommorow));
        tv_time.setText("请您在" + time + "前完成支付，否则订单自动取消！");

        // Any Integer posted on the "index" event finishes this screen, whatever its value.
        mRxManager.on("index", new Action1<Integer>() {
            @Override
            public void call(Integer o) {
                finish();
            }
        });

    }

    /**
     * One handler serves all five views, and the switch on the view id picks the action.
     */
    @OnClick({R.id.toolbar_back_login, R.id.rl_weixin, R.id.rl_zhifubao, R.id.rl_yuxiaofei, R.id.bt_do_pay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_login:
                finish();
                break;
            case R.id.rl_weixin:
                // Choosing WeChat records 1 and marks imageView6 with the down image, then only
                // shows a toast.
                pay = 1;
                imageView2.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                imageView6.setBackgroundResource(R.mipmap.calculator_radiobutton_down);
                imageView9.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                showShortToast("暂未开放");
                break;
            case R.id.rl_zhifubao:
                // Choosing Alipay records 0 and marks imageView2. No request is made.
                pay = 0;
                imageView2.setBackgroundResource(R.mipmap.calculator_radiobutton_down);
                imageView6.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                imageView9.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                showShortToast("暂未开放");
                break;
            case R.id.rl_yuxiaofei:
                // Choosing pre-consumption records 2 and marks imageView9, which is what enables
                // the payment path below.
                pay = 2;
                imageView9.setBackgroundResource(R.mipmap.calculator_radiobutton_down);
                imageView6.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                imageView2.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                break;
            case R.id.bt_do_pay:
                // Values 0 and 1 produce a toast only. Any other value, 2 here, opens the
                // confirmation dialog.
                if (pay == 0) {
                    showShortToast("支付宝暂未开放");
                } else if (pay == 1) {
                    showShortToast("支付宝暂未开放");
                } else {
                    Yuxiaofei();
                }
                break;

        }
    }


    /**
     * 预消费支付（积分接口）
     */
    private void Yuxiaofei() {
        // The request is sent only from the positive button. Cancelling runs the empty listener
        // and leaves the order as it is.
        DialogUtil.showConfirm(this, "订单支付", "是否确认支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, final int i) {
                // Sends the login token, the getUnique_id value, orderId from the intent, three
                // empty strings and object.
                Api.getDefault().postJifen(getLoginToken(GoPayActivity1.this),
                        getUnique_id(GoPayActivity1.this), orderId, "", "", "",object).compose(RxSchedulers.<SureOrderBean>io_main())
                        .subscribe(new RxSubscriber<SureOrderBean>(GoPayActivity1.this, false) {
                            @Override
                            protected void _onNext(SureOrderBean sureOrderBean) {
                                // The server message is shown on every response. Status 1 opens
                                // MyOrderActivity and closes this screen; any other status keeps
                                // the user here.
                                showShortToast(sureOrderBean.getMsg());
                                if (sureOrderBean.getStatus()==1){
                                    readyGo(MyOrderActivity.class);
                                    finish();
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // Failures arrive as text and are shown to the user as a toast.
                                showShortToast(message);
                            }
                        });

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });


    }

    /**
     * 微信支付
     */

    private void WeiXin() {
        // Requests WeChat payment parameters for orderId, and the response carries every field the
        // SDK needs.
        Api.getDefault().postWeiXin(orderId).compose(RxSchedulers.<WeiXin>io_main())
                .subscribe(new RxSubscriber<WeiXin>(this, false) {
                    @Override
                    protected void _onNext(WeiXin data) {
                        // The app is registered with the API object before sendReq, because WeChat
                        // rejects requests from an unregistered app.
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(GoPayActivity1.this, "YOUR_WECHAT_APP_ID", false);
                        // 将该app注册到微信
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        // Every PayReq field, the signature included, comes unchanged from the
                        // server response, so no signing happens on the device.
                        PayReq request = new PayReq();
                        request.appId = data.getResult().getAppid();
                        request.partnerId = data.getResult().getPartnerid();
                        request.prepayId = data.getResult().getPrepayid();
                        request.nonceStr = data.getResult().getNoncestr();
                        request.timeStamp = data.getResult().getTimestamp();
                        request.packageValue = data.getResult().getPackageX();
                        request.sign = data.getResult().getSign();
                        // This only hands the request to WeChat, and the payment outcome is not
                        // processed in this method.
                        msgApi.sendReq(request);
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * 支付宝支付
     */

    private void Alipay() {
        // The body is read as plain text because it holds JSON whose "result" field is the signed
        // order string.
        Api.getDefault().postAlipay(orderId).compose(RxSchedulers.<ResponseBody>io_main())
                .subscribe(new RxSubscriber<ResponseBody>(this, false) {
                    @Override
                    protected void _onNext(ResponseBody data) {
                        String sign = null;
                        try {
                            // On a read failure the exception is printed and sign stays null,
                            // which is then handed to JSONObject.
                            sign = data.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // This copies sign into a final local so the Runnable can capture it.
                        final String finalsign = sign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                String sign = null;
                                try {
                                    // The body is expected to look like {"result":"..."}, and the
                                    // inner string is what payV2 receives.
                                    sign = new JSONObject(finalsign).getString("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // payV2 blocks until the Alipay flow ends, so it must run on
                                // payThread rather than the main thread. The true flag shows the
                                // SDK's loading view.
                                PayTask alipay = new PayTask(GoPayActivity1.this);
                                Map<String, String> result = alipay.payV2(sign, true);
                                // The result map is posted back as a Message tagged SDK_PAY_FLAG,
                                // and mHandler shows the success or failure toast on the main
                                // thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 在子线程中调起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
}
