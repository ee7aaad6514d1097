/*
 * Binds the recharge screen's widgets into the fields of a RechargeActivity and sends clicks from
 * thirteen of them to that activity's one onClick method. The constructor finds each view by id
 * inside a source view, checks its type, stores it on the target, and for clickable ones also
 * keeps the view in a private field and attaches a debouncing listener. unbind is the only
 * teardown: it nulls the 27 target fields, then removes each stored listener. Binding has to
 * happen once the layout exists, and unbind may run only once per instance.
 */
package solvavex.qianshi.com.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solvavex.qianshi.com.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null in unbind, and that null is what marks the
   * binding as cleared.
   */
  private RechargeActivity target;

  /**
   * This and the other twelve View fields are kept only so unbind can later remove the click
   * listener from each clickable view.
   */
  private View btSureView;

  private View btZhuanzhangYinhangkaView;

  private View btPosYinhangkaView;

  private View dialogReduceNumView;

  private View dialogIncreaseNumView;

  private View rlZhuanzhangView;

  private View rlPosView;

  private View rbXianxiaView;

  private View rbJifenView;

  private View tvZhongduanhaoView;

  private View tvYinhangkaView;

  private View llPosTimeRechargeView;

  private View llZhuanzhangTimeRechargeView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or every
   * required lookup fails.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Order of lookups follows no layout rule; each lookup must succeed, so removing any of these
   * ids from the layout breaks binding for the whole screen.
   */
  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description ends up in the exception message when the id is missing from source,
    // naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    // castView checks that the found view really is a Button and throws with the field description
    // if it is not.
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    // DebouncingOnClickListener suppresses a rapid second click, so a quick double tap on the
    // confirm button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to this same method, so the activity must tell sources apart
        // by the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_zhuanzhang_yinhangka, "field 'bt_zhuanzhang_yinhangka' and method 'onClick'");
    target.bt_zhuanzhang_yinhangka = Utils.castView(view, R.id.bt_zhuanzhang_yinhangka, "field 'bt_zhuanzhang_yinhangka'", ImageButton.class);
    btZhuanzhangYinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks are looked up and cast in one call, and no View field is kept for
    // them since unbind has no listener to remove.
    target.et_zhuanzhang_yinhangka = Utils.findRequiredViewAsType(source, R.id.et_zhuanzhang_yinhangka, "field 'et_zhuanzhang_yinhangka'", EditText.class);
    target.et_zhuanzhang_yinhangliushui = Utils.findRequiredViewAsType(source, R.id.et_zhuanzhang_yinhangliushui, "field 'et_zhuanzhang_yinhangliushui'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_pos_yinhangka, "field 'bt_pos_yinhangka' and method 'onClick'");
    target.bt_pos_yinhangka = Utils.castView(view, R.id.bt_pos_yinhangka, "field 'bt_pos_yinhangka'", ImageButton.class);
    btPosYinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_pos_yinhangka = Utils.findRequiredViewAsType(source, R.id.et_pos_yinhangka, "field 'et_pos_yinhangka'", EditText.class);
    target.et_pos_xuliehao = Utils.findRequiredViewAsType(source, R.id.et_pos_xuliehao, "field 'et_pos_xuliehao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_reduceNum, "field 'dialog_reduceNum' and method 'onClick'");
    target.dialog_reduceNum = Utils.castView(view, R.id.dialog_reduceNum, "field 'dialog_reduceNum'", TextView.class);
    dialogReduceNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field name differs from the id dialog_num; the description string quotes the field name,
    // which is what an error would report.
    target.dialogNum = Utils.findRequiredViewAsType(source, R.id.dialog_num, "field 'dialogNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialog_increaseNum, "field 'dialog_increaseNum' and method 'onClick'");
    target.dialog_increaseNum = Utils.castView(view, R.id.dialog_increaseNum, "field 'dialog_increaseNum'", TextView.class);
    dialogIncreaseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhuanzhang, "field 'rl_zhuanzhang' and method 'onClick'");
    target.rl_zhuanzhang = Utils.castView(view, R.id.rl_zhuanzhang, "field 'rl_zhuanzhang'", RelativeLayout.class);
    rlZhuanzhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pos, "field 'rl_pos' and method 'onClick'");
    target.rl_pos = Utils.castView(view, R.id.rl_pos, "field 'rl_pos'", RelativeLayout.class);
    rlPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_zhuanzhang = Utils.findRequiredViewAsType(source, R.id.iv_zhuanzhang, "field 'iv_zhuanzhang'", ImageView.class);
    target.iv_pos = Utils.findRequiredViewAsType(source, R.id.iv_pos, "field 'iv_pos'", ImageView.class);
    target.ic_zhuanzhang = Utils.findRequiredViewAsType(source, R.id.ic_zhuanzhang, "field 'ic_zhuanzhang'", LinearLayout.class);
    target.ic_pos = Utils.findRequiredViewAsType(source, R.id.ic_pos, "field 'ic_pos'", LinearLayout.class);
    // Radio buttons get plain click listeners, so onClick also runs when an already checked button
    // is tapped again.
    view = Utils.findRequiredView(source, R.id.rb_xianxia, "field 'rb_xianxia' and method 'onClick'");
    target.rb_xianxia = Utils.castView(view, R.id.rb_xianxia, "field 'rb_xianxia'", RadioButton.class);
    rbXianxiaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_jifen, "field 'rb_jifen' and method 'onClick'");
    target.rb_jifen = Utils.castView(view, R.id.rb_jifen, "field 'rb_jifen'", RadioButton.class);
    rbJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_recharge_bottom = Utils.findRequiredViewAsType(source, R.id.layout_recharge_bottom, "field 'layout_recharge_bottom'", RelativeLayout.class);
    target.bt_xiala = Utils.findRequiredViewAsType(source, R.id.bt_xiala, "field 'bt_xiala'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.tv_zhongduanhao, "field 'tv_zhongduanhao' and method 'onClick'");
    target.tv_zhongduanhao = Utils.castView(view, R.id.tv_zhongduanhao, "field 'tv_zhongduanhao'", TextView.class);
    tvZhongduanhaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinhangka, "field 'tv_yinhangka' and method 'onClick'");
    target.tv_yinhangka = Utils.castView(view, R.id.tv_yinhangka, "field 'tv_yinhangka'", TextView.class);
    tvYinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_pos_cankaohao = Utils.findRequiredViewAsType(source, R.id.et_pos_cankaohao, "field 'et_pos_cankaohao'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_pos_time_recharge, "field 'll_pos_time_recharge' and method 'onClick'");
    // Cast to RelativeLayout, so the layout must declare this id as a RelativeLayout whatever its
    // name suggests.
    target.ll_pos_time_recharge = Utils.castView(view, R.id.ll_pos_time_recharge, "field 'll_pos_time_recharge'", RelativeLayout.class);
    llPosTimeRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuanzhang_time_recharge, "field 'll_zhuanzhang_time_recharge' and method 'onClick'");
    target.ll_zhuanzhang_time_recharge = Utils.castView(view, R.id.ll_zhuanzhang_time_recharge, "field 'll_zhuanzhang_time_recharge'", RelativeLayout.class);
    llZhuanzhangTimeRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_zhuanzhang_time_recharge = Utils.findRequiredViewAsType(source, R.id.tv_zhuanzhang_time_recharge, "field 'tv_zhuanzhang_time_recharge'", TextView.class);
    target.tv_pos_time_recharge = Utils.findRequiredViewAsType(source, R.id.tv_pos_time_recharge, "field 'tv_pos_time_recharge'", TextView.class);
  }

  /**
   * Must run at most once; callers that override it have to call through to this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // A second call, or a call after a failed earlier one got past this point, throws here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before anything else so the guard above holds even if a later step fails.
    this.target = null;

    // Nulling the activity's widget references lets the views be released while the activity
    // object itself may live on.
    target.bt_sure = null;
    target.bt_zhuanzhang_yinhangka = null;
    target.et_zhuanzhang_yinhangka = null;
    target.et_zhuanzhang_yinhangliushui = null;
    target.bt_pos_yinhangka = null;
    target.et_pos_yinhangka = null;
    target.et_pos_xuliehao = null;
    target.dialog_reduceNum = null;
    target.dialogNum = null;
    target.dialog_increaseNum = null;
    target.rl_zhuanzhang = null;
    target.rl_pos = null;
    target.iv_zhuanzhang = null;
    target.iv_pos = null;
    target.ic_zhuanzhang = null;
    target.ic_pos = null;
    target.rb_xianxia = null;
    target.rb_jifen = null;
    target.layout_recharge_bottom = null;
    target.bt_xiala = null;
    target.tv_zhongduanhao = null;
    target.tv_yinhangka = null;
    target.et_pos_cankaohao = null;
    target.ll_pos_time_recharge = null;
    target.ll_zhuanzhang_time_recharge = null;
    target.tv_zhuanzhang_time_recharge = null;
    target.tv_pos_time_recharge = null;

    // Each anonymous listener captures target, so a view outliving this binding would keep the
    // activity reachable until its listener is removed.
    btSureView.setOnClickListener(null);
    btSureView = null;
    btZhuanzhangYinhangkaView.setOnClickListener(null);
    btZhuanzhangYinhangkaView = null;
    btPosYinhangkaView.setOnClickListener(null);
    btPosYinhangkaView = null;
    dialogReduceNumView.setOnClickListener(null);
    dialogReduceNumView = null;
    dialogIncreaseNumView.setOnClickListener(null);
    dialogIncreaseNumView = null;
    rlZhuanzhangView.setOnClickListener(null);
    rlZhuanzhangView = null;
    rlPosView.setOnClickListener(null);
    rlPosView = null;
    rbXianxiaView.setOnClickListener(null);
    rbXianxiaView = null;
    rbJifenView.setOnClickListener(null);
    rbJifenView = null;
    tvZhongduanhaoView.setOnClickListener(null);
    tvZhongduanhaoView = null;
    tvYinhangkaView.setOnClickListener(null);
    tvYinhangkaView = null;
    llPosTimeRechargeView.setOnClickListener(null);
    llPosTimeRechargeView = null;
    llZhuanzhangTimeRechargeView.setOnClickListener(null);
    llZhuanzhangTimeRechargeView = null;
  }
}
