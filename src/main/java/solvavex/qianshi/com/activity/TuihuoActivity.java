/*
 * Collects a written reason and up to three images for one goods item of an order, then uploads
 * them all in one multipart request. initView relies on resultBean, which getBundleExtras reads
 * from the extras, because that item becomes the single row of recyclerView_shangpin. Tapping the
 * picture area opens a two-choice dialog that launches the image picker, and onActivityResult
 * appends the returned images to pictureAdapter. That adapter's data is later turned into the file
 * parts of the upload. The submit button requires a non-empty reason, builds the text parts from
 * the stored order fields and the item, and finishes the screen when the server reports status 1.
 */
package solvavex.qianshi.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.adapter.PictureAdapter;
import solvavex.qianshi.com.adapter.TuihuoAdapter;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Order;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.view.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class TuihuoActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_shangpin)
    RecyclerView recyclerView_shangpin;
    @BindView(R.id.ll_onclickpicture)
    LinearLayout ll_onclickpicture;
    @BindView(R.id.bt_comment)
    Button bt_comment;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Request code used by both picker launches; onActivityResult only accepts results that carry
     * this code.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    private PictureAdapter pictureAdapter;
    private TuihuoAdapter tuihuoAdapter;
    /**
     * The goods item passed in under the "tuihuo" key. It is the only row shown in
     * recyclerView_shangpin and supplies goods_id and spec_key for the upload.
     */
    private Order.ResultBean.GoodsListBean resultBean;
    /**
     * Both are replaced by the extras of the same names in getBundleExtras and are sent as text
     * parts on submit.
     */
    private String order_id = "";
    private String order_sn = "";

    @Override
    protected void getBundleExtras(Bundle extras) {
        resultBean = (Order.ResultBean.GoodsListBean) extras.getSerializable("tuihuo");
        order_id = extras.getString("order_id");
        order_sn = extras.getString("order_sn");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tuihuo;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("退货信息");
        recyclerView_shangpin.setLayoutManager(new LinearLayoutManager(this));
        tuihuoAdapter = new TuihuoAdapter(R.layout.item_order_list, null);
        recyclerView_shangpin.setAdapter(tuihuoAdapter);
        // Starts from a new empty list, so after the addData below the list holds exactly the one
        // item from the extras.
        tuihuoAdapter.setNewData(new ArrayList<Order.ResultBean.GoodsListBean>());
        tuihuoAdapter.addData(resultBean);
        // Picked images are laid out in a horizontal strip. pictureAdapter also starts empty and
        // grows only through onActivityResult.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        pictureAdapter = new PictureAdapter(R.layout.item_gridview, null);
        recyclerView.setAdapter(pictureAdapter);
    }

    @OnClick({R.id.ll_onclickpicture, R.id.bt_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_onclickpicture:
                // Caps the images at three: once the adapter holds three, the toast is shown and
                // the picker dialog is not opened.
                if (pictureAdapter.getData().size() >= 3) {
                    showShortToast("最多可上传9张图片");
                    break;
                }
                // Dialog positions follow this list order: position 0 starts camera capture and
                // position 1 opens the gallery.
                List<String> names = new ArrayList<String>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0: // 直接调起相机
                                // The camera path allows one image per capture. The cap check
                                // above guarantees at least one free slot before the dialog opens.
                                ImagePicker.getInstance().setSelectLimit(1);
                                Intent intent = new Intent(TuihuoActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                // The gallery path allows only the slots still free, so the total
                                // never passes three. For example, with one image already added
                                // the limit is 3 - 1 = 2.
                                ImagePicker.getInstance().setSelectLimit(3 - pictureAdapter.getData().size());
                                Intent intent1 = new Intent(TuihuoActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);
                break;
            case R.id.bt_comment:
                // The reason is required. On empty text the method returns before any request part
                // is built.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    showShortToast("请输入退款原因");
                    return;
                }
                // Each text field is sent as its own multipart body, and type is always the string
                // "0".
                RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), getLoginToken(this));
                RequestBody order_id = RequestBody.create(MediaType.parse("multipart/form-data"), this.order_id);
                RequestBody order_sn = RequestBody.create(MediaType.parse("multipart/form-data"), this.order_sn);
                RequestBody goods_id = RequestBody.create(MediaType.parse("multipart/form-data"), resultBean.getGoods_id());
                RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
                RequestBody reason = RequestBody.create(MediaType.parse("multipart/form-data"), et_content.getText().toString());
                RequestBody spec_key = RequestBody.create(MediaType.parse("multipart/form-data"), resultBean.getSpec_key());
                // Each picked image becomes one part named imgs, carrying its file name. With no
                // images the list stays empty and the request carries only the text parts.
                List<MultipartBody.Part> pix = new ArrayList<MultipartBody.Part>();
                for (int i = 0; i < pictureAdapter.getData().size(); i++) {
                    ImageItem imageItem = pictureAdapter.getData().get(i);
                    File file = new File(imageItem.path);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part img = MultipartBody.Part.createFormData("imgs",
                            file.getName(), requestFile);
                    pix.add(img);
                }
                // The reply is parsed as User. Its message is toasted in every case, but the
                // screen closes only on status 1, so any other status leaves the form open for
                // another try.
                Api.getDefault().postTuihuo(token, order_id, order_sn,goods_id,type,reason,spec_key, pix).compose(RxSchedulers.<User>io_main()).subscribe(new RxSubscriber<User>(this, false) {
                    @Override
                    protected void _onNext(User user) {
                        showShortToast(user.getMsg());
                        if (user.getStatus() == 1) {
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // Network or parse errors only show a toast, and the form stays as
                        // entered.
                        showShortToast(message);
                    }
                });
                break;
        }
    }

    /**
     * Builds the selection dialog and shows it only while the activity is not finishing. The
     * dialog object is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker's result code and this screen's request code must match. Null data or a
        // null image list is ignored, and returned images are appended to the ones already held
        // rather than replacing them.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    pictureAdapter.addData(images);
                }
            }
        }
    }
}
