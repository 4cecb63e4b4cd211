/*
 * Turns touches on a floating bar button into gesture actions. dispatchTouchEvent records the
 * press point and resets per-gesture state on ACTION_DOWN, and handles the release on ACTION_UP.
 * It then forwards every event to a GestureDetector whose listener reacts to double tap, long
 * press, flings and scrolls. Flings are sorted into eight directions by getEventDirection and
 * answered with vibration, an animation on the bar view found in the "bottom" FloatWindow, guide
 * steps and a tip. Scrolls shrink that bar as the finger rises and fire a hover action after a
 * pause more than 400 px above the press. Tips are delivered by writing a preference and starting
 * MainService.
 */
package com.mivarex.xiaozhi.view.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.listener.GuideListener;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.ActionUtil;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.yhao.floatwindow.FloatWindow;

@SuppressLint("AppCompatCustomView")
public class MyImageButton extends ImageButton {
    /**
     * Saved by initPrefs from whichever constructor ran; used for vibration, service starts and
     * resources.
     */
    private Context context;
    /**
     * Receives guide steps 1 to 3 from onFling, so it must be set through setOnGuideListener
     * before a fling runs while guideKey is 1, 2 or 3.
     */
    GuideListener guideListener;
    /**
     * The bottom_linearlayout view inside the "bottom" FloatWindow, looked up again on each
     * ACTION_DOWN; while it is null, onFling skips every direction action.
     */
    View guideTargetView = null;
    /**
     * Raw screen coordinates of the press; downRawY minus a later raw Y is how far the finger has
     * risen, positive meaning above the press.
     */
    private int downRawX = 0;
    private int downRawY = 0;
    /**
     * Set when the finger first crosses 400 px above the press, so that crossing vibrates only
     * once; cleared again when the finger drops back below.
     */
    boolean notified = false;
    //0-空闲，1-悬停开始，2-滑动开始 3-停止 4-抬起
    int swipeState = 0;
    /**
     * Last onScroll distanceY, positive when that step moved up; ACTION_UP uses it to tell a
     * paused release (below 10) from one still rising.
     */
    float lastScrollDy = 0;
    /**
     * Fling speed, step count and summed scroll distance are reset on each press and only written
     * to the log.
     */
    float lastFlingVelocity = 0;

    int scrollCount = 0;

