/*
 * Turns swipes on this button into commands and draws feedback in a separate float window tagged
 * "arrow1", which initView builds hidden. dispatchTouchEvent records each press. On release it
 * hides the arrow and, if the gesture is enabled and unarmed, runs the leftward-swipe action.
 * Events that reach the end of dispatchTouchEvent also go to a GestureDetector. Its onScroll
 * shares slideLimit, enabled and swipeArmed with dispatchTouchEvent: it moves the arrow
 * horizontally with the counter, decides whether the release counts, and swaps the arrow image
 * when a slow drag passes half the screen width.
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
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.listener.GuideListener;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.ActionUtil;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.yhao.floatwindow.FloatWindow;

public class RightLayout extends ImageButton {

    private Context context;

    float downX, upX, downY, upY;
    /**
     * Also serves as the arrow's X position; each press resets it to 97% of screen height and each
     * scroll callback moves it by 3.
     */
    int slideLimit;
    GuideListener guideListener;
    int screenWidth;
    private int startRawX = 0;
    /**
     * enabled is written only in onScroll; swipeArmed changes the arrow image and blocks the
     * release action.
     */
    boolean swipeArmed = false, enabled = true;

    //滑动方向按扇区划分，每个扇区的半角为22.5度
    private final float angleThreshold = 22.5f;

    public RightLayout(Context context) {
        super(context);
        initView(context);
    }

    public RightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public RightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    /**
     * 描述：通过滑动的两点坐标 计算出角度，在判断滑动方向
     * 参数：坐标1,坐标2
     */
    private int getSwipeDirection(float x1, float y1, float x2, float y2) {
        // Returns the same clockwise codes, 1 up through 8 up-left, or -1 when both axes moved
        // less than 3 px; e.g. (0,0)→(-50,-50): atan(1)=45°, left side, in [22.5, 67.5), so 8.
        float dy = y2 - y1;
        float dx = x2 - x1;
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
        // screenWidth is the display's pixel width; onScroll halves it to set the arming line.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        Log.i("xinxi", "init");
        //init 一个返回箭头
        ImageView arrowimg = new ImageView(AppContext.getInstance().getApplicationContext());
        arrowimg.setImageResource(R.drawable.ic_arrow_back);
        FloatWindow.with(AppContext.getInstance().getApplicationContext())
                .setView(arrowimg)
                .setY(0)
                .setX((int) (DeviceUtils.getScreenHeight() * 0.97))
                .setDesktopShow(true)
                .setTag("arrow1")
                .setMoveType(1).build();
        FloatWindow.get("arrow1").getView().setVisibility(View.GONE);

    }

    /**
     * Stores the gesture code under whichTouchKey and starts MainService with extra 14 through the
     * view's context, as a foreground start on API 26 and later.
     */
    private void startMainServiceWithCode(String code) {
        PrefsManager.getInstance().putString(AppConstants.whichTouchKey, code);
        Intent mainServiceIntent = new Intent(AppContext.getInstance(), MainService.class);
        mainServiceIntent.putExtra(AppConstants.wakeUpServiceName, 14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mainServiceIntent);
        } else {
            context.startService(mainServiceIntent);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        //返回此事件的操作代码。
        switch (e.getAction()) {
            //开始触摸屏幕
            case MotionEvent.ACTION_DOWN:
                new VoiceCommandHandler().isEnabled();
                //按下屏幕滑动时，获取当前的X,Y坐标
                downX = e.getX();
                downY = e.getY();
                startRawX = (int) e.getRawX();
                // Each press resets the counter, so the arrow's X restarts from its initial
                // position.
                slideLimit = (int) (DeviceUtils.getScreenHeight() * 0.97);
                break;
            //离开屏幕的一刻执行以下代码
            case MotionEvent.ACTION_UP:  //松手时记录下坐标x,y;用于计算角度
                // Runs on every release, before the enabled check.
                FloatWindow.get("arrow1").getView().setVisibility(View.GONE);
                if (!enabled) {
                    // Returns before the GestureDetector call, so the detector does not see a
                    // release that arrives while disabled.
                    return super.dispatchTouchEvent(e);
                }
                //判断滑动距离来判断
                if (!swipeArmed) {
                    upX = e.getX();
                    upY = e.getY();
                    //调用方法，用于计算角度,得到对应角度来判断移动方向
                    int direction = this.getSwipeDirection(downX, downY, upX, upY);
                    // Only leftward sectors 6–8 act; guide steps 4 and 5 both report step 5, and
                    // MainService is started only when guideKey is negative.
                    switch (direction) {
                        case 6:
                        case 7:
                        case 8:
                            if ((PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 5) || (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 4)) {
                                guideListener.onGuideStep(this, 5); //改变引导状态
                            }
                            if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0) {
                                startMainServiceWithCode(PrefsManager.getInstance().getString("right", "返回上一级"));
                            }
                            ActionUtil.performAction(-1, AppContext.getInstance());
                            break;
                        default:
                            break;
                    }

                }
                break;
        }
        // Events reach the detector after the switch, so onScroll's updates are read on the next
        // release.
        gestureDetector.onTouchEvent(e);

        return super.dispatchTouchEvent(e);
    }

    /**
     * Field initializer runs before initView, so the detector is built with AppContext rather than
     * the constructor's context.
     */
    private GestureDetector gestureDetector = new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //该方法会在滑动时被调用
            if (distanceX > 0) { //向左滑，e1为初始位置对应的事件，e2为结束位置对应的事件，distanceX大于0，说明向左滑
                // The arrow follows the falling counter but stops at screen height minus 100; e.g.
                // at height 2000 the counter starts at 1940 and enables below 1932. It is pinned
                // once it reaches 1900, leaving the arrow at its last X of 1903.
                slideLimit -= 3;
                if (slideLimit >= DeviceUtils.getScreenHeight() * 0.97 - 8) {
                    enabled = false;
                } else {
                    // The first enabled callback shows the arrow at the press's raw Y; later
                    // callbacks only move it horizontally.
                    if (FloatWindow.get("arrow1").getView().getVisibility() != View.VISIBLE) {
                        FloatWindow.get("arrow1")
                                .getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("arrow1").updateY((int) e1.getRawY());
                    }
                    if (DeviceUtils.getScreenHeight() - 100 < slideLimit) {
                        FloatWindow.get("arrow1").updateX(slideLimit);
                    } else {
                        slideLimit = DeviceUtils.getScreenHeight() - 100;
                    }

                    enabled = true;
                }
            } else { //向右滑，e1为初始位置对应的事件，e2为结束位置对应的事件，distanceX小于0，说明向右滑
                // Rising back to the cutoff disables the release and hides the arrow; below it,
                // the arrow follows the counter with no clamp.
                slideLimit += 3;

                if (slideLimit >= DeviceUtils.getScreenHeight() * 0.97 - 8) {
                    enabled = false;
                    FloatWindow.get("arrow1").getView().setVisibility(View.GONE);
                } else {
                    if (FloatWindow.get("arrow1").getView().getVisibility() != View.VISIBLE) {
                        FloatWindow.get("arrow1")
                                .getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("arrow1").updateY((int) e1.getRawY());
                    }
                    FloatWindow.get("arrow1").updateX(slideLimit);
                    enabled = true;
                }
            }

            if (startRawX != e2.getRawX()) {
                //向左滑过半屏且速度较慢时进入待触发状态
                if (!swipeArmed && startRawX - e2.getRawX() > screenWidth / 2 - 20) {
                    if (Math.abs(distanceX) > 5) {
                        //换成左箭头
                        ((ImageView) FloatWindow.get("arrow1").getView()).setImageResource(R.drawable.ic_arrow_back);
                        swipeArmed = false;
                    } else {
                        swipeArmed = true;
                        //换成圆形绿箭头
                        ((ImageView) FloatWindow.get("arrow1").getView()).setImageResource(R.mipmap.ic_swipe_go);
                        FloatWindow.get("arrow1").getView().setVisibility(View.VISIBLE);
                        ActionUtil.vibrate(AppContext.getInstance());
                    }
                } else if (startRawX - e2.getRawX() <= screenWidth / 2 - 20) {
                    ((ImageView) FloatWindow.get("arrow1").getView()).setImageResource(R.drawable.ic_arrow_back);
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
