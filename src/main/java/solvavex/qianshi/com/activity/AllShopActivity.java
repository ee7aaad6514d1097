/*
 * Shows store categories from the server as swipeable pages under a sliding tab bar, opening on a
 * category the caller may choose. initView wires the all-button to page 0 and calls initData once.
 * The response's category list gets a blank placeholder with id "-1" inserted at its head. Its
 * names become the tab titles for the pager adapter. When the caller passed a category id, the
 * page whose sc_id matches it is selected.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.base.BaseFragmentStateAdapter;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.CustomLrcPagerAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.ShoperData;

import java.util.ArrayList;
import java.util.List;

public class AllShopActivity extends BaseActivity {

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.vp_shop)
    ViewPager vp_shop;
    private BaseFragmentStateAdapter fragmentAdapter;
    private final String[] mTitles = {
            "  ", "母婴", "美妆", "美食"
            , "数码"
    };
    /**
     * Category id from the extras; -1, the default when the key is missing, means no preselected
     * page. It is also sent in the request.
     */
    private int str_id=-1;
    private int page=1;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @Override
    protected void getBundleExtras(Bundle extras) {
        str_id=extras.getInt("str_id",-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_allshop;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("店铺");
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 is the placeholder that initData inserts before the server's categories.
                vp_shop.setCurrentItem(0);
            }
        });
        initData(str_id);

    }

    private void initData(final int str_id) {
        Api.getDefault().geShopDatas(String.valueOf(str_id),String.valueOf(page)).compose(RxSchedulers.<ShoperData>io_main())
                .subscribe(new RxSubscriber<ShoperData>(this,false){

                    @Override
                    protected void _onNext(ShoperData result) {
                        List<ShoperData.MessageBean.StoreClassBean> store_class = result.getMessage().getStore_class();
                        // Inserting at index 0 shifts each server category one place right, so
                        // server entry k ends up on page k+1. Titles and pages both come from this
                        // shifted list.
                        ShoperData.MessageBean.StoreClassBean placeholder =new ShoperData.MessageBean.StoreClassBean();
                        placeholder.setSc_id("-1");
                        placeholder.setSc_name("      ");
                        store_class.add(0,placeholder);
                        List<String> titleList=new ArrayList<>();
                        for (int i = 0; i <store_class.size() ; i++) {
                            titleList.add(store_class.get(i).getSc_name());
                        }
                        // Titles are built in the same order as store_class, so tab i shows the
                        // name of category i.
                        CustomLrcPagerAdapter adapter =new CustomLrcPagerAdapter(getSupportFragmentManager(), store_class,titleList);
                        vp_shop.setAdapter(adapter);
                        tablayout.setViewPager(vp_shop);
                        if(str_id!=-1){
                            for (int i = 0; i <store_class.size() ; i++) {
                                // Ids are compared as strings, e.g. str_id 12 matches sc_id "12".
                                // The loop does not stop at a match, so when several entries share
                                // that id the last one is shown.
                                if(String.valueOf(str_id).equals(store_class.get(i).getSc_id())){
                                    tablayout.setCurrentTab(2);
                                    vp_shop.setCurrentItem(i);
                                }

                            }
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }

}
