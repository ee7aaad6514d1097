package solvavex.qianshi.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xusangbo.basemoudle.utils.PreferencesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import solvavex.qianshi.com.activity.MainActivity;

/** What every test shares: the stand-in backend, launching, idling, clicking and reading the screen. */
public final class Ui {
  private static ShopServer server;

  /** Starts the stand-in backend once per JVM on a free port and points the app at it. */
  public static synchronized String backend() {
    if (server == null) {
      server = ShopServer.start(0);
      System.setProperty("shop.baseurl", server.baseUrl());
    }
    return server.baseUrl();
  }

  public static ShopServer server() {
    backend();
    return server;
  }

  /** Each test's start: the backend's seed data back, the app's settings empty. */
  public static void reset() {
    server().reset();
    server().offline(false);
    RuntimeEnvironment.getApplication().getSharedPreferences("qianshi", 0).edit().clear().commit();
  }

  /** Logs the seeded member in, as LoginActivity would leave it: the token in the settings. */
  public static void login() {
    login("13800000000");
  }

  /** Logs in the member with this mobile (password 123456). */
  public static void login(String mobile) {
    PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", server().login(mobile, "123456"));
  }

  /** The token in the settings, or null. */
  public static String token() {
    return PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token");
  }

  /** The launcher with its 我的 tab open, once the member's profile has loaded. */
  public static MainActivity me() {
    MainActivity m = start(MainActivity.class);
    click(m, R.id.rb_me);
    until(() -> PreferencesUtils.getBoolean(m, "isNot"));
    return m;
  }

  public static <T extends Activity> T start(Class<T> cls) {
    return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
  }

  public static <T extends Activity> T start(Class<T> cls, Intent intent) {
    backend();
    T a = Robolectric.buildActivity(cls, intent).setup().get();
    idle();
    return a;
  }

  /** Runs the main looper for a while, so requests answer and their results are shown. */
  public static void idle() {
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      sleep(20);
    }
  }

  /** Idles until the condition holds, for up to 10 s. */
  public static void until(Callable<Boolean> condition) {
    long end = System.currentTimeMillis() + 10000;
    try {
      while (!condition.call()) {
        if (System.currentTimeMillis() > end) {
          throw new AssertionError("timed out waiting");
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        sleep(20);
      }
    } catch (AssertionError | RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    idle();
  }

  /** Clicks and idles (ButterKnife's click debounce is re-armed by a post to the main looper). */
  public static void click(View v) {
    v.performClick();
    idle();
  }

  public static void click(Activity a, int id) {
    click(a.findViewById(id));
  }

  public static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  /** Clicks and waits for the toast the click brings (a request's answer). */
  public static String toastOf(View v) {
    ShadowToast.reset();
    click(v);
    until(() -> toast() != null);
    return toast();
  }

  /** The activity that the given one started last, or null. */
  public static Intent started(Activity a) {
    return shadowOf(a).getNextStartedActivity();
  }

  /** The class name of the activity an intent starts. */
  public static String target(Intent i) {
    return i.getComponent().getClassName();
  }

  /** Starts the activity that from started, after checking it is a cls. */
  public static <T extends Activity> T follow(Activity from, Class<T> cls) {
    Intent i = started(from);
    assertEquals(cls.getName(), target(i));
    return start(cls, i);
  }

  /** Taps a view of from and starts the cls it opened. */
  public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
    click(from, id);
    return follow(from, cls);
  }

  /** The given button (DialogInterface.BUTTON_...) of the latest AlertDialog, once its message is checked. */
  public static View button(String message, int which) {
    AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(message, shadowOf(d).getMessage().toString());
    return d.getButton(which);
  }

  public static void type(Activity a, int id, String text) {
    ((EditText) a.findViewById(id)).setText(text);
  }

  public static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }

  /** Every text under a view (laid out or not), each followed by end. */
  public static String texts(View v, String end) {
    StringBuilder sb = new StringBuilder();
    if (v instanceof TextView) {
      sb.append(((TextView) v).getText()).append(end);
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      sb.append(texts(((ViewGroup) v).getChildAt(i), end));
    }
    return sb.toString();
  }

  /** The row at pos of a list, scrolled to. */
  public static View row(RecyclerView rv, int pos) {
    rv.scrollToPosition(pos);
    idle();
    return rv.findViewHolderForAdapterPosition(pos).itemView;
  }

  /** How many items a BaseQuickAdapter list holds (no header or footer). */
  public static int size(RecyclerView rv) {
    return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
  }

  /** Every item's row of a list, a line each, its texts each followed by |. */
  public static String rows(RecyclerView rv) {
    StringBuilder sb = new StringBuilder();
    for (int k = 0; k < size(rv); k++) {
      sb.append(texts(row(rv, k), "|")).append('\n');
    }
    return sb.toString();
  }

  /** The network's failure message, which a screen shows when the backend is offline. */
  public static final String OFFLINE = "网络连接失败，请稍后再试";

  /**
   * Scrolls to the end of a list with the backend offline: the failure shows, and the footer offers
   * a retry; back online, a tap on it asks for the page again.
   */
  public static void failsThenRetries(RecyclerView rv) {
    ShadowToast.reset();
    server().offline(true);
    until(() -> {
      rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
      return toast() != null;
    });
    assertEquals(OFFLINE, toast());
    View fail = rv.findViewById(R.id.load_more_load_fail_view);
    assertEquals(View.VISIBLE, fail.getVisibility());
    server().offline(false);
    click((View) fail.getParent());
  }

  /** Puts n small PNG files (only them) in the device's Pictures folder, where the picker looks. */
  public static void pictures(int n) throws IOException {
    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    assertTrue(dir.isDirectory() || dir.mkdirs());
    for (File f : dir.listFiles()) {
      f.delete();
    }
    for (int i = 0; i < n; i++) {
      Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
      b.eraseColor(0xFF00FF00 + i);
      try (OutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
  }

  /** Every visible text of the activity's window, a line each. */
  public static String screen(Activity a) {
    StringBuilder sb = new StringBuilder();
    print(a.getWindow().getDecorView(), sb);
    return sb.toString();
  }

  private static void print(View v, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      sb.append(((TextView) v).getText()).append('\n');
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        print(g.getChildAt(i), sb);
      }
    }
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  private Ui() {
  }
}
