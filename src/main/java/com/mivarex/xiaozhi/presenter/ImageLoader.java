package com.mivarex.xiaozhi.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import b.c.a.e_2;
import b.c.a.l.k.e.b_2;
import b.c.a.o.g.c_2;
import b.c.a.o.h.k;

import cn.bmob.v3.BmobUser;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.util.PrefsManager;

import d.a.a.a.a_2;

public class ImageLoader {

    public static MyUser getUser() {
        // 判断是否有缓存用户对象
        MyUser user = null;
        if (PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            if (!BmobUser.isLogin()) {
                user = new MyUser();
            } else {
                user = BmobUser.getCurrentUser(MyUser.class);
            }
        } else {
            user = new MyUser();
        }
        return user;
    }
    @TargetApi(17)
    public static void loadImage(Activity activity, String url, ImageView imageView) {
        if(activity!=null&&!activity.isDestroyed()) {
            e_2.q(activity)
                    .q(url) // 图片地址
                    .A(R.mipmap.logo_round)
                    .k(imageView);

        }

    }
    @TargetApi(17)
    public static void loadImageWithDefault(Activity activity, String url, ImageView imageView,int rid ) {
        if(activity!=null&&!activity.isDestroyed()) {
            e_2.q(activity)
                    .q(url) // 图片地址
                    .A(rid)
                    .k(imageView);

        }
    }
    @TargetApi(17)
    public static void loadBlurBackground(Activity activity, String url, final View imageView) {
        if(activity!=null&&!activity.isDestroyed()) {
            e_2.q(activity)
                    .q(url) // 图片地址
                    .u(new a_2(activity, 23, 1))
                    .E(R.mipmap.main_bg)
                    .l(new k<View, b_2>(imageView) {
                        @Override
                        public void b(b_2 resource, c_2<? super b_2> transition) {
                            // 模糊后的图片设为视图背景
                            imageView.setBackground(resource.getCurrent());
                        }
                    });

        }

    }

}
