/*
 * Collects a region, a floor level, a finish grade, the floor area and an optional name and phone,
 * then asks the server for a renovation price and shows the total. initView fills two parallel
 * lists of region names and ids from the server. The region and floor taps each open a full-screen
 * popup list, and its item click writes chengquId or cengci. The calculate button checks region
 * and area, reads the finish from the radio buttons and sends all six values. Both popups share
 * the popMenu field, so only the most recently built one can be reached through it.
 */
package solvavex.qianshi.com.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.MainChooseAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Jisuan;
import solvavex.qianshi.com.bean.Province;
import solvavex.qianshi.com.view.InnerListview;
import solvavex.qianshi.com.view.Solve7PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalculatorActivity extends BaseActivity {


    @BindView(R.id.ll_provice)
    LinearLayout llProvice;
    @BindView(R.id.ll_cengji)
    LinearLayout ll_cengji;
    @BindView(R.id.bt_jisuan)
    Button bt_jisuan;
    @BindView(R.id.rb_jianzhuang)
    RadioButton rbJianzhuang;
    @BindView(R.id.rb_jingzhuang)
    RadioButton rbJingzhuang;
    @BindView(R.id.rb_haohua)
    RadioButton rbHaohua;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_cengji)
    TextView tv_cengji;
    @BindView(R.id.et_mianji)
    EditText et_mianji;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_select)
    ImageView iv_select;

    /**
     * Points at whichever popup was built last; every dismiss path checks that it is non-null and
     * showing before closing it.
     */
    private Solve7PopupWindow popMenu;
    /**
     * Stays null until a status-1 province response arrives, and the region tap does nothing while
     * it is null.
     */
    private List<Province.ResultBean> result;

    /**
     * Names and ids are appended together, so index i of chengquList pairs with index i of
     * chengquListId; the region click reads both at one position.
     */
    private ArrayList<String> chengquList = new ArrayList<>();
    private ArrayList<String> chengquListId = new ArrayList<>();


    /**
     * Labels shown in the floor popup; their positions match the adapter rows, and the switch in
     * the item click turns each into the code sent to the server.
     */
    private final String[] cengdi = {"高层", "中层", "低层"};

    /**
     * Empty until a region is chosen, and calculate refuses to send while it is empty.
     */
    private String chengquId = "";
    /**
     * Starts as the high-floor code, so a calculation made without opening the floor popup is sent
     * as high-floor.
     */
    private String cengci = "gaoceng";
    /**
     * Set from the checked finish each time calculate is pressed.
     */
    private String fangshi = "jingzhuang";

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculator;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("装修计算器");
        // The shop icon in the shared header is hidden, and the select icon is shown with the
        // calculator image instead.
        ivShop.setVisibility(View.GONE);
        iv_select.setVisibility(View.VISIBLE);
        iv_select.setBackgroundResource(R.mipmap.calculator_select);
        initData();

    }

    private void initData() {

        Api.getDefault().getProvincelistData()
                .compose(RxSchedulers.<Province>io_main()).subscribe(new RxSubscriber<Province>(this, true) {
            @Override
            protected void _onNext(Province province) {
                // Only status 1 fills the lists; any other status leaves result null and shows no
                // message, so the region popup never opens.
                if (province.getStatus() == 1) {
                    result = province.getResult();
                    // For a result holding provinces A with id 3 and B with id 7, chengquList
                    // becomes [A, B] and chengquListId becomes [3, 7].
                    for (int i = 0; i < province.getResult().size(); i++) {

                        chengquList.add(province.getResult().get(i).getName());
                        chengquListId.add(province.getResult().get(i).getId());

                    }


                }

            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        });

    }


    @OnClick({R.id.ll_provice, R.id.bt_jisuan, R.id.ll_cengji})
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.bt_jisuan:

                // Region is checked before area, so when both are missing only the region toast
                // appears.
                if (TextUtils.isEmpty(chengquId)) {

                    showShortToast("请输入地区");
                    return;

                }

                // Only emptiness is checked: any non-empty text, numeric or not, is sent
                // unchanged, and name and phone are sent even when they are empty.
                if (TextUtils.isEmpty(et_mianji.getText().toString())) {

                    showShortToast("请输入面积");
                    return;
                }

                // Luxury wins over basic, and with neither checked the value falls back to
                // jingzhuang; for example, rbJianzhuang checked alone gives jianzhuang.
                fangshi = rbHaohua.isChecked() ? "haohua" : rbJianzhuang.isChecked() ? "jianzhuang" : "jingzhuang";

                // Arguments go in the order region id, area, floor code, finish code, phone, name.
                Api.getDefault().getcomputeProvinceprice(chengquId, et_mianji.getText().toString(),
                        cengci, fangshi, etPhone.getText().toString(), etName.getText().toString())
                        .compose(RxSchedulers.<Jisuan>io_main()).subscribe(new RxSubscriber<Jisuan>(this, false) {
                    @Override
                    protected void _onNext(Jisuan jisuan) {
                    // The server message is toasted for every status, but the total is written
                    // only on status 1, so a failed calculation leaves the previous total on
                    // screen.
                    showShortToast(jisuan.getMsg());
                        if (jisuan.getStatus() == 1) {
                            tv_count.setText("总计：" + jisuan.getResult());
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });

                break;


            case R.id.ll_provice:

                if (result != null) {
                    // A fresh list view and adapter are built on every tap, each from the current
                    // contents of chengquList.
                    View roots = LayoutInflater.from(this).inflate(R.layout.listview, null);
                    InnerListview contentView = roots.findViewById(R.id.in_listview);
                    // Tapping the area below the list closes the popup and leaves the selection
                    // unchanged.
                    roots.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popMenu != null && popMenu.isShowing()) {
                                popMenu.dismiss();
                            }
                        }
                    });
                    MainChooseAdapter chooseAdapter = new MainChooseAdapter(this);
                    chooseAdapter.setStringList(chengquList);
                    contentView.setAdapter(chooseAdapter);

                    // The popup fills the screen width and height and is shown anchored under the
                    // region row.
                    popMenu = new Solve7PopupWindow(
                            roots,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    contentView.setDividerHeight(0);

                    contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int position, long id) {
                            // The clicked position indexes both parallel lists, so the stored id
                            // and the shown name belong to the same region.
                            chengquId = chengquListId.get(position);
                            tv_province.setText(chengquList.get(position));
                            if (popMenu != null && popMenu.isShowing()) {
                                popMenu.dismiss();
                            }
                        }
                    });
                    // Outside touch, focus and a non-null background together let a tap outside
                    // the popup close it; the background is a blank 1×1 bitmap.
                    popMenu.setOutsideTouchable(true);
                    popMenu.setFocusable(true);
                    popMenu.setTouchable(true);
                    popMenu.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                    popMenu.update();
                    popMenu.setAnimationStyle(R.style.popwin_anim_style);
                    popMenu.showAsDropDown(llProvice);
                }

                break;

            // Built like the region popup but from the fixed cengdi array, so it opens even before
            // the province list has arrived.
            case R.id.ll_cengji:
                View roots = LayoutInflater.from(this).inflate(R.layout.listview, null);
                InnerListview contentView = roots.findViewById(R.id.in_listview);
                roots.findViewById(R.id.popwin_supplier_list_bottom).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popMenu != null && popMenu.isShowing()) {
                            popMenu.dismiss();

                        }
                    }
                });

                MainChooseAdapter chooseAdapter = new MainChooseAdapter(this);
                chooseAdapter.setStringList(Arrays.asList(cengdi));
                contentView.setAdapter(chooseAdapter);

                popMenu = new Solve7PopupWindow(
                        roots,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                contentView.setDividerHeight(0);

                contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {

                        tv_cengji.setText(cengdi[position]);
                        // Maps the chosen label to its server code; for example, position 1 gives
                        // 中层, so cengci becomes zhongceng and the label shows 中层.
                        switch (cengdi[position]) {
                            case "高层":
                                cengci = "gaoceng";
                                break;

                            case "中层":
                                cengci = "zhongceng";
                                break;

                            case "低层":
                                cengci = "diceng";
                                break;
                        }
                        if (popMenu != null && popMenu.isShowing()) {
                            popMenu.dismiss();
                        }
                    }
                });
                popMenu.setOutsideTouchable(true);
                popMenu.setFocusable(true);
                popMenu.setTouchable(true);
                popMenu.setBackgroundDrawable(new BitmapDrawable(getApplicationContext().getResources(),
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                popMenu.update();
                popMenu.setAnimationStyle(R.style.popwin_anim_style);
                popMenu.showAsDropDown(ll_cengji);


        }

    }

}
