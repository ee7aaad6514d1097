package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.callback.onMainIndex;
import solvavex.qianshi.com.fragment.GoFragment;
import solvavex.qianshi.com.fragment.MainFragment;
import solvavex.qianshi.com.fragment.MeFragment;
import solvavex.qianshi.com.fragment.ShopFragment;
import solvavex.qianshi.com.fragment.TypeFragment;
import solvavex.qianshi.com.fragment.ZengsongFragment;

/**
 * Launcher: six tabs, one fragment each. A tab is shown by replacing the content, so only the
 * visible tab runs (and its token check happens when it is shown).
 */
public class MainActivity extends BaseActivity implements onMainIndex, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_main)
    RadioGroup rg_main;

    private Fragment[] fragments = {new MainFragment(), new GoFragment(), new ShopFragment(),
            new TypeFragment(), new ZengsongFragment(), new MeFragment()};
    private int current = -1;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        rg_main.setOnCheckedChangeListener(this);
        onindex(0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        show(group.indexOfChild(group.findViewById(checkedId)));
    }

    /** Selects tab index and shows it; the transaction is only queued, never run in place. */
    @Override
    public void onindex(int index) {
        rg_main.check(rg_main.getChildAt(index).getId());
        show(index);
    }

    private void show(int index) {
        if (index == current) {
            return;
        }
        current = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main, fragments[index])
                .commitAllowingStateLoss();
    }
}
