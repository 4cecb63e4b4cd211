/*
 * Shows the account state and routes each row tap. showUser rereads the current user from
 * ImageLoader and fills in the name, ID, invite count, VIP text and the login or logout buttons;
 * onResume runs it, so the page is current after returning from any screen. Login is a QQ sign-in
 * followed by a Bmob user update, and the VIP code dialog asks BmobManager; both call showUser
 * again on success. Taps go through onViewClicked, where only back, feedback, the QQ group, the
 * two documents and login work while logged out.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.login.QqLoginHelper;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.CryptoUtil;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.dialog.DeleteDialog;
import com.mivarex.xiaozhi.view.dialog.ShareDialog;
import com.mivarex.xiaozhi.view.ui.scroll.TranslucentActionBar;
import com.mivarex.xiaozhi.view.ui.scroll.TranslucentScrollView;
import com.mivarex.xiaozhi.view.ui.view.CircleImageView;

/** The account page: QQ login, the user's VIP state and invites, and the rows that lead on. */
public class MineActivity extends BaseFragmentActivity {
    /**
     * Group key that the QQ group row passes to ActivityUtils.joinQQGroup.
     */
    static final String QQ_GROUP_KEY = "YOUR_QQ_GROUP_KEY";
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before it runs.
     */
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.userId)
    TextView userId;
    @BindView(R.id.tvFans)
    TextView tvFans;
    @BindView(R.id.layHeader)
    RelativeLayout layHeader;
    @BindView(R.id.feedBack)
    LinearLayout feedBack;
    @BindView(R.id.qqun)
    LinearLayout qqun;
    @BindView(R.id.isvip)
    TextView isvip;
    @BindView(R.id.go)
    LinearLayout go;
    @BindView(R.id.wenti)
    LinearLayout wenti;
    @BindView(R.id.loginout)
    LinearLayout loginout;
    @BindView(R.id.pullzoom_scrollview)
    TranslucentScrollView pullzoomScrollview;
    @BindView(R.id.actionbar)
    TranslucentActionBar actionbar;
    @BindView(R.id.relate2)
    RelativeLayout relate2;
    @BindView(R.id.vip)
    TextView vip;
    @BindView(R.id.imageLine)
    LinearLayout imageLine;
    @BindView(R.id.wxlogin)
    CircleImageView wxlogin;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.qqlogin)
    CircleImageView qqlogin;
    @BindView(R.id.invite)
    TextView invite;
    @BindView(R.id.invite_code)
    TextView inviteCode;
    @BindView(R.id.see)
    LinearLayout see;
    @BindView(R.id.vip1)
    TextView vip1;
    @BindView(R.id.Qrcode)
    RelativeLayout Qrcode;
    @BindView(R.id.isRead)
    CheckBox isRead;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.viewf)
    View viewf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Binds the annotated views and the onViewClicked handler; it has to follow
        // setContentView, which creates the views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so a login, logout or VIP change made elsewhere shows
        // at once.
        showUser();
    }

    private boolean loggedIn() {
        // A Bmob session alone isn't enough; the user must also carry a QQ openid, as login sets.
        return BmobUser.isLogin() && !TextUtils.isEmpty(ImageLoader.getCurrentUser().getOpenid());
    }

    private void showUser() {
        MyUser user = ImageLoader.getCurrentUser();
        boolean in = loggedIn();
        tvName.setText(in ? user.getNickname() : "点击登录");
        userId.setText(in ? "ID:" + user.getObjectId() : "");
        // The invite count is the size of the user's invite code list.
        tvFans.setText(in ? "已邀请" + user.getInviteCodes().size() + "人" : "");
        // Permanent VIP comes first; otherwise a dated VIP with its end date when isVip1 holds and
        // a date exists; otherwise an ordinary user.
        isvip.setText(user.isVIP() ? "永久VIP" : user.isVip1() && user.getVipdate() != null
                ? "VIP 到期：" + user.getVipdate().getDate() : "普通用户");
        loginout.setVisibility(in ? View.VISIBLE : View.GONE);
        qqlogin.setVisibility(in ? View.GONE : View.VISIBLE);
        // The avatar is loaded only for a logged-in user with an image address; otherwise the view
        // keeps what it already shows.
        if (in && !TextUtils.isEmpty(user.getImageurl())) {
            ImageLoader.loadImage(this, user.getImageurl(), imgAvatar);
        }
    }

    /** QQ sign-in, then the Bmob user gets the QQ profile and the password that invites log in with. */
    private void login() {
        new QqLoginHelper(this).startLogin(new HttpCallback() {
            @Override
            protected void dispatchSuccess(Object result) {
                MyUser user = (MyUser) result;
                // The QQ profile fields are read from PrefsManager under openid, nickname and
                // imageurl; a missing nickname keeps the user's own.
                user.setOpenid(PrefsManager.getInstance().getString("openid", ""));
                user.setNickname(PrefsManager.getInstance().getString("nickname", user.getNickname()));
                user.setImageurl(PrefsManager.getInstance().getString("imageurl", ""));
                // The device's ANDROID_ID is stored with the user.
                user.setAndroidid(DeviceUtils.getDeviceId(MineActivity.this));
                String createdAt = user.getCreatedAt();
                // The last eight characters of the creation time, encrypted with
                // CryptoUtil.encrypt; since that output depends only on its input, the same user
                // always gets the same password. createdAt must be at least eight characters long,
                // or substring throws.
                user.setPassword(CryptoUtil.encrypt("123", createdAt.substring(createdAt.length() - 8)));
                // The page shows as logged in only once this update succeeds; a failed update
                // shows its message.
                BmobManager.getInstance().updateUser(new HttpCallback() {
                    @Override
                    protected void dispatchSuccess(Object o) {
                        ToastUtil.show(MineActivity.this, "登录成功");
                        showUser();
                    }

                    @Override
                    protected void dispatchError(Exception e) {
                        ToastUtil.show(MineActivity.this, e.getMessage());
                    }
                }, user);
            }

            @Override
            protected void dispatchError(Exception e) {
                // A failed QQ sign-in leaves the user as it was.
                ToastUtil.show(MineActivity.this, "登录失败，请重试");
            }
        });
    }

    /** A VIP code is checked and, when good, applied to the user. */
    private void enterVipCode() {
        final EditText input = new EditText(this);
        // The code is trimmed before the check; an empty code is still sent.
        new AlertDialog.Builder(this).setTitle("输入VIP激活码").setView(input)
                .setPositiveButton("激活", (dialog, which) -> BmobManager.getInstance().checkVipCode(input.getText().toString().trim(),
                        new HttpCallback() {
                            @Override
                            protected void dispatchSuccess(Object message) {
                                // The success message comes from BmobManager and is shown as is;
                                // showUser then picks up the new VIP state.
                                ToastUtil.show(MineActivity.this, message.toString());
                                showUser();
                            }

                            @Override
                            protected void dispatchError(Exception e) {
                                ToastUtil.show(MineActivity.this, e.getMessage());
                            }
                        }))
                .setNegativeButton("取消", null).show();
    }

    @OnClick({R.id.userId, R.id.feedBack, R.id.qqun, R.id.loginout, R.id.vip, R.id.wxlogin, R.id.qqlogin, R.id.invite, R.id.invite_code,
            R.id.see, R.id.vip1, R.id.userAgreement, R.id.privacy, R.id.delete, R.id.back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.feedBack) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.qqun) {
            // A false result gets a prompt to install QQ.
            if (!ActivityUtils.joinQQGroup(this, QQ_GROUP_KEY)) {
                ToastUtil.show(this, "请先安装QQ");
            }
        } else if (id == R.id.userAgreement) {
            ToastUtil.openUrl(this, "http://site.example/app/user.html");
        } else if (id == R.id.privacy) {
            ToastUtil.openUrl(this, "http://site.example/app/privacy.html");
        } else if (id == R.id.qqlogin || id == R.id.wxlogin) {
            // Both login buttons run the same QQ sign-in.
            login();
        } else if (!loggedIn()) {
            ToastUtil.show(this, "请先登录账号");
        } else if (id == R.id.userId) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(ImageLoader.getCurrentUser().getObjectId());
            ToastUtil.show(this, "ID已复制");
        } else if (id == R.id.loginout) {
            // Ends the Bmob session, then ToastUtil.clearLogin runs, then showUser shows the
            // logged-out page.
            BmobUser.logOut();
            ToastUtil.clearLogin(this);
            showUser();
        } else if (id == R.id.delete) {
            new DeleteDialog(this).show();
        } else if (id == R.id.invite) {
            new ShareDialog(this).show();
        } else if (id == R.id.invite_code) {
            startActivity(new Intent(this, InviteActivity.class));
        } else if (id == R.id.vip1) {
            enterVipCode();
        } else if (id == R.id.see) {
            ToastUtil.showHelp(this);
        } else if (id == R.id.vip) {
            // Buying VIP also needs a login.
            showPayDialog();
        }
    }
}
