/*
 * The screen opens on bank transfer. choose keeps pay_code, the radio buttons, the visible field
 * blocks and the radio images in step, and onClick passes each tap either to choose or to a
 * helper. The helpers fill the POS card from the profile, ask for a terminal number, pick a date
 * and time, and step the amount. Confirming asks through TuoguanDialog whether to entrust the
 * recharge. recharge then posts to one of two endpoints chosen by pay_code and closes the screen
 * when the reply's status is 1; any other reply only shows its message.
 */
package solvavex.qianshi.com.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.xusangbo.basemoudle.base.BaseActivity;
import com.xusangbo.basemoudle.baserx.RxSchedulers;
import com.xusangbo.basemoudle.baserx.RxSubscriber;

import solvavex.qianshi.com.R;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.User;
import solvavex.qianshi.com.bean.UserSetting;
import solvavex.qianshi.com.bean.Users;
import solvavex.qianshi.com.dialog.TuoguanDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 充值: records an offline recharge (bank transfer or POS) or one paid with points. The views and
 * clicks are bound by the committed RechargeActivity_ViewBinding, so this class carries no
 * ButterKnife annotations and its fields must keep those names and types.
 */
public class RechargeActivity extends BaseActivity {

    Button bt_sure;
    ImageButton bt_zhuanzhang_yinhangka;
    EditText et_zhuanzhang_yinhangka;
    EditText et_zhuanzhang_yinhangliushui;
    ImageButton bt_pos_yinhangka;
    EditText et_pos_yinhangka;
    EditText et_pos_xuliehao;
    EditText et_pos_cankaohao;
    /**
     * These are the minus button, amount field and plus button of the amount stepper; the amount
     * is sent as typed, trimmed.
     */
    TextView dialog_reduceNum;
    EditText dialogNum;
    TextView dialog_increaseNum;
    RelativeLayout rl_zhuanzhang;
    RelativeLayout rl_pos;
    ImageView iv_zhuanzhang;
    ImageView iv_pos;
    LinearLayout ic_zhuanzhang;
    LinearLayout ic_pos;
    RadioButton rb_xianxia;
    RadioButton rb_jifen;
    RelativeLayout layout_recharge_bottom;
    ImageButton bt_xiala;
    /**
     * Holds the POS terminal number set through inputTerminal; recharge sends it only when
     * pay_code is pos.
     */
    TextView tv_zhongduanhao;
    TextView tv_yinhangka;
    RelativeLayout ll_pos_time_recharge;
    RelativeLayout ll_zhuanzhang_time_recharge;
    /**
     * pickTime fills these as yyyy-MM-dd HH:mm, and recharge sends the text untrimmed as the
     * transfer or POS time.
     */
    TextView tv_zhuanzhang_time_recharge;
    TextView tv_pos_time_recharge;

