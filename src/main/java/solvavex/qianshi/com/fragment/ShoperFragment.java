/*
 * Shows one store category as a paged list of stores. newInstance stores the category's sc_id
 * under "type", getBundleExtras reads it into str_id, and initView builds the adapter and loads
 * page 1. Each successful load advances page, and scrolling to the end calls initData again
 * through onLoadMoreRequested. A row tap opens ShopMainActivity for that store, and tapping
 * ll_kefu opens a chat link when the messaging client check passes.
 */
package solvavex.qianshi.com.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.activity.ShopMainActivity;
import solvavex.qianshi.com.adapter.ShoperAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.ShoperData;
import solvavex.qianshi.com.view.CustomLoadMoreView;

import java.util.List;

public class ShoperFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ShoperAdapter shoperAdapter;
    private String str_id;
    /**
     * Next page to request; it starts at 1 and advances only after a successful load.
     */
    private int page = 1;

    /**
     * Reads the sc_id at the given index of info, so position must be within the list.
     */
    public static Fragment newInstance(List<ShoperData.MessageBean.StoreClassBean> info, int position) {
        ShoperFragment shoperFragment = new ShoperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", info.get(position).getSc_id());
        shoperFragment.setArguments(bundle);
        return shoperFragment;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        str_id = bundle.getString("type");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shoper;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Only the first initView builds the adapter and starts the first load; later calls keep
        // the existing adapter and its pages.
        if (shoperAdapter == null) {
            shoperAdapter = new ShoperAdapter(R.layout.item_shoper, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setNestedScrollingEnabled(false);
            //优化
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(shoperAdapter);
            shoperAdapter.setOnLoadMoreListener(this, recyclerView);
            shoperAdapter.setLoadMoreView(new CustomLoadMoreView());
            shoperAdapter.setOnItemClickListener(this);
            shoperAdapter.setOnItemChildClickListener(this);
            initData();
        }
    }

    private void initData() {
        Api.getDefault().geShopDatas(String.valueOf(str_id), String.valueOf(page))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<ShoperData>(getActivity(), true) {

                    @Override
                    protected void _onNext(ShoperData result) {
                        // Success is judged by a non-empty store_class list, after which page
                        // advances and store_list is appended. Fewer than 5 stores, e.g. 3, ends
                        // load-more; exactly 5 or more allows another page.
                        if (result.getMessage().getStore_class().size() > 0) {
                            page++;
                            shoperAdapter.addData(result.getMessage().getStore_list());
                            if (result.getMessage().getStore_list().size() < 5) {
                                shoperAdapter.loadMoreEnd(true);
                            } else {
                                shoperAdapter.loadMoreComplete();
                            }
                        } else {
                            shoperAdapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                        // page is left unchanged on error, so the next load-more retries the same
                        // page.
                        shoperAdapter.loadMoreFail();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        initData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_kefu:
                if (isQQClientAvailable(getActivity())) {
                    // The chat link is opened only if both the client check and isValidIntent
                    // pass; otherwise a "not installed" toast is shown or nothing happens.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (isValidIntent(getActivity(), intent)) {
                        startActivity(intent);
                    }
                } else {
                    showShortToast("当前未安装qq");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped store's id is passed to ShopMainActivity under the key "str_id".
        String store_id = shoperAdapter.getData().get(position).getStore_id();
        Bundle bundle = new Bundle();
        bundle.putString("str_id",store_id);
        readyGo(ShopMainActivity.class,bundle);
    }
}
