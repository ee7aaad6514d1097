/*
 * Handles the second step of password recovery: it requests an SMS code for the phone number,
 * verifies the code, then sets the new password. The send button asks postPhoneiDentify to send
 * the code. On status 1 it starts a countdown that disables the button for about two minutes. The
 * submit button first checks that all three fields are filled. It then chains two requests:
 * getDentifySure checks the SMS code, and only on status 1 does getForgetData send the phone and
 * both passwords. Success closes the host activity.
 */
package solvavex.qianshi.com.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseFragment;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.User;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class ForgetTwoFragment extends BaseFragment {

    @BindView(R.id.tv_phone)
    EditText tv_phone;

    @BindView(R.id.et_dentify)
    EditText et_dentify;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.et_password_sure)
    EditText et_password_sure;

    @BindView(R.id.bt_phoneDentify)
    Button btPhoneDentify;

    @BindView(R.id.bt_post)
    Button bt_post;

    private String phone;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Set by ForgetOneFragment under "phone" and shown in the editable field, which the SMS
        // request, verification and reset all read.
        phone =  extras.getString("phone");
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_forget2;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        tv_phone.setText(phone);
    }

    @OnClick({R.id.bt_phoneDentify, R.id.bt_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_phoneDentify:
                // Emptiness is checked on trimmed text, so input of only spaces is rejected, but
                // the untrimmed text is what gets sent.
                if (TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
                    showShortToast("手机号输入不能为空");
                } else {
                    Api.getDefault().postPhoneiDentify(tv_phone.getText().toString(), getUnique_id(getActivity()))
                            .compose(RxSchedulers.<User>io_main())
                            .subscribe(new RxSubscriber<User>(getActivity(), false) {
                                @Override
                                protected void _onNext(User user) {
                                    // The countdown starts only on status 1, while the server's
                                    // message is shown in either case.
                                    if (user.getStatus() == 1) {
                                        initCode();
                                    }
                                    showShortToast(user.getMsg());
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);

                                }
                            });
                }
                break;
            case R.id.bt_post:
                // Fields are checked in screen order, and only the first empty one is reported.
                if (TextUtils.isEmpty(et_dentify.getText().toString())) {
                    showShortToast("请输入手机验证码");

                }else if(TextUtils.isEmpty(et_password.getText().toString())){

                    showShortToast("请输入密码");

                }else if (TextUtils.isEmpty(et_password_sure.getText().toString())){

                    showShortToast("请输入确认密码");
                }else {

                    // The code is verified before any password is sent; a status other than 1
                    // shows the server's message and stops there.
                    Api.getDefault().getDentifySure(tv_phone.getText().toString(),et_dentify.getText().toString(),getUnique_id(getContext()))
                            .compose(RxSchedulers.<User>io_main())
                            .subscribe(new RxSubscriber<User>(getContext(),false) {
                                @Override
                                protected void _onNext(User user) {
                                    if (user.getStatus()==1){
                                        // Both password fields go to the server as typed, together
                                        // with the phone field and the device's unique id.
                                        Api.getDefault().getForgetData(tv_phone.getText().toString(),et_password.getText().toString(),et_password_sure.getText().toString(),getUnique_id(getContext()))
                                                .compose(RxSchedulers.<User>io_main())
                                                .subscribe(new RxSubscriber<User>(getActivity(), false) {
                                                    @Override
                                                    protected void _onNext(User user) {
                                                        if (user.getStatus()==1){
                                                            showShortToast(user.getMsg());
                                                            // Closing the activity removes both recovery steps,
                                                            // since they were both added to its container.
                                                            getActivity().finish();
                                                        }else {
                                                            showShortToast(user.getMsg());
                                                        }
                                                    }

                                                    @Override
                                                    protected void _onError(String message) {
                                                        showShortToast(message);
                                                    }
                                                });
                                    }else {
                                        showShortToast(user.getMsg());
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    showShortToast(message);
                                }
                            });
                }

                break;
        }

    }

    private void initCode() {
        // interval(0, 1s) emits 0 at once, then 1, 2, … each second. take(121) keeps 0 through
        // 120, and map turns tick n into 120 − n, so the label counts from 120s down to 0s.
        // Example: tick 5 shows 115s.
        Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(121)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 120 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        btPhoneDentify.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the 0s tick: it re-enables the button and restores its
                        // original label.
                        btPhoneDentify.setEnabled(true);
                        btPhoneDentify.setText("获取手机验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {

                        btPhoneDentify.setText("重新发送" + aLong + "s");

                    }
                });

    }

}
