/*
 * Wraps the Bmob cloud backend for the login, VIP, invite and update flows: it queries config
 * tables, redeems VIP codes, pays for VIP through Alipay or a WeChat helper, and checks for newer
 * app builds. Every call is asynchronous and reports through an HttpCallback's sendSuccess or
 * sendError, and several results are also cached in PrefsManager under fixed keys. Every VIP
 * change goes through updateUser, which saves the current user and refetches it before reporting
 * success. checkVipCode and payVip then extend the expiry from Bmob server time. loginAndInvite
 * hands control to InviteLoginListener, which calls back into this class to retry or to finish the
 * invite.
 */
package com.mivarex.xiaozhi.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.update.AppVersion;

import com.alipay.sdk.app.PayTask;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.model.PayResult;
import com.mivarex.xiaozhi.model.bmob.AppInfo;
import com.mivarex.xiaozhi.model.bmob.FristInfor;
import com.mivarex.xiaozhi.model.bmob.MainControl;
import com.mivarex.xiaozhi.model.bmob.MainInfolist;
import com.mivarex.xiaozhi.model.bmob.Mainlist;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.model.bmob.VipBean;
import com.mivarex.xiaozhi.model.bmob.VipCode;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.util.AppUtil;
import com.mivarex.xiaozhi.util.CryptoUtil;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.util.SignUtil;
import com.mivarex.xiaozhi.view.dialog.ApkUpdateDialog;
import com.mivarex.xiaozhi.wxapi.WxPayHelper;

