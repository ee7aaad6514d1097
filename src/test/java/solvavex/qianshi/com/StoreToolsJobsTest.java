/*
 * Exercises store browsing, merchant registration and the Go tab's tools (calculator, web pages,
 * employee grid) under Robolectric against the ShopServer backend. setUp only resets, so a test
 * that needs a member logs in itself, and storePageAndCollecting does so midway to compare the
 * logged-out and logged-in answers. list() and stores() find a store class's pager page by its
 * "type" argument and scroll its list to the end to collect every row's text, while pick() and
 * compute() drive the calculator's drop-down lists and its compute button.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import solvavex.qianshi.com.activity.AllShopActivity;
import solvavex.qianshi.com.activity.CalculatorActivity;
import solvavex.qianshi.com.activity.EmployeeActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.RegistershopActivity;
import solvavex.qianshi.com.activity.ShopMainActivity;
import solvavex.qianshi.com.activity.ShoperActivity;
import solvavex.qianshi.com.activity.SureActivity;
import solvavex.qianshi.com.activity.SureorderActivity;
import solvavex.qianshi.com.activity.WebActivity;

/** Stores, merchant registration, and the Go tab's calculator and pages (J46-J50, J52). */
@RunWith(RobolectricTestRunner.class)
public class StoreToolsJobsTest {
  @Before
  public void setUp() {
    // No login here: each test starts logged out.
    Ui.reset();
  }

  /** The store list of the pager page for a store class. */
  private static RecyclerView list(AllShopActivity a, String scId) {
    for (Fragment f : a.getSupportFragmentManager().getFragments()) {
      if (f.getArguments() != null && scId.equals(f.getArguments().getString("type"))) {
        // The fragment's root view is the list itself, hence the cast.
        return (RecyclerView) f.getView();
      }
    }
    // Reached when no fragment for that class exists yet, for instance before its tab is shown.
    throw new AssertionError("no page for " + scId);
  }

  /** The store list of the pager page for a store class, scrolled to its end until nothing more loads. */
  private static String stores(AllShopActivity a, String scId) {
    RecyclerView rv = list(a, scId);
    BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
    // Waits for the first page before scrolling.
    Ui.until(() -> ad.getItemCount() > 0);
    StringBuilder seen = new StringBuilder();
    // Each pass records the rows laid out now, then scrolls to the end to trigger load-more; the
    // loop stops when the item count equals the data size, so no load-more footer row is left. The
    // text repeats rows, so callers only check with contains.
    Ui.until(() -> {
      seen.append(Ui.texts(rv, "\n"));
      rv.scrollToPosition(ad.getItemCount() - 1);
      return ad.getItemCount() == ad.getData().size();
    });
    // Adds the rows of the final load, which the last pass did not record.
    return seen.append(Ui.texts(rv, "\n")).toString();
  }

