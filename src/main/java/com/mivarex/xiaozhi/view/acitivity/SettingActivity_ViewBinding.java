/*
 * Connects the settings screen's layout to a SettingActivity. The constructor looks up each needed
 * view by resource id inside the given root view and stores it in the matching field of the
 * activity. For the clickable rows it also attaches a click listener. Every listener forwards to
 * the single method target.onViewClicked(v), so that method must tell the rows apart by the view
 * it receives. The clickable views are also kept in this object's own fields, so that unbind can
 * later remove their listeners after the activity's fields are nulled.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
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
import com.mivarex.xiaozhi.view.ui.view.SwitchButton;

/**
 * Implements ButterKnife's Unbinder so the owner can release, with one unbind call, every field
 * and listener bound in the constructor.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set by the constructor and cleared by unbind, which
   * treats a null value here as a sign that unbinding already happened.
   */
  private SettingActivity target;

  /**
   * Each viewXxx field keeps a clickable view apart from the activity's own field, so unbind can
   * still detach its listener after the activity fields have been set to null.
   */
  private View viewApps;

  private View viewPingmu;

  private View viewYuyin;

  private View viewBroadcast;

  private View viewAbout;

  private View viewFeedback;

  private View viewVersion;

  private View viewHuyan;

  private View viewNav;

  private View viewSupport;

  private View viewPayReward;

  private View viewBackLine;

  private View viewSave;

  private View viewPowerSaving;

  private View viewPower;

  private View viewQmp;

  private View viewHomeSet;

  private View viewCompSet;

  private View viewUnstallApp;

  private View viewWakeup;

  private View viewSearchPhone;

  /**
   * Holds the view with id click, which gets a listener but has no activity field, so this is its
   * only reference in the binding.
   */
  private View viewClick;

  /**
   * Requires source to contain every id used below; a missing one makes findRequiredView throw,
   * and the quoted description such as field 'apps' and method 'onViewClicked' names the failing
   * binding. It runs on the UI thread, as annotated, because it reads views and sets listeners.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The listeners below capture the parameter target directly rather than this field. They would
    // keep reaching the activity even after unbind clears this field, which is why unbind also
    // removes them.
    this.target = target;

    // Scratch variable reused for each clickable view, so one lookup result can be cast into the
    // activity field, kept in a viewXxx field and given a listener.
    View view;
    // Fields without a listener go through findRequiredViewAsType, which finds and casts in one
    // step. A view of another class fails here instead of being stored.
    target.isbroadcast = Utils.findRequiredViewAsType(source, R.id.isbroadcast, "field 'isbroadcast'", SwitchButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Stored as a bare View, so any widget class under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.lockTitle = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lockTitle'", TextView.class);
    target.lockTip = Utils.findRequiredViewAsType(source, R.id.lock_tip, "field 'lockTip'", TextView.class);
    // Clickable views are first found as a plain View so the same reference serves the field, the
    // kept copy and the listener. The description names both the field and the method, so a
    // failure message points at both bindings.
    view = Utils.findRequiredView(source, R.id.apps, "field 'apps' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout before storing it. If the layout
    // held, say, a TextView under apps, binding would stop here with an exception rather than fail
    // later at first use.
    target.apps = Utils.castView(view, R.id.apps, "field 'apps'", RelativeLayout.class);
    viewApps = view;
    // DebouncingOnClickListener filters rapid repeated clicks and calls doClick only for the ones
    // it lets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, so onViewClicked can branch on its id; all rows share
        // this one entry point.
        target.onViewClicked(v);
      }
    });
    // SwitchButton fields get no listener in this class, so toggling one does not reach
    // onViewClicked through this binding.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.pingmu, "field 'pingmu' and method 'onViewClicked'");
    target.pingmu = Utils.castView(view, R.id.pingmu, "field 'pingmu'", RelativeLayout.class);
    viewPingmu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.yuyintext = Utils.findRequiredViewAsType(source, R.id.yuyintext, "field 'yuyintext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yuyin, "field 'yuyin' and method 'onViewClicked'");
    target.yuyin = Utils.castView(view, R.id.yuyin, "field 'yuyin'", RelativeLayout.class);
    viewYuyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnChangePwd = Utils.findRequiredViewAsType(source, R.id.btn_change_pwd, "field 'btnChangePwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.broadcast, "field 'broadcast' and method 'onViewClicked'");
    // broadcast is a LinearLayout row, unlike the RelativeLayout rows before it, so the class
    // passed to castView differs per id and must match the layout.
    target.broadcast = Utils.castView(view, R.id.broadcast, "field 'broadcast'", LinearLayout.class);
    viewBroadcast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onViewClicked'");
    // about is a TextView that takes clicks itself, rather than a layout row.
    target.about = Utils.castView(view, R.id.about, "field 'about'", TextView.class);
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", LinearLayout.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onViewClicked'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", LinearLayout.class);
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.vipicon = Utils.findRequiredViewAsType(source, R.id.vipicon, "field 'vipicon'", ImageView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.huyan, "field 'huyan' and method 'onViewClicked'");
    target.huyan = Utils.castView(view, R.id.huyan, "field 'huyan'", LinearLayout.class);
    viewHuyan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title3 = Utils.findRequiredViewAsType(source, R.id.title3, "field 'title3'", TextView.class);
    target.title4 = Utils.findRequiredViewAsType(source, R.id.title4, "field 'title4'", TextView.class);
    target.navtext = Utils.findRequiredViewAsType(source, R.id.navtext, "field 'navtext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nav, "field 'nav' and method 'onViewClicked'");
    target.nav = Utils.castView(view, R.id.nav, "field 'nav'", RelativeLayout.class);
    viewNav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onViewClicked'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", LinearLayout.class);
    viewSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The resource id pay_reward maps to the field payReward; the description string quotes the
    // field name, not the id.
    view = Utils.findRequiredView(source, R.id.pay_reward, "field 'payReward' and method 'onViewClicked'");
    target.payReward = Utils.castView(view, R.id.pay_reward, "field 'payReward'", LinearLayout.class);
    viewPayReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_line, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.back_line, "field 'backLine'", LinearLayout.class);
    viewBackLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.textHeadTitle, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    // save is an ImageView that takes clicks, while message, bound just after it, has no listener.
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.switchPow = Utils.findRequiredViewAsType(source, R.id.switch_pow, "field 'switchPow'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.power_saving, "field 'powerSaving' and method 'onViewClicked'");
    target.powerSaving = Utils.castView(view, R.id.power_saving, "field 'powerSaving'", RelativeLayout.class);
    viewPowerSaving = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.power, "field 'power' and method 'onViewClicked'");
    target.power = Utils.castView(view, R.id.power, "field 'power'", RelativeLayout.class);
    viewPower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.powsavtxt = Utils.findRequiredViewAsType(source, R.id.powsavtxt, "field 'powsavtxt'", TextView.class);
    target.switchAlarm = Utils.findRequiredViewAsType(source, R.id.switch_alarm, "field 'switchAlarm'", SwitchButton.class);
    // alarmSet and xiaozhi are RelativeLayout rows bound as fields only, unlike rows such as power
    // and qmp, so clicks on them never reach onViewClicked through this class.
    target.alarmSet = Utils.findRequiredViewAsType(source, R.id.alarm_set, "field 'alarmSet'", RelativeLayout.class);
    target.switchXiaozhi = Utils.findRequiredViewAsType(source, R.id.switch_xiaozhi, "field 'switchXiaozhi'", SwitchButton.class);
    target.xiaozhi = Utils.findRequiredViewAsType(source, R.id.xiaozhi, "field 'xiaozhi'", RelativeLayout.class);
    target.switchQmp = Utils.findRequiredViewAsType(source, R.id.switch_qmp, "field 'switchQmp'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.qmp, "field 'qmp' and method 'onViewClicked'");
    target.qmp = Utils.castView(view, R.id.qmp, "field 'qmp'", RelativeLayout.class);
    viewQmp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.homeLoc = Utils.findRequiredViewAsType(source, R.id.home_loc, "field 'homeLoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.home_set, "field 'homeSet' and method 'onViewClicked'");
    target.homeSet = Utils.castView(view, R.id.home_set, "field 'homeSet'", RelativeLayout.class);
    viewHomeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.compLoc = Utils.findRequiredViewAsType(source, R.id.comp_loc, "field 'compLoc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comp_set, "field 'compSet' and method 'onViewClicked'");
    target.compSet = Utils.castView(view, R.id.comp_set, "field 'compSet'", RelativeLayout.class);
    viewCompSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unstall_app, "field 'unstallApp' and method 'onViewClicked'");
    target.unstallApp = Utils.castView(view, R.id.unstall_app, "field 'unstallApp'", RelativeLayout.class);
    viewUnstallApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wakeupwo = Utils.findRequiredViewAsType(source, R.id.wakeupwo, "field 'wakeupwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wakeup, "field 'wakeup' and method 'onViewClicked'");
    target.wakeup = Utils.castView(view, R.id.wakeup, "field 'wakeup'", RelativeLayout.class);
    viewWakeup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchBlueth = Utils.findRequiredViewAsType(source, R.id.switch_blueth, "field 'switchBlueth'", SwitchButton.class);
    // blueth, like alarmSet, is a row bound without a listener; only its switch and field are set.
    target.blueth = Utils.findRequiredViewAsType(source, R.id.blueth, "field 'blueth'", RelativeLayout.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TextView.class);
    target.switchSearch = Utils.findRequiredViewAsType(source, R.id.switch_search, "field 'switchSearch'", SwitchButton.class);
    target.vipicon1 = Utils.findRequiredViewAsType(source, R.id.vipicon1, "field 'vipicon1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_phone, "field 'searchPhone' and method 'onViewClicked'");
    target.searchPhone = Utils.castView(view, R.id.search_phone, "field 'searchPhone'", RelativeLayout.class);
    viewSearchPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A method-only binding: no activity field receives this view, so the description names just
    // the method and the view is kept solely in viewClick.
    view = Utils.findRequiredView(source, R.id.click, "method 'onViewClicked'");
    viewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version, or the fields and
   * listeners bound here would stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared through it after this.target
    // is set to null.
    SettingActivity target = this.target;
    // A second call finds null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a repeated call is detected at the check above even if a
    // later step here fails.
    this.target = null;

    // Nulling every bound field drops the activity's references to these views; any later use of
    // them in the activity sees null.
    target.isbroadcast = null;
    target.title = null;
    target.line = null;
    target.lockTitle = null;
    target.lockTip = null;
    target.apps = null;
    target.switchButton = null;
    target.pingmu = null;
    target.yuyintext = null;
    target.yuyin = null;
    target.btnChangePwd = null;
    target.broadcast = null;
    target.about = null;
    target.feedback = null;
    target.version = null;
    target.title1 = null;
    target.vipicon = null;
    target.title2 = null;
    target.huyan = null;
    target.title3 = null;
    target.title4 = null;
    target.navtext = null;
    target.nav = null;
    target.support = null;
    target.payReward = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.layoutHeader = null;
    target.switchPow = null;
    target.powerSaving = null;
    target.power = null;
    target.powsavtxt = null;
    target.switchAlarm = null;
    target.alarmSet = null;
    target.switchXiaozhi = null;
    target.xiaozhi = null;
    target.switchQmp = null;
    target.qmp = null;
    target.homeLoc = null;
    target.homeSet = null;
    target.compLoc = null;
    target.compSet = null;
    target.unstallApp = null;
    target.wakeupwo = null;
    target.wakeup = null;
    target.switchBlueth = null;
    target.blueth = null;
    target.searchTitle = null;
    target.switchSearch = null;
    target.vipicon1 = null;
    target.searchPhone = null;

    // Each anonymous listener holds the activity, so removing it breaks that link before the view
    // is dropped. This step uses the viewXxx copies because the activity fields are already null
    // at this point.
    viewApps.setOnClickListener(null);
    viewApps = null;
    viewPingmu.setOnClickListener(null);
    viewPingmu = null;
    viewYuyin.setOnClickListener(null);
    viewYuyin = null;
    viewBroadcast.setOnClickListener(null);
    viewBroadcast = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewHuyan.setOnClickListener(null);
    viewHuyan = null;
    viewNav.setOnClickListener(null);
    viewNav = null;
    viewSupport.setOnClickListener(null);
    viewSupport = null;
    viewPayReward.setOnClickListener(null);
    viewPayReward = null;
    viewBackLine.setOnClickListener(null);
    viewBackLine = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewPowerSaving.setOnClickListener(null);
    viewPowerSaving = null;
    viewPower.setOnClickListener(null);
    viewPower = null;
    viewQmp.setOnClickListener(null);
    viewQmp = null;
    viewHomeSet.setOnClickListener(null);
    viewHomeSet = null;
    viewCompSet.setOnClickListener(null);
    viewCompSet = null;
    viewUnstallApp.setOnClickListener(null);
    viewUnstallApp = null;
    viewWakeup.setOnClickListener(null);
    viewWakeup = null;
    viewSearchPhone.setOnClickListener(null);
    viewSearchPhone = null;
    // viewClick is released last; it had no activity field to null above, so this is its only
    // cleanup.
    viewClick.setOnClickListener(null);
    viewClick = null;
  }
}