    float totalScrollDistance=0;
    private int currentRawY;
    /**
     * Built with the application context so it can be a field initializer; events reach it from
     * dispatchTouchEvent only after the custom ACTION_DOWN/ACTION_UP handling.
     */
    private GestureDetector gestureDetector = new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The tip shows only while guideKey is negative; initPrefs writes -1 on construction.
            if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0) {
                showTipMessage(PrefsManager.getInstance().getString("twoclick", "锁屏"));
                ActionUtil.vibrate(-1, context);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            //长按消失到通知栏
            super.onLongPress(e);
            // The collapse happens whatever the guide value is; only the tip depends on it.
            ActionUtil.collapseToNotification(context);
            if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0) {
                showTipMessage(PrefsManager.getInstance().getString("longclick", "消失到通知栏"));
            }
        }

        @Override
        public boolean onFling(final MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("xinxi1","速度 "+velocityY);
            lastFlingVelocity = velocityY;
            int eventDirection = getEventDirection(e1, e2);
            Log.i("xinxi1","eventDirection "+eventDirection);

            // With no bar to animate, or once a hover has fired in this gesture, the code falls
            // through to the default return without acting.
            if (guideTargetView == null||swipeState==3)

                return super.onFling(e1, e2, velocityX, velocityY);

            switch (eventDirection) {
                case 6: // 左下
                case 7: // 左

                    // Step 2 is reported only when guideKey is exactly 2, and the tip shows for
                    // guide step 2 or a negative key.
                    if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 2) {
                        guideListener.onGuideStep(MyImageButton.this, 2);
                    }
                    if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0||PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 2) {
                        showTipMessage(PrefsManager.getInstance().getString("barleft", "近期任务"));

                    }

                    playScaleAnimation(guideTargetView);
                    ActionUtil.vibrate(-1, context);
                    break;
                case 3: // 右
                case 4: // 右下

                    // Step 3 is reported for guideKey 2 or 3, so a right fling can also finish the
                    // guide from step 2.
                    if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 3 || PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 2) {
                        guideListener.onGuideStep(MyImageButton.this, 3);
                    }
                    if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0||PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 3 || PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 2) {
                        showTipMessage(PrefsManager.getInstance().getString("baright", "近期任务"));

                    }

                    playScaleAnimation(guideTargetView);
                    ActionUtil.vibrate(-1, context);

                    break;
                // Down vibrates and shows its tip regardless of guideKey and without animating the
                // bar.
                case 5: // 下
                    ActionUtil.vibrate(-1, context);
                    showTipMessage(PrefsManager.getInstance().getString("bardown", "通知"));
                    break;
                case 1: // 上
                case 2: // 右上
                case 8: // 左上
                    // With upStopKey on and guideKey negative, an upward fling longer than 400 px
                    // is left to the release handling in dispatchTouchEvent, which picks between
                    // the hover tip and the home tip.
                    if(PrefsManager.getInstance().getBoolean(AppConstants.upStopKey, false)&&PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) <0&&e1.getY()-e2.getY()>400){
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                    // Step 1 also requires VoiceCommandHandler.isEnabled() to be true.
                    if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 1&&new VoiceCommandHandler().isEnabled()) {
                        guideListener.onGuideStep(MyImageButton.this, 1);
                    }
                    if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 1||PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0) {
                        showTipMessage(PrefsManager.getInstance().getString("barup", "回到桌面"));

                    }
                    // Up plays the bar_up resource animation instead of the horizontal squeeze
                    // used for left and right.
                    guideTargetView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bar_up));
                    ActionUtil.vibrate(-1, context);
                    break;
                default:
                    break;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(final MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.i("xinxi1",distanceY+"");
            // distanceY is the previous Y minus the current Y, so upward movement adds positive
            // values.
            scrollCount++;
            totalScrollDistance +=distanceY;
            // Hover and shrink run only while upStopKey is true and guideKey is zero or negative.
            if(PrefsManager.getInstance().getBoolean(AppConstants.upStopKey, false)&&PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) <= 0){
                if (swipeState == 3) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                lastScrollDy = distanceY;
                currentRawY = (int) e2.getRawY();
                if(downRawY!=currentRawY){
                    //上滑超过起点400像素时
                    if(downRawY-currentRawY>400){
                        // A slow step past the line starts a hover candidate from state 0 or 2.
                        // The candidate survives only if no faster step arrives within 400 ms,
                        // because a fast step sets state 2 and the delayed check needs state 1.
                        // Every slow step posts another check, but only the first to find state 1
                        // acts, since it sets state 3.
                        if((swipeState == 2||swipeState==0)&&Math.abs(distanceY)<=8.5){
                            if(swipeState!= 3){
                                swipeState = 1;
                            }
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    if(swipeState==1){
                                        Log.i("xinxi","悬停");
                                        // If the bar window or MainService is gone when this runs,
                                        // the hover is dropped and the state stays 1.
                                        if(FloatWindow.get("bottom")==null||FloatWindow.get("bottom").getView()==null)
                                            return;
                                        if (!VoiceCommandHandler.getInstance().isServiceRunning(context, context.getResources().getString(R.string.main_service_name))) {
                                            return;
                                        }
                                        // Restores the bar to its stored full width (default 425)
                                        // before the tip, undoing the shrink made during the
                                        // scroll.
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (FloatWindow.get("bottom").getView().findViewById(R.id.bottom_linearlayout)).getLayoutParams();
                                        layoutParams.width = PrefsManager.getInstance().getInt(AppConstants.widthKey, 425);
                                        FloatWindow.get(AppConstants.bottomKey).getView().findViewById(R.id.bottom_linearlayout).setLayoutParams(layoutParams);

                                        showTipMessage(PrefsManager.getInstance().getString("upStop", "近期任务"));
                                        swipeState = 3;
                                    }
                                }
                            }, 400);

                        }
                        if(Math.abs(distanceY)>8.5&&swipeState!=3){
                            swipeState = 2;
                        }
                        if(!notified){
                            ActionUtil.vibrate(-1, context);
                            notified = true;
                        }

                    }else{
                        // Dropping back below the line vibrates again only if the line had been
                        // crossed and a scroll state exists; clearing the flag then rearms the
                        // crossing vibration.
                        if(notified&&swipeState!=0){
                            ActionUtil.vibrate(-1, context);
                        }
                        notified = false;
                    }
                }

                // 随上滑距离按比例缩小底栏宽度
                if(distanceY<0){
                    // Both branches apply the same shrink. The percent risen uses integer
                    // division, so it needs at least 4 px to be positive, and the finger must stay
                    // under 390 px up. Example: 200 px up gives 50, v = 0.5 and width 425 * 0.85 =
                    // 361 (truncated from 361.25); 389 px gives 97 and width 161.
                    if(currentRawY-10>downRawY-400&&Float.valueOf((downRawY-currentRawY) * 100 / 400)>0){
                        Float floatSpeed = Float.valueOf((downRawY-currentRawY) * 100 / 400);
                        double v = 1 - floatSpeed / 100;
                         setViewWidth(FloatWindow.get(AppConstants.bottomKey).getView().findViewById(R.id.bottom_linearlayout),(int) (PrefsManager.getInstance().getInt(AppConstants.widthKey, 425) * (v + 0.35)), 0);
                    }
                }else{
                    if(currentRawY-10>downRawY-400&&Float.valueOf((downRawY-currentRawY) * 100 / 400)>0){
                        Float floatSpeed = Float.valueOf((downRawY-currentRawY) * 100 / 400);
                        double v = 1 - floatSpeed / 100;
                        setViewWidth(FloatWindow.get(AppConstants.bottomKey).getView().findViewById(R.id.bottom_linearlayout),(int) (PrefsManager.getInstance().getInt(AppConstants.widthKey, 425) * (v + 0.35)), 0);
                    }
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    });

    /**
     * Stores the tip text under whichTouchKey, then starts MainService with wakeUpServiceName set
     * to 14, so the text is already written when the start request goes out. From Android O
     * onward, startForegroundService is used for the start.
     */
    private void showTipMessage(String id) {
        PrefsManager.getInstance().putString(AppConstants.whichTouchKey, id);
        Intent intent1 = new Intent(context, MainService.class);
        intent1.putExtra(AppConstants.wakeUpServiceName, 14);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent1);
        } else {
            context.startService(intent1);
        }
    }

    /**
     * Each constructor goes through initPrefs, so creating a button rewrites the shared guide and
     * hover preferences.
     */
    public MyImageButton(Context context) {
        super(context);
        initPrefs(context);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPrefs(context);
    }

    public MyImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPrefs(context);
    }


    // 划分方向时每个扇区的半角
    private final float angleThreshold = 22.5f;

    /**
     * 由坐标得到方向
     */
    private int getEventDirection(MotionEvent e1, MotionEvent e2) {
        // Codes run clockwise from 1 = up: 2 up-right, 3 right, 4 down-right, 5 down, 6 down-left,
        // 7 left, 8 up-left; -1 means the move was under 3 px on both axes.
        int direction = -1;
        float startX = e1.getX();
        float startY = e1.getY();

        float endX = e2.getX();
        float endY = e2.getY();

        float dx = endX - startX;
        float dy = endY - startY;

        // atan(dx/dy) gives the angle from the vertical axis in (-90, 90) degrees, and negatives
        // are shifted by 180 into [0, 180). The sign of dx is lost, so the branches below use endX
        // against startX to pick the side. When dy is 0 the ratio is infinite, which gives 90, so
        // the move is right or left.
        double scrollRadian = Math.atan(dx / dy);//求弧度

        double scrollAngle = Math.toDegrees(scrollRadian) < 0 ?
                (180 + Math.toDegrees(scrollRadian)) : Math.toDegrees(scrollRadian);//求角度

        if (Math.abs(dx) < 3 && Math.abs(dy) < 3) {
            return direction;
        }

        // Screen Y grows downward. Example: dx = 10, dy = 10 gives 45 degrees, so 4 (down-right);
        // dx = 10, dy = -10 gives -45 + 180 = 135, so 2 (up-right).
        if (endX > startX) {
            if (scrollAngle < angleThreshold) {//下
                direction = 5;
                Log.d("xinxi", "下 ：" + scrollAngle);
            } else if (scrollAngle >= angleThreshold && scrollAngle < 45 + angleThreshold) {//右下
                direction = 4;
                Log.d("xinxi", "右下 ：" + scrollAngle);
            } else if (scrollAngle >= 45 + angleThreshold && scrollAngle < 90 + angleThreshold) {//右
                direction = 3;
                Log.d("xinxi", "右 ：" + scrollAngle);
            } else if (scrollAngle >= 90 + angleThreshold && scrollAngle < 135 + angleThreshold) {//右上
                direction = 2;
                Log.d("xinxi", "右上 ：" + scrollAngle);
            } else if (scrollAngle >= 135 + angleThreshold) {//上
                direction = 1;
                Log.d("xinxi", "上 ：" + scrollAngle);
            }

        } else if (endX < startX) {
            // On the left side the same angles mirror: dx = -10, dy = -10 gives 45, so 8
            // (up-left), and a small angle here means up.
            if (scrollAngle < angleThreshold) {//上
                direction = 1;
                Log.d("xinxi", "上 ：" + scrollAngle);
            } else if (scrollAngle >= angleThreshold && scrollAngle < 45 + angleThreshold) {//左上
                direction = 8;
                Log.d("xinxi", "左上 ：" + scrollAngle);
            } else if (scrollAngle >= 45 + angleThreshold && scrollAngle < 90 + angleThreshold) {//左
                direction = 7;
                Log.d("xinxi", "左 ：" + scrollAngle);
            } else if (scrollAngle >= 90 + angleThreshold && scrollAngle < 135 + angleThreshold) {//左下
                direction = 6;
                Log.d("xinxi", "左下 ：" + scrollAngle);
            } else if (scrollAngle >= 135 + angleThreshold) {//下
                direction = 5;
                Log.d("xinxi", "下 ：" + scrollAngle);
            }

        } else if (endY > startY) {
            // Here dx is exactly 0, so only the sign of dy decides between down and up.
            direction = 5;
            Log.d("xinxi", "下 ：" + scrollAngle);
        } else if (endY < startY) {
            direction = 1;
            Log.d("xinxi", "上 ：" + scrollAngle);
        }

        return direction;
    }

    /**
     * Writes guideKey -1 and upStopKey true to the shared preferences, which the gesture handlers
     * read on each event.
     */
    private void initPrefs(Context context) {
        this.context = context;
        PrefsManager.getInstance().putInt(AppConstants.guideKey, -1);
        PrefsManager.getInstance().putBoolean(AppConstants.upStopKey,true);
    }

    public void playScaleAnimation(View view) {
        //水平方向上从1f缩到0.5f,垂直方向不变,以view的X轴中心和Y轴中心为中心
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.5f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // No fillAfter is set, so the view returns to full width when the 160 ms end.
        scaleAnimation.setDuration(160);
        view.startAnimation(scaleAnimation);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // A new press caches the bar view and clears per-gesture state, so values from the
            // previous swipe do not carry into this one.
            case MotionEvent.ACTION_DOWN:
                new VoiceCommandHandler().isEnabled();
                if(FloatWindow.get("bottom")!=null&&FloatWindow.get("bottom").getView()!=null){
                    guideTargetView = FloatWindow.get("bottom").getView().findViewById(R.id.bottom_linearlayout);}
                lastFlingVelocity = 0;
                lastScrollDy = 0;
                scrollCount = 0;
                swipeState = 0;
                totalScrollDistance = 0;

                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // The division is done in float, so a gesture with no scroll steps logs NaN
                // instead of throwing.
                Log.i("xinxi",totalScrollDistance/scrollCount+"  ave");
                    // This runs before the detector sees ACTION_UP, so onFling for the same
                    // release finds state 4 unless the hover already fired. It restores the full
                    // bar width. For a release more than 400 px above the press, it picks the
                    // hover tip when the last step was under 10 px and the home tip otherwise.
                    if(swipeState!=3&&PrefsManager.getInstance().getBoolean(AppConstants.upStopKey, false)&&PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0&&FloatWindow.get("bottom")!=null&&FloatWindow.get("bottom").getView()!=null){
                        swipeState = 4;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (FloatWindow.get("bottom").getView().findViewById(R.id.bottom_linearlayout)).getLayoutParams();
                        layoutParams.width = PrefsManager.getInstance().getInt(AppConstants.widthKey, 425);
                        FloatWindow.get(AppConstants.bottomKey).getView().findViewById(R.id.bottom_linearlayout).setLayoutParams(layoutParams);
                        if(downRawY-ev.getRawY()>400&&lastScrollDy<10){
                            // The hover tip also needs MainService to be running.
                            if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0&& VoiceCommandHandler.getInstance().isServiceRunning(context, context.getResources().getString(R.string.main_service_name))) {
                                showTipMessage(PrefsManager.getInstance().getString("upStop", "近期任务"));
                            }
                        }else if(downRawY-ev.getRawY()>400&&lastScrollDy>=10&&PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0){
                            showTipMessage(PrefsManager.getInstance().getString("barup", "回到桌面"));
                        }
                    }

                break;
            default:
                break;
        }

        //由gestureDetector.onTouchEvent()方法之后触发自定义手势
        if (gestureDetector.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The parent of v must supply RelativeLayout.LayoutParams, or the cast fails.
     */
    public void setViewWidth(View v, int width, int reserved) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) v.getLayoutParams();
        l.width = width;
        v.setLayoutParams(l);
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Log.i("xinxi", "onConfigurationChanged");


    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
    public void setOnGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }
}
