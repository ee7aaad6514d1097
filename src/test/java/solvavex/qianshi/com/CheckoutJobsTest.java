/*
 * Runs the shopping flow from the launcher's cart under Robolectric. It covers placing an order
 * with coupon and shipping choices, the checkout guards, changing the address, paying a new or
 * listed unpaid order, and adding, editing, defaulting and deleting addresses. Each test starts
 * after a reset and a login. cart and checkout build the usual entry points, and next waits for
 * screens that are only started once a request answers. Activity results are handed back with
 * receiveResult.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import solvavex.qianshi.com.activity.AddPlaceActivity;
import solvavex.qianshi.com.activity.ChoosePlaceActivity;
import solvavex.qianshi.com.activity.GoActivity;
import solvavex.qianshi.com.activity.GoPayActivity;
import solvavex.qianshi.com.activity.GoPayActivity1;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.MyOrderActivity;
import solvavex.qianshi.com.activity.PlaceActivity;
import solvavex.qianshi.com.api.Api;
import solvavex.qianshi.com.wheelView.WheelView;

/** Checkout, paying an order and the delivery addresses (J12-J15, J33), from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CheckoutJobsTest {
  @Before
  public void setUp() {
    Ui.reset();
    Ui.login();
  }

  /** Cart tab of the launcher; the seeded cart has three stores. */
  private static MainActivity cart() {
    MainActivity m = Ui.start(MainActivity.class);
    Ui.click(m, R.id.rb_shop);
    // The cart counts as loaded once 每日坚果 is on screen.
    Ui.until(() -> Ui.screen(m).contains("每日坚果"));
    return m;
  }

  /** Cart ▸ 结算: the order confirmation screen. */
  private static GoActivity checkout() {
    MainActivity m = cart();
    Ui.click(m, R.id.bt_gobuy);
    // GoActivity is started only after the checkout request answers, hence next rather than
    // reading the started intent at once.
    return Ui.start(GoActivity.class, next(m));
  }

  /** The next screen the activity starts, once a request's answer has started it. */
  private static Intent next(Activity a) {
    // peekNextStartedActivity looks without consuming, so the intent is still there for Ui.started
    // to return.
    Ui.until(() -> shadowOf(a).peekNextStartedActivity() != null);
    return Ui.started(a);
  }

  private static void views(View v, Class<?> c, List<View> out) {
    // Pre-order walk: a view is added before its children, so matches come in tree order. j33
    // relies on that order to pick the three region lists and the second button by index.
    if (c.isInstance(v)) out.add(v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), c, out);
  }

  @Test
  public void j12PlaceOrderFromCart() {
    GoActivity g = checkout();
    assertEquals("提交成功", Ui.toast());
    String s = Ui.screen(g);
    assertTrue(s, s.contains("张三\n13800000000\n广东省-广州市-天河区-体育西路100号"));
    assertTrue(s, s.contains("鲜果坊\n红富士苹果 5斤装\n39.90\nX2\n优惠券\n无可用优惠券\n配送方式\n顺丰速运(10.00元)"));
    assertTrue(s, s.contains("数码之家\n智能手机 X1\n2299.00\nX1\n优惠券\n请选择优惠券"));
    assertTrue(s, s.contains("零食小铺\n每日坚果 30袋\n129.00"));
    RecyclerView rv = g.findViewById(R.id.submit_order_recyclerView);
    // Row 1 is the first store: with no coupon for it, only a toast appears, while row 2's store
    // opens a wheel dialog.
    Ui.click(Ui.row(rv, 1).findViewById(R.id.rl_choose_youhuijuan));
    assertEquals("没有优惠券可使用", Ui.toast());
    Ui.click(Ui.row(rv, 2).findViewById(R.id.rl_choose_youhuijuan));
    Dialog d = ShadowDialog.getLatestDialog();
    ((WheelView) d.findViewById(R.id.alert_choose_youhuijuan)).setCurrentItem(2);
    // Confirming applies the wheel's current item: item 2 of the coupon wheel here, and item 1 of
    // the shipping wheel below, which the screen then shows.
    Ui.click(d.findViewById(R.id.bt_sure));
    Ui.click(Ui.row(rv, 1).findViewById(R.id.rl_choose_wuliu));
    d = ShadowDialog.getLatestDialog();
    ((WheelView) d.findViewById(R.id.alert_choose_wuliu)).setCurrentItem(1);
    Ui.click(d.findViewById(R.id.bt_sure));
    s = Ui.screen(g);
    assertTrue(s, s.contains("X2\n优惠券\n无可用优惠券\n配送方式\n中通快递(0.00元)"));
    assertTrue(s, s.contains("X1\n优惠券\n满1000减100"));
    // Submitting toasts and starts the payment screen.
    assertEquals("订单提交成功", Ui.toastOf(g.findViewById(R.id.bt_next)));
    assertEquals(GoPayActivity.class.getName(), Ui.target(Ui.started(g)));
  }

  @Test
  public void j12CheckoutGuards() {
    // a member with an empty cart
    Ui.login("13800000001");
    MainActivity m = Ui.start(MainActivity.class);
    Ui.click(m, R.id.rb_shop);
    // The toast comes straight from the click, and no screen starts.
    assertEquals("购物车中没有商品", Ui.toastOf(m.findViewById(R.id.bt_gobuy)));
    assertEquals(null, Ui.started(m));
    // nothing checked
    Ui.login();
    m = cart();
    // ll_allcheck toggles: one click here clears every check, and the later click checks them all
    // again.
    Ui.click(m, R.id.ll_allcheck);
    assertEquals("请选择商品", Ui.toastOf(m.findViewById(R.id.bt_gobuy)));
    assertEquals(null, Ui.started(m));
    // no delivery address yet: the address list opens
    Api.getDefault().getDeletePlace(Ui.token(), "1").toBlocking().first();
    Api.getDefault().getDeletePlace(Ui.token(), "2").toBlocking().first();
    Ui.click(m, R.id.ll_allcheck);
    Ui.click(m, R.id.bt_gobuy);
    assertEquals(PlaceActivity.class.getName(), Ui.target(next(m)));
  }

  @Test
  public void j13ChangeAddressAtCheckout() {
    GoActivity g = checkout();
    RecyclerView rv = g.findViewById(R.id.submit_order_recyclerView);
    // The first child of row 0 is the address block; tapping it finishes the checkout screen and
    // starts ChoosePlaceActivity.
    Ui.click(((ViewGroup) Ui.row(rv, 0)).getChildAt(0));
    assertTrue(g.isFinishing());
    Intent ci = Ui.started(g);
    ChoosePlaceActivity c = Ui.start(ChoosePlaceActivity.class, ci);
    Ui.until(() -> Ui.screen(c).contains("地址管理\n张三\n体育西路100号\n张三\n文三路88号"));
    // Picking the second address finishes the chooser and starts a fresh GoActivity that shows it.
    Ui.click(Ui.row((RecyclerView) c.findViewById(R.id.recyclerView), 1));
    assertTrue(c.isFinishing());
    GoActivity g2 = Ui.start(GoActivity.class, Ui.started(c));
    String s = Ui.screen(g2);
    assertTrue(s, s.contains("张三\n13800000000\n浙江省-杭州市-西湖区-文三路88号\n鲜果坊"));
    assertEquals("订单提交成功", Ui.toastOf(g2.findViewById(R.id.bt_next)));
    assertEquals(GoPayActivity.class.getName(), Ui.target(Ui.started(g2)));
    // its back control closes it
    ChoosePlaceActivity back = Ui.start(ChoosePlaceActivity.class, ci);
    // The chooser is started again from the same intent only to check that ll_back finishes it.
    Ui.click(back, R.id.ll_back);
    assertTrue(back.isFinishing());
  }

  @Test
  public void j14PayNewOrder() {
    GoActivity g = checkout();
    Ui.click(g, R.id.bt_next);
    GoPayActivity p = Ui.start(GoPayActivity.class, Ui.started(g));
    String s = Ui.screen(p);
    assertTrue(s, s.contains("￥2537.80元\n请您在"));
    assertTrue(s, s.contains("前完成支付，否则订单自动取消！"));
    // rl_weixin and rl_zhifubao only toast, and paying before rl_yuxiaofei is chosen gets the 支付宝
    // refusal.
    Ui.click(p, R.id.rl_weixin);
    assertEquals("暂未开放", Ui.toast());
    Ui.click(p, R.id.rl_zhifubao);
    assertEquals("暂未开放", Ui.toast());
    Ui.click(p, R.id.bt_do_pay);
    assertEquals("支付宝暂未开放", Ui.toast());
    Ui.click(p, R.id.rl_yuxiaofei);
    Ui.click(p, R.id.bt_do_pay);
    // The negative button of the confirmation leaves the screen open; the positive one pays,
    // finishes the screen and opens the order list.
    Ui.click(Ui.button("是否确认支付", DialogInterface.BUTTON_NEGATIVE));
    assertFalse(p.isFinishing());
    Ui.click(p, R.id.bt_do_pay);
    assertEquals("支付成功", Ui.toastOf(Ui.button("是否确认支付", DialogInterface.BUTTON_POSITIVE)));
    assertTrue(p.isFinishing());
    assertEquals(MyOrderActivity.class.getName(), Ui.target(Ui.started(p)));
  }

  @Test
  public void j15PayUnpaidOrderFromList() {
    // one more unpaid order (two stores) next to the seeded one
    Api.getDefault().postSureOrder(Ui.token(), "u", "1", "", "", "", "").toBlocking().first();
    MainActivity m = Ui.me();
    Ui.click(m, R.id.ll_daikukuan);
    MyOrderActivity o = Ui.start(MyOrderActivity.class, Ui.started(m));
    Ui.until(() -> Ui.screen(o).contains("赣南脐橙"));
    assertTrue(Ui.screen(o).contains("智能手机 X1"));
    // The buy button in row 2 opens GoPayActivity1 for that order.
    Ui.click(Ui.row((RecyclerView) o.findViewById(R.id.recyclerView), 2).findViewById(R.id.bt_gobuy));
    GoPayActivity1 p = Ui.start(GoPayActivity1.class, Ui.started(o));
    assertTrue(Ui.screen(p), Ui.screen(p).contains("￥59.00元"));
    Ui.click(p, R.id.bt_do_pay);
    assertEquals("支付宝暂未开放", Ui.toast());
    Ui.click(p, R.id.rl_yuxiaofei);
    Ui.click(p, R.id.bt_do_pay);
    assertEquals("支付成功", Ui.toastOf(Ui.button("是否确认支付", DialogInterface.BUTTON_POSITIVE)));
    assertEquals(MyOrderActivity.class.getName(), Ui.target(Ui.started(p)));
  }

  @Test
  public void j33ManageAddresses() {
    MainActivity m = Ui.me();
    Ui.click(m, R.id.ll_place);
    PlaceActivity pl = Ui.start(PlaceActivity.class, Ui.started(m));
    Ui.until(() -> Ui.screen(pl).contains("张三\n体育西路100号\n张三\n文三路88号\n新增"));
    // add: first with no consignee, then through the region picker
    Ui.click(pl, R.id.bt_add);
    Intent ai = Ui.started(pl);
    AddPlaceActivity a = Ui.start(AddPlaceActivity.class, ai);
    // Saving with no consignee is refused, and the screen stays.
    assertEquals("请填写收货人", Ui.toastOf(a.findViewById(R.id.bt_sure)));
    assertFalse(a.isFinishing());
    Ui.type(a, R.id.et_name, "王小二");
    Ui.type(a, R.id.et_phone, "13900001111");
    Ui.type(a, R.id.et_placemore, "观前街5号");
    Ui.click(a, R.id.tv_place);
    View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    List<View> lists = new ArrayList<>();
    views(root, ListView.class, lists);
    // One pick per list in tree order: item 2 of the first list and item 1 of the next two, giving
    // the region text checked below.
    int[] picks = {2, 1, 1};
    for (int i = 0; i < 3; i++) {
      ((ListView) lists.get(i)).performItemClick(null, picks[i], picks[i]);
      Ui.idle();
    }
    List<View> buttons = new ArrayList<>();
    views(root, Button.class, buttons);
    // The second button in the region dialog confirms the picks.
    Ui.click(buttons.get(1));
    assertTrue(Ui.screen(a), Ui.screen(a).contains("所在地区\n江苏省 苏州市 吴中区"));
    assertEquals("添加成功", Ui.toastOf(a.findViewById(R.id.bt_sure)));
    // AddPlaceActivity sets result code 10. The test forwards it to PlaceActivity with
    // receiveResult, after which the list reloads with the new address.
    assertEquals(10, shadowOf(a).getResultCode());
    shadowOf(pl).receiveResult(ai, 10, new Intent());
    Ui.until(() -> Ui.screen(pl).contains("文三路88号\n王小二\n观前街5号\n新增"));
    // edit the new one, keeping its region
    RecyclerView rv = pl.findViewById(R.id.recyclerView);
    Ui.click(Ui.row(rv, 2));
    Intent ei = Ui.started(pl);
    a = Ui.start(AddPlaceActivity.class, ei);
    // The edit screen comes prefilled, region included, so only the detail line is retyped.
    assertTrue(Ui.screen(a), Ui.screen(a).contains("王小二\n手机号\n13900001111\n邮箱\n所在地区\n江苏省 苏州市 吴中区\n详细地址\n观前街5号"));
    Ui.type(a, R.id.et_placemore, "平江路8号");
    assertEquals("修改成功", Ui.toastOf(a.findViewById(R.id.bt_sure)));
    shadowOf(pl).receiveResult(ei, 10, new Intent());
    Ui.until(() -> Ui.screen(pl).contains("文三路88号\n王小二\n平江路8号\n新增"));
    // make it the default: it moves to the top, with the mark
    Ui.click(Ui.row(rv, 2));
    ei = Ui.started(pl);
    // Setting the default moves the address to row 0, and only that row shows iv_is_default.
    assertEquals("设置成功", Ui.toastOf(Ui.start(AddPlaceActivity.class, ei).findViewById(R.id.bt_default)));
    shadowOf(pl).receiveResult(ei, 10, new Intent());
    Ui.until(() -> Ui.screen(pl).contains("收货地址\n王小二\n平江路8号\n张三\n体育西路100号"));
    assertEquals(View.VISIBLE, Ui.row(rv, 0).findViewById(R.id.iv_is_default).getVisibility());
    assertEquals(View.GONE, Ui.row(rv, 1).findViewById(R.id.iv_is_default).getVisibility());
    // delete the old default
    Ui.click(Ui.row(rv, 1));
    ei = Ui.started(pl);
    // Deleting the old default leaves the new default first and the remaining seeded address after
    // it.
    assertEquals("删除成功", Ui.toastOf(Ui.start(AddPlaceActivity.class, ei).findViewById(R.id.ll_delete)));
    shadowOf(pl).receiveResult(ei, 10, new Intent());
    Ui.until(() -> Ui.screen(pl).contains("收货地址\n王小二\n平江路8号\n张三\n文三路88号\n新增"));
  }
}
