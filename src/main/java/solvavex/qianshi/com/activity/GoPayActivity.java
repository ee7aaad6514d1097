/*
 * Shows a checkout screen for an order saved earlier in preferences, and pays it through a
 * points-based "pre-consumption" request to the server. initView loads the saved order, fills in
 * the amount and the deadline notice, and subscribes to an "index" event that closes the screen.
 * Tapping a method row sets the pay field and swaps the radio images. The pay button routes on
 * pay, and any value other than 0 or 1 reaches Yuxiaofei, which asks for confirmation before
 * posting. WeiXin and Alipay fetch signed parameters from the server and hand them to the WeChat
 * and Alipay SDKs; Alipay results come back through mHandler.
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
import com.xusangbo.basemoudle.utils.PreferencesUtils;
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

public class GoPayActivity extends BaseActivity {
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
     * initView overwrites this with the stored order's number, and WeiXin and Alipay then send it
     * as the order to pay.
     */
    private String orderId="201803271717327668";
    /**
     * Holds the chosen method: 0 after the Alipay row, 1 after the WeChat row and 2 for
     * pre-consumption. Because it starts at 2, pressing pay straight away opens the confirmation
     * dialog.
     */
    private int pay = 2;
    /**
     * Loaded from preferences under "sureOrder" in initView. Yuxiaofei reads its order number, so
     * initView must run before any payment.
     */
    private SureOrderBean.ResultBean result;
    /**
     * Read from preferences under "object" and sent as the last argument of the points payment
     * request.
     */
    private String object;

    /**
     * These codes tell mHandler whether msg.obj holds a payment result map or an authorization
     * result map.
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
                        Toast.makeText(GoPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(GoPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(GoPayActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(GoPayActivity.this,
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
     * Left empty because this screen takes its order data from preferences, not from intent
     * extras.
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
        // An order must have been saved under "sureOrder" before this screen opens. If the result
        // is null, the next line throws.
        result = (SureOrderBean.ResultBean) PreferencesUtils.getBean(this, "sureOrder");
        object= PreferencesUtils.getString(this, "object");
        orderId = result.getOrder_sn();
        total_price.setText("￥"+result.getTotal_amount()+"元");
        // getTommorow must hold a numeric timestamp string, or Long.parseLong throws
        // NumberFormatException. The formatted value becomes the deadline in the cancellation
        // notice.
        String time = TimeUtil.formatData(TimeUtil.dateFormat, Long.parseLong(result.getTommorow()));
        tv_time.setText("请您在" + time + "前完成支付，否则订单自动取消！");

        // Any Integer posted on the "index" event closes this screen, whatever its value.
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
                // Choosing WeChat only records 1 and marks imageView6 as selected with the down
                // image. No request is sent.
                pay = 1;
                imageView2.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                imageView6.setBackgroundResource(R.mipmap.calculator_radiobutton_down);
                imageView9.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                showShortToast("暂未开放");
                break;
            case R.id.rl_zhifubao:
                // Choosing Alipay records 0 and marks imageView2 as selected. As with WeChat, it
                // only shows a toast.
                pay = 0;
                imageView2.setBackgroundResource(R.mipmap.calculator_radiobutton_down);
                imageView6.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                imageView9.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                showShortToast("暂未开放");
                break;
            case R.id.rl_yuxiaofei:
                // Choosing pre-consumption records 2 and marks imageView9. This is the only row
                // that leads to a payment.
                pay = 2;
                imageView9.setBackgroundResource(R.mipmap.calculator_radiobutton_down);
                imageView6.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                imageView2.setBackgroundResource(R.mipmap.calculator_radiobutton_up);
                break;
            case R.id.bt_do_pay:
                // With pay at 0 or 1 a toast is shown and nothing is sent. Only the remaining
                // value, 2 here, starts Yuxiaofei.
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
        // The request goes out only from the positive button. The negative listener does nothing,
        // so cancelling leaves the order unpaid and the screen open.
        DialogUtil.showConfirm(this, "订单支付", "是否确认支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, final int i) {
                // Sends the login token, the getUnique_id value, the stored order number, three
                // empty strings and object.
                Api.getDefault().postJifen(getLoginToken(GoPayActivity.this),
                        getUnique_id(GoPayActivity.this), result.getOrder_sn(), "", "", "",object).compose(RxSchedulers.<SureOrderBean>io_main())
                        .subscribe(new RxSubscriber<SureOrderBean>(GoPayActivity.this, false) {
                            @Override
                            protected void _onNext(SureOrderBean sureOrderBean) {
                                // The server message is shown for every response. Only status 1
                                // opens MyOrderActivity and closes this screen; any other status
                                // leaves the user here to try again.
                                showShortToast(sureOrderBean.getMsg());
                                if (sureOrderBean.getStatus()==1){
                                    readyGo(MyOrderActivity.class);
                                    finish();
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                // Request failures arrive here as text and are shown as a toast.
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
        // Asks the server to prepare a WeChat order for orderId. The response carries every field
        // the SDK request needs.
        Api.getDefault().postWeiXin(orderId).compose(RxSchedulers.<WeiXin>io_main())
                .subscribe(new RxSubscriber<WeiXin>(this, false) {
                    @Override
                    protected void _onNext(WeiXin data) {
                        // The API object is created and registered before sendReq, because WeChat
                        // must know the app before it accepts a payment request.
                        final IWXAPI msgApi = WXAPIFactory.createWXAPI(GoPayActivity.this, "YOUR_WECHAT_APP_ID", false);
                        // 将该app注册到微信
                        msgApi.registerApp("YOUR_WECHAT_APP_ID");
                        // Every PayReq field, the signature included, is copied unchanged from the
                        // server result, so nothing is signed on the device.
                        PayReq request = new PayReq();
                        request.appId = data.getResult().getAppid();
                        request.partnerId = data.getResult().getPartnerid();
                        request.prepayId = data.getResult().getPrepayid();
                        request.nonceStr = data.getResult().getNoncestr();
                        request.timeStamp = data.getResult().getTimestamp();
                        request.packageValue = data.getResult().getPackageX();
                        request.sign = data.getResult().getSign();
                        // sendReq only opens WeChat, and this method does not handle the payment
                        // outcome.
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
        // The body is read as raw text because it holds JSON whose "result" field is the signed
        // order string.
        Api.getDefault().postAlipay(orderId).compose(RxSchedulers.<ResponseBody>io_main())
                .subscribe(new RxSubscriber<ResponseBody>(this, false) {
                    @Override
                    protected void _onNext(ResponseBody data) {
                        String sign = null;
                        try {
                            // If reading fails, the exception is only printed and sign stays null,
                            // and that null is what the background step then parses.
                            sign = data.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // This copies sign into a final local so the anonymous Runnable can
                        // capture it.
                        final String finalsign = sign;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                String sign = null;
                                try {
                                    // The body is expected to look like {"result":"..."}, and the
                                    // inner value is the order string passed to payV2.
                                    sign = new JSONObject(finalsign).getString("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // payV2 blocks until the Alipay flow finishes, which is why it
                                // runs on payThread and not on the main thread. The true flag asks
                                // the SDK to show its loading view.
                                PayTask alipay = new PayTask(GoPayActivity.this);
                                Map<String, String> result = alipay.payV2(sign, true);
                                // The result map returns to the main thread as a Message tagged
                                // SDK_PAY_FLAG, and mHandler turns it into a success or failure
                                // toast.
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
