package solvavex.qianshi.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xusangbo.basemoudle.utils.PreferencesUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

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

  /** Logs the seeded member in, as LoginActivity would leave it: the token in the settings. */
  public static void login() {
    PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", server().login("13800000000", "123456"));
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

  /** The activity that the given one started last, or null. */
  public static Intent started(Activity a) {
    return shadowOf(a).getNextStartedActivity();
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
