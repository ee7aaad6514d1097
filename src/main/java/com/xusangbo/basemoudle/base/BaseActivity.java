/*
 * Sets up each screen in a fixed order: content view, RxManager, toolbar views, ButterKnife
 * binding, intent extras, then initPresenter and initView. Subclasses therefore already have bound
 * views and their extras in those two calls. onDestroy undoes the RxManager subscriptions and the
 * binding. The token and device id are kept in PreferencesUtils under "token" and "unique_id",
 * keys that BaseFragment reads too.
 */
package com.xusangbo.basemoudle.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xusangbo.basemoudle.baserx.RxManager;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import java.util.UUID;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import solvavex.qianshi.com.R;

/**
 * Base of every screen: sets the layout, finds the toolbar's title and back area, binds the views,
 * hands the extras on, then runs the screen's own setup. Also keeps the login token and the device id.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Null when the layout has no toolbar_title or toolbar_back view, so a subclass that calls
     * title.setText needs a layout with that id.
     */
    public TextView title;
    public View back;
    public Context mContext;
    public RxManager mRxManager;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    protected abstract void getBundleExtras(Bundle extras);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById and ButterKnife.bind below, because both search this
        // layout.
        setContentView(getLayoutId());
        mContext = this;
        mRxManager = new RxManager();
        title = findViewById(R.id.toolbar_title);
        back = findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        unbinder = ButterKnife.bind(this);
        // Extras are handed over before initPresenter and initView so both can use them; with no
        // extras, getBundleExtras is not called at all.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        initPresenter();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes every RxManager listener this screen registered, so bus events stop
        // reaching it; bound fields must not be used after unbind.
        mRxManager.clear();
        unbinder.unbind();
    }

    public String getLoginToken(Context context) {
        return PreferencesUtils.getString(context, "token");
    }

    public void saveToken(Context context, String token) {
        PreferencesUtils.putString(context, "token", token);
    }

    public void createUnique_id(Context context) {
        getUnique_id(context);
    }

    /** The device id, made once and kept. */
    public String getUnique_id(Context context) {
        String id = PreferencesUtils.getString(context, "unique_id");
        // A missing key reads as null, so the first call saves a random UUID and every later call
        // returns that same string.
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferencesUtils.putString(context, "unique_id", id);
        }
        return id;
    }

    public void readyGo(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        startActivity(new Intent(this, clazz).putExtras(bundle));
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public boolean isQQClientAvailable(Context context) {
        return hasQQ(context);
    }

    public boolean isValidIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Package-private so BaseFragment can share it; returns true at the first installed package
     * whose name matches either listed name, ignoring case.
     */
    static boolean hasQQ(Context context) {
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (info.packageName.equalsIgnoreCase("com.tencent.qqlite") || info.packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
                return true;
            }
        }
        return false;
    }

    public void SetStatusBarColor(int color) {
        // Below API 21 nothing happens and the status bar keeps its colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }
}
