/*
 * Robolectric tests that drive the goods detail page, its spec dialog, adding to the cart,
 * collecting goods and the two cart screens, and check what each screen shows. The helpers build
 * on one another: goods opens a detail page by id, specs finds the spec dialog by its fragment
 * tag, pick and checked act on that dialog's list, confirm closes it, and cartOf moves from a
 * detail page to the cart. Every test starts from Ui.reset() in setUp. Tests that need a token
 * call Ui.login() before the step that needs it, and the expected strings join each row's texts
 * with "|".
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import solvavex.qianshi.com.activity.CollectionActivity;
import solvavex.qianshi.com.activity.GoodsMore;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.ShopActivity;
import solvavex.qianshi.com.bean.AddShoperBean;
import solvavex.qianshi.com.bean.MainData;

@RunWith(RobolectricTestRunner.class)
public class GoodsCartJobsTest {
  /**
   * Runs before every test, so no test depends on the cart, collection or login state that another
   * test leaves behind.
   */
  @Before
  public void setUp() {
    Ui.reset();
  }

  /**
   * Builds the GoodsMore intent with the goods_id extra itself. The condition handed to Ui.until
   * is the paid-count label 人已付款 appearing on screen, which is what callers rely on to mean the
   * detail data has arrived.
   */
  private static GoodsMore goods(String id) {
    GoodsMore g = Ui.start(GoodsMore.class, new Intent(RuntimeEnvironment.getApplication(), GoodsMore.class).putExtra("goods_id", id));
    Ui.until(() -> Ui.screen(g).contains("人已付款"));
    return g;
  }

  /** The open spec dialog's list. */
  private static RecyclerView specs(GoodsMore g) {
    // findFragmentByTag returns null when no dialog with this tag is shown, and the getDialog()
    // call then throws. Callers must first open the dialog, through ll_shuxing or through
    // ll_addshop before any spec has been chosen.
    DialogFragment df = (DialogFragment) g.getSupportFragmentManager().findFragmentByTag("BuyMessageDialog");
    return df.getDialog().findViewById(R.id.recyclerView);
  }

  /**
   * Walks the adapter data in list order and appends the title of each checked option, with a
   * space after each one. Rows whose t is null are skipped. The trim drops the last space, so "黑色
   * 64G" comes back, and an empty string comes back when nothing is checked.
   */
  private static String checked(RecyclerView specs) {
    StringBuilder sb = new StringBuilder();
    for (Object o : ((BaseQuickAdapter) specs.getAdapter()).getData()) {
      AddShoperBean b = (AddShoperBean) o;
      if (b.t != null && b.t.isCheck()) sb.append(b.t.getTitle()).append(' ');
    }
    return sb.toString().trim();
  }

  /**
   * Positions count the group title rows too. For goods 14 the rows are 0 颜色, 1 黑色, 2 白色, 3 内存, 4
   * 64G, 5 128G, so pick(sp, 5) chooses 128G.
   */
  private static void pick(RecyclerView specs, int pos) {
    Ui.click(Ui.row(specs, pos).findViewById(R.id.button));
  }

  private static void confirm(GoodsMore g) {
    DialogFragment df = (DialogFragment) g.getSupportFragmentManager().findFragmentByTag("BuyMessageDialog");
    Dialog d = df.getDialog();
    Ui.click(d.findViewById(R.id.bt_sure));
    // isAdded being false after bt_sure shows that confirming dismisses the dialog fragment and
    // does not just hide its view.
    assertFalse(df.isAdded());
  }

  private static ShopActivity cartOf(GoodsMore g) {
    Ui.click(g, R.id.ll_gouwuche);
    // The cart is started from the intent that the ll_gouwuche tap produced. A count above one
    // means at least a shop header row and one goods line are present.
    ShopActivity s = Ui.start(ShopActivity.class, Ui.started(g));
    RecyclerView rv = s.findViewById(R.id.recyclerView);
    Ui.until(() -> rv.getAdapter().getItemCount() > 1);
    return s;
  }

  @Test
  public void j8GoodsDetailFromHomeWithStepperDescriptionAndSpecs() {
    Ui.login();
    MainActivity m = Ui.start(MainActivity.class);
    RecyclerView hq = m.findViewById(R.id.recyclerView);
    Ui.until(() -> hq.getAdapter().getItemCount() > 3);
    // The scan looks through the home goods data for id "14". If that id is missing, get(p) runs
    // past the end of the list and the test fails with an index error.
    int p = 0;
    while (!((MainData.MessageBean.HighQualityGoodsBean) ((BaseQuickAdapter) hq.getAdapter()).getData().get(p)).getGoods_id().equals("14")) p++;
    Ui.click(Ui.row(hq, p + 1)); // row 0 is the home header
    GoodsMore g = Ui.start(GoodsMore.class, Ui.started(m));
    Ui.until(() -> Ui.screen(g).contains("智能手机 X1"));
    String s = Ui.screen(g);
    for (String t : new String[] {"1999.00", "价格：￥2599.00元", "折扣：7.7折", "560人已付款", "2人评价", "数码之家", "手机流畅，拍照清晰。", "物流很快，性价比高。"}) {
      assertTrue(t, s.contains(t));
    }
    // Traces the stepper from 1: two increases give 3 and one decrease gives 2. Two more decreases
    // give 1, not 0, so the count does not go below 1.
    TextView num = g.findViewById(R.id.dialog_num);
    Ui.click(g, R.id.dialog_increaseNum);
    Ui.click(g, R.id.dialog_increaseNum);
    Ui.click(g, R.id.dialog_reduceNum);
    assertEquals("2", num.getText().toString());
    Ui.click(g, R.id.dialog_reduceNum);
    Ui.click(g, R.id.dialog_reduceNum);
    assertEquals("1", num.getText().toString());
    // The evaluation tab shows the web view, hides the detail block and loads the goods-info page
    // built from this goods id.
    Ui.click(g, R.id.ll_pingjia1);
    assertEquals(View.VISIBLE, g.findViewById(R.id.wv_webview).getVisibility());
    assertEquals(View.GONE, g.findViewById(R.id.ll_xiangqing).getVisibility());
    assertEquals("http://www.shop.example/index.php/Mobile/Goods/goodsInfo/id/14.html", shadowOf((android.webkit.WebView) g.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    Ui.click(g, R.id.ll_shangpin);
    assertEquals(View.VISIBLE, g.findViewById(R.id.ll_xiangqing).getVisibility());
    Ui.click(g, R.id.ll_shop);
    // The shop id travels as a String extra here. The home page's ll_shop sends str_id as an int.
    assertEquals("7", Ui.started(g).getStringExtra("str_id"));

    // the spec row (the mended seam): one option per group, confirm closes it
    Ui.click(g, R.id.ll_shuxing);
    // The dialog starts with the first option of each group checked. Picking 白色, then 128G, then
    // 黑色 leaves 黑色 128G, which shows that checking an option unchecks the other options in its
    // group only.
    RecyclerView sp = specs(g);
    assertEquals("颜色|\n黑色|\n白色|\n内存|\n64G|\n128G|\n", Ui.rows(sp));
    assertEquals("黑色 64G", checked(sp));
    pick(sp, 2);
    pick(sp, 5);
    pick(sp, 1);
    assertEquals("黑色 128G", checked(sp));
    confirm(g);
  }

  @Test
  public void j9AddToCartWithAndWithoutSpecs() {
    Ui.login();
    GoodsMore g = goods("14");
    Ui.click(g, R.id.ll_addshop); // no key yet: the spec dialog opens
    RecyclerView sp = specs(g);
    pick(sp, 2);
    confirm(g);
    // The spec chosen in the dialog, 白色 with the default 64G, is kept. Raising the count to 2
    // before the second ll_addshop tap makes the post succeed, and the cart line then shows those
    // specs and quantity 2.
    Ui.click(g, R.id.dialog_increaseNum);
    Ui.click(g, R.id.ll_addshop);
    assertEquals("加入购物车成功", Ui.toast());
    GoodsMore o = goods("3"); // no specs: posted at once
    Ui.click(o, R.id.ll_addshop);
    assertEquals("加入购物车成功", Ui.toast());
    String cart = Ui.rows((RecyclerView) cartOf(o).findViewById(R.id.recyclerView));
    assertTrue(cart, cart.contains("智能手机 X1|颜色:白色 内存:64G:2_3|￥1999.00|￥2599.00|-|2|+|"));
    // A goods without specs shows a bare ":" where a spec line would be.
    assertTrue(cart, cart.contains("赣南脐橙 10斤装|:|￥59.00|￥79.00|-|1|+|"));
  }

  @Test
  public void j9OneGroupSpecKeepsOneOptionAndAWrongQuantityIsRefused() {
    Ui.login();
    GoodsMore g = goods("15");
    Ui.click(g, R.id.ll_shuxing);
    RecyclerView sp = specs(g);
    pick(sp, 2);
    pick(sp, 1); // back to the group's first option
    assertEquals("黑色", checked(sp));
    confirm(g);
    Ui.type(g, R.id.dialog_num, "0");
    Ui.click(g, R.id.ll_addshop);
    assertEquals("请输入正确的购买数量", Ui.toast());
    Ui.type(g, R.id.dialog_num, "1");
    Ui.click(g, R.id.ll_addshop);
    assertEquals("加入购物车成功", Ui.toast());
    String cart = Ui.rows((RecyclerView) cartOf(g).findViewById(R.id.recyclerView));
    assertTrue(cart, cart.contains("蓝牙无线耳机|颜色:黑色:5|￥299.00|"));
  }

  /**
   * The first tap has no token and is refused. After login the collect succeeds, and a second
   * collect of the same goods is refused as already collected. The collection list then has four
   * rows, with the newly collected goods first.
   */
  @Test
  public void j10CollectGoodsThenItIsAmongTheCollected() {
    GoodsMore g = goods("9");
    Ui.click(g, R.id.shoucang);
    assertEquals("请先登录", Ui.toast());
    Ui.login();
    Ui.click(g, R.id.shoucang);
    assertEquals("收藏成功", Ui.toast());
    Ui.click(g, R.id.shoucang);
    assertEquals("已收藏过", Ui.toast());
    CollectionActivity c = Ui.start(CollectionActivity.class);
    RecyclerView rv = c.findViewById(R.id.recyclerView);
    Ui.until(() -> Ui.size(rv) == 4);
    assertTrue(Ui.rows(rv).startsWith("苏打饼干 1kg|￥15.80|"));
  }

  @Test
  public void j11CartTabSelectsChangesQuantitiesTotalsAndDeletes() {
    MainActivity m = Ui.start(MainActivity.class);
    Ui.click(m, R.id.rb_shop); // no token: back home and to login
    assertEquals(R.id.rb_main, ((android.widget.RadioGroup) m.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(m)));
    Ui.login();
    Ui.click(m, R.id.rb_shop);
    RecyclerView rv = m.findViewById(R.id.recyclerView);
    TextView total = m.findViewById(R.id.tv_count);
    // Six rows are three shop header rows, each followed by its one goods line, so odd positions
    // are goods lines.
    Ui.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
    assertEquals("鲜果坊|\n红富士苹果 5斤装|:|￥39.90|￥59.00|-|2|+|\n数码之家|\n智能手机 X1|颜色:黑色 内存:128G:1_4|￥2299.00|￥2599.00|-|1|+|\n"
        + "零食小铺|\n每日坚果 30袋|:|￥129.00|￥169.00|-|1|+|\n", Ui.rows(rv));
    assertEquals("2507.80", total.getText().toString()); // every row checked: 2x39.90 + 2299 + 129
    // Unchecking the apple line removes 2 x 39.90 = 79.80, and 2507.80 - 79.80 = 2428.00.
    Ui.click(Ui.row(rv, 1).findViewById(R.id.iv_choose));
    assertEquals("2428.00", total.getText().toString());
    Ui.click(Ui.row(rv, 1).findViewById(R.id.dialog_increaseNum)); // unchecked row: no change
    assertTrue(Ui.texts(Ui.row(rv, 1), "|").contains("|-|2|+|"));
    // The checked phone line goes to 2, adding 2299: 2428.00 + 2299 = 4727.00.
    Ui.click(Ui.row(rv, 3).findViewById(R.id.dialog_increaseNum));
    assertEquals("4727.00", total.getText().toString());
    Ui.click(Ui.row(rv, 3).findViewById(R.id.dialog_reduceNum));
    // Two decreases from 2 stop at 1, so the total returns to 2428.00.
    Ui.click(Ui.row(rv, 3).findViewById(R.id.dialog_reduceNum)); // stops at 1
    assertTrue(Ui.texts(Ui.row(rv, 3), "|").contains("|-|1|+|"));
    assertEquals("2428.00", total.getText().toString());
    // The select-all control toggles: from a partial selection it checks every line, the next tap
    // clears all lines, and an empty selection shows "0" rather than "0.00".
    Ui.click(m, R.id.ll_allcheck);
    assertEquals("2507.80", total.getText().toString());
    Ui.click(m, R.id.ll_allcheck);
    assertEquals("0", total.getText().toString());
    Ui.click(m, R.id.ll_allcheck);
    assertEquals("2507.80", total.getText().toString());

    // Cancelling the confirm dialog keeps all six rows. Confirming removes the nuts line together
    // with its shop header, leaving four rows, and the total drops by 129 to 2378.80.
    Ui.click(Ui.row(rv, 5).findViewById(R.id.iv_delete));
    Ui.click(Ui.button("是否删除购物车", DialogInterface.BUTTON_NEGATIVE));
    assertEquals(6, rv.getAdapter().getItemCount());
    Ui.click(Ui.row(rv, 5).findViewById(R.id.iv_delete));
    Ui.click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    Ui.until(() -> rv.getAdapter().getItemCount() == 4);
    assertEquals("删除成功", Ui.toast());
    assertEquals("2378.80", total.getText().toString());
  }

  @Test
  public void j11CartScreenTotalsAndItsLoginPaths() {
    // Without a token, opening the cart screen starts LoginActivity.
    ShopActivity none = Ui.start(ShopActivity.class);
    assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(none)));
    Ui.login();
    ShopActivity s = Ui.start(ShopActivity.class);
    RecyclerView rv = s.findViewById(R.id.recyclerView);
    TextView total = s.findViewById(R.id.tv_count);
    Ui.until(() -> rv.getAdapter().getItemCount() == 6);
    assertEquals("2378.8", total.getText().toString()); // the server's total of the selected lines
    // The selected apple line goes from 2 to 3: 2378.8 + 39.90 = 2418.70. This shows the server
    // total covers 2 x 39.90 + 2299 and that locally computed totals are shown with two decimals.
    Ui.click(Ui.row(rv, 1).findViewById(R.id.dialog_increaseNum));
    assertEquals("2418.70", total.getText().toString());
    Ui.click(Ui.row(rv, 5).findViewById(R.id.dialog_increaseNum)); // unselected line: total unchanged
    assertTrue(Ui.texts(Ui.row(rv, 5), "|").contains("|-|2|+|"));
    assertEquals("2418.70", total.getText().toString());
    // Unchecking the apples at quantity 3 removes 119.70, leaving only the phone: 2299.00.
    Ui.click(Ui.row(rv, 1).findViewById(R.id.iv_choose));
    assertEquals("2299.00", total.getText().toString());
    Ui.click(s, R.id.ll_allcheck);
    assertEquals("2676.70", total.getText().toString()); // 3x39.90 + 2299 + 2x129
    Ui.click(s, R.id.ll_allcheck);
    assertEquals("0", total.getText().toString());
    // The toolbar back control finishes the cart screen.
    Ui.click(s, R.id.toolbar_back);
    assertTrue(s.isFinishing());

    Ui.server().reset(); // the session is lost: status -100 sends the user to login
    ShopActivity lost = Ui.start(ShopActivity.class);
    assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(lost)));
    // After the redirect to login the cart list shows no rows.
    assertEquals(0, Ui.size(lost.findViewById(R.id.recyclerView)));
  }
}
