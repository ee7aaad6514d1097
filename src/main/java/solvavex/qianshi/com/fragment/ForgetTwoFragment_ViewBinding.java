/*
 * Binds the views of ForgetTwoFragment's layout onto that fragment's fields and sends clicks on
 * two buttons to its onClick, then undoes all of it on unbind. The constructor looks up each
 * required view by id in the source view and casts it to its field's type. It keeps the two
 * clickable views so unbind can remove their listeners. unbind may run only once, because it sets
 * target to null and a second call throws.
 */
package solvavex.qianshi.com.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solvavex.qianshi.com.R;

public class ForgetTwoFragment_ViewBinding implements Unbinder {
  private ForgetTwoFragment target;

  /**
   * Kept only so unbind can detach the listener from the phone-identify button.
   */
  private View view2131296347;

  private View view2131296349;

  @UiThread
  public ForgetTwoFragment_ViewBinding(final ForgetTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_phoneDentify, "field 'btPhoneDentify' and method 'onClick'");
    target.btPhoneDentify = Utils.castView(view, R.id.bt_phoneDentify, "field 'btPhoneDentify'", Button.class);
    view2131296347 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding them. Both buttons
    // share target.onClick, which must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_dentify = Utils.findRequiredViewAsType(source, R.id.et_dentify, "field 'et_dentify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_post, "field 'bt_post' and method 'onClick'");
    target.bt_post = Utils.castView(view, R.id.bt_post, "field 'bt_post'", Button.class);
    view2131296349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_password_sure = Utils.findRequiredViewAsType(source, R.id.et_password_sure, "field 'et_password_sure'", EditText.class);
    // tv_phone is cast as EditText, so the view at that id must be an EditText or a subclass of
    // it, or castView fails.
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetTwoFragment target = this.target;
    // A second unbind call lands here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btPhoneDentify = null;
    target.et_dentify = null;
    target.bt_post = null;
    target.et_password = null;
    target.et_password_sure = null;
    target.tv_phone = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // anonymous click handlers.
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296349.setOnClickListener(null);
    view2131296349 = null;
  }
}
