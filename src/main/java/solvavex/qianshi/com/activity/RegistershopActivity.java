/*
 * Collects a shop application: one image taken with the camera or picked from the gallery, cropped
 * to a circle, plus a shop name and a description. The image's local path is kept in headImg when
 * the picker returns, and the image is shown in iv_head. The confirm button sends the image file,
 * the two texts and the login token as one multipart request. Submitting is refused until an image
 * has been chosen.
 */
package solvavex.qianshi.com.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.view.GlidePhotoImageLoader;
import solvavex.qianshi.com.view.SelectDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegistershopActivity extends BaseActivity {
    /**
     * Request code for picker launches. onActivityResult accepts results only when this code comes
     * back.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    @BindView(R.id.iv_upload)
    ImageView iv_upload;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.et_shopName)
    EditText etShopName;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.bt_sure)
    Button btSure;
    /**
     * Local path of the chosen image. It is null until the picker returns, and each later pick
     * replaces it.
     */
    private String headImg;
    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registershop;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetStatusBarColor(Color.parseColor("#1b2030"));
        initImagePicker();
    }
    private void initImagePicker() {
        // Sets up the instance returned by getInstance when the screen starts: one image only,
        // camera shown, circular crop 800 pixels across, saved at 1000 by 1000 pixels.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlidePhotoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);     //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);     //保存文件的高度。单位像素
    }
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle,
                listener, names);
        // The dialog is shown only while the activity is not finishing. It is returned either way.
        if (!this.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
    @OnClick({R.id.bt_sure, R.id.iv_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                // Only the image is required. The shop name and description go out even when
                // empty.
                if (!TextUtils.isEmpty(headImg)) {
                    File file = new File(headImg);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    // The file is sent as the form field "head_pic" under its own file name, and
                    // each text is sent as a separate part.
                    MultipartBody.Part head_pic = MultipartBody.Part.createFormData("head_pic", file.getName(), requestFile);
                    RequestBody store_name = RequestBody.create(MediaType.parse("multipart/form-data"), etShopName.getText().toString());
                    RequestBody store_content = RequestBody.create(MediaType.parse("multipart/form-data"), etDescription.getText().toString());
                    RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), getLoginToken(this));
                    Api.getDefault().postRegisterShop(head_pic, store_name, store_content, token)
                            .compose(RxSchedulers.<User>io_main())
                            .subscribe(new RxSubscriber<User>(this, false) {
                                @Override
                                protected void _onNext(User user) {
                                    // The server's message is shown first, and a status of 1 then
                                    // closes the screen.
                                    showShortToast(user.getMsg());
                                    if (user.getStatus() == 1) {
                                        finish();
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                }
                            });
                } else {
                    showShortToast("请上传头像");
                }

                break;
            case R.id.iv_upload:
                // The list order fixes the click positions: 0 is the camera and 1 is the gallery.
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                showDialog(new SelectDialog.SelectDialogListener() {
                               @Override
                               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                   switch (position) {
                                       case 0: // 直接调起相机
                                           //打开选择,本次允许选择的数量
                                           ImagePicker.getInstance().setSelectLimit(1);
                                           Intent intent = new Intent(RegistershopActivity.this, ImageGridActivity.class);
                                           // This extra opens the camera directly. Position 1
                                           // leaves it out and opens the image grid.
                                           intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                           startActivityForResult(intent, REQUEST_CODE_SELECT);
                                           break;
                                       case 1:
                                           //打开选择,本次允许选择的数量
                                           ImagePicker.getInstance().setSelectLimit(1);
                                           Intent intent1 = new Intent(RegistershopActivity.this, ImageGridActivity.class);
                                           startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                           break;
                                       default:
                                           break;
                                   }

                               }
                           }
                        , names);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's items result code is handled. Any other result code, such as a cancel,
        // leaves headImg and the preview as they were.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // With the selection limit set to 1, the first item is the only one picked.
                    ImageItem imageItem = images.get(0);
                    headImg = imageItem.path;
                    // Glide loads the preview from the same local path that will later be
                    // uploaded.
                    Glide.with(this).load(imageItem.path).into(iv_head);
                }
            }
        }
    }
}
