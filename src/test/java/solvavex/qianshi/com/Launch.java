package solvavex.qianshi.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way its users do: the stand-in backend on a free loopback port, then the
 * launcher activity of the manifest under Robolectric, and prints the texts its screen shows.
 * Not a test (surefire does not pick this name up): run it with {@code mvn -q test-compile exec:exec}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  public static void main(String[] args) {
    long t0 = System.nanoTime();
    Result r = new JUnitCore().run(Launch.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.out.printf("(started in %.1f s)%n", (System.nanoTime() - t0) / 1e9);
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    String base = Ui.backend();
    String pkg = RuntimeEnvironment.getApplication().getPackageName();
    Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity a = Robolectric.buildActivity(cls, intent).setup().get();
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    System.out.println("Backend " + base);
    System.out.println("Launched " + intent.getComponent().flattenToShortString());
    System.out.print(Ui.screen(a));
  }
}
