/*
 * Edge-swipe button that shows a floating arrow while the finger drags, then runs an action chosen
 * by the gesture when the finger lifts. initArrow builds a hidden floating window tagged "arrow2",
 * and the other methods find it by that tag. dispatchTouchEvent resets the per-gesture state on
 * ACTION_DOWN and feeds each event to a GestureDetector. Its onScroll moves the arrow by
 * slideOffset and sets wechatMode once the finger rests past about half the screen width. On
 * ACTION_UP, a pulled-back swipe does nothing, wechatMode launches a fixed activity, and otherwise
 * a rightward swipe runs the guide step, the service start and ActionUtil.performAction(-1).
 */
package com.mivarex.xiaozhi.view.ui.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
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

public class LeftLayout extends ImageButton {

    /**
     * The down and up points are in view coordinates. slideOffset is the arrow's x position in
     * pixels during a drag.
     */
    float downX, downY, upX, upY, slideOffset;


    private Context context;
    int screenWidth;

    /**
     * Only onScroll adds behaviour, and the detector calls it for each move once the finger has
     * passed the touch slop.
     */
    private GestureDetector gestureDetector = new GestureDetector(AppContext.getInstance(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // GestureDetector reports distanceX as previous x minus current x, so this branch
            // handles a leftward or purely vertical step. The arrow slides back 3 pixels, and at 5
            // or less it hides and slideOffset resets to 0.
            if (distanceX >= 0) {
                slideOffset -= 3;
                if (slideOffset <= 5) {
                    FloatWindow.get("arrow2").getView().setVisibility(View.GONE);
                    arrowVisible = false;
                    slideOffset = 0;
                } else {
                    // The arrow's y is set to the down point only when it turns visible, so it
                    // keeps that height for the rest of the drag.
                    if (FloatWindow.get("arrow2").getView().getVisibility() != View.VISIBLE) {
                        FloatWindow.get("arrow2").getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("arrow2").updateY((int) e1.getRawY());
                    }
                    arrowVisible = true;
                    FloatWindow.get("arrow2").updateX((int) slideOffset);
                }
            } else {

                // On a rightward step slideOffset grows by 3 while it is under 50, so it tops out
                // at 51 (48 + 3). Example: three rightward events give 9, which shows the arrow at
                // x 9.
                if (slideOffset < 50) {
                    slideOffset += 3;
                }
                if (slideOffset <= 5) {
                    FloatWindow.get("arrow2").getView().setVisibility(View.GONE);
                    arrowVisible = false;
                } else {
                    arrowVisible = true;
                    if (FloatWindow.get("arrow2").getView().getVisibility() != View.VISIBLE) {
                        FloatWindow.get("arrow2").getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("arrow2").updateY((int) e1.getRawY());
                    }
                    FloatWindow.get("arrow2").updateX((int) slideOffset);
                }
            }


            // The threshold is measured from the starting raw x; on a 1080-pixel-wide screen it is
            // 1080 / 2 - 20 = 520 pixels.
            if (touchStartRawX != e2.getRawX()) {
                //x轴开始移动
                if (!wechatMode && (e2.getRawX() - touchStartRawX > (screenWidth / 2 - 20))) {
                    // Past the threshold the mode only switches on a step of 5 pixels or less,
                    // that is, once the finger nearly stops. The icon then changes and the action
                    // runs once. wechatMode blocks a repeat until the finger drops back under the
                    // threshold, which resets it.
                    if (Math.abs(distanceX) > 5) {
                        wechatMode = false;
                        ((ImageView) FloatWindow.get("arrow2").getView()).setImageResource(R.mipmap.arrow3);
                    } else {
                        ((ImageView) FloatWindow.get("arrow2").getView()).setImageResource(R.mipmap.wxwin);
                        FloatWindow.get("arrow2").getView().setVisibility(View.VISIBLE);
                        ActionUtil.performAction(-1, AppContext.getInstance());
                        wechatMode = true;
                    }
                } else if (e2.getRawX() - touchStartRawX <= (screenWidth / 2 - 20)) {
                    ((ImageView) FloatWindow.get("arrow2").getView()).setImageResource(R.mipmap.arrow3);
                    wechatMode = false;
                }

            }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });
    GuideListener guideListener;

    public void setOnGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Raw x of ACTION_DOWN, truncated to int; onScroll measures the distance travelled from it.
     */
    private int touchStartRawX = 0;
    boolean wechatMode = false;


    public LeftLayout(Context context) {
        super(context);
        this.initArrow(context);
    }

