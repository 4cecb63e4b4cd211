/*
 * Shows a settings screen whose header back row closes it and whose other rows open the device's
 * auto-start settings, the power settings or the pay dialog. The views and the click handling are
 * attached when onCreate binds the activity.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.DeviceUtils;

public class UnusualActivity extends BaseFragmentActivity {
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.backLine)
  LinearLayout backLine;
  @BindView(R.id.textHeadTitle)
  TextView textHeadTitle;
  @BindView(R.id.save)
  ImageView save;
  @BindView(R.id.message)
  ImageView message;
  @BindView(R.id.line)
  View line;
  @BindView(R.id.layoutHeader)
  LinearLayout layoutHeader;
  @BindView(R.id.lock_tip)
  TextView lockTip;
  @BindView(R.id.ziqi)
  LinearLayout ziqi;
  @BindView(R.id.power)
  LinearLayout power;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unusual);
    // Binding must follow setContentView, because the views are looked up in the content just set;
    // title is null until then.
    ButterKnife.bind(this);
    title.setText("功能设置");
  }

  @OnClick({R.id.backLine, R.id.ziqi, R.id.power, R.id.save})
  public void onViewClicked(View view) {
    // Only the four ids listed in OnClick arrive here; any other id falls through the switch and
    // does nothing.
    switch (view.getId()) {
      case R.id.backLine:
        finish();
        break;
      case R.id.ziqi:
        DeviceUtils.openAutoStartSettings(this);
        break;
      case R.id.power:
        ActivityUtils.openPowerSettings(this);
        break;
      case R.id.save:
        showPayDialog();
        break;
    }
  }
}