  @Test
  public void storeStreetFromHomeIcon() {
    MainActivity m = Ui.start(MainActivity.class);
    // Waits until the home page has shown its store classes before tapping.
    Ui.until(() -> m.findViewById(R.id.ll_go) != null && Ui.screen(m).contains("美食"));
    Ui.click(m, R.id.ll_go);
    AllShopActivity a = Ui.start(AllShopActivity.class, Ui.started(m));
    ViewPager vp = a.findViewById(R.id.vp_shop);
    Ui.until(() -> vp.getAdapter() != null);
    ViewGroup tabs = a.findViewById(R.id.tablayout);
    assertEquals(11, tabs.getChildCount());
    // The screen opens on page 3, with the fourth tab (美食) selected.
    assertEquals(3, vp.getCurrentItem());
    assertTrue(tabs.getChildAt(3).isSelected());
    assertEquals("美食", ((TextView) tabs.getChildAt(3)).getText().toString());
    // 美食 has six stores: a page of five, then one more when scrolled (a failed page is asked again)
    RecyclerView foodList = list(a, "3");
    // The first page brings 5 of the 6 stores, and the sixth comes only through the retried load.
    Ui.until(() -> Ui.size(foodList) == 5);
    Ui.failsThenRetries(foodList);
    Ui.until(() -> Ui.size(foodList) == 6);
    // Back at the top, so that stores() walks the list from its first row.
    foodList.scrollToPosition(0);
    Ui.idle();
    String food = stores(a, "3");
    // Each row reads name, city, service, goods count, then prices, one line each.
    assertTrue(food, food.contains("鲜果坊\n广州市\n客服\n共4件宝贝\n￥39.90\n"));
    assertTrue(food, food.contains("江南糕点\n苏州市\n"));
    assertFalse(food, food.contains("数码之家"));

    Ui.click(tabs.getChildAt(4));
    assertEquals(4, vp.getCurrentItem());
    String digital = stores(a, "4");
    assertTrue(digital, digital.contains("数码之家\n深圳市\n客服\n共8件宝贝\n"));
    assertFalse(digital, digital.contains("鲜果坊"));

    Ui.click(a, R.id.ll_all);
    // ll_all selects page 0, whose class argument is "-1".
    assertEquals(0, vp.getCurrentItem());
    String all = stores(a, "-1");
    for (String s : new String[] {"鲜果坊", "江南糕点", "数码之家", "美妆母婴馆"}) {
      assertTrue(all, all.contains(s));
    }

    RecyclerView rv = list(a, "-1");
    // walked down again over rows that showed other stores, a one-goods store shows one price
    StringBuilder again = new StringBuilder();
    for (int k = 0; k < 8; k++) {
      again.append(Ui.texts(Ui.row(rv, k), "\n"));
    }
    // Rows 0 to 7 are scrolled to one by one, so their views are recycled; the regex fails if a
    // one-goods row still shows a second price after its first.
    assertTrue(again.toString(), again.toString().contains("老字号食品\n") && !again.toString().matches("(?s).*共1件宝贝\n￥[0-9.]+\n￥.*"));
    rv.scrollToPosition(0);
    Ui.idle();
    // Child 1 of the list scrolled to the top is expected to open the store with str_id "2".
    Ui.click(rv.getChildAt(1));
    Intent i = Ui.started(a);
    assertEquals(ShopMainActivity.class.getName(), Ui.target(i));
    assertEquals("2", i.getStringExtra("str_id"));
  }

  @Test
  public void storePageAndCollecting() {
    ShopMainActivity a = Ui.start(ShopMainActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ShopMainActivity.class).putExtra("str_id", "8"));
    Ui.until(() -> Ui.screen(a).contains("美妆母婴馆"));
    RecyclerView rv = a.findViewById(R.id.recyclerView);
    // The header reads name, goods count, collect, then three scores, each score after its label.
    assertTrue(Ui.screen(a), Ui.screen(a).contains("美妆母婴馆\n全部宝贝：\n9\n收藏\n描述相符\n4.9\n服务态度\n4.8\n物流服务\n4.8\n"
        + "店长推荐\n保湿滋润面霜 50g\n￥168.00元\n婴儿配方奶粉 1段\n"));
    assertEquals(View.VISIBLE, a.findViewById(R.id.iv_authentication).getVisibility());
    rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    Ui.idle();
    assertTrue(Ui.screen(a), Ui.screen(a).endsWith("婴儿纸尿裤\n￥129.00元\n新品上市 尝鲜价\n保湿滋润面霜 50g\n￥168.00元\n婴儿配方奶粉 1段\n￥298.00元\n"));
    rv.scrollToPosition(5);
    Ui.idle();
    assertTrue(Ui.screen(a), Ui.screen(a).contains("店铺\n热卖商品 精挑细选\n补水面膜 10片\n￥99.00元\n"));
    rv.scrollToPosition(0);
    Ui.idle();
    Ui.click(rv.getChildAt(2));
    // Child 2 is a goods row and opens its goods page.
    assertEquals("22", Ui.started(a).getStringExtra("goods_id"));
    Ui.click(rv.getChildAt(1));
    // Child 1 opens nothing.
    assertNull(Ui.started(a));

