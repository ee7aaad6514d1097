/*
 * Drives the signed-in user's profile screen. initView checks for a stored token: with none it
 * opens login, and on the first pass with one it loads the profile from the API into the name,
 * counters, balance, avatar and order badges. That load writes the "isNot" preference, true only
 * when four profile fields are all filled, and most tap targets in onClick read it to choose
 * between SettingActivity and their own destination. After a successful load, initUser fetches the
 * profile again to decide whether to show the agreement dialog, whose button calls sendData.
 * Tapping the avatar opens an image picker; onActivityResult uploads the chosen file and shows it
 * when the server accepts it.
 */
package solvavex.qianshi.com.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.PreferencesUtils;
import com.xusangbo.basemoudle.utils.ToastUtils;
import com.xusangbo.basemoudle.view.CircleImageView;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.CenterActivity;
import solvavex.qianshi.com.activity.CollectionActivity;
import solvavex.qianshi.com.activity.EvaluateActivity;
import solvavex.qianshi.com.activity.ForgetActivity;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.MoneyActivity;
import solvavex.qianshi.com.activity.MyOrderActivity;
import solvavex.qianshi.com.activity.MyShouyiActivity;
import solvavex.qianshi.com.activity.MyTeamActivty;
import solvavex.qianshi.com.activity.PlaceActivity;
import solvavex.qianshi.com.activity.RechargeActivity;
import solvavex.qianshi.com.activity.RechargeListActivity;
import solvavex.qianshi.com.activity.SettingActivity;
import solvavex.qianshi.com.activity.TuikuanliebiaoActivity;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Person;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.callback.onMainIndex;
import solvavex.qianshi.com.dialog.CustomDialogG;
import solvavex.qianshi.com.utils.GlideCircleTransform;
import solvavex.qianshi.com.view.GlidePhotoImageLoader;
import solvavex.qianshi.com.view.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Expects the host activity to implement onMainIndex, because the login-redirect and logout paths
 * cast getActivity() to it and call onindex(0) to switch the host's tab.
 */
public class MeFragment extends BaseFragment {
    /**
     * Used for both the camera and the album launches, so onActivityResult cannot tell which one
     * the picked image came from.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    @BindView(R.id.ll_loginon)
    LinearLayout llLoginon;
    @BindView(R.id.ll_daifahuo)
    RelativeLayout llDaifahuo;
    @BindView(R.id.ll_daishouhuo)
    RelativeLayout llDaishouhuo;
    @BindView(R.id.ll_daikukuan)
    RelativeLayout llDaikukuan;
    @BindView(R.id.ll_daipingjia)
    RelativeLayout llDaipingjia;
    @BindView(R.id.ll_tuikuan)
    RelativeLayout llTuikuan;
    @BindView(R.id.ll_myoder)
    LinearLayout ll_myoder;
    @BindView(R.id.ll_allorder)
    LinearLayout ll_allorder;
    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;
    @BindView(R.id.ll_shouyi)
    LinearLayout ll_shouyi;
    @BindView(R.id.ll_tuandui)
    LinearLayout ll_tuandui;
    @BindView(R.id.ll_evaluate)
    LinearLayout ll_evaluate;
    @BindView(R.id.ll_jifen)
    LinearLayout ll_jifen;

    @BindView(R.id.tv_ordercount)
    TextView tv_ordercount;
    @BindView(R.id.tv_collect_count)
    TextView tv_collect_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.ll_become_shop)
    LinearLayout llBecomeShop;//就业协议点击事件
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.bt_setting)
    Button bt_setting;
    @BindView(R.id.ll_go)
    LinearLayout ll_go;
    @BindView(R.id.ll_mycollection)
    LinearLayout ll_mycollection;
    @BindView(R.id.ll_place)
    LinearLayout ll_place; //我的收货地址
    @BindView(R.id.ll_myevaluate)
    LinearLayout ll_myevaluate;
    @BindView(R.id.ll_xiugaimima)
    LinearLayout ll_xiugaimima;
    @BindView(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_redpoint_daifahuo)
    TextView tv_redpoint_daifahuo;
    @BindView(R.id.tv_redpoint_daishouhuo)
    TextView tv_redpoint_daishouhuo;
    @BindView(R.id.tv_redpoint_daifukuan)
    TextView tv_redpoint_daifkuan;
    @BindView(R.id.tv_redpoint_daipingjia)
    TextView tv_redpoint_daipingjia;
    @BindView(R.id.ll_daifukuan_redpoint)
    LinearLayout ll_daifukuan_redpoint;
    @BindView(R.id.ll_daifahuo_redpoint)
    LinearLayout ll_daifahuo_redpoint;
    @BindView(R.id.ll_daishouhuo_redpoint)
    LinearLayout ll_daishouhuo_redpoint;
    @BindView(R.id.ll_daipingjia_redpoint)
    LinearLayout ll_daipingjia_redpoint;

    @BindView(R.id.tv_money)
    TextView tv_money;
    /**
     * Balance text from the last successful profile load. It stays null until then, and it is
     * passed as-is to MoneyActivity.
     */
    private String user_money;
    @BindView(R.id.ll_money)
    LinearLayout ll_money;

