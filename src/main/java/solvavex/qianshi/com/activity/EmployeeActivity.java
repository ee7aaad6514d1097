/*
 * Shows a three-column grid of EmployeeAdapter items filled with four BusinessBean objects built
 * here, not fetched. The toolbar back view closes the screen, and item clicks have no effect.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.EmployeeAdapter;
import solvavex.qianshi.com.bean.MainBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约会员
 */
public class EmployeeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_back)
    View toolbar_back;

    private EmployeeAdapter emplyeeAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick(R.id.toolbar_back)
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employee;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // With three columns, the four items lay out as one full row of three and a second row of
        // one.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        emplyeeAdapter = new EmployeeAdapter(R.layout.item_employee, null);
        recyclerView.setAdapter(emplyeeAdapter);
        emplyeeAdapter.setOnItemClickListener(this);
        // Each bean comes from the default constructor with nothing set here, so each cell shows
        // whatever those defaults hold.
        MainBean.BusinessBean businessBean = new MainBean.BusinessBean();
        MainBean.BusinessBean businessBean1 = new MainBean.BusinessBean();
        MainBean.BusinessBean businessBean3 = new MainBean.BusinessBean();
        MainBean.BusinessBean businessBean4 = new MainBean.BusinessBean();
        List<MainBean.BusinessBean> list = new ArrayList<>();
        list.add(businessBean);
        list.add(businessBean1);
        list.add(businessBean3);
        list.add(businessBean4);
        emplyeeAdapter.addData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
