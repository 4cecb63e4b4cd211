/*
 * Drives the account screens against seeded back-end tables: QQ login and logout, deleting an
 * account, invite codes, VIP codes, payment and invite-based unlocks. Every test starts from the
 * five users and two VIP codes that users() imports, then signs in through signIn. Screens are
 * built with Robolectric and driven by taps, and waitFor is given the condition each step must
 * reach. Most tests check the user record and the local PrefsManager flags together, since both
 * must change as one.
 */
package com.mivarex.xiaozhi.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.CryptoUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.ui.view.WordWrapView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccountTest extends AppTestCase {

    /**
     * Builds one _User record as JSON. The last two characters of the id become the seconds of
     * createdAt, "01" for userA00001. The last eight characters of createdAt, "10:20:01", key the
     * encrypted form of the plain password "123". A null vipdate leaves that field out, and
     * inviteCodes goes in as a raw JSON array.
     */
    private static String user(String id, String androidId, boolean invited, String vipdate, String inviteCodes) {
        String createdAt = "2026-01-02 10:20:" + id.substring(id.length() - 2);
        return "{\"objectId\":\"" + id + "\",\"username\":\"u" + id + "\",\"createdAt\":\"" + createdAt + "\",\"password\":\""
                + CryptoUtil.encrypt("123", createdAt.substring(createdAt.length() - 8)) + "\",\"openid\":\"qq" + id
                + "\",\"nickname\":\"用户" + id + "\",\"androidid\":\"" + androidId + "\",\"isInvite\":" + invited
                + (vipdate == null ? "" : ",\"vipdate\":{\"iso\":\"" + vipdate + "\"}") + ",\"inviteCodes\":" + inviteCodes + "}";
    }

    @Before
    public void users() {
        // A and B each sit on their own device. C is already invited on devC, and D shares devC
        // with C. E's inviteCodes already holds C. CODE30DAYS is unused and worth 2592000 seconds,
        // which is 30 days, while USEDCODE01 is marked used.
        Bmob.importTables(app, "{\"_User\":[" + user("userA00001", "devA", false, null, "[]") + ","
                + user("userB00002", "devB", false, null, "[]") + "," + user("userC00003", "devC", true, null, "[]") + ","
                + user("userD00004", "devC", false, null, "[]") + "," + user("userE00005", "devE", false, null, "[\"userC00003\"]") + "],"
                + "\"VipCode\":[{\"objectId\":\"CODE30DAYS\",\"used\":false,\"time\":2592000},{\"objectId\":\"USEDCODE01\",\"used\":true,\"time\":0}]}");
    }

    /**
     * Derives the password exactly as user() stored it, so changing either derivation breaks every
     * sign-in. Later lines read the current user right after this call, which relies on the login
     * having finished by the time it returns.
     */
    private static void signIn(String id) {
        String createdAt = "2026-01-02 10:20:" + id.substring(id.length() - 2);
        BmobUser.loginByAccount("u" + id, CryptoUtil.encrypt("123", createdAt.substring(createdAt.length() - 8)),
                new LogInListener<MyUser>() {
                    @Override
                    public void done(MyUser user, BmobException e) {
                        assertNull(e);
                    }
                });
    }

    @Test
    public void qqLoginMakesAUserAndShowsTheProfileUntilLogout() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TextView name = mine.findViewById(R.id.tvName);
        assertEquals("点击登录", name.getText().toString());
        tap(mine.findViewById(R.id.qqlogin));
        waitFor(() -> name.getText().toString().startsWith("QQ用户"));
        MyUser user = ImageLoader.getCurrentUser();
        // The QQ login creates a user whose openid starts with LOCAL, and the profile shows "ID:"
        // followed by that user's objectId.
        assertTrue(user.getOpenid().startsWith("LOCAL"));
        assertEquals("ID:" + user.getObjectId(), ((TextView) mine.findViewById(R.id.userId)).getText().toString());

        // The VIP flag is set locally just before logout. The final check then shows that the flag
        // does not pass to the next account that signs in.
        PrefsManager.getInstance().putBoolean(AppConstants.vipKey, true);
        tap(mine.findViewById(R.id.loginout));
        assertFalse(BmobUser.isLogin());
        assertEquals("点击登录", name.getText().toString());
        signIn("userB00002");
        assertFalse("the next account is no VIP", ActivityUtils.checkPermission(mine, "左侧悬停"));
    }

    @Test
    public void deletingTheAccountRemovesTheUserAndItsVipFlags() throws Exception {
        signIn("userA00001");
        PrefsManager.getInstance().putBoolean(AppConstants.vipKey, true);
        PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // Deleting needs two confirmations: the yes button of the first dialog, then the positive
        // button of the AlertDialog that follows it.
        tap(mine.findViewById(R.id.delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(BmobUser.isLogin());
        // These are read with a default of true, so they pass only if deleting leaves each flag
        // reading false.
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.vipKey, true));
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.searchPhoneKey, true));
        signIn("userB00002");
        // A one-element array lets the anonymous listener hand its result back to the test.
        final boolean[] gone = new boolean[1];
        // Logging in with the deleted user's name must fail with error code 101. The flag is read
        // right after the call, so the check relies on done running inside loginByAccount.
        BmobUser.loginByAccount("uuserA00001", "x", new LogInListener<MyUser>() {
            @Override
            public void done(MyUser u, BmobException e) {
                gone[0] = e != null && e.getErrorCode() == 101;
            }
        });
        assertTrue(gone[0]);
    }

    @Test
    public void friendsCodeIsRedeemedAndTheCountRefreshed() throws Exception {
        signIn("userA00001");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.invite_code)).setText("userB00002");
        // A friend's invite code is that friend's objectId. Redeeming B's code as A puts B into
        // A's inviteCodes and marks B as invited.
        tap(invite.findViewById(R.id.sure));
        TextView count = invite.findViewById(R.id.count);
        waitFor(() -> count.getText().toString().equals("已邀请1人"));
        assertEquals("userA00001", ImageLoader.getCurrentUser().getObjectId());
        assertEquals("userB00002", ImageLoader.getCurrentUser().getInviteCodes().get(0));
        signIn("userB00002");
        assertTrue(ImageLoader.getCurrentUser().isInvite());
    }

    @Test
    public void inviteLoginThatFailsIsRetriedAndOnlyItsOutcomeIsTold() throws Exception {
        signIn("userA00001");
        List<Object> told = new ArrayList<>();
        // The first creation time has seconds 99, which matches no seeded user, while the second
        // has seconds 01, matching userA00001. The callback must hear exactly one outcome, the
        // success, with no error reported before it.
        BmobManager.getInstance().loginAndInvite(app, "uuserB00002", "uuserA00001", new ArrayList<>(Arrays.asList("userB00002")), 1,
                "2026-01-02 10:20:99", "2026-01-02 10:20:01", new HttpCallback() {
                    @Override
                    protected void dispatchSuccess(Object result) {
                        told.add("success");
                    }

                    @Override
                    protected void dispatchError(Exception e) {
                        told.add(e);
                    }
                });
        waitFor(() -> !told.isEmpty());
        assertEquals(Arrays.asList("success"), told);
    }

    @Test
    public void inviteRules() throws Exception {
        signIn("userA00001");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // Each code is paired with the toast it must produce: the user's own id, C who is already
        // invited, D whose device devC already has an invite, and an id that does not exist.
        String[][] cases = {{"userA00001", "自己不能邀请自己哦"}, {"userC00003", "好友已经被邀请过了"},
                {"userD00004", "同一设备只能邀请一次哦"}, {"nobody0000", "请输入正确的邀请码"}};
        signIn("userB00002");
        BmobUser.logOut();
        signIn("userA00001");
        for (String[] c : cases) {
            ((EditText) invite.findViewById(R.id.invite_code)).setText(c[0]);
            tap(invite.findViewById(R.id.sure));
            waitFor(() -> c[1].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void vipCodesAreCheckedAndApplied() throws Exception {
        signIn("userA00001");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        // The codes are tried in order and only the last, unused one succeeds, so the checks after
        // the loop see the 30-day code applied.
        String[][] cases = {{"NOSUCHCODE", "没找到！！"}, {"USEDCODE01", "已经使用过了！！"}, {"CODE30DAYS", "成功开通vip！！"}};
        for (String[] c : cases) {
            tap(mine.findViewById(R.id.vip1));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) shadowOf(dialog).getView()).setText(c[0]);
            tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            waitFor(() -> c[1].equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        }
        MyUser user = ImageLoader.getCurrentUser();
        assertTrue(user.isVip1());
        // The new VIP date lies about 30 days ahead. Integer division rounds down, so a gap of 29
        // days and some hours, left after the seconds the test takes, still passes.
        long days = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(user.getVipdate().getDate()).getTime()
                - System.currentTimeMillis()) / 86400000L;
        assertTrue(days >= 29 && days <= 30);
        // Redeeming a code also turns on the search-phone flag locally.
        assertTrue(PrefsManager.getInstance().getBoolean(AppConstants.searchPhoneKey, false));
    }

    @Test
    public void payingEndsUnpaidWithItsMessage() throws Exception {
        signIn("userA00001");
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        tap(mine.findViewById(R.id.vip));
        Dialog pay = ShadowDialog.getLatestDialog();
        WordWrapView plans = pay.findViewById(R.id.word_wrap_view);
        // The pay dialog offers three plans, the first being one month, and the buy button starts
        // at a price of 10.0.
        assertEquals(3, plans.getChildCount());
        assertEquals("1个月", ((CheckBox) plans.getChildAt(0)).getText().toString());
        assertEquals("确认支付10.0元", ((TextView) pay.findViewById(R.id.buy)).getText().toString());
        tap(pay.findViewById(R.id.buy));
        // Buying ends with the contact-support toast and leaves the user with neither VIP state.
        waitFor(() -> "请联系客服反馈".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ImageLoader.getCurrentUser().isVIP());
        assertFalse(ImageLoader.getCurrentUser().isVip1());
    }

    @Test
    public void vipFeatureIsUnlockedWithAnInvite() throws Exception {
        // E already has an invite recorded in inviteCodes, which is what these unlocks rest on.
        signIn("userE00005");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The three VIP features must be loaded into preferences before the row is tapped.
        waitFor(() -> PrefsManager.getInstance().getList("vipbean", com.mivarex.xiaozhi.model.bmob.VipBean[].class).size() == 3);
        tap(settings.findViewById(R.id.search_phone));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor(() -> "解锁成功了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The unlocked feature becomes the first entry of the user's vipbean list, and the
        // matching local flag is set.
        assertEquals("息屏唤醒", ImageLoader.getCurrentUser().getVipbean().get(0).getTitle());
        assertTrue(PrefsManager.getInstance().getBoolean(AppConstants.searchPhoneKey, false));
    }

    @Test
    public void hoverGestureRowIsUnlockedWithAnInvite() throws Exception {
        signIn("userE00005");
        QmpActivity screen = Robolectric.buildActivity(QmpActivity.class).setup().get();
        waitFor(() -> PrefsManager.getInstance().getList("vipbean", com.mivarex.xiaozhi.model.bmob.VipBean[].class).size() == 3);
        // On this screen the vip1 row stands for the hover gesture, which checkPermission grants
        // once it is unlocked.
        tap(screen.findViewById(R.id.vip1));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        waitFor(() -> "解锁成功了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(ActivityUtils.checkPermission(screen, "悬停手势"));
    }

    @Test
    public void vipEndsAtItsDate() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // F's VIP date is one day ahead and G's one minute past. Building the Settings screen is
        // what re-evaluates the date, so each user's vip1 state is read only after it.
        Bmob.importTables(app, "{\"_User\":[" + user("userF00006", "devF", false, format.format(new Date(System.currentTimeMillis() + 86400000L)), "[]")
                + "," + user("userG00007", "devG", false, format.format(new Date(System.currentTimeMillis() - 60000L)), "[]") + "]}");
        signIn("userF00006");
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(ImageLoader.getCurrentUser().isVip1());
        signIn("userG00007");
        Robolectric.buildActivity(SettingActivity.class).setup();
        assertFalse(ImageLoader.getCurrentUser().isVip1());
    }
}
