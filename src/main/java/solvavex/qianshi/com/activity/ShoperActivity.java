/*
 * Supplies only the activity_shoper layout to BaseActivity, leaving the bundle, presenter and view
 * hooks empty, so the screen shows the static layout.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;

public class ShoperActivity extends BaseActivity {



    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoper;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

    }
}