    /**
     * Created only in initUser when the agreement status is not "1". sendData dismisses it after a
     * response.
     */
    CustomDialogG   customDialogG;
    @BindView(R.id.ll_recharge) LinearLayout ll_recharge;       //充值
    @BindView(R.id.ll_recharge_list)LinearLayout ll_recharge_list;//充值记录

    /**
     * Gates the profile load in initView. It starts true, is set false once a load succeeds, and
     * is set true again when the profile is incomplete or on logout, so the next initView reloads
     * the data.
     */
    private boolean isFrist=true;
    /**
     * Agreement status from the second profile request. Only the exact string "1" suppresses the
     * dialog.
     */
    String jiuye_status;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_me;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Three outcomes: with no token, the user goes to login and the host returns to tab 0.
        // With a token and isFrist true, the profile loads. With a token and isFrist false,
        // nothing runs, so the views keep the data shown earlier.
        if(TextUtils.isEmpty(getToken(getActivity()))){
            readyGo(LoginActivity.class);
            ((onMainIndex)getActivity()).onindex(0);
        }else if(!TextUtils.isEmpty(getToken(getActivity())) && isFrist){
            // Shows the launcher icon, cropped to a circle, until the profile response replaces it
            // with the server avatar.
            Glide.with(getActivity()).load(R.mipmap.ic_launcher).transform(new GlideCircleTransform(getContext())).into(iv_head);
            // Configures the shared picker before any avatar tap can launch ImageGridActivity.
            initImagePicker();
            initData();
        }

    }
    private void initData() {
        // The token is the only argument, and the result arrives as a Person. A status of 1 fills
        // the screen. Any other status, or an error, sends the user back to login.
        Api.getDefault().getUserData(getToken(getContext()))
                .compose(RxSchedulers.<Person>io_main())
                .subscribe(new RxSubscriber<Person>(getContext(),false) {

                    @Override
                    protected void _onNext(Person person) {
                        // Status 1 means success. Every other value goes to the else branch below,
                        // which treats it like a missing session.
                        if(person.getStatus()==1){

                            tv_name.setText(person.getResult().getNickname());
                            tv_ordercount.setText(person.getResult().getOrder_count()+"");
                            // Stored as well as shown, because the ll_money click forwards this
                            // same string to MoneyActivity.
                            user_money = person.getResult().getUser_money();
                            tv_comment_count.setText(person.getResult().getComment_count());
                            tv_collect_count.setText(person.getResult().getCollect_count());
                            tv_money.setText(user_money);
                            // The server returns a relative head_pic path, which is appended to a
                            // fixed base host. The placeholder covers the time while loading and
                            // any failure.
                            Glide.with(getActivity())
                                    .load("http://shop.example/"+person.getResult().getHead_pic())
                                    .transform(new GlideCircleTransform(getContext()))
                                    .placeholder(R.mipmap.ic_launcher)
                                    .into(iv_head);
                            // Cleared before the completeness check, which may set it back to
                            // true.
                            isFrist=false;
                            // A badge appears only for a non-empty count other than "0". For
                            // example, WaitPay "3" shows the badge with 3, while "0", "" or null
                            // hides it. The next three blocks apply the same rule to send, receive
                            // and comment counts.
                            if (!TextUtils.isEmpty(person.getResult().getWaitPay())&&!TextUtils.equals(person.getResult().getWaitPay(),"0")){
                                ll_daifukuan_redpoint.setVisibility(View.VISIBLE);
                                tv_redpoint_daifkuan.setText(person.getResult().getWaitPay());
                            }else{
                                ll_daifukuan_redpoint.setVisibility(View.GONE);
                            }
                            // Same rule for the WaitSend count and its badge.
                            if (!TextUtils.isEmpty(person.getResult().getWaitSend())&&!TextUtils.equals(person.getResult().getWaitSend(),"0")){
                                ll_daifahuo_redpoint.setVisibility(View.VISIBLE);
                                tv_redpoint_daifahuo.setText(person.getResult().getWaitSend());
                            }else{
                                ll_daifahuo_redpoint.setVisibility(View.GONE);
                            }
                            // Same rule for the WaitReceive count and its badge.
                            if (!TextUtils.isEmpty(person.getResult().getWaitReceive())&&!TextUtils.equals(person.getResult().getWaitReceive(),"0")){
                                ll_daishouhuo_redpoint.setVisibility(View.VISIBLE);
                                tv_redpoint_daishouhuo.setText(person.getResult().getWaitReceive());
                            }else{
                                ll_daishouhuo_redpoint.setVisibility(View.GONE);
                            }
                            // Same rule for the WaitComment count and its badge.
                            if (!TextUtils.isEmpty(person.getResult().getWaitComment())&&!TextUtils.equals(person.getResult().getWaitComment(),"0")){
                                ll_daipingjia_redpoint.setVisibility(View.VISIBLE);
                                tv_redpoint_daipingjia.setText(person.getResult().getWaitComment());
                            }else{
                                ll_daipingjia_redpoint.setVisibility(View.GONE);
                            }
                            //是否完善个人信息

                            if (!TextUtils.isEmpty(person.getResult().getKaihuhang())&&!TextUtils.isEmpty(person.getResult().getNickname())&&!TextUtils.isEmpty(person.getResult().getShenfenzheng())&&!TextUtils.isEmpty(person.getResult().getYinhangka())){
                                //完善
                                PreferencesUtils.putBoolean(getActivity(),"isNot",true);
                            }else{

                                // Reached when any of kaihuhang, nickname, shenfenzheng or
                                // yinhangka is empty or null. The user is sent to settings.
                                // isFrist becomes true so returning reloads the profile, and isNot
                                // becomes false so nearly every entry in onClick redirects to
                                // settings until a later load finds all four filled.
                                showShortToast("请完善个人信息");
                                readyGo(SettingActivity.class);
                                isFrist=true;
                                PreferencesUtils.putBoolean(getActivity(),"isNot",false);
                                //未完善
                            }
                            // Runs after every successful load, whether or not the profile is
                            // complete, so the agreement check can still show over the settings
                            // redirect.
                            initUser();
                        }else{
                            ((onMainIndex)getActivity()).onindex(0);
                            // A non-success status is handled like a lost session: tab 0, then
                            // login.
                            readyGo(LoginActivity.class);

                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        //读取失败
                        ((onMainIndex)getActivity()).onindex(0);
                        // Network or parse failures take the same route as a bad status, so a
                        // failed load always ends on the login screen.
                        readyGo(LoginActivity.class);
                    }
                });
    }


    /**
     * Repeats the profile request only to read the agreement status. Errors are ignored, so a
     * failure here leaves the screen without a dialog.
     */
    private void initUser() {
        Api.getDefault().getUserData(getToken(getActivity()))
                .compose(RxSchedulers.<Person>io_main())
                .subscribe(new RxSubscriber<Person>(getActivity(),false) {

                    @Override
                    protected void _onNext(Person person) {
                        if(person.getStatus()==1){
                            jiuye_status=person.getResult().getJiuye_status();
                            // A null status also counts as unequal to "1", so a missing value
                            // shows the dialog too.
                            if (!TextUtils.equals(jiuye_status,"1")){
                                //联盟未签订就业协议，弹出协议框
                                customDialogG = new CustomDialogG(getActivity(), "http://shop.example//index.php//Mobile//Article//articledetails//article_id//30.html");
                                // The click handler has to be passed through builder before
                                // show(). Tapping it does not close the dialog by itself; sendData
                                // closes it once the server answers.
                                customDialogG.builder(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //我已知晓
                                        sendData();

                                    }
                                });
                                customDialogG.show();
                            }
                            // Logs at error level under the "jiuye_status" tag, whatever the value
                            // was.
                            Log.e("jiuye_status",jiuye_status);
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }


    /**
     * Posts the value "1" with the token. The dialog is dismissed on any successful response,
     * whatever its status. On an error the dialog stays open and the user can tap again.
     */
    private void sendData() {

        Api.getDefault().jiuyexieyi(getToken(getActivity()),"1")
                .compose(RxSchedulers.<User>io_main())
                .subscribe(new RxSubscriber<User>(getActivity(),false) {

                    @Override
                    protected void _onNext(User user) {
                        if(user.getStatus()==1){

                        }
                        customDialogG.disMiss();
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    /**
     * ImagePicker is a singleton, so these settings are global to the app. The avatar click sets
     * the select limit again before each launch.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlidePhotoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                  //显示拍照按钮
        imagePicker.setCrop(true);                        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);               //是否按矩形区域保存
        // The limit of 1 matches onActivityResult, which reads only the first returned item.
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);  //裁剪框的形状
        // The 800-pixel focus box sets the crop area. The 1000-pixel output below sets the saved
        // file size, so the cropped region is scaled up when saved.
        imagePicker.setFocusWidth(800);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                     //保存文件的高度。单位像素
    }

    /**
     * The ids here must match the switch cases below. A view whose id is not listed never reaches
     * onClick.
     */
    @OnClick({R.id.bt_setting,R.id.ll_become_shop,R.id.ll_go,R.id.iv_head,R.id.ll_recharge,R.id.ll_recharge_list,
            R.id.ll_shouyi,R.id.ll_myoder,R.id.ll_allorder,R.id.ll_daifahuo,R.id.ll_daikukuan,R.id.ll_daipingjia,R.id.ll_daishouhuo,R.id.ll_tuikuan,R.id.ll_tuandui,R.id.ll_collection, R.id.ll_mycollection, R.id.ll_place,R.id.ll_myevaluate,
            R.id.ll_xiugaimima,R.id.ll_loginon,R.id.ll_evaluate, R.id.ll_jifen, R.id.ll_money,R.id.ll_kefu})
    public void onClick(View view) {
        // Most cases share a gate: when isNot is false, the user goes to SettingActivity instead.
        // Several cases also check the token and go to login when it is empty.
        switch (view.getId()) {
            case R.id.bt_setting:
                readyGo(SettingActivity.class);
                break;
            case R.id.ll_become_shop://-------------------------------------就业协议
                // Shows a fixed message with no status check and no request.
                ToastUtils.showLongToast(getActivity(),"您已签订就业协议");
                break;
            case R.id.ll_kefu://-------------------------------------客服

                // The chat intent is started only when the client is reported installed and the
                // intent resolves. If the client is missing, a toast appears. If the intent does
                // not resolve, the tap does nothing.
                if (isQQClientAvailable(getActivity())) {

                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isValidIntent(getActivity(), intent)) {
                        startActivity(intent);
                    }
                } else {
                    showShortToast("当前未安装qq");
                }

                break;
            case R.id.iv_head://-------------------------------------头像

                // The order of the list fixes the positions: 0 is the camera and 1 is the album in
                // the switch below.
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                // The returned dialog is not kept. The selection arrives only through this
                // listener.
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // 直接调起相机
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                // The picker result comes back to this fragment's onActivityResult
                                // with REQUEST_CODE_SELECT.
                                Intent intent = new Intent(getContext(), ImageGridActivity.class);
                                intent.putExtra("TAKE", true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                // 打开相册
                                //打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                // Without the TAKE extra, the picker opens its grid instead of the
                                // camera. The result comes back through the same request code.
                                Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            case R.id.ll_go:
                // When the profile is complete, asks the host activity to switch to tab index 1
                // instead of starting an activity.
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    ((onMainIndex)getActivity()).onindex(1);
                }

                break;
            case R.id.ll_shouyi://---------------------------------------店铺收益

                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    // This token check runs only after the profile gate passes, so an empty token
                    // with isNot true leads to login.
                    if(!TextUtils.isEmpty(getToken(getContext()))){
                        readyGo(MyShouyiActivity.class);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_tuandui://---------------------------------------团队

                // Same two-step gate as ll_shouyi: profile completeness first, then the token.
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if(!TextUtils.isEmpty(getToken(getContext()))){
                        readyGo(MyTeamActivty.class);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_evaluate:
                // Same two-step gate, leading to EvaluateActivity. ll_myevaluate below reaches the
                // same screen without the token check.
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if(!TextUtils.isEmpty(getToken(getContext()))){
                        readyGo(EvaluateActivity.class);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_daipingjia://----------------代评价
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    Bundle bundle3 = new Bundle();
                    // Each status entry passes a "type" string that MyOrderActivity receives in
                    // its bundle. This one checks only profile completeness, not the token.
                    bundle3.putString("type", "WAITCCOMMENT");
                    readyGo(MyOrderActivity.class, bundle3);
                }
                break;
            case R.id.ll_daishouhuo://----------------代收货
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if (!TextUtils.isEmpty(getToken(getContext()))) {
                        Bundle bundle2 = new Bundle();
                        // Same pattern as the other status entries, with the receive filter and a
                        // token check.
                        bundle2.putString("type", "WAITRECEIVE");
                        readyGo(MyOrderActivity.class, bundle2);

                    } else {
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_daikukuan://----------------代付款
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if (!TextUtils.isEmpty(getToken(getContext()))) {
                        Bundle bundle = new Bundle();
                        // Pay filter, behind both the completeness gate and the token check.
                        bundle.putString("type", "WAITPAY");
                        readyGo(MyOrderActivity.class, bundle);
                    } else {
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_daifahuo://---------------代发货
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if (!TextUtils.isEmpty(getToken(getContext()))) {
                        Bundle bundle1 = new Bundle();
                        // Send filter, same two gates as above.
                        bundle1.putString("type", "WAITSEND");
                        readyGo(MyOrderActivity.class, bundle1);
                    } else {
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_tuikuan://---------------------我要退款
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if (!TextUtils.isEmpty(getToken(getContext()))) {
                        // Refunds open a separate list activity rather than a filtered
                        // MyOrderActivity.
                        readyGo(TuikuanliebiaoActivity.class);
                    } else {
                        readyGo(LoginActivity.class);
                    }
                }

                break;

            case R.id.ll_myoder://----------------------我的订单点击事件
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    // No bundle is passed, so MyOrderActivity gets no "type" extra. ll_allorder
                    // below does the same.
                    readyGo(MyOrderActivity.class);
                }

                break;
            case R.id.ll_allorder://----------------------全部订单
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    readyGo(MyOrderActivity.class);
                }

                break;
            case R.id.ll_collection://------------------我的收藏
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    // ll_collection and ll_mycollection lead to the same activity under the same
                    // gate.
                    readyGo(CollectionActivity.class);
                }

                break;
            case R.id.ll_mycollection://------------------我的收藏
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    readyGo(CollectionActivity.class);
                }

                break;
            case R.id.ll_myevaluate://------------------我的评价
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    readyGo(EvaluateActivity.class);
                }

                break;
            case R.id.ll_place://----------------------------我的收获地址
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    // Checks only completeness, with no token check.
                    readyGo(PlaceActivity.class);
                }
                break;
            case R.id.ll_xiugaimima://---------------------修改密码
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if (!TextUtils.isEmpty(getToken(getContext()))){
                        // The password entry reuses ForgetActivity and needs both gates.
                        readyGo(ForgetActivity.class);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_loginon://--------------账号注销
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    // Logout also depends on isNot: with an incomplete profile, this tap opens
                    // settings instead. Otherwise the user data is cleared, isFrist is reset so
                    // the next initView reloads, the host returns to tab 0, and login opens.
                    showShortToast("注销成功");
                    removeUser(getActivity());
                    isFrist=true;
                    ((onMainIndex)getActivity()).onindex(0);
                    readyGo(LoginActivity.class);
                }

                break;
            case R.id.ll_jifen://----------------------积分
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    if (!TextUtils.isEmpty(getToken(getContext()))){
                        // The jifen entry opens CenterActivity behind both gates.
                        readyGo(CenterActivity.class);
                    }else{
                        readyGo(LoginActivity.class);
                    }
                }

                break;
            case R.id.ll_money:
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    Bundle money = new Bundle();
                    // Forwards the balance from the last load. It is null if no load has succeeded
                    // since the fragment was created.
                    money.putString("user_money",user_money);
                    readyGo(MoneyActivity.class,money);
                }

                break;
            case R.id.ll_recharge:
                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    // The recharge entries check only profile completeness.
                    readyGo(RechargeActivity.class);
                }

                break;
            case R.id.ll_recharge_list:


                if(!PreferencesUtils.getBoolean(getActivity(),"isNot")){
                    readyGo(SettingActivity.class);
                }else{
                    readyGo(RechargeListActivity.class);
                }

                break;

        }
    }

    /**
     * Skips show() while the activity is finishing, so a late tap does not show the dialog. The
     * dialog is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(getActivity(), R.style.transparentFrameWindowStyle,
                listener, names);
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's own result code is required. A cancelled pick, or one without data, does
        // nothing here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加成功的操作
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // Reads the picker's result list from the "extra_result_items" extra and uses only
                // the first entry, in line with the select limit of 1.
                final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    final ImageItem imageItem = images.get(0);
                    File file = new File(imageItem.path);
                    // The file goes in as a multipart part named "head_pic", and the token as a
                    // separate form-data body. This two-argument getUserData overload returns a
                    // User, unlike the token-only overload used for loading.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("head_pic", file.getName(), requestFile);
                    RequestBody firstBody = RequestBody.create(MediaType.parse("multipart/form-data"), getToken(getContext()));
                    Api.getDefault().getUserData(firstBody, body)
                            .compose(RxSchedulers.<User>io_main())
                            .subscribe(new RxSubscriber<User>(getContext(), false) {
                                @Override
                                protected void _onNext(User user) {
                                    if (user.getStatus() == 1) {
                                        // On success, the local file is shown directly without
                                        // reloading the profile. A non-1 status or an error leaves
                                        // the current avatar in place.
                                        Glide.with(getActivity()).load(imageItem.path).transform(new GlideCircleTransform(getContext())).into(iv_head);
                                    }
                                }

                                @Override
                                protected void _onError(String message) {

                                }
                            });
                }
            }
        }
    }

}
