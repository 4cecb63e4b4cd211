/*
 * Static helpers for getting the current user and loading images with Glide. getCurrentUser
 * returns the logged-in Bmob user only after the user agreement flag is set in preferences, and a
 * new MyUser otherwise. The three load methods do nothing when the activity is null or destroyed.
 * Otherwise they load a URL with the logo placeholder, with a caller-chosen placeholder, or
 * blurred and set as a view background.
 */
package com.mivarex.xiaozhi.presenter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.bmob.v3.BmobUser;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.util.PrefsManager;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {

    public static MyUser getCurrentUser() {
        // 判断是否有缓存用户对象
        MyUser user = null;
        // Before the agreement is accepted the Bmob session is never consulted, so callers get a
        // blank MyUser even if a login exists.
        if (PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            if (!BmobUser.isLogin()) {
                // A logged-out state yields a new MyUser with its default fields rather than null.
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
        // isDestroyed needs API 17, hence the TargetApi mark, and Glide rejects a destroyed
        // activity; when the guard fails the view is left unchanged.
        if(activity!=null&&!activity.isDestroyed()) {
            Glide.with(activity)
                    .load(url) // 图片地址
                    .placeholder(R.mipmap.logo_round)
                    .into(imageView);

        }

    }
    @TargetApi(17)
    public static void loadImageWithDefault(Activity activity, String url, ImageView imageView,int rid ) {
        // Same as loadImage, except the caller supplies the placeholder resource.
        if(activity!=null&&!activity.isDestroyed()) {
            Glide.with(activity)
                    .load(url) // 图片地址
                    .placeholder(rid)
                    .into(imageView);

        }
    }
    @TargetApi(17)
    public static void loadBlurBackground(Activity activity, String url, final View imageView) {
        if(activity!=null&&!activity.isDestroyed()) {
            // Blurs the loaded image with BlurTransformation(23, 1) and falls back to main_bg on
            // error.
            Glide.with(activity)
                    .load(url) // 图片地址
                    .transform(new BlurTransformation(23, 1))
                    .error(R.mipmap.main_bg)
                    .into(new ViewTarget<View, Drawable>(imageView) {
                        // The result becomes the background rather than image content, which is
                        // why a custom ViewTarget over a plain View is used.
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // 模糊后的图片设为视图背景
                            imageView.setBackground(resource.getCurrent());
                        }
                    });

        }

    }

}