    /** "zhuanzhang" (bank transfer), "pos" or "jifen" (points); sent as pay_code. */
    private String pay_code = "zhuanzhang";

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        title.setText("充值");
        // Sets pay_code and the views together so the first screen matches what recharge would
        // send.
        choose("zhuanzhang");
    }

    /** Shows the fields of the chosen way of paying and moves the radio images. */
    private void choose(String code) {
        pay_code = code;
        // Bank transfer and POS both count as offline. Example: choose("pos") checks rb_xianxia,
        // shows both offline rows and only the POS fields, and gives iv_pos the selected image;
        // choose("jifen") hides both rows.
        boolean xianxia = !"jifen".equals(code);
        rb_xianxia.setChecked(xianxia);
        rb_jifen.setChecked(!xianxia);
        rl_zhuanzhang.setVisibility(xianxia ? View.VISIBLE : View.GONE);
        rl_pos.setVisibility(xianxia ? View.VISIBLE : View.GONE);
        ic_zhuanzhang.setVisibility("zhuanzhang".equals(code) ? View.VISIBLE : View.GONE);
        ic_pos.setVisibility("pos".equals(code) ? View.VISIBLE : View.GONE);
        iv_zhuanzhang.setImageResource("zhuanzhang".equals(code) ? R.mipmap.radio_select : R.mipmap.radio_unselected);
        iv_pos.setImageResource("pos".equals(code) ? R.mipmap.radio_select : R.mipmap.radio_unselected);
    }

    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zhuanzhang:
                choose("zhuanzhang");
                break;
            case R.id.rl_pos:
                choose("pos");
                break;
            case R.id.rb_xianxia:
                // The offline radio button always goes back to bank transfer, even when POS was
                // chosen before.
                choose("zhuanzhang");
                break;
            case R.id.rb_jifen:
                choose("jifen");
                break;
            case R.id.bt_zhuanzhang_yinhangka:
                // Each of these buttons clears the card field of its own block.
                et_zhuanzhang_yinhangka.setText("");
                break;
            case R.id.bt_pos_yinhangka:
                et_pos_yinhangka.setText("");
                break;
            case R.id.tv_yinhangka:
                // Only the POS card field is filled from the profile; the transfer card must be
                // typed.
                fillCard(et_pos_yinhangka);
                break;
            case R.id.tv_zhongduanhao:
                inputTerminal();
                break;
            case R.id.ll_zhuanzhang_time_recharge:
                pickTime(tv_zhuanzhang_time_recharge);
                break;
            case R.id.ll_pos_time_recharge:
                pickTime(tv_pos_time_recharge);
                break;
            case R.id.dialog_reduceNum:
                // The minus button never takes the amount below 1. Text that is not a number reads
                // as 0, so minus then does nothing and plus sets 1. Example: 3 becomes 2, and 1
                // stays 1.
                if (getNum() > 1) {
                    dialogNum.setText(String.valueOf(getNum() - 1));
                }
                break;
            case R.id.dialog_increaseNum:
                dialogNum.setText(String.valueOf(getNum() + 1));
                break;
            case R.id.bt_sure:
                // The first listener posts with is_tuoguan "1" and the second with "0"; each
                // closes the dialog before posting.
                final TuoguanDialog dialog = new TuoguanDialog(this);
                dialog.builder(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.disMiss();
                        recharge("1");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.disMiss();
                        recharge("0");
                    }
                }).show();
                break;
        }
    }

    private int getNum() {
        try {
            // Example: " 12 " gives 12, while an empty field or "1.5" gives 0.
            return Integer.parseInt(dialogNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Fills the card number with the one saved in the member's profile. */
    private void fillCard(final EditText card) {
        Api.getDefault().getUserSetting(getLoginToken(this))
                .compose(RxSchedulers.<UserSetting>io_main())
                .subscribe(new RxSubscriber<UserSetting>(this, false) {

                    @Override
                    protected void _onNext(UserSetting user) {
                        // The card is copied only when the status is 1 and the saved card is not
                        // empty; otherwise a toast asks the member to enter a bank card in their
                        // profile first.
                        if (user.getStatus() == 1 && !TextUtils.isEmpty(user.getResult().getYinhangka())) {
                            card.setText(user.getResult().getYinhangka());
                        } else {
                            showShortToast("请先在个人信息中填写银行卡");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }

    private void inputTerminal() {
        final EditText et = new EditText(this);
        // The dialog starts from the current terminal number; OK stores the trimmed text and
        // cancel leaves the old value.
        et.setText(tv_zhongduanhao.getText());
        new AlertDialog.Builder(this).setTitle("终端号").setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        tv_zhongduanhao.setText(et.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** A date, then a time of day, written as yyyy-MM-dd HH:mm. */
    private void pickTime(final TextView tv) {
        final Calendar c = Calendar.getInstance();
        // Both pickers open on the current date and time, and the time picker uses the 24-hour
        // clock.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int month, final int day) {
                new TimePickerDialog(RechargeActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // DatePicker months start at 0, hence month + 1, and Locale.US keeps the
                        // digits ASCII. Example: month 0, day 5, hour 9 and minute 7 end in -01-05
                        // 09:07.
                        tv.setText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Posts the record; is_tuoguan is "1" when the member entrusts the recharge (托管). */
    private void recharge(String is_tuoguan) {
        // Paying with points sends only the token, the amount and is_tuoguan; the return below
        // keeps the offline request from also running.
        if ("jifen".equals(pay_code)) {
            // 积分支付 is paid out of the withdrawable points (User/pay_ketixian).
            Api.getDefault().jifenzhifu(getLoginToken(this), dialogNum.getText().toString().trim(), is_tuoguan)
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
            return;
        }
        boolean pos = "pos".equals(pay_code);
        boolean zhuanzhang = "zhuanzhang".equals(pay_code);
        // Each offline field is sent only for its own mode and as an empty string otherwise: the
        // flow number for transfer, and the terminal, serial and reference numbers for POS.
        String bank_card_number = pos ? et_pos_yinhangka.getText().toString().trim()
                : zhuanzhang ? et_zhuanzhang_yinhangka.getText().toString().trim() : "";
        // The amount is the field's trimmed text rather than getNum, so a value that does not
        // parse reaches the server as typed.
        Api.getDefault().getxiadan(getLoginToken(this),
                zhuanzhang ? et_zhuanzhang_yinhangliushui.getText().toString().trim() : "",
                is_tuoguan, dialogNum.getText().toString().trim(), bank_card_number, pay_code,
                pos ? tv_zhongduanhao.getText().toString().trim() : "",
                pos ? et_pos_xuliehao.getText().toString().trim() : "",
                pos ? et_pos_cankaohao.getText().toString().trim() : "",
                pos ? tv_pos_time_recharge.getText().toString() : zhuanzhang ? tv_zhuanzhang_time_recharge.getText().toString() : "")
                .compose(RxSchedulers.<Users>io_main())
                .subscribe(new RxSubscriber<Users>(this, false) {

                    @Override
                    protected void _onNext(Users users) {
                        showShortToast(users.getMsg());
                        // Only status 1 closes the screen; on any other status the form stays
                        // filled so the member can try again.
                        if (users.getStatus() == 1) {
                            finish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                });
    }
}
