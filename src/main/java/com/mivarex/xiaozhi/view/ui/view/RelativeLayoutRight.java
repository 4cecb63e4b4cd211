/*
 * Turns touches on this layout into commands and shows a SlideBackIconView child as feedback.
 * dispatchTouchEvent records each press and passes every event to a GestureDetector. That
 * detector's onScroll updates the shared flags enabled and swipeArmed and swaps the icon image,
 * and its onDoubleTap sets tapLocked; the next release reads all three flags. An unarmed release
 * in one of the three leftward sectors runs ActionUtil action -1 and may advance the guide or
 * start MainService with the "right" tip. An armed release starts MainService with the "rightStop"
 * tip. A separate touch listener stretches the icon with the finger and resizes the "right" float
 * window for the length of the gesture.
 */
package com.mivarex.xiaozhi.view.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.listener.GuideListener;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.ActionUtil;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.yhao.floatwindow.FloatWindow;

public class RelativeLayoutRight extends RelativeLayout {
    /**
     * Child icon that stretches with horizontal finger travel; onScroll switches its image between
     * the default (-1) and the green arrow.
     */
    SlideBackIconView slideBackIcon;
    private Context context;
    float downX, upX, downY, upY;
    /**
     * Reset on each press to 97% of screen height and moved by 3 on each scroll callback; while it
     * stays at or above that value minus 8, onScroll keeps enabled false and the release is
     * ignored.
     */
    int slideLimit;
    GuideListener guideListener;
    private int startRawX = 0;
    private int screenWidth;
    /**
     * swipeArmed is set by a slow drag past half the width and picks the release branch; enabled
     * is written only in onScroll; tapLocked is set by a double tap and cleared on each press.
     */
    boolean swipeArmed = false, enabled = true, tapLocked = false;

    //滑动方向按扇区划分，每个扇区的半角为22.5度
    private final float angleThreshold = 22.5f;

    public RelativeLayoutRight(Context context) {
        super(context);
        initView(context);
    }

    public RelativeLayoutRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RelativeLayoutRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * 描述：通过滑动的两点坐标 计算出角度，在判断滑动方向
     * 参数：坐标1,坐标2
     */
    private int getSwipeDirection(float x1, float y1, float x2, float y2) {
        // Returns a clockwise code (1 up, 2 up-right, 3 right, 4 down-right, 5 down, 6 down-left,
        // 7 left, 8 up-left), or -1 when both axes moved less than 3 px. The angle is folded into
        // [0, 180) and the sign of dx picks the half; e.g. (100,100)→(40,120): dx=-60, dy=20,
        // atan(-3)=-71.57°, +180 gives 108.43°, which falls in [67.5, 112.5) on the left side, so
        // 7.
        float dy = y2 - y1;
        float dx = x2 - x1;
        // When dy is 0 the float ratio is infinite, so a purely horizontal move gives ±90°, folded
        // to 90 (code 3 or 7); dx = dy = 0 gives NaN, but the distance check rejects that case.
        double angle = Math.toDegrees(Math.atan(dx / dy));  //opp: tan(a) = dx / dy

        if (angle < 0) { //当θ为负角度时, 该角度就可加上180度 , 像这种  \这样的角度
            angle += 180;
        }

        if (Math.abs(dx) >= 3 || Math.abs(dy) >=3) {  //滑动距离有效
            //上下左右
            if (x2 > x1) {   //说明向右滑动
                if (angle < angleThreshold) {
                    Log.d("xinxi", "下 ：" + angle);
                    return 5;
                } else if (angle >= angleThreshold && angle < (angleThreshold * 3)) {
                    Log.d("xinxi", "右下 ：" + angle);
                    return 4;
                } else if (angle >= (angleThreshold * 3) && angle < (angleThreshold * 5)) {
                    Log.d("xinxi", "右 ：" + angle);
                    return 3;
                } else if (angle >= (angleThreshold * 5) && angle < (angleThreshold * 7)) {
                    Log.d("xinxi", "右上 ：" + angle);
                    return 2;
                } else if (angle >= (angleThreshold * 7)) {
                    Log.d("xinxi", "上 ：" + angle);
                    return 1;
                }

            } else if (x2 < x1) {  //说明向左滑动
                if (angle < angleThreshold) {
                    Log.d("xinxi", "上 ：" + angle);
                    return 1;
                } else if (angle >= angleThreshold && angle < (angleThreshold * 3)) {
                    Log.d("xinxi", "左上 ：" + angle);
                    return 8;
                } else if (angle >= (angleThreshold * 3) && angle < (angleThreshold * 5)) {
                    Log.d("xinxi", "左 ：" + angle);
                    return 7;
                } else if (angle >= (angleThreshold * 5) && angle < (angleThreshold * 7)) {
                    Log.d("xinxi", "左下 ：" + angle);
                    return 6;
                } else if (angle >= (angleThreshold * 7)) {
                    Log.d("xinxi", "下 ：" + angle);
                    return 5;
                }
            } else if (y2 > y1) { //说明向下滑动
                Log.d("xinxi", "下 ：" + angle);
                return 5;
            } else if (y2 < y1) { //说明向上滑动
                Log.d("xinxi", "上 ：" + angle);
                return 1;

            }
        } else {
            return -1;  //无效滑动
        }
        return -1;
    }