    public LeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initArrow(context);
    }

    public LeftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initArrow(context);
    }


    private final float angleStep = 360f / 16;//八方向划分中每个扇区的半角（22.5°）
    boolean arrowVisible = true;

    /**
     * 计算滑动的方向
     */
    private int calculateDirection(float preX, float preY, float nextX, float nextY) {
        // Returns 1 to 8 clockwise from up: 1 up, 2 up-right, 3 right, 4 down-right, 5 down, 6
        // down-left, 7 left, 8 up-left. It returns -1 when both deltas are under 3 pixels. Screen
        // y grows downward.
        int direction = -1;
        float mDistanceX = nextX - preX, mDistanceY = nextY - preY;

        // atan(dx / dy) is shifted into [0, 180), where 0 means straight down for a rightward move
        // and straight up for a leftward one. Example: dx 10 and dy -10 give -45, then 135, which
        // falls in [112.5, 157.5) and yields 2. A zero dy divides to infinity and gives 90, which
        // is right or left.
        double rotateAngle = Math.toDegrees(Math.atan((nextX - preX) / (nextY - preY)));
        if (rotateAngle < 0) {
            rotateAngle += 180;
        }


        if (Math.abs(mDistanceX) < 3 && Math.abs(mDistanceY) < 3) {
            return direction;
        }
        if (nextX > preX) {       //右滑
            if (rotateAngle < 180.0 / 8) {
                Log.d("xinxi", "下 ：" + rotateAngle);
                direction = 5;

            } else if (rotateAngle >= 180.0 / 8 && rotateAngle < 180.0 / 8 * 3) {
                Log.d("xinxi", "右下 ：" + rotateAngle);
                direction = 4;

            } else if (rotateAngle >= 180.0 / 8 * 3 && rotateAngle < 180.0 / 8 * 5) {
                Log.d("xinxi", "右 ：" + rotateAngle);
                direction = 3;

            } else if (rotateAngle >= 180.0 / 8 * 5 && rotateAngle < 180.0 / 8 * 7) {
                Log.d("xinxi", "右上 ：" + rotateAngle);
                direction = 2;

            } else if (rotateAngle >= 180.0 / 8 * 7) {
                Log.d("xinxi", "上 ：" + rotateAngle);
                direction = 1;
            }

        } else if (nextX < preX) { //左滑
            if (rotateAngle < 180.0 / 8) {
                Log.d("xinxi", "上 ：" + rotateAngle);
                direction = 1;
            } else if (rotateAngle >= 180.0 / 8 && rotateAngle < 180.0 / 8 * 3) {
                Log.d("xinxi", "左上 ：" + rotateAngle);
                direction = 8;

            } else if (rotateAngle >= 180.0 / 8 * 3 && rotateAngle < 180.0 / 8 * 5) {
                Log.d("xinxi", "左 ：" + rotateAngle);
                direction = 7;

            } else if (rotateAngle >= 180.0 / 8 * 5 && rotateAngle < 180.0 / 8 * 7) {
                Log.d("xinxi", "左下 ：" + rotateAngle);
                direction = 6;

            } else if (rotateAngle >= 180.0 / 8 * 7) {
                Log.d("xinxi", "下 ：" + rotateAngle);
                direction = 5;
            }
        } else {        //垂直
            // A zero dx reaches this branch, so only the sign of the y delta decides between up
            // and down.
            if (nextY > preY) {
                Log.d("xinxi", "下 ：" + rotateAngle);
                direction = 5;
            } else if (nextY < preY) {
                Log.d("xinxi", "上 ：" + rotateAngle);
                direction = 1;
            }
        }
        return direction;
    }

    /**
     * Stores the given label under whichTouchKey, then starts MainService with wakeUpServiceName
     * set to 14. From API 26 the foreground variant is used, since the platform limits starting
     * background services there.
     */
    private void saveAndStartService(String whichLeftOrRightTouch) {

        PrefsManager.getInstance().putString(AppConstants.whichTouchKey, whichLeftOrRightTouch);
        Intent i = new Intent(AppContext.getInstance(), MainService.class);
        i.putExtra(AppConstants.wakeUpServiceName, 14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }


    private void initArrow(Context context) {
        this.context=context;
        // screenWidth sets the half-screen threshold in onScroll.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        ImageView view = new ImageView(AppContext.getInstance().getApplicationContext());
        view.setImageResource(R.mipmap.arrow3);


        // Every construction builds a window under the same tag. The initial x comes from the
        // screen height, and onScroll later moves the window in x and y.
        FloatWindow.with(AppContext.getInstance().getApplicationContext()).
                setView(view)
                .setY(0)
                .setX((int) (DeviceUtils.getScreenHeight() * 0.97))
                .setDesktopShow(true)        // 桌面是否显示
                .setTag("arrow2")
                .setMoveType(1)
                .build();

        FloatWindow.get("arrow2").getView().setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // This switch runs before the detector sees the event, so ACTION_UP reads the state the
        // earlier scrolls left.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                VoiceCommandHandler handler = new VoiceCommandHandler();
                handler.isEnabled();
                slideOffset = 0;
                wechatMode = false;
                // arrowVisible starts true, so a swipe that produces no scroll still reaches the
                // direction check below.
                arrowVisible = true;
                downX = ev.getX();
                downY = ev.getY();
                touchStartRawX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                FloatWindow.get("arrow2").getView().setVisibility(View.GONE);
                // arrowVisible is whatever the last onScroll of this gesture left, true after
                // ACTION_DOWN. False means the swipe was pulled back, so nothing runs.
                if (!arrowVisible) {
                    return super.dispatchTouchEvent(ev);
                }
                if (!wechatMode) {
                    upX = ev.getX();
                    upY = ev.getY();
                    int direction = calculateDirection(downX, downY, upX, upY);
                    // Only the three rightward directions trigger, computed from the view-relative
                    // down and up points.
                    if (direction == 2 || direction == 3 || direction == 4) {

                        // Both checks read guideKey with default 1. A value of 4 passes step 4 to
                        // guideListener, which must have been set through setOnGuideListener. A
                        // negative value starts the service with the stored "left" label or its
                        // default.
                        if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) == 4)
                            guideListener.onGuideStep(this, 4);

                        if (PrefsManager.getInstance().getInt(AppConstants.guideKey, 1) < 0)
                            saveAndStartService(PrefsManager.getInstance().getString("left", "返回上一级"));

                        ActionUtil.performAction(-1, AppContext.getInstance());
                    }
                } else {
                    // Any failure to start the activity, such as the target not being installed,
                    // is caught and ignored.
                    try {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
                        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        context.startActivity(intent);
                    } catch (Exception e) {
                    }

                }
                break;
        }

        // The detector's result does not change the return value, since both paths end in the
        // normal button dispatch.
        if (gestureDetector.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
