/*
 * Drives the order screens under Robolectric against the ShopServer backend that Ui starts, and
 * checks each flow both on screen and by posting straight to the backend's API. Every test starts
 * from the seed data with the member logged in, opens screens from the Me tab through Ui.open or
 * Ui.follow, and waits for network answers with Ui.until. The helpers post(), placeOrders() and
 * pick() change backend state or feed the image picker outside the UI, so the counts a test
 * asserts later depend on which of them it has already called.
 */
package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import solvavex.qianshi.com.activity.CommentActivity;
import solvavex.qianshi.com.activity.EvaluateActivity;
import solvavex.qianshi.com.activity.LoginActivity;
import solvavex.qianshi.com.activity.LogisticsActivity;
import solvavex.qianshi.com.activity.MainActivity;
import solvavex.qianshi.com.activity.MyOrderActivity;
import solvavex.qianshi.com.activity.TuihuoActivity;
import solvavex.qianshi.com.activity.TuikuanliebiaoActivity;
import solvavex.qianshi.com.fragment.EvluateFragment;
import solvavex.qianshi.com.view.StarBar;

/** Issue 11, jobs J16-J23: orders by status, cancel, receipt, evaluations, returns, logistics. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
  @Before
  public void setUp() {
    // Order matters: reset restores the seed data and clears the settings, and login then stores a
    // fresh token, so each test sees the same orders with a logged-in member.
    Ui.reset();
    Ui.login();
  }

  @Test
  public void j16_ordersByStatusFromMeAndTabsPaged() throws Exception {
    placeOrders(); // 5 new unpaid orders, 11 in all
    MainActivity m = Ui.me();
    // rows[k] and types[k] pair by index; the null for the last row means that row's intent
    // carries no "type" extra, or a null one.
    int[] rows = {R.id.ll_daikukuan, R.id.ll_daifahuo, R.id.ll_daishouhuo, R.id.ll_daipingjia, R.id.ll_myoder};
    String[] types = {"WAITPAY", "WAITSEND", "WAITRECEIVE", "WAITCCOMMENT", null};
    for (int k = 0; k < rows.length; k++) {
      Ui.click(m, rows[k]);
      Intent i = Ui.started(m);
      assertEquals(MyOrderActivity.class.getName(), Ui.target(i));
      assertEquals(types[k], i.getStringExtra("type"));
    }
    // Ui.started consumed each intent in the loop, so this click's intent is the next one
    // Ui.follow reads; 6 unpaid is the seeded one plus the 5 just placed.
    MyOrderActivity p = Ui.open(m, R.id.ll_daikukuan, MyOrderActivity.class);
    assertEquals("待付款", p.title.getText().toString());
    assertEquals(6, Ui.size(orders(p)));

    MyOrderActivity o = Ui.open(m, R.id.ll_allorder, MyOrderActivity.class);
    assertEquals("全部订单", o.title.getText().toString());
    RecyclerView rv = orders(o);
    String all = Ui.screen(o);
    assertTrue(all, all.contains("取消订单") && all.contains("去付款"));
    // Of the 11 orders, the first page holds 10, so only the load-more row can bring the 11th.
    assertEquals(10, Ui.size(rv)); // page 1
    Ui.failsThenRetries(rv); // the load-more row asks for page 2, which fails, then comes
    Ui.until(() -> Ui.size(rv) == 11);

    // a tab whose list can't be had says so, and shows none of the last tab's rows
    Ui.server().offline(true);
    // Switching tabs offline must toast the failure and empty the list; asserting 0 proves the 11
    // rows of 全部 did not stay.
    Ui.click(o, R.id.tv_daifahuo);
    Ui.until(() -> Ui.OFFLINE.equals(Ui.toast()));
    assertEquals(0, Ui.size(rv));
    Ui.server().offline(false);
    // The same tab, tapped again once back online, reloads: one order waits to be sent.
    Ui.click(o, R.id.tv_daifahuo);
    assertEquals(1, Ui.size(rv));
    // Rows in this status show no action buttons at all.
    assertEquals(View.GONE, Ui.row(rv, 0).findViewById(R.id.ll_button).getVisibility());
    Ui.click(o, R.id.tv_shouhuo);
    assertEquals(1, Ui.size(rv));
    String s = Ui.screen(o);
    assertTrue(s, s.contains("美妆母婴馆") && s.contains("补水面膜 10片") && s.contains("婴儿纸尿裤") && s.contains("x2")
        && s.contains("共2件商品实付：") && s.contains("确认收货") && !s.contains("去付款"));
    Ui.click(o, R.id.tv_yifahuo);
    // goods(rv, 0, 1) is the second goods line of the first order, whose evaluate button shows in
    // this status.
    assertEquals(View.VISIBLE, goods(rv, 0, 1).findViewById(R.id.bt_comment).getVisibility());
    Ui.click(o, R.id.tv_shouhoudingdan);
    assertEquals(1, Ui.size(rv));
    assertNotEquals(View.VISIBLE, goods(rv, 0, 0).findViewById(R.id.bt_comment2).getVisibility()); // no QQ

    // 全部's next page, answered after 待付款 is tapped, neither shows there nor moves its paging on
    placeOrders();
    placeOrders(); // 12 unpaid
    MyOrderActivity r = Ui.open(m, R.id.ll_allorder, MyOrderActivity.class);
    RecyclerView rr = orders(r);
    Ui.until(() -> Ui.size(rr) == 10);
    // Asks for page 2 of 全部 by hand, so its answer is still in flight when the tab changes.
    r.onLoadMoreRequested();
    // The real-time sleeps give the request time on its network thread without idling the main
    // looper, so its answer is handled only after the tab switch.
    Thread.sleep(500);
    r.findViewById(R.id.tv_daifukuan).performClick();
    Thread.sleep(500);
    // 12 unpaid is more than one page of 10, so the list reaches 12 only if 待付款's own load-more
    // fetches its page 2; a stale page from 全部 appended here, or paging moved on by it, would give
    // a different count.
    Ui.until(() -> {
      rr.scrollToPosition(rr.getAdapter().getItemCount() - 1);
      return Ui.size(rr) == 12;
    });
  }

  @Test
  public void j17_cancelUnpaidOrderAfterConfirm() {
    placeOrders();
    MyOrderActivity o = Ui.open(Ui.me(), R.id.ll_daikukuan, MyOrderActivity.class);
    RecyclerView rv = orders(o);
    // bt_login on an unpaid order's row is the button that asks "是否删除".
    Ui.click(Ui.row(rv, 0).findViewById(R.id.bt_login));
    Ui.click(Ui.button("是否删除", DialogInterface.BUTTON_NEGATIVE)); // a second thought: nothing is sent
    assertEquals(6, Ui.size(rv));
    Ui.click(Ui.row(rv, 0).findViewById(R.id.bt_login));
    Ui.click(Ui.button("是否删除", DialogInterface.BUTTON_POSITIVE));
    Ui.until(() -> "删除成功".equals(Ui.toast()));
    // One of the 6 unpaid orders went: 5 remain on screen.
    assertEquals(5, Ui.size(rv));
    Ui.click(o, R.id.tv_daifukuan); // the server agrees: 5 unpaid orders are left
    assertEquals(5, Ui.size(rv));
  }

  @Test
  public void j18_confirmReceiptMovesTheOrderToAwaitingComment() {
    MyOrderActivity o = Ui.open(Ui.me(), R.id.ll_daishouhuo, MyOrderActivity.class);
    RecyclerView rv = orders(o);
    Ui.click(Ui.row(rv, 0).findViewById(R.id.bt_login));
    Ui.click(Ui.button("是否确认收货", DialogInterface.BUTTON_POSITIVE));
    Ui.until(() -> "确认收货成功".equals(Ui.toast()));
    // The confirmed order leaves this list, and the awaiting-comment tab then holds 2: the seeded
    // one, which j19 sees alone, plus this one.
    assertEquals(0, Ui.size(rv));
    Ui.click(o, R.id.tv_yifahuo);
    assertEquals(2, Ui.size(rv));
  }

  @Test
  public void j18_receiptOfAnOrderNoLongerAwaitingItIsRefused() {
    MyOrderActivity o = Ui.open(Ui.me(), R.id.ll_daishouhuo, MyOrderActivity.class);
    RecyclerView rv = orders(o);
    // Changes the order's status on the backend behind the screen, which still lists it; the app's
    // confirm must then be refused and the row left in place.
    post("index.php/Api/User/cancelOrder", "id", "3"); // confirmed meanwhile on another device
    Ui.click(Ui.row(rv, 0).findViewById(R.id.bt_login));
    Ui.click(Ui.button("是否确认收货", DialogInterface.BUTTON_POSITIVE));
    Ui.until(() -> "当前状态不可操作".equals(Ui.toast()));
    assertEquals(1, Ui.size(rv));
  }

  @Test
  public void j19_evaluateAnItemWithStarsAnonymityAndThreePhotos() throws Exception {
    // Exactly three pictures exist, so 拍照 takes one and 相册 the remaining two.
    Ui.pictures(3);
    MyOrderActivity o = Ui.open(Ui.me(), R.id.ll_daipingjia, MyOrderActivity.class);
    RecyclerView rv = orders(o);
    assertEquals(1, Ui.size(rv));
    Ui.click(goods(rv, 0, 0).findViewById(R.id.bt_comment));
    Intent i = Ui.started(o);
    assertEquals("4", i.getStringExtra("order_id"));
    assertEquals("6", i.getStringExtra("goods_id"));
    CommentActivity c = Ui.start(CommentActivity.class, i);
    assertEquals("发表评价", c.title.getText().toString());

    Ui.click(c, R.id.bt_comment);
    // Submitting with no text is refused before any request.
    assertEquals("请输入评论信息", Ui.toast());
    tap(c.findViewById(R.id.sb_miaoshu), 0.5f); // the third of five stars
    tap(c.findViewById(R.id.sb_wuliu), 0.1f);
    // getStarMark reports whole stars here: a tap at half the width gives 3.
    assertEquals(3f, ((StarBar) c.findViewById(R.id.sb_miaoshu)).getStarMark(), 0);
    Ui.click(c, R.id.rb_niming);
    pick(c, 0); // 拍照: one
    pick(c, 1); // 相册: the two slots left
    RecyclerView pics = c.findViewById(R.id.recyclerView);
    assertEquals(3, Ui.size(pics));
    // With three photos already picked, another tap only toasts the upload limit.
    Ui.click(c, R.id.ll_onclickpicture);
    assertEquals("最多可上传9张图片", Ui.toast());
    Ui.type(c, R.id.et_content, "果仁饱满，很香");
    Ui.click(c, R.id.bt_comment);
    // The screen finishes only after the backend accepts the evaluation.
    Ui.until(c::isFinishing);
    assertEquals("评价成功", Ui.toast());

    String info = post("index.php/Api/Goods/goodsInfo", "goods_id", "6");
    assertTrue(info, info.contains("\"nickname\":\"匿名用户\",\"content\":\"果仁饱满，很香\""));
    // The lazy .*? after the review text captures the first image path of that review, which is
    // then fetched from the backend.
    String img = info.replaceFirst("(?s).*果仁饱满.*?\"img\":\\[\"([^\"]+)\".*", "$1");
    byte[] png = new byte[4];
    try (InputStream in = new URL(Ui.backend() + img).openStream()) {
      assertEquals(4, in.read(png));
    }
    // Bytes 1 to 3 of a PNG file's signature read "PNG", so the upload kept the image format.
    assertEquals("PNG", new String(png, 1, 3, StandardCharsets.US_ASCII));
    // split on the upload folder gives one piece more than its occurrences, since a file name
    // follows each: 4 pieces mean 3 photos stored.
    assertEquals(3, info.split("Public/upload/comment/").length - 1);
  }

  @Test
  public void j20_evaluationCentreShowsAllWaitingAndDonePages() {
    EvaluateActivity e = Ui.open(Ui.me(), R.id.ll_evaluate, EvaluateActivity.class);
    assertEquals("评价中心", e.title.getText().toString());
    // Indexed by each fragment's "type" argument, so the order of the taps does not matter.
    int[] rows = new int[3];
    for (int id : new int[] {R.id.ll_allevaluate, R.id.ll_waitevaluate, R.id.ll_havebeenevalute}) {
      Ui.click(e, id);
      for (Fragment f : e.getSupportFragmentManager().getFragments()) {
        // Only fragments that have built a view have a list to count.
        if (f instanceof EvluateFragment && f.getView() != null) {
          rows[f.getArguments().getInt("type")] = Ui.size(f.getView().findViewById(R.id.recyclerView));
        }
      }
    }
    assertEquals(1, rows[0]); // type 0, page 2: done (goods 1)
    assertEquals(2, rows[1]); // type 1, page 1: waiting (goods 6 and 7)
    assertEquals(3, rows[2]); // type 2, page 0: all
    assertTrue(Ui.screen(e).contains("红富士苹果"));
  }

  @Test
  public void j21_applyForReturnWithReasonAndPhotos() throws Exception {
    Ui.pictures(2);
    MyOrderActivity o = Ui.open(Ui.me(), R.id.ll_daishouhuo, MyOrderActivity.class);
    // bt_comment1 on the second goods line of the awaiting-receipt order opens the return form.
    Ui.click(goods(orders(o), 0, 1).findViewById(R.id.bt_comment1));
    TuihuoActivity t = Ui.follow(o, TuihuoActivity.class);
    String s = Ui.screen(t);
    assertTrue(s, s.contains("退货信息") && s.contains("婴儿纸尿裤"));
    submit(t);
    assertEquals("请输入退款原因", Ui.toast());
    // 相册 takes both pictures made above, giving 2 thumbnails.
    pick(t, 1);
    assertEquals(2, Ui.size(t.findViewById(R.id.recyclerView)));
    Ui.type(t, R.id.et_content, "尺码不合适");
    submit(t);
    Ui.until(t::isFinishing);
    assertEquals("退货申请已提交", Ui.toast());
    // The backend's return list must hold the reason and an uploaded photo path.
    String list = post("index.php/api/backgoods/return_goods_list", "p", "1");
    assertTrue(list, list.contains("\"reason\":\"尺码不合适\"") && list.contains("Public/upload/return/"));

    Ui.click(goods(orders(o), 0, 0).findViewById(R.id.bt_comment1)); // its first item was returned before
    TuihuoActivity again = Ui.follow(o, TuihuoActivity.class);
    Ui.type(again, R.id.et_content, "包装破损");
    submit(again);
    Ui.until(() -> "该商品已申请过退货".equals(Ui.toast()));
    // The refused duplicate leaves the form open.
    assertFalse(again.isFinishing());
  }

  @Test
  public void j22_returnRecordsFromMe() {
    String order = post("index.php/Api/User/getOrderList", "type", "WAITSEND", "p", "1");
    // The greedy leading .* makes this capture the last order_sn in the reply.
    String sn = order.replaceFirst("(?s).*\"order_sn\":\"(\\d+)\".*", "$1");
    assertTrue(post("index.php/api/backgoods/return_goods", "order_id", "2", "order_sn", sn, "goods_id", "16",
        "spec_key", "", "type", "0", "reason", "不想要了").contains("\"status\":1"));
    TuikuanliebiaoActivity t = Ui.open(Ui.me(), R.id.ll_tuikuan, TuikuanliebiaoActivity.class);
    // After reset, 2 records: the one just posted plus the seeded one with the reason 包装破损.
    assertEquals(2, Ui.size(orders(t)));
    String s = Ui.screen(t);
    assertTrue(s, s.contains("原因:不想要了") && s.contains("原因:包装破损") && s.contains("顺丰速运")
        && s.contains("SF1234567890") && s.contains("补水面膜 10片") && s.matches("(?s).*\\n20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d\\n.*"));
    // offline, the records can't be had: said so
    Ui.server().offline(true);
    Ui.start(TuikuanliebiaoActivity.class);
    // Opening the list offline must toast the network failure.
    Ui.until(() -> Ui.OFFLINE.equals(Ui.toast()));
  }

  @Test
  public void j23_logisticsShowsItsTitle() {
    LogisticsActivity l = Ui.start(LogisticsActivity.class);
    assertEquals("物流详情", l.title.getText().toString());
  }

  @Test
  public void meOrderRowsNeedTheToken() {
    MainActivity m = Ui.me();
    PreferencesUtils.putString(m, "token", null); // the session went away while Me was shown
    // Each row, tapped without a token, must send the member to LoginActivity instead of its
    // screen.
    for (int id : new int[] {R.id.ll_daikukuan, R.id.ll_daishouhuo, R.id.ll_evaluate, R.id.ll_tuikuan}) {
      Ui.click(m, id);
      assertEquals(LoginActivity.class.getName(), Ui.target(Ui.started(m)));
    }
  }

  // --- helpers ---

  private static RecyclerView orders(Activity a) {
    return a.findViewById(R.id.recyclerView);
  }

  private static View goods(RecyclerView rv, int order, int pos) {
    // Scrolls the outer list to the order, then that row's inner goods list to the item.
    return Ui.row(Ui.row(rv, order).findViewById(R.id.recyclerView), pos);
  }

  /** The return screen's 提交 (its goods row also holds a bt_comment, hidden). */
  private static void submit(Activity t) {
    ViewGroup form = (ViewGroup) t.findViewById(R.id.et_content).getParent();
    // Relies on the submit button being the form's last child; a change in the layout's order
    // breaks this.
    Ui.click(form.getChildAt(form.getChildCount() - 1));
  }

  private static void tap(View bar, float x) {
    long t = SystemClock.uptimeMillis();
    // An ACTION_DOWN alone sets the StarBar here; x is a fraction of the laid-out width, so 0.1f
    // lands on the first star and 0.5f on the middle one.
    bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() * x, 1, 0));
  }

  /** Chooses 拍照 (0) or 相册 (1) in SelectDialog, runs the picker it starts and hands its result back. */
  private static void pick(Activity a, int choice) {
    Ui.click(a, R.id.ll_onclickpicture);
    ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
    // performItemClick needs a row view, so one is made from the adapter for the chosen position.
    names.performItemClick(names.getAdapter().getView(choice, null, names), choice, choice);
    Ui.idle();
    ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
    assertEquals(ImageGridActivity.class.getName(), Ui.target(r.intent));
    // Only create() runs; the result code and intent read next are whatever ImageGridActivity had
    // set by then.
    ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, r.intent).create().get();
    shadowOf(a).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    Ui.idle();
  }

  /** Places five unpaid orders (one per store) from the seeded cart plus three more goods. */
  private static void placeOrders() {
    // Adds three more goods to the seeded cart; cart3 then turns the whole cart into orders for
    // address 1.
    for (String g : new String[] {"10", "11", "12"}) {
      post("index.php/Api/Cart/addCart", "goods_id", g, "goods_num", "1", "goods_spec", "");
    }
    assertTrue(post("index.php/Api/Cart/cart3", "address_id", "1").contains("订单提交成功"));
  }

  /** A form post to the stand-in with the member's token; returns the reply. */
  private static String post(String path, String... kv) {
    try {
      // The token goes first, unencoded, and a null token is sent as the text "null"; kv must hold
      // key-value pairs, since an odd length overruns kv[i + 1], and only values are URL-encoded.
      StringBuilder body = new StringBuilder("token=" + Ui.token());
      for (int i = 0; i < kv.length; i += 2) {
        body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
      }
      HttpURLConnection c = (HttpURLConnection) new URL(Ui.backend() + path).openConnection();
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
      try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8")) {
        // The \A delimiter makes the whole reply one token; an empty reply throws instead.
        return sc.useDelimiter("\\A").next();
      }
    } catch (Exception e) {
      // An HTTP error status makes getInputStream throw an IOException, so it too fails the test
      // here.
      throw new RuntimeException(e);
    }
  }
}
