/*
 * Checks the gift zone, the spec dialog, collected goods and shops, and the coupon tabs under
 * Robolectric. giftTab and open lead from the launcher's gift tab into a gift's detail screen.
 * specDialog opens the spec dialog on a detail screen started from a given intent, and checked
 * reads which options the dialog's adapter marks as chosen. Each test starts after a reset; all
 * but the logged-out check in j42 log in first.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solvavex.qianshi.com.activity.CollectionActivity;
import solvavex.qianshi.com.activity.CouponActivity;
import solvavex.qianshi.com.activity.GoodsMore;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.ShopActivity;
import solvavex.qianshi.com.activity.ShopMainActivity;
import solvavex.qianshi.com.activity.ZengsongZhuanquActivity;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.bean.AddShoperBean;

@RunWith(RobolectricTestRunner.class)
public class GiftCollectJobsTest {
  @Before
  public void setUp() {
    Ui.reset();
  }

  /**
   * The tab strip of the collection screen; j44 uses child 0 as the goods tab and child 1 as the
   * shops tab.
   */
  private static ViewGroup tl(CollectionActivity c) {
    return c.findViewById(R.id.tl_title);
  }

  /** The gift tab of a launched app, logged in, with its rows loaded. */
  private static RecyclerView giftTab(MainActivity m) {
    Ui.click(m, R.id.rb_zengsong);
    RecyclerView rv = m.findViewById(R.id.recyclerView);
    // The adapter is checked for null first, since it may not be set yet when the tab is first
    // shown.
    Ui.until(() -> rv.getAdapter() != null && Ui.size(rv) > 0);
    return rv;
  }

  private static ZengsongZhuanquActivity open(MainActivity m, RecyclerView rv, int pos) {
    Ui.click(Ui.row(rv, pos));
    ZengsongZhuanquActivity z = Ui.start(ZengsongZhuanquActivity.class, Ui.started(m));
    // 人已付款 appears only with the gift's details, so it marks a loaded screen.
    Ui.until(() -> Ui.screen(z).contains("人已付款"));
    return z;
  }

  @Test
  public void j42BrowseTheGiftZone() {
    MainActivity m = Ui.start(MainActivity.class);
    Ui.click(m, R.id.rb_zengsong); // no token: home and login
    assertEquals(R.id.rb_main, ((RadioGroup) m.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
    assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(m)));
    Ui.login();
    RecyclerView rv = giftTab(m);
    assertEquals("手工黄油曲奇|￥280|销量：220|\n苏打饼干 1kg|￥160|销量：980|\n硅胶手机壳|￥300|销量：880|\n"
        + "静音无线鼠标|￥900|销量：650|\n睡眠面膜 100ml|￥800|销量：450|\n婴儿湿巾 80抽|￥200|销量：2300|\n", Ui.rows(rv));
    // Row 1's intent carries its goods_id and its points, 160, the same figure the row lists.
    Ui.click(Ui.row(rv, 1));
    Intent i = Ui.started(m);
    assertEquals(ZengsongZhuanquActivity.class.getName(), Ui.target(i));
    assertEquals("9", i.getStringExtra("goods_id"));
    assertEquals("160", i.getStringExtra("exchange_integral"));
  }

  @Test
  public void j43RedeemAGiftWithItsLinksAndTooFewPoints() {
    Ui.login();
    MainActivity m = Ui.start(MainActivity.class);
    RecyclerView rv = giftTab(m);
    ZengsongZhuanquActivity z = open(m, rv, 3);
    String s = Ui.screen(z);
    for (String t : new String[] {"静音无线鼠标", "积分：\n900", "价格：￥119.00元", "650人已付款", "数码之家"}) {
      assertTrue(t, s.contains(t));
    }
    // This gift has no specs, so the spec row only toasts.
    Ui.click(z, R.id.ll_shuxing);
    assertEquals("该商品无属性", Ui.toast());
    Ui.click(z, R.id.shoucang);
    assertEquals("收藏成功", Ui.toast());
    Ui.click(z, R.id.ll_shop);
    Intent shop = Ui.started(z);
    assertEquals(ShopMainActivity.class.getName(), Ui.target(shop));
    assertEquals("7", shop.getStringExtra("str_id"));
    Ui.click(z, R.id.ll_gouwuche);
    assertEquals(ShopActivity.class.getName(), Ui.target(Ui.started(z)));
    // Redeeming finishes the screen. The second attempt on the same gift fails for lack of points
    // and also finishes.
    Ui.click(z, R.id.ll_addshop);
    assertEquals("兑换成功", Ui.toast());
    assertTrue(z.isFinishing());
    ZengsongZhuanquActivity again = open(m, rv, 3); // 1200 - 900 points left: 300
    Ui.click(again, R.id.ll_addshop);
    assertEquals("积分不足", Ui.toast());
    assertTrue(again.isFinishing());
  }

  @Test
  public void j43SpecDialogKeepsOneOptionPerGroupAndConfirms() {
    Ui.login();
    Intent i = new Intent(RuntimeEnvironment.getApplication(), ZengsongZhuanquActivity.class)
        .putExtra("goods_id", "15").putExtra("exchange_integral", "0");
    // The detail screen is started straight from an intent with goods_id 15 and points 0, not from
    // the list.
    DialogFragment df = specDialog(i, "蓝牙无线耳机");
    RecyclerView sp = df.getDialog().findViewById(R.id.recyclerView);
    assertEquals("颜色|\n黑色|\n白色|\n", Ui.rows(sp));
    // Within one group, a later tap replaces the earlier one: 白色 then 黑色 leaves only 黑色 checked.
    Ui.click(Ui.row(sp, 2).findViewById(R.id.button));
    Ui.click(Ui.row(sp, 1).findViewById(R.id.button));
    assertEquals("黑色", checked(sp));
    Ui.click(df.getDialog().findViewById(R.id.bt_sure));
    // Confirming dismisses the dialog fragment.
    assertFalse(df.isAdded());

    // three groups: the first option of the middle one leaves the first group's choice
    i.putExtra("goods_id", "18");
    RecyclerView sp3 = specDialog(i, "轻薄笔记本").getDialog().findViewById(R.id.recyclerView);
    assertEquals("颜色|\n银色|\n灰色|\n内存|\n8G|\n16G|\n硬盘|\n256G|\n512G|\n", Ui.rows(sp3));
    // Positions 2, 4 and 8 are the second option of each group in the nine-row list, so each group
    // ends with one choice, joined in row order.
    for (int pos : new int[] {2, 4, 8}) {
      Ui.click(Ui.row(sp3, pos).findViewById(R.id.button));
    }
    assertEquals("灰色8G512G", checked(sp3));
  }

  private static DialogFragment specDialog(Intent i, String name) {
    ZengsongZhuanquActivity z = Ui.start(ZengsongZhuanquActivity.class, i);
    Ui.until(() -> Ui.screen(z).contains(name));
    Ui.click(z, R.id.ll_shuxing);
    // The dialog is looked up by the tag BuyMessageDialog it is shown under.
    return (DialogFragment) z.getSupportFragmentManager().findFragmentByTag("BuyMessageDialog");
  }

  private static String checked(RecyclerView spec) {
    StringBuilder on = new StringBuilder();
    for (Object o : ((BaseQuickAdapter) spec.getAdapter()).getData()) {
      AddShoperBean b = (AddShoperBean) o;
      // Entries with no t are skipped; titles of checked ones are joined in list order with no
      // separator.
      if (b.t != null && b.t.isCheck()) on.append(b.t.getTitle());
    }
    return on.toString();
  }

  @Test
  public void j44CollectedGoodsAndShopsOpenAndDelete() {
    Ui.login();
    MainActivity m = Ui.me();
    Ui.click(m, R.id.ll_collection);
    CollectionActivity c = Ui.start(CollectionActivity.class, Ui.started(m));
    RecyclerView goods = c.findViewById(R.id.recyclerView);
    Ui.until(() -> Ui.size(goods) == 3);
    assertEquals("赣南脐橙 10斤装|￥59.00|购买|删除|\n智能手机 X1|￥1999.00|购买|删除|\n保湿滋润面霜 50g|￥168.00|购买|删除|\n", Ui.rows(goods));
    // Row 1 opens GoodsMore with its goods_id; deleting row 0 then drops it from the list at once.
    Ui.click(Ui.row(goods, 1));
    Intent i = Ui.started(c);
    assertEquals(GoodsMore.class.getName(), Ui.target(i));
    assertEquals("14", i.getStringExtra("goods_id"));
    Ui.click(Ui.row(goods, 0).findViewById(R.id.bt_delete));
    assertEquals("删除成功", Ui.toast());
    assertEquals("智能手机 X1|￥1999.00|购买|删除|\n保湿滋润面霜 50g|￥168.00|购买|删除|\n", Ui.rows(goods));

    Ui.click(tl(c).getChildAt(1));
    // After the tab switch, the list is looked up again by the same id.
    RecyclerView shops = c.findViewById(R.id.recyclerView);
    Ui.until(() -> Ui.size(shops) == 2);
    assertEquals("数码之家|删除|\n鲜果坊|删除|\n", Ui.rows(shops));
    Ui.click(Ui.row(shops, 0));
    Intent s = Ui.started(c);
    assertEquals(ShopMainActivity.class.getName(), Ui.target(s));
    assertEquals("7", s.getStringExtra("str_id"));
    Ui.click(Ui.row(shops, 1).findViewById(R.id.bt_delete));
    assertEquals("删除成功", Ui.toast());
    assertEquals("数码之家|删除|\n", Ui.rows(shops));

    CollectionActivity after = Ui.start(CollectionActivity.class); // the server kept the deletion
    RecyclerView rv = after.findViewById(R.id.recyclerView);
    Ui.until(() -> Ui.size(rv) == 2);
    Ui.click(Ui.row(rv, 0).findViewById(R.id.bt_delete));
    Ui.click(tl(c).getChildAt(0)); // the first screen's row is gone already: the server refuses, the row stays
    Ui.click(Ui.row(goods, 0).findViewById(R.id.bt_delete));
    // The refused delete leaves both rows in place.
    assertEquals(2, Ui.size(goods));

    // ten more, eleven in all: a failed second page is asked again
    for (int g = 1; g <= 10; g++) {
      Api.getDefault().postshoucangData(Ui.token(), "" + g).toBlocking().first();
    }
    RecyclerView more = Ui.start(CollectionActivity.class).findViewById(R.id.recyclerView);
    // The first page holds ten rows; the eleventh comes only with the second page.
    Ui.until(() -> Ui.size(more) == 10);
    Ui.failsThenRetries(more);
    Ui.until(() -> Ui.size(more) == 11);
  }

  @Test
  public void j45CouponsOnTheirThreeTabs() {
    Ui.login();
    CouponActivity c = Ui.start(CouponActivity.class);
    ViewGroup tabs = c.findViewById(R.id.tablayout);
    FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) c.findViewById(R.id.vp_new)).getAdapter();
    String[] want = {"满1000减100 满100减10 ", "满1000减100 满100减10 满50减5 满200减20 ", "满50减5 "};
    // Tabs are visited from last to first, and each tab's rows are read from the RecyclerView
    // inside that page's fragment.
    for (int t = 2; t >= 0; t--) {
      Ui.click(tabs.getChildAt(t));
      RecyclerView rv = pages.getItem(t).getView().findViewById(R.id.recyclerView);
      Ui.until(() -> Ui.size(rv) > 0);
      StringBuilder names = new StringBuilder();
      for (int k = 0; k < Ui.size(rv); k++) {
        View r = Ui.row(rv, k);
        names.append(((TextView) r.findViewById(R.id.tv_name)).getText()).append(' ');
        // Each validity text must be two dot-separated dates with a four-digit year, joined by a
        // hyphen.
        assertTrue(((TextView) r.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d-\\d{4}\\.\\d\\d\\.\\d\\d"));
      }
      assertEquals(want[t], names.toString());
      // Only the first tab checks its first row's full text; for t above 0 the condition holds
      // without it.
      assertTrue(t > 0 || Ui.texts(Ui.row(rv, 0), "|").startsWith("￥|100.00|满1000.00元可用|满1000减100|"));
    }
  }
}
