/*
 * Fetches the user's point balances with the login token, shows them in a set of text views, and
 * sends taps on each balance row to its own detail screen. initView runs the request once. The
 * response handler fills the views in one pass and writes some of them twice, so the later value
 * wins. The click handler maps each row id to an activity and hands the displayed withdrawable
 * amount to one of them.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jifen;

public class CenterActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    ImageButton bt_back;
    @BindView(R.id.ll_zichan)
    LinearLayout ll_zichan;
    @BindView(R.id.ll_ziben)
    LinearLayout ll_ziben;
    @BindView(R.id.ll_jiedong)
    LinearLayout ll_jiedong;
    @BindView(R.id.ll_shifang)
    LinearLayout ll_shifang;
    @BindView(R.id.ll_dongjie)
    LinearLayout ll_dongjie;
    @BindView(R.id.ll_aixin)
    LinearLayout ll_aixin;
    @BindView(R.id.ll_collection)
    LinearLayout ll_collection;
    @BindView(R.id.ll_ketixian)
    LinearLayout ll_ketixian;
    @BindView(R.id.tv_zichan)
    TextView tv_zichan;
    @BindView(R.id.tv_ziben)
    TextView tv_ziben;
    @BindView(R.id.tv_jiedong)
    TextView tv_jiedong;
    @BindView(R.id.tv_shifangjifen)
    TextView tv_shifangjifen;
    @BindView(R.id.tv_jiedongjiefen)
    TextView tv_jiedongjiefen;
    @BindView(R.id.tv_aixinjifen)
    TextView tv_aixinjifen;
    @BindView(R.id.tv_jifenshuzi)
    TextView tv_jifenshuzi;
    @BindView(R.id.ll_myevaluate)
    LinearLayout ll_myevaluate;
    @BindView(R.id.tv_ketixian)
    TextView tv_ketixian;
    @BindView(R.id.tv_dongjie)
    TextView tv_dongjie;
    @BindView(R.id.tv_shifang)
    TextView tv_shifang;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.tv_zengsong)
    TextView tv_zengsong;
    @BindView(R.id.tv_countnumber)
    TextView tv_countnumber;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_center;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initData();
    }


    private void initData() {
        // The token from getLoginToken identifies the user in the request; nothing else is sent.
        Api.getDefault().getUserfenshu(getLoginToken(this)).compose(RxSchedulers.<Jifen>io_main())
                .subscribe(new RxSubscriber<Jifen>(this, false) {
                    @Override
                    protected void _onNext(Jifen jifen) {
                        // Each text view takes one string field of the response as it is; nothing
                        // is formatted here.
                        tv_jiedongjiefen.setText(jifen.getJiedong_points());
                        tv_shifangjifen.setText(jifen.getUser_money());
                        tv_aixinjifen.setText(jifen.getAixin_points());
                        tv_zichan.setText(jifen.getZc_points());
                        tv_ziben.setText(jifen.getZiben_points());
                        String aixin_points = jifen.getAixin_points().trim();
                        // The trimmed love-points string is read as a number, whole or decimal. A
                        // null value fails at trim and skips every setter below.
                        double i = Double.valueOf(aixin_points);
                        double j = i / 4;
                        // Reached only when the love-points string parses. For example, " 12.5 "
                        // trims to "12.5" and passes, while "" or "abc" makes Double.valueOf
                        // throw, so the text views from here on keep their earlier values.
                        tv_aixinjifen.setText(jifen.getAixin_points());
                        tv_jifenshuzi.setText(jifen.getShangpin_points());
                        tv_ketixian.setText(jifen.getKetixian_points());
                        // tv_countnumber shows zichan_points, while tv_zichan above shows
                        // zc_points; the two come from different response fields.
                        tv_countnumber.setText(jifen.getZichan_points());
                        // This write to tv_dongjie is replaced by the branch below in either case.
                        tv_dongjie.setText(jifen.getDongjie_points());
                        tv_shifang.setText(jifen.getShifang_points());
                        tv_jiedong.setText(jifen.getJiedong_points());
                        tv_zengsong.setText(jifen.getPay_points());
                        // The check is textual: " 0 " trims to "0" and forces the frozen view to
                        // 0, while "0.00" does not match and the server's frozen value is kept. A
                        // null zichan_points throws at trim.
                        if (TextUtils.equals("0", jifen.getZichan_points().trim())) {
                            tv_dongjie.setText("0");
                        } else {
                            tv_dongjie.setText(jifen.getDongjie_points());
                        }

                    }

                    // Errors are dropped without a toast, and the views keep whatever they showed
                    // before.
                    @Override
                    protected void _onError(String message) {

                    }


                });
    }


    /**
     * Each listed row opens a different screen, and the back button closes this one.
     */
    @OnClick({R.id.bt_back, R.id.ll_myevaluate, R.id.ll_dongjie, R.id.ll_shifang, R.id.ll_zichan, R.id.ll_coupon, R.id.ll_ziben, R.id.ll_aixin,
            R.id.ll_collection, R.id.ll_jiedong, R.id.ll_ketixian})
    protected void onclick(View view) {

        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;


            case R.id.ll_jiedong:

                readyGo(JiedongjifenActivity.class);
                break;
            case R.id.ll_shifang:

                readyGo(Shifangjifen.class);
                break;
            case R.id.ll_zichan:

                readyGo(ZichanActivity.class);
                break;
            case R.id.ll_dongjie:

                readyGo(DongjieActivity.class);
                break;
            case R.id.ll_ketixian:

                // The withdrawable text is read from the view at tap time and passed under the key
                // money. It reflects the last successful response, or the layout's own text if
                // none has arrived.
                Bundle bundle = new Bundle();
                bundle.putString("money", tv_ketixian.getText().toString());
                readyGo(KetixianjifenActivity.class, bundle);
                break;
            // Row ids and their target screens differ in name: ll_coupon opens Shangpinjifen,
            // ll_myevaluate opens XiaofeijifenActivty and ll_collection opens ZengsongActivity.
            case R.id.ll_coupon:

                readyGo(Shangpinjifen.class);
                break;
            case R.id.ll_ziben:

                readyGo(ZibenActivity.class);
                break;
            case R.id.ll_myevaluate:

                readyGo(XiaofeijifenActivty.class);
                break;
            case R.id.ll_aixin:
                readyGo(AixinActivity.class);
                break;
            case R.id.ll_collection:
                readyGo(ZengsongActivity.class);

                break;

        }

    }
}
