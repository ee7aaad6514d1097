/*
 * Shows a balance passed in by the caller and a list of money records loaded once from
 * getMoneyData with the login token and the id from getUnique_id. getBundleExtras stores the
 * "user_money" string. initView writes that string to tv_money, builds the list with an empty
 * view, then calls initData. The reply is appended only when its status is 1.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.MoneyAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Money;

public class MoneyActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MoneyAdapter moneyAdapter;
    private String user_money;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initView puts this value into tv_money. A missing key leaves it null, and extras must
        // not be null when this runs.
        user_money = extras.getString("user_money");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_money;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("资金管理");
        moneyAdapter = new MoneyAdapter(R.layout.item_money, null);
        // The view is inflated against the RecyclerView's parent with attach set to false, so it
        // gets layout params without being added there. The adapter shows it while the list has no
        // rows, which includes a failed request or a status other than 1.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        moneyAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(moneyAdapter);

        tv_money.setText(user_money);
        initData();
    }

    private void initData() {
        Api.getDefault().getMoneyData(getLoginToken(this),getUnique_id(this))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Money>(this, false) {

                    @Override
                    protected void _onNext(Money money) {
                        // Any other status adds nothing and shows no message, so the empty view
                        // stays.
                        if (money.getStatus() == 1){
                            moneyAdapter.addData(money.getResult());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }
}
