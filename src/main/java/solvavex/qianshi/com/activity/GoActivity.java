/*
 * Shows an order confirmation screen built from a GoBean.ResultBean passed in the launch extras: a
 * header with the delivery address and contact, then one row per store in that result. Before the
 * header is filled, a bundled area JSON file is flattened into an id-to-name map so that province,
 * city and district ids can be shown as names. Tapping a row's coupon or shipping control opens a
 * bottom wheel picker, and the choice is written back into the shared result object and redrawn.
 * The next button turns each store's chosen coupon into JSON, posts it with the address id, and on
 * success stores the reply and moves to payment.
 */
package solvavex.qianshi.com.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.OrderGoodsListAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.GoBean;
import solvavex.qianshi.com.bean.JsonBean;
import solvavex.qianshi.com.bean.SureOrderBean;
import solvavex.qianshi.com.utils.JsonFileReader;
import solvavex.qianshi.com.wheelView.WheelView;
import solvavex.qianshi.com.wheelView.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoActivity extends BaseActivity  {
    @BindView(R.id.toolbar_back_login)
    RelativeLayout toolbar_back_login;
    @BindView(R.id.submit_order_recyclerView)
    RecyclerView submit_order_recyclerView;
    /**
     * Order data from getBundleExtras. The adapter shows its store list directly, so the coupon
     * and shipping choices written into those beans are what the submit step later reads.
     */
    private GoBean.ResultBean result;
    OrderGoodsListAdapter orderGoodsListAdapter;
    String address_id;
    /**
     * Maps area ids to display names for every province, city and district in the bundled file,
     * all in one map. getAddress fills it and getAddressName reads it. If an id repeats across
     * levels, the name put last wins.
     */
    HashMap<String, String> city = new HashMap<>();
    @BindView(R.id.bt_next)
    Button bt_next;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initData dereferences result without a null check, so the launching screen must supply a
        // GoBean.ResultBean under resultOrder.
        result = (GoBean.ResultBean) extras.getSerializable("resultOrder");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_go;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initData();
    }


    private void initData() {
        // This must run first because the address lines below look up names in the city map, which
        // stays empty until this call fills it.
        getAddress();
        View v = View.inflate(this, R.layout.submit_order_head, null);
        // The adapter is given the same list object that result holds, so later writes through
        // result.getStoreList() show up in the rows after notifyDataSetChanged.
        orderGoodsListAdapter = new OrderGoodsListAdapter(R.layout.order_content, result.getStoreList());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        submit_order_recyclerView.setLayoutManager(linearLayoutManager);

        orderGoodsListAdapter.addHeaderView(v);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The current result, including any coupon or shipping picks, is saved to
                // preferences under resultOrder rather than put in the bundle, which stays empty.
                // This screen then closes, leaving the address chooser as the next screen.
                PreferencesUtils.putBean(GoActivity.this,"resultOrder",result);
                readyGo(ChoosePlaceActivity.class,bundle);
                finish();
            }
        });
        TextView tvAddress=v.findViewById(R.id.tv_address);
        TextView tvName=v.findViewById(R.id.tv_name);
        TextView tvPhone=v.findViewById(R.id.tv_phone);
        // Joins the three area names and the street text with dashes. For example, ids that map to
        // A, B and C with street S give A-B-C-S, and the line below gives A-B-C.
        String fullAddress=getAddressName(result.getAddressList().getProvince())+"-"+getAddressName(result.getAddressList().getCity())+"-"+getAddressName(result.getAddressList().getDistrict())+"-"+result.getAddressList().getAddress();
        String areaAddress=getAddressName(result.getAddressList().getProvince())+"-"+getAddressName(result.getAddressList().getCity())+"-"+getAddressName(result.getAddressList().getDistrict());
        // The street part is shown only when it is not null. Otherwise the header shows the three
        // area names alone.
        if(result.getAddressList().getAddress()!=null) {
            tvAddress.setText(fullAddress);
        }else{
            tvAddress.setText(areaAddress);
        }
        tvName.setText(result.getUserInfo().getNickname());
        tvPhone.setText(result.getUserInfo().getMobile());

        submit_order_recyclerView.setAdapter(orderGoodsListAdapter);

        orderGoodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches look the tapped store up again by store_id in result, but write
                // the choice back by position. The adapter data and result.getStoreList() must
                // therefore stay in the same order.
                GoBean.ResultBean.StoreListBean storeListBean= (GoBean.ResultBean.StoreListBean) adapter.getData().get(position);
                int s_id=storeListBean.getStore_id();
                dialog=new Dialog(GoActivity.this, R.style.ActionSheetDialogStyle);

                switch (view.getId()){
                    case R.id.rl_choose_youhuijuan:
                        GoBean.ResultBean.StoreListBean storeList=null;
                        // Linear scan that keeps the last store with a matching id. With no match
                        // the branch breaks and no picker is shown.
                        for (int i=0;i<result.getStoreList().size();i++){
                            if(result.getStoreList().get(i).getStore_id()==s_id){
                                storeList=result.getStoreList().get(i);
                            }
                        }
                        if(storeList!=null){
                            if(storeList.getCouponList()!=null){
                                // Names are copied in coupon-list order, so a wheel index is also
                                // an index into this store's coupon list.
                                couponNames = new String[storeList.getCouponList().size()];
                                for (int i=0;i<storeList.getCouponList().size();i++)
                                {couponNames[i]=storeList.getCouponList().get(i).getName();}
                            }else{
                                Toast.makeText(mContext,"没有优惠券可使用",Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }else{
                            break;
                        }
                        // the picker is only shown when the list starts with the empty "no coupon" name
                        if(couponNames.length==0||!couponNames[0].equals("")){
                            Toast.makeText(mContext,"没有优惠券可使用",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        inflate = LayoutInflater.from(GoActivity.this).inflate(R.layout.alert_choose_youhuijuan, null);
                        dialog.setContentView(inflate);
                        //窗口显示在底部
                        dialog.getWindow().setGravity( Gravity.BOTTOM);
                        //获得dialog的window窗口
                        Window window = dialog.getWindow();
                        //去掉窗口边距
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        //获得窗口属性
                        WindowManager.LayoutParams lp = window.getAttributes();
                        //设置窗口宽度为充满全屏
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        //设置窗口高度为包裹内容
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        //将属性设置给窗体
                        window.setAttributes(lp);
                        // The picker reads couponNames when it is set up. The sure handler reads
                        // the wheelView field when it is clicked, and that field holds the picker
                        // of the most recently opened dialog.
                        wheelView = inflate.findViewById(R.id.alert_choose_youhuijuan);
                        wheelView.setBackgroundResource(R.color.white);
                        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(GoActivity.this, couponNames));
                        wheelView.setVisibleItems(3);
                        dialog.show();
                        dialog.getWindow().findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stores both the shown name and the wheel index. At submit, the
                                // index selects the coupon to send: picking the third row stores
                                // 2, and OnClick then sends getCouponList().get(2).
                                result.getStoreList().get(position).setCoupon(couponNames[wheelView.getCurrentItem()]);
                                result.getStoreList().get(position).setCouponid(wheelView.getCurrentItem());
                                // Rebinds all rows so that the chosen name appears at once.
                                orderGoodsListAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        });
                        dialog.getWindow().findViewById(R.id.bt_false).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        break;
                    case R.id.rl_choose_wuliu:
                        GoBean.ResultBean.StoreListBean storeListBean2=null;
                        for (int i=0;i<result.getStoreList().size();i++){
                            if(result.getStoreList().get(i).getStore_id()==s_id){
                                storeListBean2=result.getStoreList().get(i);
                            }
                        }
                        // A store whose shipping list is null gets a notice instead of a picker.
                        if(storeListBean2.getShippingList()==null){
                            Toast.makeText(GoActivity.this,"物流未开通",Toast.LENGTH_SHORT).show();
                            break;
                        }
                        if(storeListBean2!=null){
                            // Names are copied in shipping-list order, so the wheel index stored
                            // on confirm lines up with getShippingList().
                            shippingNames= new String[storeListBean2.getShippingList().size()];
                            for (int i=0;i<storeListBean2.getShippingList().size();i++)
                            {shippingNames[i]=storeListBean2.getShippingList().get(i).getName();}
                        }
                        // A new dialog replaces the one created at the start of the tap, and the
                        // shared dialog field now points to it for both button handlers.
                        dialog=new Dialog(GoActivity.this, R.style.ActionSheetDialogStyle);
                        inflate = LayoutInflater.from(GoActivity.this).inflate(R.layout.alert_choose_wuliu, null);
                        dialog.setContentView(inflate);
                        //窗口显示在底部
                        dialog.getWindow().setGravity( Gravity.BOTTOM);
                        //获得dialog的window窗口
                        Window window2 = dialog.getWindow();
                        //去掉窗口边距
                        window2.getDecorView().setPadding(0, 0, 0, 0);
                        //获得窗口属性
                        WindowManager.LayoutParams lp2 = window2.getAttributes();
                        //设置窗口宽度为充满全屏
                        lp2.width = WindowManager.LayoutParams.MATCH_PARENT;
                        //设置窗口高度为包裹内容
                        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        //将属性设置给窗体
                        window2.setAttributes(lp2);
                        wheelView = inflate.findViewById(R.id.alert_choose_wuliu);
                        wheelView.setBackgroundResource(R.color.white);
                        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(GoActivity.this, shippingNames));
                        wheelView.setVisibleItems(3);
                        dialog.show();
                        dialog.getWindow().findViewById(R.id.bt_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Like the coupon choice, this keeps the name for display and the
                                // index into the store's shipping list.
                                result.getStoreList().get(position).setShipping(shippingNames[wheelView.getCurrentItem()]);
                                result.getStoreList().get(position).setShippingid(wheelView.getCurrentItem());
                                orderGoodsListAdapter.notifyDataSetChanged();
                                dialog.cancel();
                            }
                        });
                        dialog.getWindow().findViewById(R.id.bt_false).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        break;
                }
            }
        });


        // Saved for the submit request in OnClick, which sends it as the address id.
        address_id=result.getAddressList().getAddress_id();
    }
    private Dialog dialog;
    private View inflate;
    private WheelView wheelView;
    /**
     * Both arrays start empty and are replaced before each picker opens, so a picker always shows
     * the names of the store that was just tapped.
     */
    String[] couponNames=new String[0];
    String[] shippingNames=new String[0];

    @OnClick({R.id.bt_next,R.id.toolbar_back_login})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Builds {cart_form_data:[...]} with one object per adapter row, in row order.
                // Each object carries coupon_id, couponCode, couponTypeSelect and an empty
                // user_note.
                JSONObject orderData=new JSONObject();
                JSONArray cartFormData=new JSONArray();
                try {
                    for (int i=0;i<orderGoodsListAdapter.getData().size();i++) {
                        JSONObject object=new JSONObject();
                        // A store with a non-empty coupon list sends the entry at its stored
                        // couponid. A store whose list is null or empty sends empty strings for
                        // all three coupon fields.
                        if(orderGoodsListAdapter.getData().get(i).getCouponList()!=null&&!orderGoodsListAdapter.getData().get(i).getCouponList().isEmpty()){
                            object.put("coupon_id",orderGoodsListAdapter.getData().get(i).getCouponList().get(orderGoodsListAdapter.getData().get(i).getCouponid()).getId());
                            object.put("couponCode",orderGoodsListAdapter.getData().get(i).getCouponList().get(orderGoodsListAdapter.getData().get(i).getCouponid()).getCode());
                            object.put("couponTypeSelect",orderGoodsListAdapter.getData().get(i).getCouponList().get(orderGoodsListAdapter.getData().get(i).getCouponid()).getType());
                            }else{
                            object.put("coupon_id","");
                            object.put("couponCode","");
                            object.put("couponTypeSelect","");
                        }
                        object.put("user_note","");
                        cartFormData.put(object);

                    }
                    orderData.put("cart_form_data",cartFormData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sends the values from getLoginToken and getUnique_id, the saved address id,
                // three empty strings and the order JSON as text. The call is composed through
                // RxSchedulers.io_main before subscribing.
                Api.getDefault().postSureOrder(getLoginToken(this),getUnique_id(this),address_id,"","","",orderData.toString())
                        .compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<SureOrderBean>(this,false) {
                    @Override
                    protected void _onNext(SureOrderBean sureOrderBean) {
                        // The server message is shown whatever the status. Only status 1 saves the
                        // reply under sureOrder and the submitted JSON under object in
                        // preferences, then opens GoPayActivity with an empty bundle.
                        showShortToast(sureOrderBean.getMsg());
                        if(sureOrderBean.getStatus()==1){
                            SureOrderBean.ResultBean result=sureOrderBean.getResult();
                            Bundle bundle = new Bundle();
                            PreferencesUtils.putBean(GoActivity.this,"sureOrder",result);
                            PreferencesUtils.putString(GoActivity.this,"object",orderData.toString());
                            readyGo(GoPayActivity.class, bundle);
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
                break;
            case R.id.toolbar_back_login:
                // The toolbar back control just closes this screen and submits nothing.
                finish();
                break;
        }
    }

    public  void getAddress(){
        // Reads the bundled area file and walks the province, city and area levels, putting each
        // id with its name into city. If parsing fails, parseData returns an empty or partial list
        // and the map is left incomplete.
        String JsonData = JsonFileReader.getJson(this, "thirdAreaData.json");//读取json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

       for(int i=0;i<jsonBean.size();i++){
           city.put(jsonBean.get(i).getId(),jsonBean.get(i).getName());
           for(int j=0;j<jsonBean.get(i).getCityList().size();j++){
               city.put(jsonBean.get(i).getCityList().get(j).getId(),jsonBean.get(i).getCityList().get(j).getName());
               for(int z=0;z<jsonBean.get(i).getCityList().get(j).getArea().size();z++){
                   city.put(jsonBean.get(i).getCityList().get(j).getArea().get(z).getId(),jsonBean.get(i).getCityList().get(j).getArea().get(z).getName());
               }
           }
       }
    }

    public String getAddressName(String id){
        // Plain map lookup that returns null for an id not in the map.
        return city.get(id);
    }


    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson. Any exception
     * is printed and the beans parsed before it are returned, so callers get a possibly empty list
     * rather than an exception.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson解析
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


}