import lib.analytics.event.ChannelUtil;
import lib.analytics.event.EventLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BmobManager {

    /**
     * Alipay app id read by payVip when it builds the order parameters.
     */
    static String alipayAppId = "YOUR_ALIPAY_APP_ID";
    /**
     * payVip checks its length to pick the signing mode: any non-empty key turns on RSA2 signing.
     */
    static String alipayPrivateKey = "YOUR_ALIPAY_PRIVATE_KEY";

    /**
     * Shared instance returned by getInstance; the public constructor also writes it, so the most
     * recently constructed manager is the one later getInstance calls return.
     */
    private static BmobManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still end with a single instance.
     */
    public static synchronized BmobManager getInstance() {
        if (instance == null) {
            instance = new BmobManager();
        }
        return instance;
    }

    public BmobManager() {
        instance = this;
    }

    /**
     * Redeems the VIP code with the given objectId. An unused code marks the current user as VIP
     * and saves the user. Only after that save succeeds is the code marked used, so a failed user
     * save leaves the code redeemable. The caller gets a success message or an Exception whose
     * text is meant for display.
     */
    public void checkVipCode(String objectId, HttpCallback callback) {
        BmobQuery<VipCode> query = new BmobQuery<>();
        query.getObject(objectId, new QueryListener<VipCode>() {
            @Override
            public void done(VipCode vipCode, BmobException e) {
                if (e == null) {
                    if (vipCode == null) {
                        callback.sendError(new Exception("没找到！！"));
                        return;
                    }
                    // A code already marked used is rejected in the else branch below without
                    // touching the user.
                    if (!vipCode.isUsed()) {
                        final MyUser user = ImageLoader.getCurrentUser();
                        user.setVip1(true);
                        user.setVipCode(vipCode.getObjectId());

                        // A time of zero or less grants permanent VIP; a positive time is a
                        // duration in seconds added to the expiry.
                        if (vipCode.getTime() <= 0) {
                            //永久vip
                            user.setVIP(true);
                            // For permanent VIP no expiry is computed, so the date comes from the
                            // device clock rather than server time.
                            user.setVipdate(new BmobDate(new Date()));

                            getInstance().updateUser(new HttpCallback() {
                                @Override
                                protected void dispatchError(Exception e) {
                                    super.dispatchError(e);
                                    callback.sendError(new Exception("请重试！！"));
                                }

                                @Override
                                protected void dispatchSuccess(Object object) {
                                    super.dispatchSuccess(object);
                                    // Marking the code used is attempted twice. If both saves
                                    // fail, the caller gets an error even though the user has
                                    // already been saved as VIP.
                                    vipCode.setUsed(true);
                                    vipCode.update(new UpdateListener() {
                                        @Override
                                        public void done(BmobException e) {
                                            if (e == null) {
                                                PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
                                                callback.sendSuccess("恭喜您成功激活永久vip！！");
                                            } else {
                                                // Single retry with the same handling; there is no
                                                // third attempt.
                                                vipCode.update(new UpdateListener() {
                                                    @Override
                                                    public void done(BmobException e) {
                                                        if (e == null) {
                                                            PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
                                                            callback.sendSuccess("恭喜您成功激活永久vip！！");
                                                        } else {
                                                            callback.sendError(new Exception("更新数据失败"));
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }

                            }, user);

                        } else {
                            //激活时间
                            Bmob.getServerTime(new QueryListener<Long>() {
                                @Override
                                public void done(Long aLong, BmobException e) {
                                    // Server time arrives in seconds, hence the * 1000 before it
                                    // is compared with the millisecond timestamp of the stored
                                    // expiry.
                                    if (e == null) {
                                        if (user.getVipdate() != null) {
                                            //已经开通过会员，那么在原来的基础上增加
                                            //判断是否过期
                                            if (aLong * 1000 > BmobDate.getTimeStamp(user.getVipdate().getDate())) {
                                                // The 1000L factor keeps the code duration in long
                                                // arithmetic before it is added.
                                                user.setVipdate(new BmobDate(new Date(
                                                        aLong * 1000 + vipCode.getTime() * 1000L)));
                                            } else {
                                                user.setVipdate(new BmobDate(new Date(BmobDate.getTimeStamp(user.getVipdate().getDate()) + (vipCode.getTime() * 1000L))));
                                                Log.i("xinxi", user.getVipdate().getDate() + "   ffjk " + aLong * 1000);
                                            }
                                        } else {
                                            // A user with no previous VIP date gets server time
                                            // plus the code's duration.
                                            user.setVipdate(new BmobDate(new Date(aLong * 1000 + vipCode.getTime() * 1000L)));
                                        }
                                        // Same save-then-mark-used sequence as the permanent
                                        // branch, with a different success text.
                                        getInstance().updateUser(new HttpCallback() {
                                            @Override
                                            protected void dispatchError(Exception e) {
                                                super.dispatchError(e);
                                                callback.sendError(new Exception("请重试！！"));
                                            }

                                            @Override
                                            protected void dispatchSuccess(Object object) {
                                                super.dispatchSuccess(object);
                                                vipCode.setUsed(true);
                                                vipCode.update(new UpdateListener() {
                                                    @Override
                                                    public void done(BmobException e) {
                                                        if (e == null) {
                                                            PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
                                                            callback.sendSuccess("成功开通vip！！");
                                                        } else {
                                                            vipCode.update(new UpdateListener() {
                                                                @Override
                                                                public void done(BmobException e) {
                                                                    if (e == null) {
                                                                        PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
                                                                        callback.sendSuccess("成功开通vip！！");
                                                                    } else {
                                                                        callback.sendError(new Exception("更新数据失败"));
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                            }

                                        }, user);

                                    } else {
                                        // Without server time no expiry can be computed, so the
                                        // user is not saved and the code stays unused.
                                        callback.sendError(new Exception("请重试！！"));
                                        Log.i("xinxi", "获取服务器时间失败:" + e.getMessage());
                                    }
                                }
                            });
                        }

                    } else {
                        callback.sendError(new Exception("已经使用过了！！"));
                    }
                } else {
                    Log.i("bmob", "更新失败：" + e.getMessage() + "," + e.getErrorCode());
                    // Error code 101 is reported with the same not-found text as a null result;
                    // other errors pass through unchanged.
                    if (e.getErrorCode() == 101) {
                        callback.sendError(new Exception("没找到！！"));
                    } else {
                        callback.sendError(e);
                    }

                }
            }
        });

    }


    /**
     * 查询请求验证次数
     */
    public void queryRequestCount(String objectId, final HttpCallback callback) {
        // Returns the row's requestCount only when its channel is "all" or equals this build's
        // channel from ChannelUtil; any other channel yields 0 as a success, and query errors go
        // to sendError.
        BmobQuery<FristInfor> query = new BmobQuery<>();
        query.getObject(objectId, new QueryListener<FristInfor>() {
            @Override
            public void done(FristInfor fristInfor, BmobException e) {
                if (e == null) {
                    if (!fristInfor.getChannel().equals("all") && !fristInfor.getChannel().equals(ChannelUtil.getChannel(AppContext.getInstance()))) {
                        callback.sendSuccess(0);
                    } else {
                        callback.sendSuccess(fristInfor.getRequestCount());
                    }
                } else {
                    callback.sendError(e);
                }
            }
        });
    }

    /**
     * 获取appinfos
     */
    public void queryAppInfos(final HttpCallback callback) {
        // 查询失败时返回的默认值
        final AppInfo defaultAppInfo = new AppInfo();
        defaultAppInfo.setoAPPKey("YOUR_APP_KEY");
        defaultAppInfo.setoAPPSecret("YOUR_APP_SECRET");
        final List<AppInfo> appInfos = new ArrayList<>();
        appInfos.add(defaultAppInfo);
        BmobQuery<AppInfo> query = new BmobQuery<>();
        // Rows are selected where the key column equals "key", and setLimit caps the result at 500
        // rows.
        query.addWhereEqualTo("key", "key");
        query.setLimit(500);
        query.findObjects(new FindListener<AppInfo>() {
            @Override
            public void done(List<AppInfo> list, BmobException e) {
                if (e == null) {
                    callback.sendSuccess(list);
                } else {
                    // Failures are still delivered through sendSuccess with the one-element
                    // default list, so callers of this method never receive sendError.
                    callback.sendSuccess(appInfos);
                    Log.i("xinxi", "失败：Androidid" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });
    }

    /**
     * Loads the FristInfor rows whose querykey is "key", at most 500. Errors are rewrapped as a
     * plain Exception carrying only the message text.
     */
    public void queryFristInfors(final HttpCallback callback) {
        BmobQuery<FristInfor> query = new BmobQuery<>();
        query.addWhereEqualTo("querykey", "key");
        query.setLimit(500);
        query.findObjects(new FindListener<FristInfor>() {
            @Override
            public void done(List<FristInfor> list, BmobException e) {
                if (e == null) {
                    callback.sendSuccess(list);
                } else {
                    Log.i("xinxi", "失败：" + e.getMessage() + "," + e.getErrorCode());
                    callback.sendError(new Exception(e.getMessage() + ""));
                }
            }
        });
    }


    /**
     * Same query as queryFristInfors but for MainControl. The list is cached under "MAIN_RULES"
     * before the callback runs, so that key is current by the time the caller continues.
     */
    public void queryMainControls(final HttpCallback callback) {
        BmobQuery<MainControl> query = new BmobQuery<>();
        query.addWhereEqualTo("querykey", "key");
        query.setLimit(500);
        query.findObjects(new FindListener<MainControl>() {
            @Override
            public void done(List<MainControl> list, BmobException e) {
                if (e == null) {
                    Log.i("xinxi", "成功：getMainControl");
                    PrefsManager.getInstance().putList("MAIN_RULES", list);
                    callback.sendSuccess(list);
                } else {
                    Log.i("xinxi", "失败：" + e.getMessage() + "," + e.getErrorCode());
                    callback.sendError(new Exception(e.getMessage() + ""));
                }
            }
        });
    }


    //根据id查询用户
    public void queryUser(final HttpCallback callback, String objectId) {
        BmobQuery<MyUser> query = new BmobQuery<>();
        query.getObject(objectId, new QueryListener<MyUser>() {

            @Override
            public void done(MyUser object, BmobException e) {
                if (e == null) {
                    callback.sendSuccess(object);

                } else {
                    // Error 101 is turned into an invalid-invite-code message, so the objectId
                    // passed here is what the user entered as an invite code.
                    if (e.getErrorCode() == 101) {
                        callback.sendError(new Exception("请输入正确的邀请码"));
                    } else {
                        callback.sendError(new Exception(e.getMessage() + ""));
                    }
                    Log.i("bmob", "失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }

        });
    }

    //查询vip配置并缓存
    public void queryVipBeans() {
        // There is no callback: results are visible only through the "vipbean" prefs list. A
        // failure is just logged, and the previously cached list stays in place.
        BmobQuery<VipBean> query = new BmobQuery<>();
        query.addWhereEqualTo("key", "key");
        query.setLimit(500);
        query.findObjects(new FindListener<VipBean>() {
            @Override
            public void done(List<VipBean> list, BmobException e) {
                if (e == null) {
                    PrefsManager.getInstance().putList("vipbean", list);
                } else {
                    LogUtil.log("bmob", e.toString());
                }
            }
        });
    }

    /**
     * Looks up every user registered with this androidid. If any of them already has the invite
     * flag set, the device is refused with a once-per-device message. Otherwise success carries
     * the matching users, which may be an empty list.
     */
    public void checkInviteByAndroidId(final HttpCallback callback, String androidId) {
        BmobQuery<MyUser> query = new BmobQuery<>();
        query.addWhereEqualTo("androidid", androidId);
        query.setLimit(500);
        query.findObjects(new FindListener<MyUser>() {
            @Override
            public void done(List<MyUser> list, BmobException e) {
                if (e == null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isInvite()) {
                            callback.sendError(new Exception("同一设备只能邀请一次哦"));
                            return;
                        }
                    }
                    callback.sendSuccess(list);
                } else {
                    Log.i("xinxi", "失败：Androidid" + e.getMessage() + "," + e.getErrorCode());
                    callback.sendError(new Exception(e.getMessage() + ""));
                }
            }
        });
    }

    /**
     * Logs out, then logs in as username with a password derived from deviceId, and lets
     * InviteLoginListener continue: callCount 1 sets the invite flag, and 2 or more stores the
     * codes. The listener receives pw in its username field and username in its account field, and
     * pw is not used as the login password here.
     */
    public void loginAndInvite(final Context context, final String username, final String pw, final List<String> codes, final int callCount, final String deviceId, final String androidId, final HttpCallback callback) {
        try {
            BmobUser.logOut();
            // 密码由 deviceId 的后 8 位加密得到
            BmobUser.loginByAccount(username, CryptoUtil.encrypt("123", deviceId.substring(deviceId.length() - 9 + 1)), new InviteLoginListener(this, callCount, context, pw, codes, androidId, callback, username));
        } catch (Exception e) {
            e.printStackTrace();
            callback.sendError(e);
        }
    }


    /**
     * Loads the Mainlist rows whose querykey is "key", with the same limit and error wrapping as
     * queryFristInfors.
     */
    public void queryMainlists(final HttpCallback callback) {
        BmobQuery<Mainlist> query = new BmobQuery<>();
        query.addWhereEqualTo("querykey", "key");
        query.setLimit(500);
        query.findObjects(new FindListener<Mainlist>() {
            @Override
            public void done(List<Mainlist> list, BmobException e) {
                if (e == null) {
                    callback.sendSuccess(list);
                } else {
                    Log.i("xinxi", "失败：" + e.getMessage() + "," + e.getErrorCode());
                    callback.sendError(new Exception(e.getMessage() + ""));
                }
            }
        });
    }


    /**
     * Like queryMainlists but for MainInfolist, filtered by the caller's type as the querykey
     * value.
     */
    public void queryMainInfolists(String type, final HttpCallback callback) {
        BmobQuery<MainInfolist> query = new BmobQuery<>();
        query.addWhereEqualTo("querykey", type);
        query.setLimit(500);
        query.findObjects(new FindListener<MainInfolist>() {
            @Override
            public void done(List<MainInfolist> list, BmobException e) {
                if (e == null) {
                    callback.sendSuccess(list);
                } else {
                    Log.i("xinxi", "失败：" + e.getMessage() + "," + e.getErrorCode());
                    callback.sendError(new Exception(e.getMessage() + ""));
                }
            }
        });
    }

    /**
     * Saves the given user, then refetches the logged-in user's info. Success, with "" as the
     * payload, is sent only after both steps. A failed refetch is reported as a request to log in
     * again. checkVipCode, payVip and the invite flow all depend on this order.
     */
    public void updateUser(final HttpCallback callback, MyUser user) {
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    BmobUser.fetchUserInfo(new FetchUserInfoListener<BmobUser>() {
                        @Override
                        public void done(BmobUser bmobUser, BmobException e) {
                            if (e == null) {
                                Log.i("xinxi", "更新成功");
                                callback.sendSuccess("");
                            } else {
                                callback.sendError(new Exception("请重新登录一下！"));
                                Log.e("xinxi", "bmob " + e.getMessage());
                            }
                        }
                    });
                    // This log runs as soon as the refetch has been started, before its result is
                    // known.
                    Log.i("bmob", "更新成功");
                } else {
                    callback.sendError(new Exception(e.getMessage() + ""));
                    Log.i("bmob", "更新失败：" + e.getMessage() + "," + e.getErrorCode());
                }
            }
        });
    }

    /**
     * Starts a VIP purchase. The WeChat branch hands payprice to WxPayHelper and ignores vipTime.
     * The Alipay branch signs an order and runs the blocking PayTask on a new thread. On success
     * it extends the user's VIP by vipTime seconds from server time, the same way checkVipCode
     * does.
     */
    public void payVip(final Activity payActivity, boolean isWx, int payprice, long vipTime) {
        final Activity ctx = payActivity;

        if (isWx) {
            WxPayHelper wh = new WxPayHelper(ctx, payprice);
            wh.startPay();
        } else {

            // Any non-empty private key selects RSA2 signing in SignUtil.
            final boolean rsa2 = (alipayPrivateKey.length() > 0);
            Map<String, String> params = SignUtil.buildParams(alipayAppId, rsa2, payprice);
            String orderParam = SignUtil.joinParams(params);
            String sign = SignUtil.signParams(params, alipayPrivateKey, rsa2);
            // The order string given to payV2 is the joined parameters, then "&", then the
            // signature part.
            final String orderInfo = orderParam + "&" + sign;

            LogUtil.log("xinxi", orderInfo);
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // payV2 blocks until the payment flow returns, which is why this Runnable runs
                    // on its own thread, started at the end of the method.
                    PayTask alipay = new PayTask(ctx);
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    LogUtil.log("xinxi", result.toString());

                    PayResult payResult = new PayResult(result);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The payment success is logged as an analytics event with the channel
                        // before any change to the user.
                        EventLogger.logEvent(ctx, "paysuccess", ChannelUtil.getChannel(ctx));

                        final MyUser user = ImageLoader.getCurrentUser();
                        // Here only a negative vipTime sets permanent VIP, while checkVipCode also
                        // treats zero as permanent. The expiry below is still computed with
                        // vipTime.
                        if (vipTime < 0) {
                            //永久vip
                            user.setVIP(true);
                        }
                        user.setVip1(true);
                        // Toasts are posted through runOnUiThread because this code runs on the
                        // payment thread or inside Bmob callbacks.
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(payActivity, "支付成功，正常处理数据");
                            }
                        });
                        Bmob.getServerTime(new QueryListener<Long>() {

                            @Override
                            public void done(Long aLong, BmobException e) {
                                if (e == null) {
                                    if (user.getVipdate() != null) {
                                        //已经开通过会员，那么在原来的基础上增加
                                        //判断是否过期
                                        if (aLong * 1000 > BmobDate.getTimeStamp(user.getVipdate().getDate())) {
                                            // Example: with a lapsed membership, server time
                                            // 2,000,000 s and vipTime 2,592,000 s give an expiry
                                            // of 4,592,000,000 ms.
                                            user.setVipdate(new BmobDate(new Date(
                                                    aLong * 1000 + vipTime * 1000)));
                                        } else {
                                            user.setVipdate(new BmobDate(new Date(BmobDate.getTimeStamp(user.getVipdate().getDate()) + (vipTime * 1000))));
                                            Log.i("xinxi", user.getVipdate().getDate() + "   ffjk " + aLong * 1000);
                                        }
                                    } else {
                                        user.setVipdate(new BmobDate(new Date(aLong * 1000 + vipTime * 1000)));
                                    }
                                    // On success the searchPhoneKey flag is written inside the UI
                                    // runnable. On failure the user sees a contact-support toast,
                                    // and the save is not retried.
                                    BmobManager.getInstance().updateUser(new HttpCallback() {
                                        @Override
                                        protected void dispatchError(Exception e) {
                                            super.dispatchError(e);
                                            ctx.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtil.show(payActivity, "请联系客服反馈");
                                                }
                                            });
                                        }

                                        @Override
                                        protected void dispatchSuccess(Object object) {
                                            super.dispatchSuccess(object);
                                            ctx.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
                                                    ToastUtil.show(payActivity, "成功开通vip");
                                                }
                                            });
                                        }

                                    }, user);

                                } else {
                                    // When server time cannot be read, the user object is not
                                    // saved and the support toast is shown.
                                    ctx.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(payActivity, "请联系客服反馈");
                                        }
                                    });
                                    Log.i("xinxi", "获取服务器时间失败:" + e.getMessage());
                                }
                            }
                        });
                    } else {
                        // Any status other than "9000" leaves the user untouched and only shows
                        // the support toast.
                        ctx.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(payActivity, "请联系客服反馈");
                            }
                        });
                    }
                }
            };
            new Thread(payRunnable).start();
        }
    }


    /**
     * Fetches the Android AppVersion rows and walks them in the order returned. An "appurl" row
     * stores its download URL in prefs. The first row for this channel or "allupdate" whose
     * version_i exceeds the installed version code shows the update dialog unless "isdownload" is
     * set. It then sets "Version" true and ends the loop, so later rows are not read.
     */
    public void checkAppUpdate(final Context context, final int type) {
        BmobQuery<AppVersion> query = new BmobQuery<>();
        query.addWhereEqualTo("platform", "Android");
        query.setLimit(500);
        query.findObjects(new FindListener<AppVersion>() {
            @Override
            public void done(List<AppVersion> list, BmobException e) {
                if (e == null) {
                    for (AppVersion update : list) {
                        if (update.getChannel().equals("appurl")) {
                            PrefsManager.getInstance().putString("http://dwz.cn/rnGsuhbg", update.getAndroid_url());
                        }
                        if (update.getChannel().equals(ChannelUtil.getChannel(AppContext.getInstance())) || update.getChannel().equals("allupdate")) {
                            if (update.getVersion_i() > AppUtil.getVersionCode()) {
                                // target_size must parse as a long; a non-numeric value throws
                                // inside this callback.
                                String message = "最新版本：" + update.getVersion() + "\n最新版本大小：" + AppUtil.formatFileSize(Long.parseLong(update.getTarget_size())) + "\n\n更新内容" + "\n" + update.getUpdate_log();
                                Log.i("xinxi", PrefsManager.getInstance().getBoolean("isdownload", false) + " fff");
                                if (!PrefsManager.getInstance().getBoolean("isdownload", false)) {
                                    // The dialog from getInstance(context) is dismissed before
                                    // showDialog is called with this row's message and URL.
                                    ApkUpdateDialog.getInstance(context).dismiss();
                                    ApkUpdateDialog.getInstance(context).showDialog(type, message, update.getAndroid_url());
                                }
                                PrefsManager.getInstance().putBoolean("Version", true);
                                return;
                            }
                        }
                    }
                    // type 2 is the only value that shows a toast when no newer build is found.
                    if (type == 2) {
                        ToastUtil.show(AppContext.getInstance(), "已是最新版");
                    }
                    // Reached only when no row qualified, so "Version" false means no newer build
                    // was found.
                    PrefsManager.getInstance().putBoolean("Version", false);

                } else {
                    // On a query failure only type 2 changes state: it sets "Version" true and
                    // still shows the latest-version toast. Other types only log.
                    if (type == 2) {
                        PrefsManager.getInstance().putBoolean("Version", true);
                        ToastUtil.show(AppContext.getInstance(), "已是最新版");
                    }
                    Log.i("xinxi", "失败：" + e.getMessage() + ",  " + e.toString());
                }
            }
        });
    }
}
