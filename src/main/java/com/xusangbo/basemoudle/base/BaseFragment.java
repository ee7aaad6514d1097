/*
 * The first onCreateView inflates the layout, finds the toolbar views, binds ButterKnife and
 * passes the arguments, then runs initPresenter and initView; later calls return the kept view.
 * The justCreated flag lets the first onResume skip initView, which has just run, while later
 * resumes call it. The token helpers use the same "token" key as BaseActivity.
 */
package com.xusangbo.basemoudle.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.xusangbo.basemoudle.utils.PreferencesUtils;

import butterknife.ButterKnife;
import solvavex.qianshi.com.R;

/**
 * Base of every tab and page: its view is made once and kept, so a page shown again keeps its rows;
 * initView runs again each time the page comes back (after a login, say).
 */
public abstract class BaseFragment extends Fragment {
    public TextView title;
    public View back;
    protected View rootView;
    private boolean justCreated;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    public abstract void initPresenter();

    protected abstract void getBundleExtras(Bundle extras);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            // A view can have only one parent, so the kept view is detached from the container it
            // was last shown in before the fragment manager adds it again.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(getLayoutResource(), container, false);
        title = rootView.findViewById(R.id.toolbar_title);
        // Unlike BaseActivity, no click listener is set on back here.
        back = rootView.findViewById(R.id.toolbar_back);
        // bound for the fragment's whole life: the view is kept and shown again
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            getBundleExtras(getArguments());
        }
        initPresenter();
        initView();
        justCreated = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: on the first show, initView runs in onCreateView and is skipped here. When the
        // tab comes back, the cached view is reused, the flag is false and initView runs again.
        if (!justCreated) {
            initView();
        }
        justCreated = false;
    }

    public String getToken(Context context) {
        return PreferencesUtils.getString(context, "token");
    }

    public String getUnique_id(Context context) {
        // Requires the host activity to be a BaseActivity; the id itself comes from that
        // activity's preferences.
        return ((BaseActivity) getActivity()).getUnique_id(context);
    }

    public void removeUser(Context context) {
        // Writing null removes the key, so getToken and getLoginToken then return null.
        PreferencesUtils.putString(context, "token", null);
    }

    public void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        startActivity(new Intent(getActivity(), clazz).putExtras(bundle));
    }

    public void showShortToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
        }
    }

    public boolean isQQClientAvailable(Context context) {
        return BaseActivity.hasQQ(context);
    }

    public boolean isValidIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
