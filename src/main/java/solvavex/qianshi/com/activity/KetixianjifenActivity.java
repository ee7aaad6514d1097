/*
 * Shows the withdrawable points amount passed in the "money" extra and opens a fresh BuyDialog
 * whenever the confirm button is tapped.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.fragment.BuyDialog;

public class KetixianjifenActivity extends BaseActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.bt_sureorder)
    Button bt_sureorder;
    /**
     * Shown as the amount unless getBundleExtras replaces it.
     */
    private String money = "￥0.00";


    @Override
    protected void getBundleExtras(Bundle extras) {
        // If the extra is missing, string concatenation shows the currency sign followed by
        // "null".
        money = "￥" + extras.getString("money");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ketixianjifen;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("可提现积分");
        tv_money.setText(money);


    }


    @OnClick({R.id.bt_sureorder})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.bt_sureorder:
                // A new dialog instance is created on every tap and shown under the tag
                // "BuyDialog".
                new BuyDialog().show(getSupportFragmentManager(), "BuyDialog");
                break;
        }
    }

}
