/*
 * Fetches the address list with the saved login token and appends it to an adapter that starts
 * empty. Adding uses request code 10 and editing a row uses request code 1. The reload in
 * onActivityResult looks only at the result code, so either path refreshes the list when
 * AddPlaceActivity returns 10.
 */
package solvavex.qianshi.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.PlaceAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Place;

import java.util.ArrayList;

/**
 * The user's delivery addresses. Add and row taps open AddPlaceActivity for a result; its result
 * code 10 (saved, deleted or made default) reloads the list.
 */
public class PlaceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PlaceAdapter placeAdapter;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_place;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("收货地址");
        // Null data gives an empty list; the rows arrive later from initData.
        placeAdapter = new PlaceAdapter(R.layout.item_place, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(placeAdapter);
        placeAdapter.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        // No loading dialog is shown; a failure only shows the mapped error message as a toast.
        Api.getDefault().getUserPlace(getLoginToken(this))
                .compose(RxSchedulers.<Place>io_main())
                .subscribe(new RxSubscriber<Place>(this, false) {

                    @Override
                    protected void _onNext(Place place) {
                        // addData appends, so a reload must empty the adapter first, or every
                        // address would show twice.
                        placeAdapter.addData(place.getResult());
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }

    @OnClick({R.id.bt_add})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add:
                startActivityForResult(new Intent(this, AddPlaceActivity.class), 10);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The keys AddPlaceActivity reads; the region is passed as names, for display.
        Place.ResultBean place = placeAdapter.getData().get(position);
        Intent intent = new Intent(this, AddPlaceActivity.class);
        // type 1 and address_id mark an edit of an existing address; the add button sends no
        // extras.
        intent.putExtra("type", 1);
        intent.putExtra("position", position);
        intent.putExtra("consignee", place.getConsignee());
        intent.putExtra("email", place.getEmail());
        intent.putExtra("province", place.getProvince_name());
        intent.putExtra("city", place.getCity_name());
        intent.putExtra("district", place.getDistrict_name());
        intent.putExtra("address", place.getAddress());
        intent.putExtra("phone", place.getMobile());
        intent.putExtra("address_id", place.getAddress_id());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the one a back press returns, leaves the list as it was.
        if (resultCode == 10) {
            placeAdapter.setNewData(new ArrayList<Place.ResultBean>());
            initData();
        }
    }
}
