/*
 * Shows a screen built from the activity_sure layout. Its only setup is setting the inherited
 * title text; it reads no extras and creates no presenter.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;

public class SureActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sure;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("确认订单");
    }
}
