/*
 * Robolectric tests that drive the wallet screens (balance, recharge, points, withdrawal,
 * earnings, team) from the Me tab of the launcher through the Ui helper, which logs in, opens
 * screens, types, taps and waits for the seeded server's answers. Most tests start at me(), open a
 * screen with Ui.open, wait on it with loaded or pageTo, and then match text in Ui.screen or the
 * list adapter's rows. The server's data comes from the file named by the shop.seed system
 * property. recordListsPageOnAndShowEmptyView rewrites that property and restores it in finally,
 * so the tests after it see the first seed.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xusangbo.basemoudle.base.BaseActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import solvavex.qianshi.com.activity.AixinActivity;
import solvavex.qianshi.com.activity.CenterActivity;
import solvavex.qianshi.com.activity.DongjieActivity;
import solvavex.qianshi.com.activity.JiedongjifenActivity;
import solvavex.qianshi.com.activity.JifenShangChengActivity;
import solvavex.qianshi.com.activity.KetixianjifenActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.MoneyActivity;
import solvavex.qianshi.com.activity.MyShouyiActivity;
import solvavex.qianshi.com.activity.MyTeamActivty;
import solvavex.qianshi.com.activity.RechargeActivity;
import solvavex.qianshi.com.activity.RechargeListActivity;
import solvavex.qianshi.com.activity.Shangpinjifen;
import solvavex.qianshi.com.activity.Shifangjifen;
import solvavex.qianshi.com.activity.XiaofeijifenActivty;
import solvavex.qianshi.com.activity.ZengsongActivity;
import solvavex.qianshi.com.activity.ZibenActivity;
import solvavex.qianshi.com.activity.ZichanActivity;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.fragment.BuyDialog;

/** Issue 13, jobs J34-J41: balance, recharge, points and their records, withdrawal, earnings, team. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
  @Before
  public void setUp() {
    // Runs before every test, so no test relies on screens or logins that an earlier test left
    // behind.
    Ui.reset();
  }

  @Test
  public void j34_balanceAndFundRecords() {
    MoneyActivity a = Ui.open(me(), R.id.ll_money, MoneyActivity.class);
    // loaded waits for the list and fails unless it holds exactly 2 rows, so the screen text read
    // next already includes them.
    loaded(a, 2);
    String s = Ui.screen(a);
    assertEquals("5000.00", Ui.text(a, R.id.tv_money));
    // Passing s as the message prints the whole screen when the check fails. A pattern that ends
    // in a newline must end a line of Ui.screen's text, so "账户充值" cannot match inside a longer
    // line.
    assertTrue(s, s.contains("订单支付 201805111130220005\n") && s.contains("-39.90") && s.contains("账户充值\n") && s.contains("+5000.00"));
    assertFalse(s.contains("暂无记录"));
  }

  @Test
  public void j35_rechargeByTransferAndByPosThenListed() {
    MainActivity m = me();
    RechargeActivity r = Ui.open(m, R.id.ll_recharge, RechargeActivity.class);
    // The amount starts at 1, the lowest value (see rechargeChecksItsFieldsAndPaysWithPoints). Two
    // increases and one decrease give 2, which the list shows later as 消费金额：2.00元.
    Ui.click(r, R.id.dialog_increaseNum);
    Ui.click(r, R.id.dialog_increaseNum);
    Ui.click(r, R.id.dialog_reduceNum);
    Ui.type(r, R.id.et_zhuanzhang_yinhangka, "6222000011112222");
    Ui.type(r, R.id.et_zhuanzhang_yinhangliushui, "LS0506");
    Ui.click(r, R.id.ll_zhuanzhang_time_recharge);
    // Date picker months are zero-based, so month 4 is shown as 05, giving 2024-05-06 09:30.
    pick(2024, 4, 6, 9, 30);
    assertEquals("2024-05-06 09:30", Ui.text(r, R.id.tv_zhuanzhang_time_recharge));
    assertEquals("充值申请已提交，等待审核", confirm(r, R.id.btn_s));
    assertTrue(r.isFinishing());

    // This second order keeps the default amount of 1, which the list shows as 1.00元 paid by POS.
    RechargeActivity p = Ui.open(m, R.id.ll_recharge, RechargeActivity.class);
    Ui.click(p, R.id.rl_pos);
    Ui.click(p, R.id.tv_yinhangka);
    // Tapping tv_yinhangka fills the card number later, not during the click, so the test waits
    // for it.
    Ui.until(() -> "6222020200112233445".equals(Ui.text(p, R.id.et_pos_yinhangka)));
    Ui.type(p, R.id.et_pos_xuliehao, "SN77");
    Ui.type(p, R.id.et_pos_cankaohao, "REF88");
    Ui.click(p, R.id.tv_zhongduanhao);
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(d).getView()).setText("T-1001");
    Ui.click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals("T-1001", Ui.text(p, R.id.tv_zhongduanhao));
    Ui.click(p, R.id.ll_pos_time_recharge);
    pick(2024, 4, 7, 18, 5);
    assertEquals("充值申请已提交，等待审核", confirm(p, R.id.btn_f));

    RechargeListActivity l = Ui.open(m, R.id.ll_recharge_list, RechargeListActivity.class);
    // Five rows: the 2 orders placed above plus the 3 already listed, as j36's total of 14 also
    // implies.
    loaded(l, 5);
    String s = Ui.screen(l);
    assertTrue(s, s.contains("消费金额：2.00元\n") && s.contains("支付方式：银行转账") && s.contains("消费金额：1.00元\n")
        && s.contains("支付方式：POS机刷卡") && s.contains("订单状态：未激活"));
  }

  @Test
  public void rechargeChecksItsFieldsAndPaysWithPoints() {
    MainActivity m = me();
    RechargeActivity r = Ui.open(m, R.id.ll_recharge, RechargeActivity.class);
    // Reducing at 1 leaves 1, so the amount has a floor.
    Ui.click(r, R.id.dialog_reduceNum);
    assertEquals("1", Ui.text(r, R.id.dialog_num));
    Ui.type(r, R.id.et_zhuanzhang_yinhangka, "6222000011112222");
    assertEquals("请填写银行卡号和流水号", confirm(r, R.id.btn_s));
    Ui.click(r, R.id.rl_pos);
    Ui.type(r, R.id.et_pos_xuliehao, "SN77");
    assertEquals("请填写完整的POS机信息", confirm(r, R.id.btn_s));
    // POS details are still incomplete here, yet the amount message appears, so the amount is
    // checked before the POS fields.
    Ui.type(r, R.id.dialog_num, "0");
    assertEquals("请输入正确的充值金额", confirm(r, R.id.btn_s));
    // None of the three rejected submits closes the screen.
    assertFalse(r.isFinishing());

    // Paying with points hides the bank-transfer panel.
    Ui.click(r, R.id.rb_jifen);
    assertEquals(View.GONE, r.findViewById(R.id.rl_zhuanzhang).getVisibility());
    Ui.type(r, R.id.dialog_num, "451");
    // 451 is one more than the 450 withdrawable points that j37 reads, so it is refused. Paying 50
    // then leaves 400.
    assertEquals("可提现积分不足", confirm(r, R.id.btn_s));
    Ui.type(r, R.id.dialog_num, "50");
    assertEquals("支付成功", confirm(r, R.id.btn_s));
    assertTrue(r.isFinishing());
    assertEquals("400", ketixian(Ui.open(m, R.id.ll_jifen, CenterActivity.class)));
    // Still 3 rows, so the points payment adds no row to this list.
    loaded(Ui.open(m, R.id.ll_recharge_list, RechargeListActivity.class), 3);
  }

  @Test
  public void j36_rechargeRecordsPagedWithEachStatus() {
    String token = Ui.server().login("13800000000", "123456");
    for (int i = 1; i <= 11; i++) {
      // Places 11 transfer orders of 1 to 11 directly through the API, blocking on each, before
      // the list is opened.
      Api.getDefault().getxiadan(token, "LS" + i, "0", "" + i, "6222000011112222", "zhuanzhang", "", "", "", "").toBlocking().first();
    }
    RechargeListActivity l = Ui.open(me(), R.id.ll_recharge_list, RechargeListActivity.class);
    // The first page holds 10 rows. pageTo later reaches 14, the 11 orders added here plus the 3
    // listed before them.
    loaded(l, 10);
    // Shows the list's error and then its retry, before paging resumes.
    Ui.failsThenRetries(l.findViewById(R.id.recyclerView));
    pageTo(l, 14);
    String s = Ui.screen(l);
    assertTrue(s, s.contains("订单状态：未激活") && s.contains("订单状态：已激活") && s.contains("订单状态：交易关闭"));
  }

  @Test
  public void j37_pointsOverview() {
    CenterActivity c = Ui.open(me(), R.id.ll_jifen, CenterActivity.class);
    ketixian(c);
    // ids and want are parallel arrays: want[i] is the expected text of ids[i], so both must keep
    // the same length and order.
    int[] ids = {R.id.tv_countnumber, R.id.tv_jiedongjiefen, R.id.tv_shifangjifen, R.id.tv_aixinjifen, R.id.tv_zichan, R.id.tv_ziben,
        R.id.tv_zengsong, R.id.tv_jiedong, R.id.tv_shifang, R.id.tv_dongjie, R.id.tv_jifenshuzi, R.id.tv_ketixian};
    String[] want = {"3000", "300", "5000.00", "88", "500", "1000", "1200", "300", "150", "600", "260", "450"};
    for (int i = 0; i < ids.length; i++) {
      assertEquals(want[i], Ui.text(c, ids[i]));
    }
    Ui.click(c, R.id.bt_back);
    assertTrue(c.isFinishing());

    // decimal love points: the values after them show too
    Ui.login("13800000001");
    // This member's screen is opened directly. The test waits for tv_ketixian to read 40, which
    // shows the data has loaded past the decimal love points.
    CenterActivity l = Ui.start(CenterActivity.class);
    Ui.until(() -> "40".equals(Ui.text(l, R.id.tv_ketixian)));
    assertEquals("12.50", Ui.text(l, R.id.tv_aixinjifen));
  }

  @Test
  public void j38_pointsRecordsByKind() {
    CenterActivity c = Ui.open(me(), R.id.ll_jifen, CenterActivity.class);
    // row, to and shows are parallel arrays. Tapping row[i] must open to[i], whose screen matches
    // shows[i].
    int[] row = {R.id.ll_zichan, R.id.ll_jiedong, R.id.ll_dongjie, R.id.ll_myevaluate, R.id.ll_collection, R.id.ll_shifang, R.id.ll_coupon,
        R.id.ll_aixin, R.id.ll_ziben};
    Class<?>[] to = {ZichanActivity.class, JiedongjifenActivity.class, DongjieActivity.class, XiaofeijifenActivty.class, ZengsongActivity.class,
        Shifangjifen.class, Shangpinjifen.class, AixinActivity.class, ZibenActivity.class};
    String[] shows = {"资产积分 +3000", "解冻积分 +300", "冻结积分 +600", "消费积分 -100 +1200", "赠送积分 -300 +1500", "释放积分 +150",
        "商品积分 +260", "爱心积分 +88", "资本积分"};
    for (int i = 0; i < row.length; i++) {
      Activity a = Ui.open(c, row[i], to[i].asSubclass(Activity.class));
      // The first word of shows[i] is the title and each later word is a record row, so "消费积分 -100
      // +1200" expects 2 rows. Index 8, 资本积分, has no values listed and expects 3 rows.
      String[] w = shows[i].split(" ");
      loaded(a, i == 8 ? 3 : w.length - 1);
      String s = Ui.screen(a);
      assertEquals(w[0], ((BaseActivity) a).title.getText().toString());
      for (String x : w) {
        // Checks the title and each row value as a whole line of the screen.
        assertTrue(s, s.contains(x + "\n"));
      }
    }
    // The points shop is started directly, not through a row of CenterActivity.
    JifenShangChengActivity j = Ui.start(JifenShangChengActivity.class);
    loaded(j, 1);
    String s = Ui.screen(j);
    assertTrue(s, s.contains("积分商城\n") && s.contains("-200\n"));
  }

  @Test
  public void recordListsPageOnAndShowEmptyView() throws Exception {
    // The seed path is saved before moreRecords changes the property, so finally can put it back.
    String seed = System.getProperty("shop.seed");
    try {
      // Adds 12 records of each listed kind.
      moreRecords(seed, 12, "8", "9", "1", "3", "4", "7", "11");
      CenterActivity c = Ui.open(me(), R.id.ll_jifen, CenterActivity.class);
      ZengsongActivity z = Ui.open(c, R.id.ll_collection, ZengsongActivity.class);
      loaded(z, 10);
      // The gift list already held 2 rows in j38, so 12 more make 14. The points shop held 1, so
      // it reaches 13.
      pageTo(z, 14);
      pageTo(Ui.start(JifenShangChengActivity.class), 13);
      // a failed page shows why, and its retry brings it
      for (Class<? extends Activity> cls : new Class[] {ZichanActivity.class, JiedongjifenActivity.class, DongjieActivity.class,
          AixinActivity.class, MyShouyiActivity.class}) {
        Activity a = Ui.start(cls);
        loaded(a, 10);
        Ui.failsThenRetries(a.findViewById(R.id.recyclerView));
        // Each of these lists held 1 row before, so 12 more make 13.
        pageTo(a, 13);
      }
      // 工资订单's next page, answered after 培育津贴 is tapped, is not shown under it
      MyShouyiActivity s = Ui.start(MyShouyiActivity.class);
      loaded(s, 10);
      // Requests 工资订单's next page, then switches tab before the reply. The sleeps let that late
      // reply arrive, so it must be dropped for the 培育津贴 tab to keep its single row.
      s.onLoadMoreRequested();
      Thread.sleep(500);
      s.findViewById(R.id.ll_guanpei).performClick();
      Thread.sleep(500);
      Ui.idle();
      assertEquals(1, rows(s).size());
    } finally {
      // Restores the seed and resets the server even when an assertion above fails.
      System.setProperty("shop.seed", seed);
      Ui.server().reset();
    }
    // This member has no records in these lists, so each one shows the empty view and holds no
    // rows.
    Ui.login("13800000001");
    for (Class<? extends Activity> cls : new Class[] {MoneyActivity.class, ZichanActivity.class, ZengsongActivity.class}) {
      Activity a = Ui.start(cls);
      Ui.idle();
      assertTrue(cls.getName(), Ui.screen(a).contains("暂无记录"));
      assertEquals(0, rows(a).size());
    }
  }

  @Test
  public void j39_withdrawPoints() {
    MainActivity m = me();
    CenterActivity c = Ui.open(m, R.id.ll_jifen, CenterActivity.class);
    KetixianjifenActivity k = Ui.open(c, R.id.ll_ketixian, KetixianjifenActivity.class);
    // The withdrawable 450 of j37, shown as money.
    assertEquals("￥450", Ui.text(k, R.id.tv_money));
    Ui.click(k, R.id.bt_sureorder);
    // BuyDialog is found by its fragment tag.
    BuyDialog b = (BuyDialog) k.getSupportFragmentManager().findFragmentByTag("BuyDialog");
    Dialog d = b.getDialog();
    View sure = d.findViewById(R.id.bt_buy_sure);
    // toastOf taps the button and returns the toast. An empty field is refused first.
    assertEquals("请输入提现积分", Ui.toastOf(sure));
    ((EditText) d.findViewById(R.id.et_points)).setText("500");
    // 500 is over 450, so the dialog stays open.
    assertEquals("可提现积分不足", Ui.toastOf(sure));
    assertTrue(d.isShowing());
    ((EditText) d.findViewById(R.id.et_points)).setText("120");
    // A valid amount closes the dialog, and 450 − 120 leaves 330.
    assertEquals("提现申请已提交", Ui.toastOf(sure));
    assertFalse(b.isAdded());
    assertEquals("330", ketixian(Ui.open(m, R.id.ll_jifen, CenterActivity.class)));
  }

  @Test
  public void j40_earningsByTab() {
    MyShouyiActivity a = Ui.open(me(), R.id.ll_shouyi, MyShouyiActivity.class);
    // 0 means no tap, so the first check reads the default tab. The last tap, on ll_dingdan,
    // returns to 工资订单.
    int[] tab = {0, R.id.ll_guanpei, R.id.ll_guanli, R.id.ll_dingdan};
    String[] shows = {"工资订单 +500", "培育津贴 +200", "管理津贴 +120", "工资订单 +500"};
    for (int i = 0; i < tab.length; i++) {
      if (tab[i] != 0) {
        Ui.click(a, tab[i]);
      }
      loaded(a, 1);
      // Reads the first row's own views, so the name and amount are matched within the same row.
      View row = ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
      assertEquals(shows[i], text(row, R.id.tv_name) + " " + text(row, R.id.tv_useMoney));
    }
  }

  @Test
  public void j41_teamAndAMembersTeam() {
    MyTeamActivty t = Ui.open(me(), R.id.ll_tuandui, MyTeamActivty.class);
    // The member's first level has 2 people, with a total of 3500.
    loaded(t, 2);
    String s = Ui.screen(t);
    assertTrue(s, s.contains("李四\n13800000001\n") && s.contains("260.00") && s.contains("赵六\n13800000003\n"));
    assertEquals("3500", Ui.text(t, R.id.tv_money));
    assertEquals("2", Ui.text(t, R.id.tv_count));
    RecyclerView rv = t.findViewById(R.id.recyclerView);
    // Tapping a member loads that member's team in the same list: 1 person (王五), with a total of
    // 800.
    Ui.click(rv.findViewHolderForAdapterPosition(0).itemView);
    Ui.until(() -> Ui.screen(t).contains("王五\n"));
    assertEquals(1, rows(t).size());
    assertEquals("800", Ui.text(t, R.id.tv_money));
    assertEquals("1", Ui.text(t, R.id.tv_count));
    // 一级 shows the member's own first level again
    Ui.click(t, R.id.ll_yiji);
    assertEquals(2, rows(t).size());
    assertTrue(Ui.screen(t).contains("李四\n"));
    // Going two levels down, 李四 then 王五, reaches a team with no members, so the count reads "0"
    // and there are no rows.
    Ui.click(rv.findViewHolderForAdapterPosition(0).itemView);
    Ui.until(() -> Ui.screen(t).contains("王五\n"));
    Ui.click(rv.findViewHolderForAdapterPosition(0).itemView);
    Ui.until(() -> "0".equals(Ui.text(t, R.id.tv_count)));
    assertEquals(0, rows(t).size());

    // 一级 before the team has come (offline, it never comes)
    Ui.server().offline(true);
    MyTeamActivty o = Ui.start(MyTeamActivty.class);
    Ui.click(o, R.id.ll_yiji);
    assertEquals(0, rows(o).size());
  }

  /** The launcher's Me tab, once the seeded member's profile has loaded. */
  private static MainActivity me() {
    Ui.login();
    MainActivity m = Ui.me();
    // Calls Ui.started until it gives null, dropping each result, so that later checks see only
    // the screens the test opens.
    while (Ui.started(m) != null) {
      // drops what the tabs opened on their way
    }
    return m;
  }

  /** Taps bt_sure and then the given button of the TuoguanDialog; returns the toast that follows. */
  private static String confirm(Activity a, int button) {
    Ui.click(a, R.id.bt_sure);
    // TuoguanDialog is taken to be the latest dialog, which is the one bt_sure just opened.
    return Ui.toastOf(ShadowDialog.getLatestDialog().findViewById(button));
  }

  /** The withdrawable points CenterActivity shows, once loaded. */
  private static String ketixian(CenterActivity c) {
    // The field reads "0" until the points load, so any other value means they have arrived.
    Ui.until(() -> !"0".equals(Ui.text(c, R.id.tv_ketixian)));
    return Ui.text(c, R.id.tv_ketixian);
  }

  /** Answers the date picker, then the time picker it opens. */
  private static void pick(int year, int month, int day, int hour, int minute) {
    // Confirming the date picker opens the time picker, which then becomes the latest dialog.
    DatePickerDialog dd = (DatePickerDialog) ShadowDialog.getLatestDialog();
    dd.updateDate(year, month, day);
    Ui.click(dd.getButton(DialogInterface.BUTTON_POSITIVE));
    TimePickerDialog td = (TimePickerDialog) ShadowDialog.getLatestDialog();
    td.updateTime(hour, minute);
    Ui.click(td.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  private static String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  private static List<?> rows(Activity a) {
    // Only works for lists backed by a BaseQuickAdapter.
    return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter()).getData();
  }

  /** Waits for the list's first page and checks it holds n rows. */
  private static void loaded(Activity a, int n) {
    // Waits for at least n rows, then requires exactly n, so a page that adds too many rows fails.
    Ui.until(() -> rows(a).size() >= n);
    assertEquals(n, rows(a).size());
  }

  /** Scrolls to the end of the list until it holds n rows. */
  private static void pageTo(Activity a, int n) {
    RecyclerView rv = a.findViewById(R.id.recyclerView);
    Ui.until(() -> {
      // Scrolling to the last item on each check lets the list request its next page.
      rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
      return rows(a).size() >= n;
    });
    // One more scroll and wait after reaching n, so an extra page that should not exist would show
    // up and fail the exact count.
    rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    Ui.idle();
    assertEquals(n, rows(a).size());
  }

  /** Reseeds the stand-in with n more of the member's points records of each kind, a day apart. */
  private static void moreRecords(String seed, int n, String... kinds) throws Exception {
    // Reads the current seed JSON as a JsonObject.
    File f = new File(seed).getAbsoluteFile();
    JsonObject o = new Gson().fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), JsonObject.class);
    Path dir = Files.createTempDirectory("seed");
    // regions_file is relative to the seed's folder. It is rewritten relative to the temp folder
    // so the new seed still names the same file.
    o.addProperty("regions_file", dir.relativize(f.toPath().resolveSibling(o.get("regions_file").getAsString())).toString());
    for (String k : kinds) {
      for (int i = 1; i <= n; i++) {
        // Adds n ledger entries of each kind for user_id 2, with points +1 to +n and times i ×
        // 86400 seconds apart, one day each.
        o.getAsJsonArray("ledger").add(new Gson().fromJson("{user_id:'2',type:'" + k + "',points:'+" + i + "',time:" + i * 86400 + "}", JsonObject.class));
      }
    }
    Path p = dir.resolve("seed.json");
    Files.write(p, o.toString().getBytes(StandardCharsets.UTF_8));
    // Points the server at the new seed and resets it so the server reads that seed.
    System.setProperty("shop.seed", p.toString());
    Ui.server().reset();
  }
}
