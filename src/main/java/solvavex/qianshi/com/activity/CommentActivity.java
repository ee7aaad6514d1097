/*
 * Collects a review for one order item, made of three star ratings, text, an anonymous flag and up
 * to three picked images, and posts it as one multipart request. getBundleExtras supplies order_id
 * and goods_id before submit, and both are wrapped into request bodies. Picked images come back
 * through onActivityResult and are held only in pictureAdapter's data list. The add-picture limit
 * and the upload loop both read that list. The checkbox keeps rb_niming in step, and a response
 * with status 1 closes the screen.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.view.SelectDialog;
import solvavex.qianshi.com.view.StarBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 发表评论
 */
public class CommentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb_niming)
    CheckBox rbNiming;
    @BindView(R.id.sb_wuliu)
    StarBar sbWuliu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_onclickpicture)
    LinearLayout ll_onclickpicture;
    private PictureAdapter pictureAdapter;

    public static final int REQUEST_CODE_SELECT = 100;
    @BindView(R.id.sb_miaoshu)
    StarBar sbMiaoshu;
    @BindView(R.id.sb_service)
    StarBar sbService;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_comment)
    Button btComment;
    /**
     * Sent as is_anonymous: 1 while the checkbox is checked, 0 otherwise; it starts at 0 to match
     * an unchecked box.
     */
    private int rb_niming = 0;//是否匿名
    private String order_id;
    private String goods_id;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Both ids are read as given; a missing extra leaves the field null until it is wrapped on
        // submit.
        order_id = extras.getString("order_id");
        goods_id = extras.getString("goods_id");

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("发表评价");
        sbWuliu.setIntegerMark(true);
        sbService.setIntegerMark(true);
        sbMiaoshu.setIntegerMark(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A horizontal list keeps picked thumbnails in one row; the adapter starts with null data,
        // so no pictures are held at first.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        pictureAdapter = new PictureAdapter(R.layout.item_gridview, null);
        recyclerView.setAdapter(pictureAdapter);

        /**
         * 匿名
         */
        rbNiming.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.ll_onclickpicture, R.id.bt_comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_onclickpicture:
                // The number of images already in the adapter caps additions at three; once three
                // are held, no dialog opens and only a toast is shown.
                if (pictureAdapter.getData().size() >= 3) {
                    showShortToast("最多可上传9张图片");
                    break;
                }
                List<String> names = new ArrayList<>();
                names.add("拍照");
                names.add("相册");
                // Dialog position 0 is the first name (camera) and position 1 the second (album).
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                // 打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(1);
                                // The camera path allows one image per shot and opens the picker
                                // straight into the camera through EXTRAS_TAKE_PICKERS.
                                Intent intent = new Intent(CommentActivity.this, ImageGridActivity.class);
                                intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true); // 是否是直接打开相机
                                startActivityForResult(intent, REQUEST_CODE_SELECT);
                                break;
                            case 1:
                                // 打开选择,本次允许选择的数量
                                ImagePicker.getInstance().setSelectLimit(3 - pictureAdapter.getData().size());
                                // The album path allows only the slots still free: with one image
                                // held, the limit is 3 - 1 = 2.
                                Intent intent1 = new Intent(CommentActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent1, REQUEST_CODE_SELECT);
                                break;
                        }
                    }
                }, names);
                break;
            case R.id.bt_comment:
                // Only empty text blocks submission; ratings and images may be left as they are.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showShortToast("请输入评论信息");
                    return;
                }
                RequestBody goods_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), goods_id);
                RequestBody order_id_body = RequestBody.create(MediaType.parse("multipart/form-data"), order_id);
                // Star marks are rounded to whole numbers before sending, e.g. 3.5 becomes "4" and
                // 4.4 becomes "4".
                RequestBody goods_rank_body = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(Math.round(sbMiaoshu.getStarMark())));
                RequestBody deliver_rank_body = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(Math.round(sbWuliu.getStarMark())));
                RequestBody sb_service_body = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(Math.round(sbService.getStarMark())));
                RequestBody content = RequestBody.create(MediaType.parse("multipart/form-data"), etContent.getText().toString());
                List<MultipartBody.Part> list = new ArrayList<>();
                // Each held image becomes a file part under the same field name head_pic, named by
                // its file name; with no images the list is empty and only the text parts are
                // sent.
                for (int i = 0; i < pictureAdapter.getData().size(); i++) {
                    ImageItem imageItem = pictureAdapter.getData().get(i);
                    File file = new File(imageItem.path);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part head_pic = MultipartBody.Part.createFormData("head_pic", file.getName(), requestFile);
                    list.add(head_pic);
                }
                RequestBody is_anonymous = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(rb_niming));
                // The login token from the base class is sent as a form part, not as a header.
                RequestBody token = RequestBody.create(MediaType.parse("multipart/form-data"), getLoginToken(this));
                // Arguments are positional, so their order must match the parameter list of
                // postCommentData.
                Api.getDefault().postCommentData(token, order_id_body, goods_id_body, goods_rank_body, deliver_rank_body, sb_service_body, goods_id_body, content, list, is_anonymous)
                        .compose(RxSchedulers.<User>io_main())
                        .subscribe(new RxSubscriber<User>(this, false) {

                            @Override
                            protected void _onNext(User user) {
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
            // The submit case has no break of its own and falls through to here, where it stops.
            default:
                break;
        }
    }


    /**
     * Shows the dialog only while the activity is not finishing, so no window is put on a closing
     * screen; the dialog is returned either way.
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are taken only for this request code, with RESULT_CODE_ITEMS and non-null data;
        // a cancelled pick changes nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                // New images are appended after the existing ones, so repeated picks build up the
                // list that the submit loop uploads.
                pictureAdapter.addData(images);
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            rb_niming = 1;
        } else {
            rb_niming = 0;
        }
    }
}
