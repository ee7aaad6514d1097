/*
 * Loads the user's profile into six edit fields and saves it back through two separate requests.
 * initView fetches the profile with the login token. A status of 1 fills the fields, and any other
 * status shows the server's msg. Both buttons share onClick: bt_save sends the four profile fields
 * and closes the screen on success, while bt_save_phone sends mobile and email with the value of
 * getUnique_id and leaves the screen open.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.bean.UserSetting;

/**
 * 个人信息: nickname, ID number, bank card and branch (all four complete the profile the Me tab
 * checks), and mobile and email, each group saved with its own request.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.et_shenfenzheng)
    EditText et_shenfenzheng;
    @BindView(R.id.et_yinhangka)
    EditText et_yinhangka;
    @BindView(R.id.et_kaihuhang)
    EditText et_kaihuhang;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.et_email)
    EditText et_email;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("个人信息");
        Api.getDefault().getUserSetting(getLoginToken(this))
                .compose(RxSchedulers.<UserSetting>io_main())
                .subscribe(new RxSubscriber<UserSetting>(this, false) {

                    @Override
                    protected void _onNext(UserSetting user) {
                        // Only status 1 counts as success; otherwise the fields are left as laid
                        // out.
                        if (user.getStatus() == 1) {
                            et_nickname.setText(user.getResult().getNickname());
                            et_shenfenzheng.setText(user.getResult().getShenfenzheng());
                            et_yinhangka.setText(user.getResult().getYinhangka());
                            et_kaihuhang.setText(user.getResult().getKaihuhang());
                            et_mobile.setText(user.getResult().getMobile());
                            et_email.setText(user.getResult().getEmail());
                        } else {
                            showShortToast(user.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed request arrives here as a message, which is only shown.
                        showShortToast(message);
                    }
                });
    }

    @OnClick({R.id.bt_save, R.id.bt_save_phone})
    protected void onClick(View v) {
        // Both buttons route here, and the view id picks which request to send.
        switch (v.getId()) {
            case R.id.bt_save:
                // Each value is trimmed, so surrounding spaces are dropped and a field holding
                // only spaces is sent as an empty string.
                Api.getDefault().getUpdateUser(getLoginToken(this), et_nickname.getText().toString().trim(),
                        et_shenfenzheng.getText().toString().trim(), et_yinhangka.getText().toString().trim(),
                        et_kaihuhang.getText().toString().trim())
                        .compose(RxSchedulers.<User>io_main())
                        .subscribe(new RxSubscriber<User>(this, false) {

                            @Override
                            protected void _onNext(User user) {
                                // The server's msg is shown whatever the status.
                                showShortToast(user.getMsg());
                                // Back on the Me tab the profile reloads and its check passes.
                                if (user.getStatus() == 1) {
                                    finish();
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        });
                // Without this break, the bt_save case would fall through and also send the phone
                // request.
                break;
            case R.id.bt_save_phone:
                // Mobile and email go together with getUnique_id. The nickname, ID and bank fields
                // are not sent here, so unsaved edits to them are not stored by this button.
                Api.getDefault().getUpdateUserPhone(getLoginToken(this), et_mobile.getText().toString().trim(),
                        et_email.getText().toString().trim(), getUnique_id(this))
                        .compose(RxSchedulers.<User>io_main())
                        .subscribe(new RxSubscriber<User>(this, false) {

                            @Override
                            protected void _onNext(User user) {
                                // Unlike bt_save, this save leaves the screen open whatever the
                                // status.
                                showShortToast(user.getMsg());
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        });
                break;
        }
    }
}
