/*
 * Connects MineActivity's layout views to the activity's fields and its click handling, in the way
 * ButterKnife does for each bound class. The constructor looks up each required id in the source
 * view, casts it, and stores it on the activity. For clickable ids it also installs a debouncing
 * listener that forwards the clicked view to target.onViewClicked, and keeps the clickable view in
 * this object's own fields. unbind reverses this: it clears the activity's fields, detaches every
 * listener and drops the kept views, and it may run only once per binding.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.view.ui.scroll.TranslucentActionBar;
import com.mivarex.xiaozhi.view.ui.scroll.TranslucentScrollView;
import com.mivarex.xiaozhi.view.ui.view.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MineActivity target;

  /**
   * Each View field below keeps one clickable view so unbind can remove its listener. The activity
   * fields alone would not cover the four listener-only views (userAgreement, privacy, delete,
   * back), which have no activity field.
   */
  private View userIdView;
  private View feedBackView;
  private View qqunView;
  private View loginoutView;
  private View vipView;
  private View wxloginView;
  private View qqloginView;
  private View inviteView;
  private View inviteCodeView;
  private View seeView;
  private View vip1View;
  /**
   * clickableView1 to 4 hold userAgreement, privacy, delete and back, in that order; they are
   * bound only for clicks and are never stored on the activity.
   */
  private View clickableView1;
  private View clickableView2;
  private View clickableView3;
  private View clickableView4;

  /**
   * Must run on the UI thread after the layout is inflated. Each findRequired or cast call throws
   * IllegalStateException, quoting its description string, when the id is absent from source or
   * the view is not of the requested class. A layout change that drops or retypes one of these ids
   * therefore fails here rather than later with a null field.
   */
  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both an activity field and a listener.
    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // Clickable views are found once as plain Views and then cast, so the same object becomes both
    // the activity field and the listener holder.
    view = Utils.findRequiredView(source, R.id.userId, "field 'userId' and method 'onViewClicked'");
    target.userId = Utils.castView(view, R.id.userId, "field 'userId'", TextView.class);
    userIdView = view;
    // Every listener forwards to the same onViewClicked, passing the clicked view, so the activity
    // tells the sources apart by the view it receives. The debouncing base class drops clicks on
    // any view using it until its posted re-enable runs, so a quick double tap reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the constructor parameter captured by the anonymous class, not this.target,
        // so the call would still reach the activity after unbind nulls the field; removing the
        // listeners in unbind is what stops it.
        target.onViewClicked(v);
      }
    });
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tvFans, "field 'tvFans'", TextView.class);
    target.layHeader = Utils.findRequiredViewAsType(source, R.id.layHeader, "field 'layHeader'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.feedBack, "field 'feedBack' and method 'onViewClicked'");
    target.feedBack = Utils.castView(view, R.id.feedBack, "field 'feedBack'", LinearLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqun, "field 'qqun' and method 'onViewClicked'");
    target.qqun = Utils.castView(view, R.id.qqun, "field 'qqun'", LinearLayout.class);
    qqunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.isvip = Utils.findRequiredViewAsType(source, R.id.isvip, "field 'isvip'", TextView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", LinearLayout.class);
    target.wenti = Utils.findRequiredViewAsType(source, R.id.wenti, "field 'wenti'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.loginout, "field 'loginout' and method 'onViewClicked'");
    target.loginout = Utils.castView(view, R.id.loginout, "field 'loginout'", LinearLayout.class);
    loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pullzoomScrollview = Utils.findRequiredViewAsType(source, R.id.pullzoom_scrollview, "field 'pullzoomScrollview'", TranslucentScrollView.class);
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", TranslucentActionBar.class);
    target.relate2 = Utils.findRequiredViewAsType(source, R.id.relate2, "field 'relate2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onViewClicked'");
    target.vip = Utils.castView(view, R.id.vip, "field 'vip'", TextView.class);
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageLine = Utils.findRequiredViewAsType(source, R.id.imageLine, "field 'imageLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wxlogin, "field 'wxlogin' and method 'onViewClicked'");
    target.wxlogin = Utils.castView(view, R.id.wxlogin, "field 'wxlogin'", CircleImageView.class);
    wxloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qqlogin, "field 'qqlogin' and method 'onViewClicked'");
    target.qqlogin = Utils.castView(view, R.id.qqlogin, "field 'qqlogin'", CircleImageView.class);
    qqloginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onViewClicked'");
    target.invite = Utils.castView(view, R.id.invite, "field 'invite'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_code, "field 'inviteCode' and method 'onViewClicked'");
    target.inviteCode = Utils.castView(view, R.id.invite_code, "field 'inviteCode'", TextView.class);
    inviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.see, "field 'see' and method 'onViewClicked'");
    target.see = Utils.castView(view, R.id.see, "field 'see'", LinearLayout.class);
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip1, "field 'vip1' and method 'onViewClicked'");
    target.vip1 = Utils.castView(view, R.id.vip1, "field 'vip1'", TextView.class);
    vip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.Qrcode = Utils.findRequiredViewAsType(source, R.id.Qrcode, "field 'Qrcode'", RelativeLayout.class);
    target.isRead = Utils.findRequiredViewAsType(source, R.id.isRead, "field 'isRead'", CheckBox.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    // viewf is bound as a plain View, so no cast is done and a view of any type with this id is
    // accepted.
    target.viewf = Utils.findRequiredView(source, R.id.viewf, "field 'viewf'");
    // From here on the views are only click sources: the activity has no fields for them, and the
    // description string names just the method.
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'onViewClicked'");
    clickableView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
    clickableView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    clickableView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    clickableView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and nulling the field first means a second call throws instead
    // of touching listeners that are already cleared.
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object lives on; after this, code that reads these fields gets null.
    target.imgAvatar = null;
    target.tvName = null;
    target.userId = null;
    target.tvFans = null;
    target.layHeader = null;
    target.feedBack = null;
    target.qqun = null;
    target.isvip = null;
    target.go = null;
    target.wenti = null;
    target.loginout = null;
    target.pullzoomScrollview = null;
    target.actionbar = null;
    target.relate2 = null;
    target.vip = null;
    target.imageLine = null;
    target.wxlogin = null;
    target.image = null;
    target.qqlogin = null;
    target.invite = null;
    target.inviteCode = null;
    target.see = null;
    target.vip1 = null;
    target.Qrcode = null;
    target.isRead = null;
    target.line2 = null;
    target.viewf = null;

    // Detaching each listener breaks the reference from the view back to its anonymous listener
    // and, through it, to the activity. The field is then nulled so this binding holds no views.
    userIdView.setOnClickListener(null);
    userIdView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    qqunView.setOnClickListener(null);
    qqunView = null;
    loginoutView.setOnClickListener(null);
    loginoutView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    wxloginView.setOnClickListener(null);
    wxloginView = null;
    qqloginView.setOnClickListener(null);
    qqloginView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    seeView.setOnClickListener(null);
    seeView = null;
    vip1View.setOnClickListener(null);
    vip1View = null;
    clickableView1.setOnClickListener(null);
    clickableView1 = null;
    clickableView2.setOnClickListener(null);
    clickableView2 = null;
    clickableView3.setOnClickListener(null);
    clickableView3 = null;
    clickableView4.setOnClickListener(null);
    clickableView4 = null;
  }
}
