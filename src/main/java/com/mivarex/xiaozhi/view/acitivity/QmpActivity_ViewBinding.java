/*
 * Connects a QmpActivity's view fields to widgets looked up by id under a source view, and sends
 * clicks on sixteen of them (the back row, the save image, thirteen vip rows and the pay-reward
 * row) to the activity's single onViewClicked(View) handler. The constructor does every lookup and
 * listener hookup in one pass. It also keeps the clickable views in its own fields so unbind() can
 * detach their listeners later. Call unbind() once after construction: it nulls the activity's
 * fields and listeners, and a second call throws.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.view.ui.view.SwitchButton;

/**
 * Implementing Unbinder lets the owner release every view reference and listener through one
 * unbind() call without knowing the individual fields.
 */
public class QmpActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() tests it for null to tell whether the
   * bindings are already cleared.
   */
  private QmpActivity target;

  /**
   * Each clickable view is held here as well as in the activity's typed field. unbind() nulls the
   * typed fields first, so these are the only references it has left for removing the listeners.
   */
  private View backLineView;
  private View saveView;
  private View vip1View;
  private View vip2View;
  private View vip3View;
  private View vip4View;
  private View vip5View;
  private View vip6View;
  private View vip7View;
  private View vip8View;
  private View vip12View;
  private View vip13View;
  private View vip9View;
  private View vip10View;
  private View vip11View;
  private View payRewardView;

  @UiThread
  public QmpActivity_ViewBinding(QmpActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the lookup or cast fails;
    // it has no effect on a successful bind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Reused for each view that needs both a typed field and a click listener, so the same View
    // object receives both.
    View view;
    // Clickable views are found untyped first and cast separately, because the raw View is needed
    // for the listener and for backLineView.
    view = Utils.findRequiredView(source, R.id.backLine, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.backLine, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // accepted click has been re-enabled. A fast double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler. The View passed in is the only thing that tells
        // backLine, save, the vip rows and payReward apart.
        target.onViewClicked(v);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.textHeadTitle, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    // Bound as a plain View with no cast, so any widget type under R.id.line is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", LinearLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // Only rows 1 to 3 bind a vipNText field; the later rows bind just an image, a tip and the row
    // itself.
    target.vip1Text = Utils.findRequiredViewAsType(source, R.id.vip1_text, "field 'vip1Text'", AppCompatTextView.class);
    target.vipTip1 = Utils.findRequiredViewAsType(source, R.id.vip_tip1, "field 'vipTip1'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip1, "field 'vip1' and method 'onViewClicked'");
    target.vip1 = Utils.castView(view, R.id.vip1, "field 'vip1'", LinearLayout.class);
    vip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.vip2Text = Utils.findRequiredViewAsType(source, R.id.vip2_text, "field 'vip2Text'", AppCompatTextView.class);
    target.vipTip2 = Utils.findRequiredViewAsType(source, R.id.vip_tip2, "field 'vipTip2'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip2, "field 'vip2' and method 'onViewClicked'");
    target.vip2 = Utils.castView(view, R.id.vip2, "field 'vip2'", LinearLayout.class);
    vip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.vip3Text = Utils.findRequiredViewAsType(source, R.id.vip3_text, "field 'vip3Text'", AppCompatTextView.class);
    target.vipTip3 = Utils.findRequiredViewAsType(source, R.id.vip_tip3, "field 'vipTip3'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip3, "field 'vip3' and method 'onViewClicked'");
    target.vip3 = Utils.castView(view, R.id.vip3, "field 'vip3'", LinearLayout.class);
    vip3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.vipTip4 = Utils.findRequiredViewAsType(source, R.id.vip_tip4, "field 'vipTip4'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip4, "field 'vip4' and method 'onViewClicked'");
    target.vip4 = Utils.castView(view, R.id.vip4, "field 'vip4'", LinearLayout.class);
    vip4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
    target.vipTip5 = Utils.findRequiredViewAsType(source, R.id.vip_tip5, "field 'vipTip5'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip5, "field 'vip5' and method 'onViewClicked'");
    target.vip5 = Utils.castView(view, R.id.vip5, "field 'vip5'", LinearLayout.class);
    vip5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image6, "field 'image6'", ImageView.class);
    // Row 6 also binds an extra title view, tvSettingImageQualityTitle4. Like the image and tip,
    // it gets no listener.
    target.tvSettingImageQualityTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_setting_image_quality_title4, "field 'tvSettingImageQualityTitle4'", AppCompatTextView.class);
    target.vipTip6 = Utils.findRequiredViewAsType(source, R.id.vip_tip6, "field 'vipTip6'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip6, "field 'vip6' and method 'onViewClicked'");
    target.vip6 = Utils.castView(view, R.id.vip6, "field 'vip6'", LinearLayout.class);
    vip6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image7 = Utils.findRequiredViewAsType(source, R.id.image7, "field 'image7'", ImageView.class);
    target.vipTip7 = Utils.findRequiredViewAsType(source, R.id.vip_tip7, "field 'vipTip7'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip7, "field 'vip7' and method 'onViewClicked'");
    target.vip7 = Utils.castView(view, R.id.vip7, "field 'vip7'", LinearLayout.class);
    vip7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image8 = Utils.findRequiredViewAsType(source, R.id.image8, "field 'image8'", ImageView.class);
    target.vipTip8 = Utils.findRequiredViewAsType(source, R.id.vip_tip8, "field 'vipTip8'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip8, "field 'vip8' and method 'onViewClicked'");
    target.vip8 = Utils.castView(view, R.id.vip8, "field 'vip8'", LinearLayout.class);
    vip8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Rows 12 and 13 are bound before row 9. Each lookup is independent, so the order only decides
    // which missing id is reported first.
    target.image12 = Utils.findRequiredViewAsType(source, R.id.image12, "field 'image12'", ImageView.class);
    target.vipTip12 = Utils.findRequiredViewAsType(source, R.id.vip_tip12, "field 'vipTip12'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip12, "field 'vip12' and method 'onViewClicked'");
    target.vip12 = Utils.castView(view, R.id.vip12, "field 'vip12'", LinearLayout.class);
    vip12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image13 = Utils.findRequiredViewAsType(source, R.id.image13, "field 'image13'", ImageView.class);
    target.vipTip13 = Utils.findRequiredViewAsType(source, R.id.vip_tip13, "field 'vipTip13'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip13, "field 'vip13' and method 'onViewClicked'");
    target.vip13 = Utils.castView(view, R.id.vip13, "field 'vip13'", LinearLayout.class);
    vip13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image9 = Utils.findRequiredViewAsType(source, R.id.image9, "field 'image9'", ImageView.class);
    target.tvSettingImageQualityTitle6 = Utils.findRequiredViewAsType(source, R.id.tv_setting_image_quality_title6, "field 'tvSettingImageQualityTitle6'", AppCompatTextView.class);
    target.vipTip9 = Utils.findRequiredViewAsType(source, R.id.vip_tip9, "field 'vipTip9'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip9, "field 'vip9' and method 'onViewClicked'");
    target.vip9 = Utils.castView(view, R.id.vip9, "field 'vip9'", LinearLayout.class);
    vip9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // img17 through llSettingImageQuality7 are bound only as typed fields. No listener is set and
    // no view is kept, so unbind() just nulls these fields.
    target.img17 = Utils.findRequiredViewAsType(source, R.id.img17, "field 'img17'", ImageView.class);
    target.tvSettingImageQualityTitle7 = Utils.findRequiredViewAsType(source, R.id.tv_setting_image_quality_title7, "field 'tvSettingImageQualityTitle7'", AppCompatTextView.class);
    target.tvSettingImageQualityTip7 = Utils.findRequiredViewAsType(source, R.id.tv_setting_image_quality_tip7, "field 'tvSettingImageQualityTip7'", AppCompatTextView.class);
    target.llSettingImageQuality7 = Utils.findRequiredViewAsType(source, R.id.ll_setting_image_quality7, "field 'llSettingImageQuality7'", LinearLayout.class);
    // Row 10 binds an extra title, tvSettingImageQualityTitle8, between its image and tip.
    target.image10 = Utils.findRequiredViewAsType(source, R.id.image10, "field 'image10'", ImageView.class);
    target.tvSettingImageQualityTitle8 = Utils.findRequiredViewAsType(source, R.id.tv_setting_image_quality_title8, "field 'tvSettingImageQualityTitle8'", AppCompatTextView.class);
    target.vipTip10 = Utils.findRequiredViewAsType(source, R.id.vip_tip10, "field 'vipTip10'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip10, "field 'vip10' and method 'onViewClicked'");
    target.vip10 = Utils.castView(view, R.id.vip10, "field 'vip10'", LinearLayout.class);
    vip10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.image11 = Utils.findRequiredViewAsType(source, R.id.image11, "field 'image11'", ImageView.class);
    target.vipTip11 = Utils.findRequiredViewAsType(source, R.id.vip_tip11, "field 'vipTip11'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.vip11, "field 'vip11' and method 'onViewClicked'");
    target.vip11 = Utils.castView(view, R.id.vip11, "field 'vip11'", LinearLayout.class);
    vip11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pay-reward row has no image or tip beside it; only the row itself is bound and made
    // clickable.
    view = Utils.findRequiredView(source, R.id.pay_reward, "field 'payReward' and method 'onViewClicked'");
    target.payReward = Utils.castView(view, R.id.pay_reward, "field 'payReward'", LinearLayout.class);
    payRewardView = view;
    // This listener is the sixteenth and last one set; unbind() clears the same sixteen views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three SwitchButton fields are bound without any listener in this class.
    target.switchOrientation = Utils.findRequiredViewAsType(source, R.id.switch_orientation, "field 'switchOrientation'", SwitchButton.class);
    target.switchZhen = Utils.findRequiredViewAsType(source, R.id.switch_zhen, "field 'switchZhen'", SwitchButton.class);
    target.switchQmp = Utils.findRequiredViewAsType(source, R.id.switch_qmp, "field 'switchQmp'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local because this.target is set to null two lines below, while the rest of the
    // method still needs the activity.
    QmpActivity target = this.target;
    // Example: the first call finds the activity and sets this.target to null; a second call finds
    // null and throws "Bindings already cleared." before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor assigned, the sixteen clickable ones included, so the
    // activity no longer holds any view from source.
    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.line = null;
    target.layoutHeader = null;
    target.image1 = null;
    target.vip1Text = null;
    target.vipTip1 = null;
    target.vip1 = null;
    target.image2 = null;
    target.vip2Text = null;
    target.vipTip2 = null;
    target.vip2 = null;
    target.image3 = null;
    target.vip3Text = null;
    target.vipTip3 = null;
    target.vip3 = null;
    target.image4 = null;
    target.vipTip4 = null;
    target.vip4 = null;
    target.image5 = null;
    target.vipTip5 = null;
    target.vip5 = null;
    target.image6 = null;
    target.tvSettingImageQualityTitle4 = null;
    target.vipTip6 = null;
    target.vip6 = null;
    target.image7 = null;
    target.vipTip7 = null;
    target.vip7 = null;
    target.image8 = null;
    target.vipTip8 = null;
    target.vip8 = null;
    target.image12 = null;
    target.vipTip12 = null;
    target.vip12 = null;
    target.image13 = null;
    target.vipTip13 = null;
    target.vip13 = null;
    target.image9 = null;
    target.tvSettingImageQualityTitle6 = null;
    target.vipTip9 = null;
    target.vip9 = null;
    target.img17 = null;
    target.tvSettingImageQualityTitle7 = null;
    target.tvSettingImageQualityTip7 = null;
    target.llSettingImageQuality7 = null;
    target.image10 = null;
    target.tvSettingImageQualityTitle8 = null;
    target.vipTip10 = null;
    target.vip10 = null;
    target.image11 = null;
    target.vipTip11 = null;
    target.vip11 = null;
    target.payReward = null;
    target.switchOrientation = null;
    target.switchZhen = null;
    target.switchQmp = null;

    // Each anonymous listener captured target, so a view still holding it would keep the activity
    // reachable. Setting the listener to null drops that reference.
    backLineView.setOnClickListener(null);
    backLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    vip1View.setOnClickListener(null);
    vip1View = null;
    vip2View.setOnClickListener(null);
    vip2View = null;
    vip3View.setOnClickListener(null);
    vip3View = null;
    vip4View.setOnClickListener(null);
    vip4View = null;
    vip5View.setOnClickListener(null);
    vip5View = null;
    vip6View.setOnClickListener(null);
    vip6View = null;
    vip7View.setOnClickListener(null);
    vip7View = null;
    vip8View.setOnClickListener(null);
    vip8View = null;
    vip12View.setOnClickListener(null);
    vip12View = null;
    vip13View.setOnClickListener(null);
    vip13View = null;
    vip9View.setOnClickListener(null);
    vip9View = null;
    vip10View.setOnClickListener(null);
    vip10View = null;
    vip11View.setOnClickListener(null);
    vip11View = null;
    payRewardView.setOnClickListener(null);
    // After this line the binding holds neither the activity nor any view; only the private fields
    // set to null remain.
    payRewardView = null;
  }
}
