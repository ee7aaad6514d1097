/*
 * Runs the sign-up form, which takes a phone number, a password entered twice, an SMS code and an
 * optional referrer, and posts them to the server through Api. The code button asks the server to
 * send a code, and a status of 1 starts a 120-second countdown on that button. The spinner decides
 * whether a referrer is used. When one is, the referrer box is checked with the server as it loses
 * focus, and the reply is stored in state and jiuye. The register button reads those two fields to
 * decide whether to block, ask for confirmation, or call postData directly.
 */
package solvavex.qianshi.com.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Tuijianren;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.bean.zhuce;
import solvavex.qianshi.com.utils.DialogUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.toolbar_back_login)
    View toolbar_back_login;
    @BindView(R.id.bt_register)
    Button bt_register;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_sure)
    EditText et_password_sure;
    @BindView(R.id.et_tuijianren)
    EditText et_tuijianren;
    @BindView(R.id.spinner1)
    Spinner spinner1;
    @BindView(R.id.bt_phoneDentify)
    Button btPhoneDentify;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_jiuye)
    TextView tv_jiuye;

    /**
     * True while the spinner shows "是", meaning a referrer is used. It starts true, so a referrer
     * is expected until the spinner reports another choice.
     */
    private boolean isTuijian = true;
    /**
     * Status from the last referrer lookup. It stays -1 until a reply arrives, and register
     * submits with a referrer only once it is 1.
     */
    private int state = -1;
    /**
     * Value copied from each referrer lookup reply. Register shows one confirmation text for 0,
     * another for 1, and none for any other value.
     */
    private int jiuye = 0;

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("用户注册");
        SetStatusBarColor(Color.parseColor("#f7f7f7"));
        // Android calls onItemSelected for the spinner's initial item too, so the fields are set
        // to match the first choice as soon as the form appears.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Matching is on the item's text. Any item other than "是" turns the referrer off
                // and disables the box.
                if (spinner1.getSelectedItem().toString().equals("是")) {
                    isTuijian = true;
                    et_tuijianren.setHint("推荐人");
                    et_tuijianren.setEnabled(true);
                } else {
                    isTuijian = false;
                    et_tuijianren.setHint("示例商城");
                    et_tuijianren.setEnabled(false);
                    // The box is cleared because postData always sends its text, so an empty
                    // string goes out when no referrer is used.
                    et_tuijianren.setText("");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The activity itself listens for focus changes, so leaving the referrer box starts the
        // lookup in onFocusChange.
        et_tuijianren.setOnFocusChangeListener(this);
    }

    @OnClick({R.id.toolbar_back_login, R.id.bt_register, R.id.bt_phoneDentify})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_phoneDentify:
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showShortToast("请输入手机号");
                } else {
                    // Sends the phone number and the device id. A status of 1 means a code was
                    // sent and starts the countdown, and the server's message is shown in every
                    // case.
                    Api.getDefault().postPhoneiDentify(et_phone.getText().toString(),
                            getUnique_id(this))
                            .compose(RxSchedulers.<User>io_main())
                            .subscribe(new RxSubscriber<User>(this, false) {
                                @Override
                                protected void _onNext(User user) {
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
            case R.id.bt_register:
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    showShortToast("请输入手机号");
                } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                    showShortToast("请输入密码");
                } else if (TextUtils.isEmpty(et_password_sure.getText().toString())) {
                    showShortToast("请确认密码");
                } else if (TextUtils.isEmpty(et_code.getText().toString())) {
                    showShortToast("请确认验证码");
                } else if (state == 1 || !isTuijian) {
                    // With a referrer, jiuye 0 and jiuye 1 each show a different confirmation
                    // dialog. Only the confirm button calls postData, and the cancel listener does
                    // nothing, so the form stays as it was.
                    if (jiuye == 0 && isTuijian) {
                        DialogUtil.showConfirm2(this, "请您的邀请人同意就业协议并签约", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 上传对象
                                postData();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    } else if (jiuye == 1 && isTuijian) {
                        DialogUtil.showConfirm2(this, "请确认邀请人正确一旦确认不可能更改", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 上传对象
                                postData();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    } else {
                        // 上传对象
                        postData();
                    }
                } else if (TextUtils.isEmpty(et_tuijianren.getText().toString())) {
                    // Reached when a referrer is used but no lookup has returned status 1 yet. An
                    // empty box only gets a prompt.
                    showShortToast("请输入推荐人");
                } else {
                    // The referrer is checked when its box loses focus; one still in focus is
                    // checked now, and its result shows under the box.
                    onFocusChange(et_tuijianren, false);
                }
                break;
            case R.id.toolbar_back_login:
                finish();
        }
    }

    /**
     * Posts the phone number, device id, an empty string, both passwords, the code and the
     * referrer text, in that order. A status of 1 closes the screen, and the message toast shows
     * either way.
     */
    private void postData() {
        Api.getDefault()
                .postRegisterDatas(et_phone.getText().toString(),
                        getUnique_id(this), "",
                        et_password.getText().toString(),
                        et_password_sure.getText().toString(),
                        et_code.getText().toString(),
                        et_tuijianren.getText().toString())
                .compose(RxSchedulers.<zhuce>io_main())
                .subscribe(new RxSubscriber<zhuce>(this, false) {
                    @Override
                    protected void _onNext(zhuce user) {
                        if (user.getStatus() == 1) {
                            finish();
                        }
                        showShortToast(user.getMsg());
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }

    /**
     * 验证码倒计时120秒; it ends with the screen.
     */
    private void initCode() {
        // The interval fires at once and then every second, and take(121) keeps ticks 0 through
        // 120, so the button counts down from 120s to 0s before onCompleted restores it.
        // mRxManager holds the subscription.
        mRxManager.add(Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .take(121)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {

                        // Turns the tick count into seconds left, for example tick 0 gives 120 and
                        // tick 120 gives 0.
                        return 120 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The button is disabled when the countdown subscribes, so no second code
                        // request can start while it runs.
                        btPhoneDentify.setEnabled(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onCompleted() {
                        // Runs after the last tick and puts back the button's original text and
                        // enabled state.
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
                }));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Looks up the referrer only when focus is lost, a referrer is used and the box has text.
        // Register also calls this directly with hasFocus set to false.
        if (!hasFocus && isTuijian && !TextUtils.isEmpty(et_tuijianren.getText().toString())) {
            Api.getDefault().postTuijianren(et_tuijianren.getText().toString())
                    .compose(RxSchedulers.<Tuijianren>io_main())
                    .subscribe(new RxSubscriber<Tuijianren>(this, false) {
                        @Override
                        protected void _onNext(Tuijianren tuijianren) {
                            // Each reply overwrites state. Statuses other than -1 and 1 leave the
                            // label text as it was, and jiuye is replaced on every reply.
                            state = tuijianren.getStatus();
                            if (state == -1) {
                                tv_jiuye.setText("推荐人不存在");
                            }
                            if (state == 1) {
                                tv_jiuye.setText("推荐人：" + tuijianren.getResult());
                            }
                            jiuye = tuijianren.getJiuye();
                        }

                        @Override
                        protected void _onError(String message) {
                            showShortToast(message);
                        }
                    });
        }
    }
}
