/*
 * Hosts the password-change steps in a single fragment container, starting with ForgetOneFragment.
 * The toolbar back view steps back through the fragment back stack and closes the screen only when
 * that stack is empty.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.fragment.ForgetOneFragment;

/**
 * 修改手机密码
 */
public class ForgetActivity extends BaseActivity {
    @BindView(R.id.toolbar_back_login)
    RelativeLayout toolbarBack;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("修改密码");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The first fragment is added without addToBackStack, so the back stack starts empty and
        // pressing back on it finishes the activity.
        fragmentTransaction.add(R.id.id_fragment_container, new ForgetOneFragment());
        fragmentTransaction.commit();
    }


    @OnClick(R.id.toolbar_back_login)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back_login:
                // Entries exist only for transactions added to the back stack, so one pop returns
                // to the previous step.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                } else {
                    getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }
}
