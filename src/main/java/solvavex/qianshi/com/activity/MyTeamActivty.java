/*
 * Shows the member's team. One getTeamData call with only the login token fills the list, the
 * recharge total in tv_money and the count in tv_count. Tapping a row calls getTeamData again with
 * that row's user_id. On status 1 that reply replaces the list and both figures, so taps can drill
 * down level by level. ll_yiji refills the list from result1 but leaves the two figures as the
 * last reply set them. Errors in both calls show nothing.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.TeamAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Team;

import java.util.ArrayList;
import java.util.List;

public class MyTeamActivty extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private TeamAdapter mainAdapter;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_erji)
    LinearLayout ll_erji;
    @BindView(R.id.ll_yiji)
    LinearLayout ll_yiji;
    @BindView(R.id.ll_sanji)
    LinearLayout ll_sanji;
    /**
     * The first load's list, the member's own first level, empty until it arrives. ll_yiji rebuilds
     * the adapter from it.
     */
    private List<Team.ResultBeanX.ResultBean.Result1Bean> result1 = new ArrayList<>();
    private final int SDK_PAY_FLAG = 1;


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("我的团队");
        mainAdapter = new TeamAdapter(R.layout.item_team, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mainAdapter);
        mainAdapter.setOnItemClickListener(this);
        // initData runs only here. Later lists come only from row taps or ll_yiji.
        initData();
    }


    private void initData() {
        Api.getDefault().getTeamData(getLoginToken(this))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Team>(this, false) {
                    @Override
                    protected void _onNext(Team team) {
                        if (team.getStatus() == 1) {
                            // The adapter starts empty, so this becomes the whole list. result1
                            // then keeps the list from this reply for ll_yiji.
                            mainAdapter.addData(team.getResult().getResult().getResult1());
                            result1 = team.getResult().getResult().getResult1();
                            int recharge_money = team.getResult().getRecharge_money();
                            // Concatenating with "" turns the int into text. Passing a bare int to
                            // setText would make Android read it as a string resource id.
                            tv_money.setText("" + recharge_money);
                            tv_count.setText("" + team.getResult().getCount());
                        }

                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }

    @OnClick({R.id.ll_yiji, R.id.ll_erji, R.id.ll_sanji})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_erji:

                break;
            case R.id.ll_yiji:
                // Restores result1, the first load's list.
                mainAdapter.setNewData(new ArrayList<Team.ResultBeanX.ResultBean.Result1Bean>());
                // If the first load has not returned or did not reach status 1, result1 is still
                // empty and the list ends up empty.
                mainAdapter.addData(result1);
                break;
            case R.id.ll_sanji:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The user_id is read from the list as shown now. After a drill-down it belongs to a
        // member of the level on screen, so each tap goes one level further.
        Api.getDefault().getTeamData(getLoginToken(this), mainAdapter.getData().get(position).getUser_id())
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Team>(this, false) {

                    @Override
                    protected void _onNext(Team team) {
                        if (team.getStatus() == 1) {
                            // The list is cleared only on status 1. Any other status keeps the
                            // current list and figures.
                            mainAdapter.setNewData(new ArrayList<Team.ResultBeanX.ResultBean.Result1Bean>());
                            mainAdapter.addData(team.getResult().getResult().getResult1());
                            int recharge_money = team.getResult().getRecharge_money();
                            tv_money.setText("" + recharge_money);
                            tv_count.setText("" + team.getResult().getCount());
                        }
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                });
    }
}
