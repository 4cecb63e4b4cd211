/*
 * Runs the invite screen: it builds a share text that holds the current user's objectId between
 * "~~" markers, copies it to the clipboard, and opens a messaging app. A layout listener watches
 * for the keyboard and fills the code field from clipboard text through extractInviteCode. Share
 * text copied on one device can then be pasted on another. Confirming a code runs three remote
 * steps in a chain, each started only from the previous step's success callback: queryUser, then
 * checkInviteByAndroidId, then loginAndInvite. onResume and the last step both refresh the invited
 * count.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.presenter.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteActivity extends BaseFragmentActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_line)
    LinearLayout backLine;
    @BindView(R.id.text_head_title)
    TextView textHeadTitle;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.wx)
    LinearLayout wx;
    @BindView(R.id.qq)
    LinearLayout qq;
    @BindView(R.id.friend)
    LinearLayout friend;
    @BindView(R.id.zone)
    LinearLayout zone;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.count)
    TextView count;

    /**
     * Built once in onCreate; its "~~" marker pair is the form extractInviteCode looks for.
     */
    private String shareText;
    private ClipboardManager clipboard;
    @BindView(R.id.relative)
    RelativeLayout relative;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_activity);
        ButterKnife.bind(this);
        title.setText("邀请好友");
        // The key and the default are the same string. A null objectId leaves "~~~~", which yields
        // an empty code that autofill ignores.
        shareText = "一句话体验人工语音智能APP一句话解决就可以解决复杂的操作，" + PrefsManager.getInstance().getString("http://dwz.cn/rnGsuhbg", "http://dwz.cn/rnGsuhbg") + "我的邀请码是:~~" + (ImageLoader.getCurrentUser().getObjectId() == null ? "" : ImageLoader.getCurrentUser().getObjectId()) + "~~";
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);



        // Runs on every layout pass. While the keyboard counts as open, an empty field takes the
        // code found in the clipboard.
        relative.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                // r.bottom is the lowest visible pixel of the window, which moves up when the
                // keyboard covers the screen.
                InviteActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = InviteActivity.this.getWindow().getDecorView().getRootView().getHeight();

                // The soft keyboard counts as shown when it covers more than a third of the screen
                int heightDifference = screenHeight - r.bottom;
                boolean isKeyboardShown;
                // Example: screenHeight 1920 gives i 640; r.bottom 1000 gives a difference of 920,
                // so the keyboard is shown, while r.bottom 1800 gives 120, so it is hidden.
                int i = screenHeight / 3;

                isKeyboardShown = heightDifference > i;
                if (isKeyboardShown) {
                    // Paste an invite code found in the clipboard text
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        Log.e("xinxi", "getString");
                        ClipData.Item item = clipData.getItemAt(0);
                        CharSequence text = item.getText();
                        if (text != null) {
                            String input = text.toString();
                            // Clipboard text without markers yields "", which leaves the field as it is.
                            String inviteCodeString = extractInviteCode(input);
                            // The listener fires on every layout pass, so only an empty field is
                            // filled; a code the user typed is never overwritten.
                            if (!TextUtils.isEmpty(inviteCodeString) && TextUtils.isEmpty(inviteCode.getText())) {
                                inviteCode.setText(inviteCodeString);
                            }
                        }
                    }
                    Log.e("xinxi", "软键盘显示" );
                } else {
                    Log.e("xinxi", "软键盘隐藏" );
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BmobUser.isLogin()) {
            // Runs on every resume, so the count is fresh after returning from another screen.
            count.setText("已邀请"+ImageLoader.getCurrentUser().getInviteCodes().size()+"人");
            // The objectId shown here is the code other users enter.
            contact.setText(ImageLoader.getCurrentUser().getObjectId());
        }
    }

    @OnClick({R.id.contact, R.id.sure, R.id.wx, R.id.qq, R.id.friend, R.id.zone, R.id.back_line, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                showPayDialog();
                break;
            case R.id.contact:
                clipboard.setText(shareText);
                ToastUtil.show(InviteActivity.this, "邀请码口令已复制");
                break;
            case R.id.sure:
                // Checks run in order: logged in, code not empty, code not the user's own
                // objectId; the first one that fails shows a toast and returns.
                if (!BmobUser.isLogin()) {
                    ToastUtil.show(InviteActivity.this, "请先登录账号");
                    ToastUtil.checkUpdate(this);
                    return;
                }
                if (TextUtils.isEmpty(inviteCode.getText())) {
                    ToastUtil.show(InviteActivity.this, "请输入邀请码");
                    return;
                }
                // The match is exact, with no trim or case folding, so "abc " differs from "abc".
                if (ImageLoader.getCurrentUser().getObjectId().equals(inviteCode.getText().toString())) {
                    ToastUtil.show(InviteActivity.this, "自己不能邀请自己哦");
                    return;
                }
                // queryUser gets the entered code as its last argument and hands back a MyUser on
                // success.
                BmobManager.getInstance().queryUser(new HttpCallback() {

                    @Override protected void dispatchError(Exception e) {
                        super.dispatchError(e);
                        ToastUtil.show(InviteActivity.this, e.getMessage());
                    }

                    @Override protected void dispatchSuccess(Object response) {
                        super.dispatchSuccess(response);

                        MyUser user = (MyUser) response;
                        if (user.isInvite()) {
                            ToastUtil.show(InviteActivity.this, "好友已经被邀请过了");
                            return;
                        }
                        // This is the inverse of the check above, so this block runs exactly when
                        // that one did not return.
                        if (!user.isInvite()) {
                            BmobManager.getInstance().checkInviteByAndroidId(new HttpCallback() {
                                @Override
                                protected void dispatchError(Exception e) {
                                    super.dispatchError(e);
                                    ToastUtil.show(InviteActivity.this, e.getMessage());
                                }

                                @Override
                                protected void dispatchSuccess(Object response) {
                                    super.dispatchSuccess(response);
                                    // The new list is the current user's codes plus the entered
                                    // code; it goes to loginAndInvite with both usernames, the
                                    // value 1 and both creation times.
                                    List<String> list = new ArrayList<>();
                                    list.addAll(ImageLoader.getCurrentUser().getInviteCodes());
                                    list.add(inviteCode.getText().toString());
                                    BmobManager.getInstance().loginAndInvite(InviteActivity.this, user.getUsername(),ImageLoader.getCurrentUser().getUsername(), list, 1,user.getCreatedAt(), ImageLoader.getCurrentUser().getCreatedAt(), new HttpCallback() {
                                        @Override
                                        protected void dispatchError(Exception e) {
                                            // Errors in this last step go only to the base
                                            // handler; no toast is shown.
                                            super.dispatchError(e);
                                        }

                                        @Override
                                        protected void dispatchSuccess(Object response) {
                                            super.dispatchSuccess(response);
                                            // On success the count is read again from the current
                                            // user.
                                            count.setText("已邀请"+ImageLoader.getCurrentUser().getInviteCodes().size()+"人");
                                        }
                                    });
                                }
                            }, user.getAndroidid());
                        }
                    }
                }, inviteCode.getText().toString());
                break;
            case R.id.wx:
                // Every share button copies the text first so it can be pasted in the app that
                // opens; wx and friend open the same package, as do qq and zone.
                clipboard.setText(shareText);
                ActivityUtils.launchApp(this, "com.tencent.mm");
                break;
            case R.id.qq:
                clipboard.setText(shareText);
                ActivityUtils.launchApp(this, "com.tencent.mobileqq");
                break;
            case R.id.friend:
                clipboard.setText(shareText);
                ActivityUtils.launchApp(this, "com.tencent.mm");
                break;
            case R.id.zone:
                clipboard.setText(shareText);
                ActivityUtils.launchApp(this, "com.tencent.mobileqq");
                break;
            case R.id.back_line:
                // back_line is the header's back control; it just closes the screen.
                finish();
                break;
        }
    }

    // Returns the last code written between "~~" markers, or "" if none
    public String extractInviteCode(String input) {
        // The lazy group stops at the first closing marker. So "~~a~~ x ~~b~~" matches a, then b,
        // and the loop keeps b; "~~~~" gives "".
        String regex = "~~(.*?)~~";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        String inviteCode = "";
        while (matcher.find()) {
            inviteCode = matcher.group(1);
        }
        return inviteCode;
    }
}