    // not logged in: the server's -100 shows nothing
    Ui.click(a, R.id.bt_collect);
    // Not even a toast: the logged-out answer is dropped silently.
    assertEquals(0, ShadowToast.shownToastCount());
    Ui.login();
    Ui.click(a, R.id.bt_collect);
    Ui.until(() -> "收藏成功".equals(Ui.toast()));
    // A second tap on the same button undoes the collection.
    Ui.click(a, R.id.bt_collect);
    Ui.until(() -> "已取消收藏".equals(Ui.toast()));
  }

  @Test
  public void registerAsMerchant() throws Exception {
    Ui.login();
    RegistershopActivity a = Ui.start(RegistershopActivity.class);
    Ui.type(a, R.id.et_description, "产地直发的新鲜水果");
    Ui.click(a, R.id.bt_sure);
    // With a description but no avatar, the avatar check comes first.
    assertEquals("请上传头像", Ui.toast());

    Ui.pictures(1);
    Ui.click(a, R.id.iv_upload);
    Dialog d = ShadowDialog.getLatestDialog();
    assertEquals("拍照\n相册\n取消\n", Ui.texts(d.getWindow().getDecorView(), "\n"));
    ListView lv = d.findViewById(R.id.lv_select);
    // Row 1 is 相册, and choosing it must close the dialog.
    lv.performItemClick(lv.getChildAt(1), 1, 1);
    Ui.idle();
    assertFalse(d.isShowing());
    ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
    // The picker class is read from the intent, not fixed.
    Activity picker = Robolectric.buildActivity(
        Class.forName(Ui.target(r.intent)).asSubclass(Activity.class), r.intent).setup().get();
    shadowOf(a).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    Ui.idle();

    // the name is not checked here; the server refuses it
    Ui.click(a, R.id.bt_sure);
    // Avatar and description are set but the name is empty, and the backend's refusal keeps the
    // screen open.
    Ui.until(() -> "请输入店铺名称".equals(Ui.toast()));
    assertFalse(a.isFinishing());
    Ui.type(a, R.id.et_shopName, "果园直供");
    Ui.click(a, R.id.bt_sure);
    Ui.until(a::isFinishing);
    assertEquals("申请已提交，请等待审核", Ui.toast());
    RegistershopActivity again = Ui.start(RegistershopActivity.class);
    // The new screen gets the same picker result, so it passes the avatar check and reaches the
    // backend's one-store-per-member refusal.
    shadowOf(again).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    Ui.type(again, R.id.et_shopName, "果园二店");
    Ui.type(again, R.id.et_description, "分店");
    Ui.click(again, R.id.bt_sure);
    Ui.until(() -> "您已申请过店铺".equals(Ui.toast()));

    // the screens nothing opens
    assertEquals("返回\n确认订单\n", Ui.screen(Ui.start(SureActivity.class)));
    assertEquals("返回\n确认订单\n", Ui.screen(Ui.start(SureorderActivity.class)));
    ShoperActivity s = Ui.start(ShoperActivity.class);
    assertFalse(s.isFinishing());
    assertEquals(1, ((ViewGroup) s.findViewById(android.R.id.content)).getChildCount());
  }

  /** Picks a row of the latest drop-down list; returns the rows it showed. */
  private static String pick(int position) {
    PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(p.isShowing());
    ListView lv = p.getContentView().findViewById(R.id.in_listview);
    // The rows are read before the click closes the pop-up.
    String rows = Ui.texts(lv, "\n");
    lv.performItemClick(lv.getChildAt(position), position, position);
    Ui.idle();
    assertFalse(p.isShowing());
    return rows;
  }

  private static String compute(CalculatorActivity c, int finish) {
    ((RadioButton) c.findViewById(finish)).setChecked(true);
    assertEquals("计算成功", Ui.toastOf(c.findViewById(R.id.bt_jisuan)));
    return Ui.text(c, R.id.tv_count);
  }

  @Test
  public void decorationCalculator() {
    MainActivity m = Ui.start(MainActivity.class);
    Ui.click(m, R.id.rb_go);
    Ui.click(m, R.id.ll_calculator);
    CalculatorActivity c = Ui.start(CalculatorActivity.class, Ui.started(m));
    assertTrue(Ui.screen(c).startsWith("返回\n装修计算器\n地区\n层次\n高层\n"));
    Ui.click(c, R.id.bt_jisuan);
    assertEquals("请输入地区", Ui.toast());
    Ui.click(c, R.id.ll_provice);
    assertEquals("广东省\n浙江省\n江苏省\n四川省\n", pick(1));
    // Picking row 1 puts its name into the province field.
    assertEquals("浙江省", Ui.text(c, R.id.tv_province));
    Ui.click(c, R.id.bt_jisuan);
    assertEquals("请输入面积", Ui.toast());

    Ui.type(c, R.id.et_mianji, "100");
    assertEquals("总计：126500.00", compute(c, R.id.rb_jingzhuang)); // 1150 x 1.10 (高层) x 100
    Ui.click(c, R.id.ll_cengji);
    assertEquals("高层\n中层\n低层\n", pick(1));
    assertEquals("总计：190000.00", compute(c, R.id.rb_haohua)); // 1900 x 1.00 x 100
    assertEquals("总计：58000.00", compute(c, R.id.rb_jianzhuang)); // 580, not the 豪华 of before
    // 115000 is 1150 x 1.00 x 100: the 1.10 of 高层 is gone once 层次 changed, and 精装 comes back at
    // 1150.
    assertEquals("总计：115000.00", compute(c, R.id.rb_jingzhuang));
  }

  @Test
  public void informationPages() {
    MainActivity m = Ui.start(MainActivity.class);
    Ui.click(m, R.id.rb_go);
    int[] rows = {R.id.ll_employee, R.id.ll_shipin, R.id.ll_zhuangxiu, R.id.ll_aboutus};
    Intent i = null;
    // i keeps the last row's intent, for ll_aboutus, which opens the page below.
    for (int row : rows) {
      Ui.click(m, row);
      i = Ui.started(m);
      assertEquals(WebActivity.class.getName(), Ui.target(i));
      assertTrue(i.getStringExtra("url"), i.getStringExtra("url").contains("fresh-kitchen.example"));
    }
    String start = i.getStringExtra("url");
    WebActivity w = Ui.start(WebActivity.class, i);
    WebView wv = w.findViewById(R.id.wv_web_view);
    ShadowWebView web = shadowOf(wv);
    // The screen loads the url from its intent.
    assertEquals(start, web.getLastLoadedUrl());
    // the pages' host cannot be reached here: the page load and a link followed are played on the shadow
    web.pushEntryToHistory(start);
    // The toolbar shows the title the chrome client receives.
    web.getWebChromeClient().onReceivedTitle(wv, "关于我们");
    assertEquals("返回\n关于我们\n", Ui.screen(w));
    String next = "http://www.fresh-kitchen.example/index.php/Mobile/Article/contact.html";
    web.pushEntryToHistory(next);
    web.getWebChromeClient().onReceivedTitle(wv, "联系方式");
    assertEquals("返回\n联系方式\n", Ui.screen(w));

    // Back first steps back in the WebView's history to the start page, and finishes the screen
    // only when there is no history left.
    Ui.click(w, R.id.toolbar_back);
    assertEquals(start, wv.getUrl());
    assertFalse(w.isFinishing());
    Ui.click(w, R.id.toolbar_back);
    assertTrue(w.isFinishing());

    // the hardware key walks back the same way, then leaves
    WebActivity w2 = Ui.start(WebActivity.class, i);
    WebView wv2 = w2.findViewById(R.id.wv_web_view);
    shadowOf(wv2).pushEntryToHistory(start);
    shadowOf(wv2).pushEntryToHistory(next);
    // Robolectric's WebView does not hand keys to its key listener: hand the key over as a WebView does
    View.OnKeyListener key = ReflectionHelpers.getField(ReflectionHelpers.getField(wv2, "mListenerInfo"), "mOnKeyListener");
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // true means the listener went back in the history itself.
    assertTrue(key.onKey(wv2, KeyEvent.KEYCODE_BACK, down));
    assertEquals(start, wv2.getUrl());
    assertFalse(w2.isFinishing());
    // no history left: the key is left to the activity, whose back closes it
    assertFalse(key.onKey(wv2, KeyEvent.KEYCODE_BACK, down));
  }

  @Test
  public void employeeGrid() {
    EmployeeActivity a = Ui.start(EmployeeActivity.class);
    RecyclerView rv = a.findViewById(R.id.recyclerView);
    // 4 items, while the screen shows 预约会员 5 times: the title plus one per item.
    assertEquals(4, rv.getAdapter().getItemCount());
    assertEquals("返回\n预约会员\n预约会员\n预约会员\n预约会员\n预约会员\n", Ui.screen(a));
    // Items 0 and 2 share a top and item 3 sits lower, so the grid lays out three per row.
    assertEquals(rv.getChildAt(0).getTop(), rv.getChildAt(2).getTop());
    assertTrue(rv.getChildAt(3).getTop() > rv.getChildAt(0).getTop());
    Ui.click(rv.getChildAt(0));
    // A tap on an item opens nothing and leaves the screen open.
    assertNull(Ui.started(a));
    assertFalse(a.isFinishing());
    Ui.click(a, R.id.toolbar_back);
    assertTrue(a.isFinishing());
  }
}
