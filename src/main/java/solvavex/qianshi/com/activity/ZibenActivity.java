/*
 * Shows the capital points screen: a list with an empty-state layout, filled here with three blank
 * BusinessBean rows rather than with data from a request.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.MainAdapter;
import solvavex.qianshi.com.bean.MainBean;

/*资本积分*/
public class ZibenActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MainAdapter mainAdapter;

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ziben;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("资本积分");
        mainAdapter = new MainAdapter(R.layout.item_ziben, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Inflated against the list's parent without attaching it, so its layout params suit that
        // parent; the adapter shows it only when there are no rows.
        View view = this.getLayoutInflater().inflate(R.layout.empty_money, (ViewGroup) recyclerView.getParent(), false);

        mainAdapter.setEmptyView(view);



        recyclerView.setAdapter(mainAdapter);
        // Three blank entries keep the empty view hidden and show three item_ziben rows.
        mainAdapter.addData(new MainBean.BusinessBean());
        mainAdapter.addData(new MainBean.BusinessBean());
        mainAdapter.addData(new MainBean.BusinessBean());

    }
}
