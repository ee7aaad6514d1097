/*
 * Shows a menu fragment whose rows open other screens. The calculator row starts its screen
 * directly. The other rows start a web screen and pass it a title and a page address in a Bundle.
 * BaseFragment supplies the title and back views that initView adjusts, along with the readyGo
 * navigation helper.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseFragment;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.CalculatorActivity;
import solvavex.qianshi.com.activity.WebActivity;

public class GoFragment extends BaseFragment {


    @BindView(R.id.ll_calculator)
    LinearLayout ll_calculator;
    @BindView(R.id.ll_employee)
    LinearLayout llEmployee;
    @BindView(R.id.ll_shipin)
    LinearLayout ll_shipin;
    @BindView(R.id.ll_aboutus)
    LinearLayout ll_aboutus;
    @BindView(R.id.ll_zhuangxiu)
    LinearLayout ll_zhuangxiu;

    /**
     * ivShop is bound only so initView can hide it; it is not among the click ids.
     */
    @BindView(R.id.iv_shop)
    ImageView ivShop;

    /**
     * No extras are read, so the fragment behaves the same whatever arguments it gets.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_go;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Hides the shop icon and the back button from the base header and sets a fixed title text.
     */
    @Override
    protected void initView() {
        ivShop.setVisibility(View.GONE);
        back.setVisibility(View.GONE);

        title.setText("鲜味小馆");
    }

    /**
     * Only these five ids reach onClick. Each web case builds a fresh Bundle under the keys
     * "title" and "url", which WebActivity must read under those same names.
     */
    @OnClick({R.id.ll_employee, R.id.ll_calculator, R.id.ll_aboutus, R.id.ll_zhuangxiu, R.id.ll_shipin})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_employee:
                Bundle bundle = new Bundle();
                bundle.putString("title", "员工列表");
                bundle.putString("url", "http://www.fresh-kitchen.example//index.php/Mobile/Index/job");
                readyGo(WebActivity.class, bundle);
                break;
            case R.id.ll_calculator:
                // The calculator screen opens with no extras.
                readyGo(CalculatorActivity.class);
                break;
            case R.id.ll_shipin:
                Bundle bundleShiPin = new Bundle();
                bundleShiPin.putString("title", "视频展示");
                bundleShiPin.putString("url", "http://media.fresh-kitchen.example/index.php/Mobile/Article/videoList.html");
                readyGo(WebActivity.class, bundleShiPin);

                break;
            case R.id.ll_aboutus:
                Bundle bundle_about = new Bundle();
                bundle_about.putString("title", "关于我们");
                bundle_about.putString("url", "http://www.fresh-kitchen.example/index.php/Mobile/Article/aboutus.html");
                readyGo(WebActivity.class, bundle_about);

                break;
            case R.id.ll_zhuangxiu:
                Bundle bundleZhuangxiu = new Bundle();
                bundleZhuangxiu.putString("title", "装修头条");
                bundleZhuangxiu.putString("url", "http://www.fresh-kitchen.example//index.php/Mobile/Article/articleList");
                readyGo(WebActivity.class, bundleZhuangxiu);

                // Ids not matched by the switch do nothing, so each new row id added to @OnClick
                // needs its own case here.
                break;
        }
    }
}
