/*
 * Robolectric tests for the launcher screen and what opens from it: the bottom tabs and their
 * login redirects, the home sections, grid paging and pull-to-refresh, the version prompt and
 * storage permission, flash sales, categories, sorted and re-laid-out goods lists, and search.
 * Helpers read state back from the views: home opens MainActivity, tab returns the fragment in the
 * fl_main container, data and ids read a list adapter's items, scrollToEnd pages a list to an
 * exact size, and assertOpens compares an intent's target class. Ui.reset() runs before each test,
 * and a token is set only where a test calls Ui.login() or writes the preference itself.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import solvavex.qianshi.com.activity.AllShopActivity;
import solvavex.qianshi.com.activity.GoodsActivity;
import solvavex.qianshi.com.activity.GoodsMore;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.RechargeActivity;
import solvavex.qianshi.com.activity.SecKillActivity;
import solvavex.qianshi.com.bean.Goods;
import solvavex.qianshi.com.fragment.MainFragment;
import solvavex.qianshi.com.fragment.MeFragment;
import solvavex.qianshi.com.fragment.ShopFragment;
import solvavex.qianshi.com.fragment.TypeFragment;

/** Issue 8 (jobs J1-J7): the launcher and its tabs, the home page, flash sales, categories, goods lists, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
  /**
   * Used to grant permissions, change the package's reported versionName and clear the stored
   * token.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    Ui.reset();
  }

  private static MainActivity home() {
    MainActivity a = Ui.start(MainActivity.class);
    // The condition handed to Ui.until is the 热销商品 heading appearing on screen, which the tests
    // take to mean the home data has arrived.
    Ui.until(() -> Ui.screen(a).contains("热销商品"));
    return a;
  }

  private static Fragment tab(MainActivity a) {
    // Whichever fragment sits in fl_main is the visible tab, so checking its class shows which tab
    // the activity really switched to.
    return a.getSupportFragmentManager().findFragmentById(R.id.fl_main);
  }

  @SuppressWarnings("rawtypes")
  private static List data(RecyclerView rv) {
    // Casts to a raw BaseQuickAdapter. Any list whose adapter is another type makes this throw
    // ClassCastException.
    return ((BaseQuickAdapter) rv.getAdapter()).getData();
  }

  /** The goods ids a goods list holds, in order. */
  private static List<String> ids(RecyclerView rv) {
    List<String> l = new ArrayList<>();
    for (Object o : data(rv)) {
      // Every item is cast to GoodsListBean, so ids only fits lists that hold that bean.
      l.add(((Goods.MessageBean.GoodsListBean) o).getGoods_id());
    }
    return l;
  }

  /** Scrolls to the end, page by page, until the list holds n rows, then a while longer: it must stay at n. */
  private static void scrollToEnd(RecyclerView rv, int n) {
    // Each pass records the current size and keeps scrolling to the last row until the size grows,
    // so every pass needs at least one new page. The pass count follows the page sizes: home grows
    // 10, 20, 23.
    while (data(rv).size() < n) {
      int had = data(rv).size();
      Ui.until(() -> {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        return data(rv).size() > had;
      });
    }
    // Three more scrolls to the end, each followed by Ui.idle(), would add rows if a further page
    // loaded. The final equality therefore checks that paging stops at n and does not repeat a
    // page.
    for (int i = 0; i < 3; i++) {
      rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
      Ui.idle();
    }
    assertEquals(n, data(rv).size());
  }

  private static void assertOpens(Class<?> cls, Intent i) {
    assertEquals(cls.getName(), Ui.target(i));
  }

  @Test
  public void startShowsHomeAndTheTabsThatNeedALoginSendToLogin() {
    MainActivity a = home();
    assertTrue(tab(a) instanceof MainFragment);
    assertTrue(Ui.screen(a).contains("千食首页"));
    Intent toLogin = null;
    // Each tab that needs a token starts LoginActivity, and the radio group snaps back to rb_main
    // with MainFragment still shown. The category tab needs no token and opens directly.
    for (int id : new int[]{R.id.rb_shop, R.id.rb_zengsong, R.id.rb_me}) {
      Ui.click(a, id);
      toLogin = Ui.started(a);
      assertOpens(LoginActivity.class, toLogin);
      assertTrue(tab(a) instanceof MainFragment);
      assertEquals(R.id.rb_main, ((RadioGroup) a.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    }
    Ui.click(a, R.id.rb_type);
    assertTrue(tab(a) instanceof TypeFragment);
    assertNull(Ui.started(a));

    // A wrong password leaves the login screen open with an error toast. The right password
    // finishes it, after which the me tab shows the user's name and the shop tab shows the cart.
    LoginActivity login = Ui.start(LoginActivity.class, toLogin);
    Ui.type(login, R.id.et_username, "13800000000");
    Ui.type(login, R.id.et_password, "654321");
    Ui.click(login, R.id.bt_login);
    Ui.until(() -> "用户名或密码错误".equals(Ui.toast()));
    assertFalse(login.isFinishing());
    Ui.type(login, R.id.et_password, "123456");
    Ui.click(login, R.id.bt_login);
    Ui.until(login::isFinishing);

    Ui.click(a, R.id.rb_me);
    assertTrue(tab(a) instanceof MeFragment);
    Ui.until(() -> Ui.screen(a).contains("张三"));
    Ui.click(a, R.id.rb_shop);
    assertTrue(tab(a) instanceof ShopFragment);
    Ui.until(() -> Ui.screen(a).contains("结算") && Ui.screen(a).contains("红富士苹果 5斤装"));
    assertNull(Ui.started(a));
  }

  @Test
  public void homeShowsItsSectionsPagesTheGridAndRefreshesIt() throws Exception {
    MainActivity a = home();
    String s = Ui.screen(a);
    for (String t : new String[]{"母婴", "生鲜", "限时秒杀", "红富士苹果 5斤装", "29.90", "新品上市", "预定消费订单", "1800",
        "每日坚果 30袋", "热销商品", "婴儿纸尿裤", "精品推荐"}) {
      assertTrue(t, s.contains(t));
    }
    RecyclerView rv = a.findViewById(R.id.recyclerView);
    // The first page holds 10 rows. The later pages bring it to 20 and then 23, after which no
    // more come.
    assertEquals(10, data(rv).size());
    // a failed page keeps the rows; its retry brings page 2, not page 1 again
    Ui.failsThenRetries(rv);
    Ui.until(() -> data(rv).size() == 20);
    scrollToEnd(rv, 23);
    assertTrue(Ui.screen(a).contains("红富士苹果 5斤装"));

    // pull to refresh: the spinner's end calls the listener (its animation does not run here)
    Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
    f.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.easylayout))).onRefresh();
    // The size must differ from 23 and from 0 so that a finished reload is seen. Exactly 10 rows
    // then shows that a refresh replaces the list with page 1 and does not append to it.
    Ui.until(() -> data(rv).size() != 23 && data(rv).size() != 0);
    assertEquals(10, data(rv).size());
    rv.scrollToPosition(0);
    Ui.idle();
    assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_goods_new)).getAdapter().getCount());
    assertTrue(Ui.screen(a).contains("预定消费订单"));
  }

  @Test
  public void homeTapsOpenGoodsWithATokenAndLoginWithout() {
    MainActivity a = home();
    RecyclerView rv = a.findViewById(R.id.recyclerView);
    // Without a token, tapping a goods row or the image1 advert starts LoginActivity. The toolbar
    // back control, ll_shop and ll_shucai still open their screens, and ll_shop and ll_shucai pass
    // int str_id extras 1 and 10.
    Ui.click(Ui.row(rv, 1));
    assertOpens(LoginActivity.class, Ui.started(a));
    rv.scrollToPosition(0);
    Ui.idle();
    Ui.click(a.findViewById(R.id.image1));
    assertOpens(LoginActivity.class, Ui.started(a));
    Ui.click(a, R.id.toolbar_back);
    assertOpens(GoodsActivity.class, Ui.started(a));
    Ui.click(a.findViewById(R.id.ll_shop));
    assertEquals(1, Ui.started(a).getIntExtra("str_id", 0));
    Ui.click(a.findViewById(R.id.ll_shucai));
    Intent i = Ui.started(a);
    assertOpens(AllShopActivity.class, i);
    assertEquals(10, i.getIntExtra("str_id", 0));

    Ui.login();
    // With a token, goods taps carry goods_id as a String extra. The first new-goods tile opens
    // RechargeActivity instead of a goods page.
    Ui.click(a.findViewById(R.id.image1));
    assertEquals("14", Ui.started(a).getStringExtra("goods_id"));
    ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    Ui.click(banner.getChildAt(0));
    assertEquals("14", Ui.started(a).getStringExtra("goods_id"));
    RecyclerView news = (RecyclerView) ((ViewPager) a.findViewById(R.id.vp_goods_new)).getChildAt(0);
    Ui.click(news.findViewHolderForAdapterPosition(0).itemView);
    assertOpens(RechargeActivity.class, Ui.started(a));
    Ui.click(news.findViewHolderForAdapterPosition(1).itemView);
    assertEquals("5", Ui.started(a).getStringExtra("goods_id"));
    Ui.click(Ui.row(rv, 1));
    i = Ui.started(a);
    assertOpens(GoodsMore.class, i);
    assertEquals("24", i.getStringExtra("goods_id"));
    rv.scrollToPosition(0);
    Ui.idle();
    Ui.click(a, R.id.iv_shop);
    assertTrue(tab(a) instanceof ShopFragment);

    // before the first page has come, the adverts and category tiles open nothing
    Ui.server().offline(true);
    MainActivity o = Ui.start(MainActivity.class);
    Ui.until(() -> Ui.OFFLINE.equals(Ui.toast()));
    Ui.click(o.findViewById(R.id.image1));
    Ui.click(o.findViewById(R.id.ll_shop));
    assertNull(Ui.started(o));
  }

  @Test
  public void versionCheckPromptsOnlyOnAnotherVersionAndStorageIsAskedFor() {
    home();
    // Without storage permission, the first home launch shows the permission toast and no dialog.
    assertEquals("您没有授权该权限，请在设置中打开授权", Ui.toast());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    ShadowToast.reset();
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With permissions granted and the reported versionName set to 0.9, home shows the update
    // prompt and no toast. The later checks show no second prompt appears while further pages
    // load.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
    MainActivity a = home();
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(d.isShowing());
    assertEquals("提示", shadowOf(d).getTitle().toString());
    assertEquals("有版本更新", shadowOf(d).getMessage().toString());
    assertNull(Ui.toast());
    // the later pages ask no more
    scrollToEnd(a.findViewById(R.id.recyclerView), 23);
    assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void flashSaleOpensFromHomeAndListsTheRunningSales() {
    MainActivity a = home();
    // The third tile in the promotion pager opens the flash-sale screen.
    RecyclerView promo = (RecyclerView) ((ViewPager) a.findViewById(R.id.vp_goods)).getChildAt(0);
    Ui.click(promo.findViewHolderForAdapterPosition(2).itemView);
    assertOpens(SecKillActivity.class, Ui.started(a));
    Ui.click(a.findViewById(R.id.tv_more1));
    SecKillActivity k = Ui.start(SecKillActivity.class, Ui.started(a));
    String s = Ui.screen(k);
    for (String t : new String[]{"限时抢购", "红富士苹果 5斤装", "￥29.90", "59.00", "立即抢购", "赣南脐橙 10斤装", "￥49.00"}) {
      assertTrue(t, s.contains(t));
    }
    RecyclerView rv = k.findViewById(R.id.recyclerView);
    scrollToEnd(rv, 6);
    // A row tap without a token starts LoginActivity. With a token, the row's buy button opens
    // GoodsMore for that goods, here id "30".
    Ui.click(Ui.row(rv, 1));
    assertOpens(LoginActivity.class, Ui.started(k));
    Ui.login();
    Ui.click(Ui.row(rv, 5).findViewById(R.id.bt_sure));
    Intent i = Ui.started(k);
    assertOpens(GoodsMore.class, i);
    assertEquals("30", i.getStringExtra("goods_id"));
  }

  @Test
  public void categoriesShowSectionsAndAnEntryOpensItsGoods() {
    MainActivity a = home();
    Ui.click(a, R.id.rb_type);
    Ui.until(() -> Ui.screen(a).contains("坚果炒货"));
    String s = Ui.screen(a);
    for (String t : new String[]{"商品分类", "食品生鲜", "数码电器", "美妆母婴", "水果", "苹果", "柑橘", "零食", "饼干糕点"}) {
      assertTrue(t, s.contains(t));
    }
    RecyclerView left = a.findViewById(R.id.recyclerView);
    RecyclerView right = a.findViewById(R.id.recyclerView_more);
    // Selecting a left-hand section replaces the right-hand entries: the second section shows
    // digital entries and no snack entries. The entry chosen in the first section sends its int
    // cat_id, 121.
    Ui.click(Ui.row(left, 1));
    s = Ui.screen(a);
    assertTrue(s.contains("智能手机") && s.contains("键盘鼠标") && !s.contains("坚果炒货"));
    Ui.click(Ui.row(left, 0));
    Ui.click(Ui.row(right, 5).findViewById(R.id.tv_content));
    Intent i = Ui.started(a);
    assertEquals(121, i.getIntExtra("cat_id", 0));
    GoodsActivity g = Ui.start(GoodsActivity.class, i);
    assertEquals(Arrays.asList("5", "12", "10", "7", "6"), ids(g.findViewById(R.id.recyclerView)));
    assertTrue(Ui.screen(g).contains("每日坚果 30袋"));
  }

  @Test
  public void goodsListSortsSwitchesLayoutPagesAndOpensItems() {
    MainActivity a = home();
    Ui.click(a.findViewById(R.id.tv_more2));
    GoodsActivity g = Ui.start(GoodsActivity.class, Ui.started(a));
    RecyclerView rv = g.findViewById(R.id.recyclerView);
    // The unsorted list starts with goods 26 and pages up to 30 items.
    assertEquals("26", ids(rv).get(0));
    scrollToEnd(rv, 30);
    Ui.click(g, R.id.tv_type2);
    // Each sort tab reloads from page 1, which is why tv_type4 leaves 10 rows. A second tap on
    // tv_type4 flips the order, and the grid check below shows that this second order rises by
    // shop_price, starting with 15.80.
    assertEquals(Arrays.asList("30", "5", "28"), ids(rv).subList(0, 3));
    Ui.click(g, R.id.tv_type3);
    assertEquals("14", ids(rv).get(0));
    Ui.click(g, R.id.tv_type4);
    assertEquals(10, ids(rv).size());
    assertEquals("19", ids(rv).get(0));
    Ui.click(g, R.id.tv_type4);
    assertEquals("9", ids(rv).get(0));
    assertTrue(Ui.screen(g).contains("苏打饼干 1kg\n￥15.80\n销量：980"));

    // iv_choose switches to a GridLayoutManager and sets every item's type to 1, including rows on
    // pages loaded afterwards. A second tap returns to a linear list with view type 0.
    Ui.click(g, R.id.iv_choose);
    assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
    // later pages keep the price order and come as grid rows
    scrollToEnd(rv, 30);
    double last = 0;
    for (Object o : data(rv)) {
      Goods.MessageBean.GoodsListBean goods = (Goods.MessageBean.GoodsListBean) o;
      assertEquals(1, goods.getItemType());
      assertTrue(Double.parseDouble(goods.getShop_price()) >= last);
      last = Double.parseDouble(goods.getShop_price());
    }
    Ui.click(g, R.id.iv_choose);
    assertFalse(rv.getLayoutManager() instanceof GridLayoutManager);
    assertTrue(rv.getLayoutManager() instanceof LinearLayoutManager);
    assertEquals(0, rv.getAdapter().getItemViewType(0));

    Ui.login();
    Ui.click(Ui.row(rv, 0));
    assertEquals("9", Ui.started(g).getStringExtra("goods_id"));
    // Clearing the token makes the next row tap start LoginActivity and also finish GoodsActivity.
    PreferencesUtils.putString(app, "token", null);
    Ui.click(Ui.row(rv, 0));
    assertOpens(LoginActivity.class, Ui.started(g));
    assertTrue(g.isFinishing());
  }

  @Test
  public void searchFromHomeAndFromTheListBar() {
    MainActivity a = home();
    EditText box = a.findViewById(R.id.et_shopName);
    // Text of only spaces starts nothing. Non-empty text is passed to GoodsActivity as the "p"
    // extra, and the 婴儿 search pages to exactly 5 goods.
    box.setText("  ");
    Ui.click(a.findViewById(R.id.bt_select));
    assertNull(Ui.started(a));
    box.setText("婴儿");
    Ui.click(a.findViewById(R.id.bt_select));
    Intent i = Ui.started(a);
    assertEquals("婴儿", i.getStringExtra("p"));
    GoodsActivity g = Ui.start(GoodsActivity.class, i);
    RecyclerView rv = g.findViewById(R.id.recyclerView);
    assertTrue(Ui.screen(g).contains("婴儿配方奶粉 1段"));
    scrollToEnd(rv, 5);
    Ui.click(g, R.id.tv_type2);
    assertEquals(Arrays.asList("30", "28", "29", "26", "27"), ids(rv));
    Ui.click(g, R.id.tv_type4);
    assertEquals(Arrays.asList("26", "27", "29", "28", "30"), ids(rv));

    // emptying the box lists every goods again, and paging goes on with them
    EditText bar = g.findViewById(R.id.et_select);
    bar.setText("");
    Ui.idle();
    scrollToEnd(rv, 30);
    Ui.click(g, R.id.ll_select);
    assertEquals(30, ids(rv).size());

    // A new keyword typed in the bar takes effect when ll_select is tapped, and it yields two
    // goods, which sort to ids 24 then 25.
    bar.setText("面膜");
    Ui.click(g, R.id.ll_select);
    scrollToEnd(rv, 2);
    assertTrue(Ui.screen(g).contains("补水面膜 10片") && Ui.screen(g).contains("睡眠面膜 100ml"));
    Ui.click(g, R.id.tv_type2);
    assertEquals(Arrays.asList("24", "25"), ids(rv));
  }
}
