package com.mivarex.xiaozhi.view.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.dialog.UserAgreementDialog;

/**
 * The launcher screen. On a first run it asks for the user agreement; once it is accepted and the
 * permissions were asked for, it goes on to the home screen.
 */
public class SplashActivity extends BaseFragmentActivity {
    @BindView(R.id.splash_container)
    ViewGroup container;
    @BindView(R.id.skip_view)
    TextView skipView;
    @BindView(R.id.splash_holder)
    ImageView splashHolder;
    @BindView(R.id.app_logo)
    LinearLayout appLogo;
    private final Handler handler = new Handler();
    private boolean homeOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        if (!PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            new UserAgreementDialog(this).show();
        }
    }

    /** With nothing left to ask for, the splash goes on by itself. */
    @Override
    public void requestMissingPermissions() {
        super.requestMissingPermissions();
        if (deniedPermissions.isEmpty()) {
            handler.postDelayed(this::openHome, 1000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openHome();
    }

    @OnClick(R.id.splash_skip)
    public void onViewClicked(View view) {
        if (PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            openHome();
        }
    }

    private void openHome() {
        if (homeOpened || isFinishing()) {
            return;
        }
        homeOpened = true;
        startActivity(new Intent(this, ActivityWakeUp.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