    private void initView(Context context) {
        this.context = context;
        slideBackIcon = new SlideBackIconView(context);
        // Icon height is a quarter of the screen width and its stretch is capped at a twelfth of
        // the screen height; the 180° Y rotation mirrors it horizontally.
        float backViewHeight = DeviceUtils.getScreenWidth() / 4f;
        float maxSlideLength = DeviceUtils.getScreenHeight() / 12;
        slideBackIcon.setBackViewHeight(backViewHeight);
        slideBackIcon.setArrowSize(15f);
        slideBackIcon.setMaxSlideLength(maxSlideLength);
        slideBackIcon.setRotationY(180);
        // Returns false, so this listener watches the gesture without consuming it.
        setOnTouchListener(new OnTouchListener() {
            private float startRawX = 0;
            private float swipeDistance = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRawX = event.getRawX();
                        // Widens the "right" float window to a twelfth of the screen height during
                        // the drag, then moves the icon to the touch height.
                        FloatWindow.get("right").updateWidth(DeviceUtils.getScreenHeight() / 12);
                        positionIcon(slideBackIcon, (int) event.getY());
                        break;

                    case MotionEvent.ACTION_MOVE:
                        swipeDistance = Math.abs(event.getRawX() - startRawX);
                        // The icon shows a third of the horizontal travel (300 px of travel draws
                        // 100). Past maxSlideLength updates stop, so the icon keeps its last
                        // length.
                        if (swipeDistance / 3 <= maxSlideLength)
                            slideBackIcon.updateSlideLength(swipeDistance / 3);
                        break;
                    case MotionEvent.ACTION_UP:
                        slideBackIcon.updateSlideLength(0f);
                        if (FloatWindow.get("right") != null) {
                            // Hands back the stored gestureBarWidth value (default 40) in place of
                            // the twelfth-of-height value passed on ACTION_DOWN.
                            FloatWindow.get("right").updateWidth(PrefsManager.getInstance().getInt(AppConstants.gestureBarWidth, 40));
                        }
                        break;
                }
                return false;
            }
        });
        // positionIcon copies this child's LayoutParams, which it only has once it has been added
        // here.
        this.addView(slideBackIcon);
        screenWidth = DeviceUtils.getScreenHeight();

        // screenWidth ends as the display's pixel width; onScroll halves it to set the arming
        // line.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

    }

    /**
     * Treats touches above half the icon height as that height, so the top margin is never
     * negative; e.g. with a 270 px icon, a touch at 50 gives margin 0 and a touch at 500 gives
     * 365.
     */
    private void positionIcon(SlideBackIconView icon, int touchY) {
        int y = touchY < icon.getBackViewHeight() / 2 ? (int) icon.getBackViewHeight() / 2 : touchY;
        int rawY = (int) (y - icon.getBackViewHeight() / 2);
        LayoutParams params = new LayoutParams(icon.getLayoutParams());
        params.topMargin = rawY;
        icon.setLayoutParams(params);
    }

    /**
     * Records which gesture fired under whichTouchKey, then starts MainService with wake-up extra
     * 14. API 26 and later use startForegroundService because plain startService is refused there
     * for apps in the background.
     */
    private void startMainServiceWithTip(String tips) {
        PrefsManager.getInstance().putString(AppConstants.whichTouchKey, tips);
        Intent mainServiceIntent = new Intent(AppContext.getInstance(), MainService.class);
        mainServiceIntent.putExtra(AppConstants.wakeUpServiceName, 14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //  8.0 以后
            AppContext.getInstance().startForegroundService(mainServiceIntent);
        } else {
            AppContext.getInstance().startService(mainServiceIntent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        //返回此事件的操作代码。
        switch (e.getAction()) {
            //开始触摸屏幕
            case MotionEvent.ACTION_DOWN:
                new VoiceCommandHandler().isEnabled();
                // The GestureDetector call below runs after this switch, so a double tap detected
                // on this same press sets tapLocked again and its release is skipped.
                tapLocked = false;
                swipeArmed = false;
                //按下屏幕滑动时，获取当前的X,Y坐标
                downX = e.getX();
                downY = e.getY();
                startRawX = (int) e.getRawX();
                slideLimit = (int) (DeviceUtils.getScreenHeight() * 0.97);
                break;
            //离开屏幕的一刻执行以下代码
            case MotionEvent.ACTION_UP:  //松手时记录下坐标x,y;用于计算角度
                //不可用或刚双击过时不处理
                if (!enabled || tapLocked) {
                    break;
                }
                //判断滑动距离来判断
                if (!swipeArmed) {
                    upX = e.getX();
                    upY = e.getY();
                    //调用方法，用于计算角度,得到对应角度来判断移动方向
                    int direction = this.getSwipeDirection(downX, downY, upX, upY);
                    // Only the three leftward sectors act; other codes, including -1 for a tap, do
                    // nothing.
                    switch (direction) {
                        case 6:
                        case 7:
                        case 8:
                            // Guide steps 4 and 5 both report step 5, and guideListener must
                            // already be set here.
                            if ((PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 5) || (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 4)) {
                                guideListener.onGuideStep(this, 5); //改变引导状态
                            }
                            // MainService is started only when guideKey is negative, while action
                            // -1 runs in every guide state.
                            if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0) {
                                startMainServiceWithTip(PrefsManager.getInstance().getString("right", "返回上一级"));
                            }
                            ActionUtil.performAction(-1, AppContext.getInstance());
                            break;
                        default:
                            break;
                    }

                } else {
                    //切换到上一个应用
                    if (ActivityUtils.isAppAvailable(context, context.getResources().getString(R.string.before_app))) {
                        startMainServiceWithTip(PrefsManager.getInstance().getString("rightStop", "切换上一应用"));
                    }
                }
                break;
        }
        // Every event reaches the detector after the switch, so the flags set by onScroll and
        // onDoubleTap are read on the next ACTION_UP.
        gestureDetector.onTouchEvent(e);

        return super.dispatchTouchEvent(e);
    }

    /**
     * Created in a field initializer that runs before initView, so it is built with AppContext;
     * the context field is read only later, inside the callbacks.
     */
    private GestureDetector gestureDetector = new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // 在屏幕上双击
            if (!tapLocked) {
                // Set before acting, so the release of this press skips swipe handling until the
                // next press clears it.
                tapLocked = true;
                ActionUtil.vibrate(context);
                if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0) {  //使用中
                    startMainServiceWithTip(PrefsManager.getInstance().getString("rightdoubleclick", "支付宝扫一扫"));
                }

            }
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //该方法会在滑动时被调用
            if (distanceX > 0) { //向左滑，e1为初始位置对应的事件，e2为结束位置对应的事件，distanceX大于0，说明向左滑
                // Each leftward callback lowers the counter by 3 and each rightward one raises it;
                // e.g. at screen height 2000 it starts at 1940 with cutoff 1932, so two net left
                // callbacks (1934) keep releases ignored and three (1931) enable them.
                slideLimit -= 3;
                if (slideLimit >= DeviceUtils.getScreenHeight() * 0.97 - 8) {
                    enabled = false;
                } else {
                    enabled = true;
                }
            } else { //向右滑，e1为初始位置对应的事件，e2为结束位置对应的事件，distanceX小于0，说明向右滑
                slideLimit += 3;
                if (slideLimit >= DeviceUtils.getScreenHeight() * 0.97 - 8) {
                    enabled = false;
                } else {
                    enabled = true;
                }
            }

            if (startRawX != e2.getRawX()) {
                //向左滑过半屏且速度较慢时进入待触发状态
                if (!swipeArmed && startRawX - e2.getRawX() > screenWidth / 2 - 20) {
                    if (Math.abs(distanceX) > 5) {
                        slideBackIcon.setIssrc(-1);
                        swipeArmed = false;
                    } else {
                        swipeArmed = true;
                        //换成圆形绿箭头
                        slideBackIcon.setIssrc(R.drawable.ic_action_go);
                        ActionUtil.vibrate(AppContext.getInstance());
                    }
                } else if (startRawX - e2.getRawX() <= screenWidth / 2 - 20) {
                    slideBackIcon.setIssrc(-1);
                    swipeArmed = false;
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });

    /**
     * Must be set before a leftward release while guideKey is 4 or 5, since that path calls
     * onGuideStep on it directly.
     */
    public void setOnGuideListener(GuideListener listener) {
        this.guideListener = listener;
    }

}
