/*
 * Shows a login form and sends the typed username and password, with the id from getUnique_id, to
 * postLogin when the login button is pressed. A reply with status 1 passes the returned token to
 * saveToken and closes the screen. Other taps open the forgot-password or registration screens,
 * close the screen, or flip the check image tracked by isCheck. initView calls createUnique_id
 * before any click handler can reach getUnique_id.
 */
package solvavex.qianshi.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Login;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar_back_login)
    View toolbar_back_login;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_forget)
    TextView tv_forget;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * Tracks which check image is shown: true goes with login_check_down and false with
     * login_check_up. initView starts it at true.
     */
    private boolean isCheck;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        isCheck = true;
        iv_check.setBackgroundResource(R.mipmap.login_check_down);
        title.setText("会员登录");
        // Runs once here, before any click handler can call getUnique_id in the login request.
        createUnique_id(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @OnClick({R.id.bt_login, R.id.tv_forget, R.id.toolbar_back_login, R.id.tv_register, R.id.ll_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The fields are sent as they stand, so empty text is still posted. The server's
                // msg is toasted on every reply, whether or not status is 1.
                Api.getDefault().postLogin(et_username.getText().toString(), et_password.getText().toString(),
                        getUnique_id(LoginActivity.this))
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<Login>(LoginActivity.this, false) {

                            @Override
                            protected void _onNext(Login login) {
                                showShortToast(login.getMsg());
                                if (login.getStatus() == 1) {
                                    String token = login.getResult().getToken();
                                    // Only a status of 1 saves the token and finishes. Any other
                                    // status leaves the form open, and the msg toast is the only
                                    // feedback.
                                    saveToken(LoginActivity.this, token);
                                    finish();
                                }
                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        });

                break;
            case R.id.tv_forget:
                readyGo(ForgetActivity.class);
                break;
            case R.id.tv_register:
                readyGo(RegisterProtocolActivity.class);
                break;
            case R.id.toolbar_back_login:
                finish();
                break;
            case R.id.ll_login:
                // Each tap flips isCheck and swaps the image to match. For example, true with
                // login_check_down becomes false with login_check_up.
                if (isCheck) {
                    isCheck = false;
                    iv_check.setBackgroundResource(R.mipmap.login_check_up);
                } else {
                    isCheck = true;
                    iv_check.setBackgroundResource(R.mipmap.login_check_down);
                }
                break;
        }
    }
}
