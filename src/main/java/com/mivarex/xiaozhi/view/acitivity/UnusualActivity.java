package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.R;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.DeviceUtils;

public class UnusualActivity extends BaseFragmentActivity {
  @BindView(butterknife.R.id.title)
  TextView title;
  @BindView(2131296349)
  LinearLayout backLine;
  @BindView(2131296785)
  TextView textHeadTitle;
  @BindView(2131296677)
  ImageView save;
  @BindView(R.id.message)
  ImageView message;
  @BindView(2131296552)
  View line;
  @BindView(2131296548)
  LinearLayout layoutHeader;
  @BindView(2131296562)
  TextView lockTip;
  @BindView(2131296909)
  LinearLayout ziqi;
  @BindView(2131296644)
  LinearLayout power;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492912);
    ButterKnife.bind(this);
    title.setText("功能设置");
  }

  @OnClick({2131296349, 2131296909, 2131296644, 2131296677})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case 2131296349:
        finish();
        break;
      case 2131296909:
        DeviceUtils.openAutoStartSettings(this);
        break;
      case 2131296644:
        ActivityUtils.openPowerSettings(this);
        break;
      case 2131296677:
        showPayDialog();
        break;
    }
  }
}
