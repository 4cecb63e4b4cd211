/*
 * Adds an elastic pull and percent-sized children to a ScrollView. When a drag continues at the
 * top or bottom scroll limit, onPullTouch first records the child's bounds, then shifts the child
 * by a quarter of the finger motion. Release or cancel lays the child back. A non-empty
 * originalRect marks the pulled state. onInterceptTouchEvent takes moves of more than 5 px from
 * child views, and onMeasure applies percentages read by the nested LayoutParams.
 */
package com.mivarex.xiaozhi.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.mivarex.xiaozhi.R;

public class MyScrollView extends ScrollView {
    // 需要反弹的view
    private View contentView;
    // contentView拉动前的原始位置，非空表示已被拉动
    private Rect originalRect = new Rect();
    // 手指按下时的y坐标值
    float downY=0;
    float lastInterceptY=0;
    private float lastTouchY;

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    public MyScrollView(Context context) {
        super(context);
    }

    // 恢复到contentView之前的状态
    public void resetPosition() {
        // Call this only while pulled: it lays the child back at originalRect and then empties it,
        // which makes isPulled false.
        TranslateAnimation anim = new TranslateAnimation(
                0, 0,
                contentView.getTop(),
                originalRect.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);

        // 回到原位之后，将临界值重置为空矩形
        contentView.layout(
                originalRect.left,
                originalRect.top,
                originalRect.right,
                originalRect.bottom);
        originalRect.setEmpty();
    }
    public void onPullTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // The difference is cast to int before the division, so motion is quartered and
                // truncated toward zero: a 22 px downward move gives -22 / 4 = -5, shifting the
                // child down 5 px.
                int deltaY = (int)(lastTouchY - ev.getY()) / 4;
                lastTouchY = ev.getY();

                if (isAtScrollEdge()) {
                    // The first move at an edge only records the position and returns, so shifting
                    // starts with the next move.
                    if (originalRect.isEmpty()) {
                        // 记录contentView的原始位置
                        originalRect.set(contentView.getLeft(),
                                contentView.getTop(),
                                contentView.getRight(),
                                contentView.getBottom());
                        return;
                    }
                    contentView.layout(
                            contentView.getLeft(),
                            contentView.getTop() - deltaY,
                            contentView.getRight(),
                            contentView.getBottom() - deltaY);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isPulled()) {
                    resetPosition();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            default:
                break;
        }
    }
    public boolean isPulled() {
        return !originalRect.isEmpty();
    }
    // 判断ScrollView是否已经处于顶部或底部
    public boolean isAtScrollEdge() {
        // If the child is shorter than the view, offset is negative and only scrollY 0 counts as
        // an edge.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int currentY= getScrollY();
        return (currentY == 0 || currentY == offset);
    }
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();

                break;

            case MotionEvent.ACTION_MOVE:
                if(ev.getY()!=downY){
                    lastInterceptY = ev.getY();
                    // Returning true routes the rest of the gesture to onTouchEvent, so a vertical
                    // drag that starts on a clickable child still scrolls.
                    if(Math.abs(lastInterceptY-downY)>5){
                        return true;
                    }

                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            ViewGroup.LayoutParams childParams = view.getLayoutParams();
            float widthPercent = 0;
            float heightPercent = 0;
            // Example: a width spec of 1080 with widthPercent 0.5 sets the child width to 540
            // before the normal measure; a percentage of 0 leaves that size as declared.
            if (childParams instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) childParams;
                widthPercent = params.getWidthPercent();
                heightPercent = params.getHeightPercent();
            }
            if (widthPercent != 0) {
                int childWidth = (int) (width * widthPercent);
                childParams.width = childWidth;
            }
            if (heightPercent != 0) {
                int childHeight = (int) (height * heightPercent);
                childParams.height = childHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }

        // The pull runs before the normal scroll handling, and any exception from that handling is
        // reported as not consumed.
        onPullTouch(ev);
        try{
            return super.onTouchEvent(ev);
        }catch(Exception e){
            return false;
        }
    }


    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends FrameLayout.LayoutParams {
        float widthPercent;
        float heightPercent;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray ta = c.obtainStyledAttributes(attrs,
                    R.styleable.percentRelativelayout);
            // 属性下标：1为宽度百分比，0为高度百分比
            widthPercent = ta.getFloat(1, 0);
            heightPercent = ta.getFloat(0, 0);
            ta.recycle();
        }

        public float getHeightPercent() {
            return heightPercent;
        }

        public float getWidthPercent() {
            return widthPercent;
        }
    }
}
