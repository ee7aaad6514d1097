/*
 * Drives the account screens under Robolectric the way a member would. The flows are logging in
 * from the Me tab, registering with an SMS code and a recommender, recovering a password,
 * completing the profile, signing the agreement dialog, changing the avatar and logging out. Each
 * screen is started from the intent its predecessor issued, so every step checks what the previous
 * screen asked for before the next is built. meTab and registerScreen are the two common starting
 * points. profile reads the stored profile back through Api, so edits are checked beyond what a
 * screen shows.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import solvavex.qianshi.com.activity.CenterActivity;
import solvavex.qianshi.com.activity.ForgetActivity;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.RegisterActivity;
import solvavex.qianshi.com.activity.RegisterProtocolActivity;
import solvavex.qianshi.com.activity.SettingActivity;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.Person;
import solvavex.qianshi.com.view.CheckView;

/** Jobs J25-J32 and J51: log in, register, password, the Me tab, profile, agreement, avatar, log out, QQ. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  /**
   * Runs before every test, so each test starts from the same reset whatever order JUnit picks.
   */
  @Before
  public void setUp() {
    Ui.reset();
  }

  private static Person.ResultBean profile() {
    // Blocks on the first emission of the RxJava call and returns its result with the current
    // token, so it only makes sense after a login.
    return Api.getDefault().getUserData(Ui.token()).toBlocking().first().getResult();
  }

  /** The launcher with the Me tab tapped. */
  private static ActivityController<MainActivity> meTab() {
    Ui.backend();
    // setup() brings the activity through create, start and resume before the Me tab is tapped.
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    Ui.idle();
    Ui.click(c.get(), R.id.rb_me);
    return c;
  }

  /** Leaves the recommender field, which checks it. */
  private static void recommender(RegisterActivity reg, String mobile) {
    EditText ref = reg.findViewById(R.id.et_tuijianren);
    ref.requestFocus();
    ref.setText(mobile);
    // Order matters: the text is set while the recommender field holds focus, and only the later
    // focus move to the phone field leads to the check, whose outcome callers read from tv_jiuye.
    reg.findViewById(R.id.et_phone).requestFocus();
    Ui.until(() -> Ui.text(reg, R.id.tv_jiuye).length() > 0);
  }

  private static RegisterActivity registerScreen() {
    LoginActivity login = Ui.start(LoginActivity.class);
    Ui.click(login, R.id.tv_register);
    // The protocol screen is started from the intent login issued, and the register screen from
    // the one the protocol screen issued as it finished.
    RegisterProtocolActivity protocol = Ui.start(RegisterProtocolActivity.class, Ui.started(login));
    assertTrue(Ui.screen(protocol).contains("用户协议"));
    Ui.click(protocol, R.id.bt_next);
    assertTrue(protocol.isFinishing());
    return Ui.start(RegisterActivity.class, Ui.started(protocol));
  }

  /**
   * Without a login, tapping Me starts the login screen and puts the tab bar back on home. A wrong
   * password keeps the screen and stores no token; the right one finishes it, and the Me tab then
   * shows the profile.
   */
  @Test
  public void j25_logInFromTheMeTab() {
    MainActivity main = meTab().get();
    Intent i = Ui.started(main);
    assertEquals(LoginActivity.class.getName(), Ui.target(i));
    assertEquals(R.id.rb_main, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    LoginActivity login = Ui.start(LoginActivity.class, i);
    assertTrue(Ui.screen(login).contains("会员登录"));
    Ui.type(login, R.id.et_username, "13800000000");
    Ui.type(login, R.id.et_password, "654321");
    Ui.click(login, R.id.bt_login);
    Ui.until(() -> "用户名或密码错误".equals(Ui.toast()));
    assertFalse(login.isFinishing());
    assertNull(Ui.token());

    Ui.type(login, R.id.et_password, "123456");
    Ui.click(login, R.id.bt_login);
    Ui.until(login::isFinishing);
    assertEquals("登录成功", Ui.toast());
    Ui.click(main, R.id.rb_me);
    Ui.until(() -> Ui.screen(main).contains("张三"));
  }

  @Test
  public void j26_registerWithAnSmsCodeAndARecommender() {
    RegisterActivity reg = registerScreen();
    Ui.type(reg, R.id.et_phone, "13700000000");
    Ui.click(reg, R.id.bt_phoneDentify);
    Ui.until(() -> "验证码已发送".equals(Ui.toast()));
    assertTrue(Ui.text(reg, R.id.bt_phoneDentify).startsWith("重新发送"));
    // The code typed is whatever Ui.server() recorded last for this number, so it matches the one
    // sent.
    Ui.type(reg, R.id.et_code, Ui.server().lastSms("13700000000"));
    Ui.type(reg, R.id.et_password, "abc123");
    Ui.type(reg, R.id.et_password_sure, "abc123");
    // the recommender typed last, its box still in focus: 注册 checks it first
    EditText ref = reg.findViewById(R.id.et_tuijianren);
    ref.requestFocus();
    ref.setText("13800000001");
    Ui.click(reg, R.id.bt_register);
    Ui.until(() -> Ui.text(reg, R.id.tv_jiuye).length() > 0);
    assertEquals("推荐人：李四", Ui.text(reg, R.id.tv_jiuye));
    // The second click, with the recommender now known, brings the confirmation dialog. Its
    // positive button posts the registration, which is then checked both by the toast and by
    // logging in with the new password.
    Ui.click(reg, R.id.bt_register);
    Ui.click(Ui.button("请您的邀请人同意就业协议并签约", AlertDialog.BUTTON_POSITIVE));
    Ui.until(reg::isFinishing);
    assertEquals("注册成功", Ui.toast());
    assertTrue(Ui.server().login("13700000000", "abc123") != null);
  }

  @Test
  public void j27_recoverThePasswordWithPictureAndSmsCodes() {
    LoginActivity login = Ui.start(LoginActivity.class);
    Ui.click(login, R.id.tv_forget);
    ForgetActivity f = Ui.start(ForgetActivity.class, Ui.started(login));
    assertTrue(Ui.screen(f).contains("修改密码"));
    Ui.type(f, R.id.et_username, "13800000000");
    Ui.type(f, R.id.et_code, "abcd");
    Ui.click(f, R.id.bt_next);
    // A wrong picture code is refused on the spot: the toast is read without waiting, and the code
    // box is emptied.
    assertEquals("验证码输入错误", Ui.toast());
    assertEquals("", Ui.text(f, R.id.et_code));

    // Taking the code from the CheckView itself passes step one, which carries the typed number
    // into tv_phone for step two.
    Ui.type(f, R.id.et_code, ((CheckView) f.findViewById(R.id.checkView)).getCheckCode());
    Ui.click(f, R.id.bt_next);
    assertEquals("13800000000", Ui.text(f, R.id.tv_phone));
    // the number corrected in its box is the one the code goes to and whose password changes
    Ui.type(f, R.id.tv_phone, "13800000001");
    Ui.click(f, R.id.bt_phoneDentify);
    Ui.until(() -> "验证码已发送".equals(Ui.toast()));
    // A made-up SMS code reaches the server and is refused there, leaving the screen open.
    Ui.type(f, R.id.et_dentify, "12345");
    Ui.type(f, R.id.et_password, "654321");
    Ui.type(f, R.id.et_password_sure, "654321");
    Ui.click(f, R.id.bt_post);
    Ui.until(() -> "验证码错误或已过期".equals(Ui.toast()));
    assertFalse(f.isFinishing());

    Ui.type(f, R.id.et_dentify, Ui.server().lastSms("13800000001"));
    // With the right code, a mismatched confirmation is refused before the password changes.
    Ui.type(f, R.id.et_password_sure, "654320");
    Ui.click(f, R.id.bt_post);
    Ui.until(() -> "两次输入的密码不一致".equals(Ui.toast()));
    // the same code serves the retry
    Ui.type(f, R.id.et_password_sure, "654321");
    Ui.click(f, R.id.bt_post);
    Ui.until(f::isFinishing);
    assertEquals("密码修改成功", Ui.toast());
    // The old password fails and the new one works for the corrected number, so the change went to
    // the number in the box.
    assertNull(Ui.server().login("13800000001", "123456"));
    assertTrue(Ui.server().login("13800000001", "654321") != null);
  }

  /**
   * For the complete account, the Me tab shows balance, order, collection and comment counts, and
   * each of the four order-state badges is visible with a count of one.
   */
  @Test
  public void j28_theMeTabShowsTheProfileCountsAndBadges() {
    Ui.login("13800000000");
    MainActivity main = meTab().get();
    Ui.until(() -> Ui.screen(main).contains("张三"));
    assertEquals("5000.00", Ui.text(main, R.id.tv_money));
    assertEquals("6", Ui.text(main, R.id.tv_ordercount));
    assertEquals("3", Ui.text(main, R.id.tv_collect_count));
    assertEquals("1", Ui.text(main, R.id.tv_comment_count));
    for (int id : new int[] {R.id.tv_redpoint_daifukuan, R.id.tv_redpoint_daifahuo, R.id.tv_redpoint_daishouhuo, R.id.tv_redpoint_daipingjia}) {
      assertTrue(main.findViewById(id).isShown());
      assertEquals("1", Ui.text(main, id));
    }
    // Opening the tab prompts nothing for this account: isNot is true, no screen is started and no
    // dialog shows, unlike the incomplete account below.
    assertTrue(PreferencesUtils.getBoolean(main, "isNot"));
    assertNull(Ui.started(main));
    assertNull(ShadowDialog.getLatestDialog());
  }

  /**
   * An incomplete profile gets a prompt toast and a start of SettingActivity, and ll_jifen leads
   * there too until the profile is saved.
   */
  @Test
  public void j29_completeTheProfileThenTheMeRowsOpen() {
    Ui.login("13800000001");
    ActivityController<MainActivity> c = meTab();
    MainActivity main = c.get();
    Ui.until(() -> "请完善个人信息".equals(Ui.toast()));
    Intent i = Ui.started(main);
    assertEquals(SettingActivity.class.getName(), Ui.target(i));
    Ui.click(main, R.id.ll_jifen);
    assertEquals(SettingActivity.class.getName(), Ui.target(Ui.started(main)));

    // Main is paused and stopped while the settings screen works, and the later restart().resume()
    // plays the return to it. Only after that does isNot turn true and the rows open their own
    // screens.
    c.pause().stop();
    SettingActivity s = Ui.start(SettingActivity.class, i);
    Ui.until(() -> Ui.text(s, R.id.et_nickname).equals("李四"));
    // A five-digit ID number fails the format check; the 18-character value ending in X passes.
    Ui.type(s, R.id.et_shenfenzheng, "12345");
    Ui.type(s, R.id.et_yinhangka, "6222020200112233999");
    Ui.type(s, R.id.et_kaihuhang, "招商银行");
    Ui.click(s, R.id.bt_save);
    Ui.until(() -> "身份证号格式不正确".equals(Ui.toast()));
    Ui.type(s, R.id.et_shenfenzheng, "44010619900101123X");
    Ui.click(s, R.id.bt_save);
    Ui.until(s::isFinishing);
    assertEquals("修改成功", Ui.toast());

    c.restart().resume();
    Ui.until(() -> PreferencesUtils.getBoolean(main, "isNot"));
    Ui.click(main, R.id.ll_jifen);
    assertEquals(CenterActivity.class.getName(), Ui.target(Ui.started(main)));
    Ui.click(main, R.id.ll_xiugaimima);
    assertEquals(ForgetActivity.class.getName(), Ui.target(Ui.started(main)));
    Ui.click(main, R.id.bt_setting);
    assertEquals(SettingActivity.class.getName(), Ui.target(Ui.started(main)));
  }

  /**
   * The incomplete account gets the agreement dialog on the Me tab, and its WebView loads the
   * article with id 30. Tapping btn_s closes the dialog and sets jiuye_status to 1 on the server,
   * after which ll_become_shop reports the agreement as signed.
   */
  @Test
  public void j30_signTheEmploymentAgreementInTheDialog() {
    Ui.login("13800000001");
    MainActivity main = meTab().get();
    Ui.until(() -> ShadowDialog.getLatestDialog() != null);
    Dialog d = ShadowDialog.getLatestDialog();
    assertTrue(d.isShowing());
    assertTrue(shadowOf((WebView) d.findViewById(R.id.webView)).getLastLoadedUrl().contains("article_id//30"));
    Ui.click(d.findViewById(R.id.btn_s));
    Ui.until(() -> !d.isShowing());
    assertEquals("1", profile().getJiuye_status());
    Ui.click(main, R.id.ll_become_shop);
    assertEquals("您已签订就业协议", Ui.toast());
  }

  @Test
  public void j31_changeTheAvatarFromThePicturesFolder() throws Exception {
    Ui.pictures(1);
    Ui.login("13800000000");
    MainActivity main = meTab().get();
    Ui.until(() -> Ui.screen(main).contains("张三"));
    Ui.click(main, R.id.iv_head);
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
    assertEquals(2, list.getCount());
    assertEquals("拍照", list.getAdapter().getItem(0));
    assertEquals("相册", list.getAdapter().getItem(1));
    // Item 1 of the two-entry list is the album entry; item 0 is the camera.
    shadowOf(list).performItemClick(1);
    Ui.idle();
    Intent pick = Ui.started(main);
    assertEquals(ImageGridActivity.class.getName(), Ui.target(pick));
    ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick).setup().get();
    // Robolectric does not pass a result between separately built activities, so the grid's result
    // code and intent are handed to main by hand.
    shadowOf(main).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
    ImageView iv = main.findViewById(R.id.iv_head);
    Ui.until(() -> iv.getDrawable() instanceof GlideDrawable);
    String head = profile().getHead_pic();
    // The upload is checked twice: by a Glide drawable in iv_head and by a png path under the
    // head_pic upload folder on the server.
    assertTrue(head, head.startsWith("Public/upload/head_pic/") && head.endsWith(".png"));
  }

  /**
   * With no QQ app installed, the support row only toasts and starts nothing. Logging out then
   * clears the token, starts the login screen and returns the tab bar to home.
   */
  @Test
  public void j32_logOut_j51_qqIsAbsent() {
    Ui.login("13800000000");
    MainActivity main = meTab().get();
    Ui.until(() -> Ui.screen(main).contains("张三"));
    Ui.click(main, R.id.ll_kefu);
    assertEquals("当前未安装qq", Ui.toast());
    assertNull(Ui.started(main));

    Ui.click(main, R.id.ll_loginon);
    assertEquals("注销成功", Ui.toast());
    assertNull(Ui.token());
    assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(main)));
    assertEquals(R.id.rb_main, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
  }

  @Test
  public void registerChecksEachFieldAndTheRecommender() {
    RegisterActivity reg = registerScreen();
    // Asking for an SMS code with no phone number is refused first.
    Ui.click(reg, R.id.bt_phoneDentify);
    assertEquals("请输入手机号", Ui.toast());
    // Each row pairs the toast expected after 注册 with the text typed into fields[k] just before
    // it. Row 0 types nothing, so fields[0] is never read. For k=1 the phone is typed and the
    // toast then asks for the password, so each toast names the next empty field.
    String[][] steps = {{"请输入手机号", null}, {"请输入密码", "13700000000"}, {"请确认密码", "abc123"}, {"请确认验证码", "abc123"}};
    int[] fields = {0, R.id.et_phone, R.id.et_password, R.id.et_password_sure};
    for (int k = 0; k < steps.length; k++) {
      if (steps[k][1] != null) {
        Ui.type(reg, fields[k], steps[k][1]);
      }
      Ui.click(reg, R.id.bt_register);
      assertEquals(steps[k][0], Ui.toast());
    }
    Ui.type(reg, R.id.et_code, "123456");
    Ui.click(reg, R.id.bt_register);
    assertEquals("请输入推荐人", Ui.toast());

    // An unknown recommender: said so, and 注册 posts nothing.
    recommender(reg, "13899999999");
    assertEquals("推荐人不存在", Ui.text(reg, R.id.tv_jiuye));
    Ui.click(reg, R.id.bt_register);
    // No confirmation dialog appears, and the unknown-recommender message stays.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals("请输入推荐人", Ui.toast());
    assertEquals("推荐人不存在", Ui.text(reg, R.id.tv_jiuye));

    // A recommender who signed the agreement gets the other confirmation; cancelling posts nothing.
    recommender(reg, "13800000000");
    assertEquals("推荐人：张三", Ui.text(reg, R.id.tv_jiuye));
    Ui.click(reg, R.id.bt_register);
    // BUTTON_NEGATIVE cancels that confirmation, so nothing is posted.
    Ui.click(Ui.button("请确认邀请人正确一旦确认不可能更改", AlertDialog.BUTTON_NEGATIVE));
    assertEquals("请输入推荐人", Ui.toast());

    // 否 posts at once; a wrong SMS code is the server's to refuse, and the screen stays.
    ((Spinner) reg.findViewById(R.id.spinner1)).setSelection(1);
    Ui.idle();
    // Choosing the second spinner entry disables the recommender box, so registration no longer
    // needs one.
    assertFalse(reg.findViewById(R.id.et_tuijianren).isEnabled());
    Ui.click(reg, R.id.bt_register);
    Ui.until(() -> "验证码错误或已过期".equals(Ui.toast()));
    assertFalse(reg.isFinishing());
  }

  @Test
  public void forgetStepTwoChecksItsFieldsAndBackWalksTheSteps() {
    ForgetActivity f = Ui.start(ForgetActivity.class);
    // Step one is passed with the CheckView's own code and an empty number, so step two opens
    // without a phone.
    Ui.type(f, R.id.et_code, ((CheckView) f.findViewById(R.id.checkView)).getCheckCode());
    Ui.click(f, R.id.bt_next);
    Ui.click(f, R.id.bt_phoneDentify);
    assertEquals("手机号输入不能为空", Ui.toast());
    // Each bt_post click toasts the first empty field, and that field is then filled. For k=0 the
    // SMS-code prompt is expected and et_dentify is filled, so the loop walks the three fields in
    // order and never posts a full form.
    String[] toasts = {"请输入手机验证码", "请输入密码", "请输入确认密码"};
    int[] fields = {R.id.et_dentify, R.id.et_password, R.id.et_password_sure};
    for (int k = 0; k < toasts.length; k++) {
      Ui.click(f, R.id.bt_post);
      assertEquals(toasts[k], Ui.toast());
      Ui.type(f, fields[k], "654321");
    }
    // The first back press pops the step-two fragment, leaving an empty back stack and the
    // activity open; the second press finishes it.
    Ui.click(f, R.id.toolbar_back_login);
    assertEquals(0, f.getSupportFragmentManager().getBackStackEntryCount());
    assertFalse(f.isFinishing());
    Ui.click(f, R.id.toolbar_back_login);
    assertTrue(f.isFinishing());
  }

  @Test
  public void meTabSendsAStaleSessionHomeAndGatesRowsOnTheProfile() {
    // With a token the server does not know, the Me tab falls back to home and starts the login
    // screen.
    PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", "stale");
    MainActivity main = meTab().get();
    Ui.until(() -> ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId() == R.id.rb_main);
    assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(main)));

    // An incomplete profile: logging out first opens the settings, and the token stays.
    Ui.login("13800000001");
    MainActivity other = meTab().get();
    Ui.until(() -> "请完善个人信息".equals(Ui.toast()));
    // The settings intent from the prompt is taken here, so the next Ui.started call sees the one
    // ll_loginon issues.
    Ui.started(other);
    Ui.click(other, R.id.ll_loginon);
    assertEquals(SettingActivity.class.getName(), Ui.target(Ui.started(other)));
    assertNotEquals(null, Ui.token());
  }
}
