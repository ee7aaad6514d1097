/*
 * Lets the user enter a delivery address and send it to the server as a new or an edited entry,
 * and, for an existing entry, delete it or make it the default. initView fills the form in edit
 * mode and then calls initJsonData. initJsonData reads a region tree from assets into three
 * aligned picker lists and three name-to-id maps. The picker stores only region names, and a save
 * turns those names into ids through the maps. Every request shows the server's message; on status
 * 1 it also sets result code 10 and closes the screen.
 */
package solvavex.qianshi.com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.KeyBordUtil;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.JsonBean;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.utils.JsonFileReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AddPlaceActivity extends BaseActivity {

    @BindView(R.id.et_placemore)
    EditText etPlacemore;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.bt_sure)
    Button bt_sure;
    @BindView(R.id.tv_addplace)
    TextView tv_addplace;
    @BindView(R.id.tv_place)
    EditText tvPlace;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.ll_delete)
    LinearLayout ll_delete;
    /**
     * The fields ending in 1 hold the region names from the extras. province, city and district
     * hold the current selection that a save turns into ids. They stay null until the picker is
     * used or edit mode copies the extras into them.
     */
    private String city1;
    private String city;
    private String province1;
    private String province;
    private String district;
    private String district1;

    /**
     * Server id of the address being edited, sent by the update, delete and set-default requests;
     * getString leaves it null when the extras lack it.
     */
    private String address_id;
    private String email;
    private String consignee;
    private String address;
    private String phone;
    @BindView(R.id.bt_default)
    Button bt_default;

    /**
     * 1 selects edit mode. Any other value means a new address, including the 0 that getInt
     * returns when the key is missing.
     */
    int type = -1;
    int position = -1;
    /**
     * Name-to-id maps built by initJsonData and read by the get...Id helpers; they are null until
     * it runs. A name found under more than one parent keeps the id of the last one read, because
     * put replaces the earlier value.
     */
    Map<String,String> ProvinceIdList;
    Map<String,String> CityIdList;
    Map<String,String> AreaIdList;
    @Override
    protected void getBundleExtras(Bundle extras) {
        type = extras.getInt("type");
        position = extras.getInt("position");
        consignee = extras.getString("consignee");
        email = extras.getString("email");
        province1 = extras.getString("province");
        city1= extras.getString("city");
        district1= extras.getString("district");
        address = extras.getString("address");
        phone = extras.getString("phone");
        address_id = extras.getString("address_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addplace;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("请填写收货人地址");
        // Edit mode relabels the screen and fills every input from the extras before the region
        // data is loaded.
        if(type==1){
            tv_addplace.setText("修改收货人地址");
            title.setText("修改收货人地址");
            bt_sure.setText("修改收货人地址");
            et_name.setText(consignee);
            etEmail.setText(email);
            // The three names are joined by single spaces, the same layout the picker writes back.
            tvPlace.setText(province1+" "+city1+" "+district1);
            etPlacemore.setText(address);
            etPhone.setText(phone);
            // Saving without the picker keeps the address's own region.
            province = province1;
            city = city1;
            district = district1;
        }

        // Must run before the picker or a save is used, since both read the lists and maps it
        // fills.
        initJsonData();
    }

    @OnClick({R.id.tv_place,R.id.bt_sure,R.id.ll_delete, R.id.bt_default})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_place:
                showPickerView();

                break;
            case R.id.bt_sure:
                // Both branches send the same form fields; only the address id argument differs.
                if (type == 1) {
                    updatePlace();
                } else {
                    addPlace();
                }
                break;
            case R.id.ll_delete:
                deleteData();
                break;
            case R.id.bt_default:
                setDefaultPlace();

                break;

        }
    }
    /**
     * Sends the form with the stored address_id in the last slot, where addPlace sends "0".
     */
    private void updatePlace() {
        // Ids are looked up by the region names, the picker's or the address's own. The area key
        // is city name plus district name with no separator, e.g. city "X" and district "Y" give
        // "XY", the same key form initJsonData stores.
        Api.getDefault().getAddAndUpdatePlace(getLoginToken(this),et_name.getText().toString(),
                etEmail.getText().toString(),getProvinceId(province),getCityId(city),
                getPlacemoreId(city+district),etPlacemore.getText().toString(),etPhone.getText().toString(),address_id)
                .compose(RxSchedulers.<User>io_main()).subscribe(new RxSubscriber<User>(this, false) {


            @Override
            protected void _onNext(User user) {
                // Status 1 counts as success: result code 10 with an empty Intent goes back to the
                // caller before the screen closes.
                if(user.getStatus()==1){
                    //数据是使用Intent返回
                    setResult(10, new Intent());
                    finish();

                }
                // Runs on success and on failure alike, so the server's message is shown either
                // way.
                showShortToast(user.getMsg());

            }


            @Override
            protected void _onError(String message) {
                showShortToast( message);
            }
        });
    }

    /**
     * Same request as updatePlace but with "0" as the address id. If no region was picked,
     * province and city are null. HashMap accepts a null key, so those ids come back null, and the
     * area key becomes "nullnull".
     */
    private void addPlace() {

        Api.getDefault().getAddAndUpdatePlace(getLoginToken(this),et_name.getText().toString(),
                etEmail.getText().toString(),getProvinceId(province),getCityId(city),
                getPlacemoreId(city+district),etPlacemore.getText().toString(),etPhone.getText().toString(),
                "0").compose(RxSchedulers.<User>io_main()).subscribe(new RxSubscriber<User>(this, false) {


            @Override
            protected void _onNext(User user) {
                if(user.getStatus()==1){
                    //数据是使用Intent返回
                    setResult(10, new Intent());
                    finish();

                }
                showShortToast(user.getMsg());

            }


            @Override
            protected void _onError(String message) {
                showShortToast( message);
            }
        });
    }

    /**
     * Parallel picker data indexed as [province], [province][city] and [province][city][area]. The
     * picker's selected positions index all three, so their shapes must match. initJsonData
     * appends to the two nested lists rather than clearing them.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.CityBean.AreaBean>>> options3Items = new ArrayList<>();



    private void showPickerView() {//弹出地址选择器
        //隐藏键盘
        KeyBordUtil.hideSoftKeyboard(etPhone);
        // The callback turns the three positions into names and stores them for the next save. For
        // example, positions 0, 2, 1 read options1Items[0], options2Items[0][2] and
        // options3Items[0][2][1]. Ids are looked up only when the form is sent.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province=options1Items.get(options1).getPickerViewText();
                city=options2Items.get(options1).get(options2).getPickerViewText();
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2).getPickerViewText()
                        + " " + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                district= options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                tvPlace.setText(tx);
            }
        })
                .setTitleText("选择收货地址")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setOutSideCancelable(true)
                .setTitleSize(14)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
    private void initJsonData() {//解析数据
        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         * */
        String JsonData = JsonFileReader.getJson(this,"thirdAreaData.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        ProvinceIdList=new HashMap<>();
        CityIdList=new HashMap<>();
        AreaIdList=new HashMap<>();
        // One pass fills the three picker lists and all three id maps together.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.CityBean.AreaBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                // The province id is recorded inside the city loop, so a province with no cities
                // gets no entry in ProvinceIdList.
                String ProvinceName =jsonBean.get(i).getName();
                String ProvinceId =jsonBean.get(i).getId();
                String CityName =jsonBean.get(i).getCityList().get(c).getName();
                String CityId =jsonBean.get(i).getCityList().get(c).getId();
                CityIdList.put(CityName,CityId);
                ProvinceIdList.put(ProvinceName,ProvinceId);
                CityList.add(jsonBean.get(i).getCityList().get(c));//添加城市
                ArrayList<JsonBean.CityBean.AreaBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加一个空地区，防止数据为null 导致三个选项长度不匹配造成崩溃

                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // The blank entry keeps this city's area list non-empty for the picker, but it
                    // is not put in AreaIdList, so picking it gives a null area id.
                    City_AreaList.add(new JsonBean.CityBean.AreaBean());
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d).getName();

                        City_AreaList.add(jsonBean.get(i).getCityList().get(c).getArea().get(d));//添加该城市所有地区数据
                        String AreaId = jsonBean.get(i).getCityList().get(c).getArea().get(d).getId();
                        // Keyed by city name plus area name, so the same area name under two
                        // cities stays distinct.
                        AreaIdList.put(jsonBean.get(i).getCityList().get(c).getName()+AreaName,AreaId);
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            // Added once per province, so index i here lines up with options1Items.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Converts each array element with Gson on its own. Any exception stops the loop, and the
     * elements parsed so far are returned. That happens on malformed JSON, or on a non-object
     * element that makes optJSONObject return null. If parsing fails at the start, the list comes
     * back empty.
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

    /**
     * Asks the server to remove the entry named by address_id; the reply is handled the same way
     * as a save.
     */
    private void deleteData() {
        Api.getDefault().getDeletePlace(getLoginToken(this),address_id).compose(RxSchedulers.<User>io_main()).subscribe(new RxSubscriber<User>(this, true) {


            @Override
            protected void _onNext(User user) {
                if(user.getStatus()==1){
                    //数据是使用Intent返回
                    setResult(10, new Intent());
                    finish();

                }
                showShortToast(user.getMsg());

            }


            @Override
            protected void _onError(String message) {
                showShortToast( message);
            }
        });
    }
    /**
     * Marks address_id as the default; the reply is handled the same way as a save.
     */
    private void setDefaultPlace() {
        Api.getDefault().setDefaultPlace(getLoginToken(this),address_id).compose(RxSchedulers.<User>io_main()).subscribe(new RxSubscriber<User>(this, true) {


            @Override
            protected void _onNext(User user) {
                if(user.getStatus()==1){
                    //数据是使用Intent返回
                    setResult(10, new Intent());
                    finish();

                }
                showShortToast(user.getMsg());

            }


            @Override
            protected void _onError(String message) {
                showShortToast( message);
            }
        });
    }

    /**
     * Exact-name lookups; an unknown name gives null, which is then sent as the id.
     */
    public String getCityId(String cityName){
        return CityIdList.get(cityName);
    }
    public String getProvinceId(String proName){
        return ProvinceIdList.get(proName);
    }

    public String getPlacemoreId(String AreaName){
        return AreaIdList.get(AreaName);
    }
}
