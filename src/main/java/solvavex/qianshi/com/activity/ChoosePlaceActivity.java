/*
 * Shows the user's saved addresses in a list; tapping one writes it into the pending order and
 * opens GoActivity. initData reads the order from preferences under "resultOrder", builds a
 * name-to-id map from a bundled area file, and fetches the address list from the server.
 * onItemClick then turns the tapped address's province, city and district names into ids through
 * that map. Coming back from another screen with result code 10 clears the list and runs initData
 * again.
 */
package solvavex.qianshi.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.PlaceAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.GoBean;
import solvavex.qianshi.com.bean.JsonBean;
import solvavex.qianshi.com.bean.Place;
import solvavex.qianshi.com.utils.JsonFileReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class ChoosePlaceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private PlaceAdapter placeAdapter;
    /**
     * Holds the order read from preferences in initData. onItemClick writes into it, so a tap
     * relies on a load that found a stored order.
     */
    private GoBean.ResultBean result;
    /**
     * Flat map from area name to area id across all three levels. Provinces, cities and districts
     * share one key space, so a later entry with the same name replaces an earlier id.
     */
    HashMap<String, String> city = new HashMap<String, String>();


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_place;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("地址管理");
        placeAdapter = new PlaceAdapter(R.layout.item_place, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(placeAdapter);
        placeAdapter.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        result = (GoBean.ResultBean) PreferencesUtils.getBean(this, "resultOrder");
        // The area map is built on the calling thread before the request is sent, so it is already
        // filled when any row from the response can be tapped.
        getAddress();
        // addData appends, so each call of initData needs an empty adapter or rows repeat;
        // onActivityResult clears the adapter before calling it again.
        Api.getDefault().getUserPlace(getLoginToken(this))
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<Place>(this, false) {

                    @Override
                    protected void _onNext(Place place) {
                        placeAdapter.addData(place.getResult());
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }

    @OnClick({R.id.ll_back})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 10 behave the same: only result code 10 causes a reload, and any
        // other pair leaves the list unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == 10) {
                    placeAdapter.setNewData(new ArrayList<Place.ResultBean>());
                    initData();
                }
                break;
            case 10:
                if (resultCode == 10) {
                    placeAdapter.setNewData(new ArrayList<Place.ResultBean>());
                    initData();
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each name goes through getAddressName, so the order receives ids rather than names. A
        // province name found as a key in the area file becomes the id stored with it; the street
        // address and address_id are copied as they are.
        result.getAddressList().setProvince(getAddressName(placeAdapter.getData().get(position).getProvince_name()));
        result.getAddressList().setCity(getAddressName(placeAdapter.getData().get(position).getCity_name()));
        result.getAddressList().setDistrict(getAddressName(placeAdapter.getData().get(position).getDistrict_name()));
        result.getAddressList().setAddress(placeAdapter.getData().get(position).getAddress());
        result.getAddressList().setAddress_id(placeAdapter.getData().get(position).getAddress_id());
        Bundle bundle = new Bundle();
        PreferencesUtils.putBean(this, "resultOrder", result);
        // The updated order is kept in preferences and travels in the bundle GoActivity reads.
        bundle.putSerializable("resultOrder", result);
        readyGo(GoActivity.class, bundle);
        finish();
    }

    /**
     * Returns null when the name was not in the area file, as HashMap.get does for a missing key.
     */
    public String getAddressName(String name) {
        return city.get(name);
    }


    /**
     * Each array element is turned back into text and handed to Gson. If parsing fails or an
     * element is not an object, the exception is printed and the entries read before it are
     * returned, so the result can be empty but is never null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return detail;
    }

    public void getAddress() {

        String JsonData = JsonFileReader.getJson(this, "thirdAreaData.json");//读取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

        // Walks each province, then its cityList, then each city's area list, and records every
        // name with its id in the city map.
        for (int i = 0; i < jsonBean.size(); i++) {
            //一级 省
            city.put(jsonBean.get(i).getName(), jsonBean.get(i).getId());

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {
                //二级 市
                city.put(jsonBean.get(i).getCityList().get(j).getName(), jsonBean.get(i).getCityList().get(j).getId());

                for (int z = 0; z < jsonBean.get(i).getCityList().get(j).getArea().size(); z++) {
                    //三级 地
                    city.put(jsonBean.get(i).getCityList().get(j).getArea().get(z).getName(), jsonBean.get(i).getCityList().get(j).getArea().get(z).getId());
                }
            }
        }
    }
}
