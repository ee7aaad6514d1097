/*
 * A static screen that inflates activity_logistics and sets its title. It reads no extras and
 * loads no data.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;

import com.xusangbo.basemoudle.base.BaseActivity;

import solvavex.qianshi.com.R;

public class LogisticsActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("物流详情");
    }
}
