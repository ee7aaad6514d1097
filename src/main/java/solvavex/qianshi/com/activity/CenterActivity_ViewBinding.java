/*
 * Binds CenterActivity's layout views to its fields and sends clicks from its ten row layouts and
 * its back button to the activity's single onclick method. The constructor finds each view by id
 * under a source view and type-checks it into the target's field. For each clickable view it also
 * keeps a second reference here, so unbind can later detach the listener. Twelve text views are
 * only assigned and get no listener. unbind may run at most once after construction; it clears
 * every field it set on the activity and removes every listener it added.
 */
package solvavex.qianshi.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solvavex.qianshi.com.R;

public class CenterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CenterActivity target;

  /**
   * Each of these View fields holds a clickable view found in the constructor. It is kept only so
   * unbind can remove its click listener after the activity's own field has been cleared.
   */
  private View llZichanView;
  private View llZibenView;
  private View llAixinView;
  private View llCollectionView;
  private View llMyevaluateView;
  private View llJiedongView;
  private View llShifangView;
  private View llDongjieView;
  private View llCouponView;
  private View llKetixianView;
  private View btBackView;

  @UiThread
  public CenterActivity_ViewBinding(CenterActivity target) {
    // Uses the window's decor view as the lookup root, so every id must exist somewhere in the
    // activity's window hierarchy. Call this after the content view is set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterActivity_ViewBinding(final CenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is missing,
    // and castView throws when the view is not a LinearLayout. A layout change that drops or
    // retypes ll_zichan therefore fails here at construction rather than later.
    view = Utils.findRequiredView(source, R.id.ll_zichan, "field 'll_zichan' and method 'onclick'");
    target.ll_zichan = Utils.castView(view, R.id.ll_zichan, "field 'll_zichan'", LinearLayout.class);
    llZichanView = view;
    // The debouncing listener drops any click that arrives before the re-enable message, posted on
    // the previous click, has run on the main thread, so a fast double tap reaches onclick once.
    // Every clickable view shares onclick, which must tell them apart by the id of the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ziben, "field 'll_ziben' and method 'onclick'");
    target.ll_ziben = Utils.castView(view, R.id.ll_ziben, "field 'll_ziben'", LinearLayout.class);
    llZibenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_aixin, "field 'll_aixin' and method 'onclick'");
    target.ll_aixin = Utils.castView(view, R.id.ll_aixin, "field 'll_aixin'", LinearLayout.class);
    llAixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'll_collection' and method 'onclick'");
    target.ll_collection = Utils.castView(view, R.id.ll_collection, "field 'll_collection'", LinearLayout.class);
    llCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myevaluate, "field 'll_myevaluate' and method 'onclick'");
    target.ll_myevaluate = Utils.castView(view, R.id.ll_myevaluate, "field 'll_myevaluate'", LinearLayout.class);
    llMyevaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiedong, "field 'll_jiedong' and method 'onclick'");
    target.ll_jiedong = Utils.castView(view, R.id.ll_jiedong, "field 'll_jiedong'", LinearLayout.class);
    llJiedongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shifang, "field 'll_shifang' and method 'onclick'");
    target.ll_shifang = Utils.castView(view, R.id.ll_shifang, "field 'll_shifang'", LinearLayout.class);
    llShifangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dongjie, "field 'll_dongjie' and method 'onclick'");
    target.ll_dongjie = Utils.castView(view, R.id.ll_dongjie, "field 'll_dongjie'", LinearLayout.class);
    llDongjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon' and method 'onclick'");
    target.ll_coupon = Utils.castView(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ketixian, "field 'll_ketixian' and method 'onclick'");
    target.ll_ketixian = Utils.castView(view, R.id.ll_ketixian, "field 'll_ketixian'", LinearLayout.class);
    llKetixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These text views are looked up and cast in one step and get no listener, so this class only
    // makes them reachable from the activity.
    target.tv_countnumber = Utils.findRequiredViewAsType(source, R.id.tv_countnumber, "field 'tv_countnumber'", TextView.class);
    target.tv_jiedongjiefen = Utils.findRequiredViewAsType(source, R.id.tv_jiedongjiefen, "field 'tv_jiedongjiefen'", TextView.class);
    target.tv_shifangjifen = Utils.findRequiredViewAsType(source, R.id.tv_shifangjifen, "field 'tv_shifangjifen'", TextView.class);
    target.tv_aixinjifen = Utils.findRequiredViewAsType(source, R.id.tv_aixinjifen, "field 'tv_aixinjifen'", TextView.class);
    target.tv_jifenshuzi = Utils.findRequiredViewAsType(source, R.id.tv_jifenshuzi, "field 'tv_jifenshuzi'", TextView.class);
    target.tv_ketixian = Utils.findRequiredViewAsType(source, R.id.tv_ketixian, "field 'tv_ketixian'", TextView.class);
    target.tv_dongjie = Utils.findRequiredViewAsType(source, R.id.tv_dongjie, "field 'tv_dongjie'", TextView.class);
    target.tv_shifang = Utils.findRequiredViewAsType(source, R.id.tv_shifang, "field 'tv_shifang'", TextView.class);
    target.tv_jiedong = Utils.findRequiredViewAsType(source, R.id.tv_jiedong, "field 'tv_jiedong'", TextView.class);
    target.tv_zengsong = Utils.findRequiredViewAsType(source, R.id.tv_zengsong, "field 'tv_zengsong'", TextView.class);
    target.tv_ziben = Utils.findRequiredViewAsType(source, R.id.tv_ziben, "field 'tv_ziben'", TextView.class);
    target.tv_zichan = Utils.findRequiredViewAsType(source, R.id.tv_zichan, "field 'tv_zichan'", TextView.class);
    // The back button is cast to ImageButton rather than LinearLayout, but its clicks go to the
    // same onclick as the rows.
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'bt_back' and method 'onclick'");
    target.bt_back = Utils.castView(view, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and nulled first, so a second call finds null and throws
    // instead of clearing the activity twice.
    CenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the layout's views even if the
    // activity object itself lives on.
    target.ll_zichan = null;
    target.ll_ziben = null;
    target.ll_aixin = null;
    target.ll_collection = null;
    target.ll_myevaluate = null;
    target.ll_jiedong = null;
    target.ll_shifang = null;
    target.ll_dongjie = null;
    target.ll_coupon = null;
    target.ll_ketixian = null;
    target.tv_countnumber = null;
    target.tv_jiedongjiefen = null;
    target.tv_shifangjifen = null;
    target.tv_aixinjifen = null;
    target.tv_jifenshuzi = null;
    target.tv_ketixian = null;
    target.tv_dongjie = null;
    target.tv_shifang = null;
    target.tv_jiedong = null;
    target.tv_zengsong = null;
    target.tv_ziben = null;
    target.tv_zichan = null;
    target.bt_back = null;

    // Each listener is an anonymous class that holds the activity. It is removed from its stored
    // view and that reference is dropped, which breaks the link from view to activity.
    llZichanView.setOnClickListener(null);
    llZichanView = null;
    llZibenView.setOnClickListener(null);
    llZibenView = null;
    llAixinView.setOnClickListener(null);
    llAixinView = null;
    llCollectionView.setOnClickListener(null);
    llCollectionView = null;
    llMyevaluateView.setOnClickListener(null);
    llMyevaluateView = null;
    llJiedongView.setOnClickListener(null);
    llJiedongView = null;
    llShifangView.setOnClickListener(null);
    llShifangView = null;
    llDongjieView.setOnClickListener(null);
    llDongjieView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llKetixianView.setOnClickListener(null);
    llKetixianView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}
