package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for EasyRefreshLayout: a SwipeRefreshLayout around one list. Pulling down calls the
 * EasyEvent's onRefreshing; refreshComplete ends the spinner. It never loads more by itself, so
 * NONE, the only load-more model, is what it always does.
 */
public class EasyRefreshLayout extends SwipeRefreshLayout {
    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEasyEvent(final EasyEvent event) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                event.onRefreshing();
            }
        });
    }

    public void setLoadMoreModel(LoadModel loadModel) {
    }

    public boolean isEnablePullToRefresh() {
        return isEnabled();
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }
}
