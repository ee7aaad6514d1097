/*
 * Binds the ViewPager, SlidingTabLayout and LinearLayout of an AllShopActivity to its fields, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view. The two-argument one looks up each id under the given root and fails at once if a view is
 * missing or has another type.
 */
package solvavex.qianshi.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import solvavex.qianshi.com.R;

public class AllShopActivity_ViewBinding implements Unbinder {
  private AllShopActivity target;

  @UiThread
  public AllShopActivity_ViewBinding(AllShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShopActivity_ViewBinding(AllShopActivity target, View source) {
    this.target = target;

    target.vp_shop = Utils.findRequiredViewAsType(source, R.id.vp_shop, "field 'vp_shop'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShopActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target and the second finds it empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_shop = null;
    target.tablayout = null;
    target.ll_all = null;
  }
}
