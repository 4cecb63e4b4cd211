/*
 * Fills the view with a rounded rectangle and draws one line of text over it, using colors, corner
 * radius, text and size from the ColorTextView styleable attributes. The constructor reads the
 * attributes and primes textPaint and textBounds. When a dimension is not exact, onMeasure sizes
 * it from the text bounds plus padding. onDraw paints the background, then draws the text at the
 * left padding, centred vertically by font metrics. The text is neither wrapped nor clipped.
 */
package com.mivarex.xiaozhi.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mivarex.xiaozhi.R;

public class ColorTextView extends View {

    private String text = "";      //字符串内容
    private int textColor;         //字符串颜色
    private int textSize;          //字符串大小
    private int backgroundColor;   //背景颜色
    private int cornerRadius;      //矩形圆角

    private Paint textPaint;        //设置字符串
    private Rect textBounds;        //字符串的包围盒

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the fill changes, so a redraw is enough and no new layout is requested.
     */
    public void setCtvBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorTextView, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // The cases are positions in R.styleable.ColorTextView. The loop visits only
            // attributes set in XML, so an absent one leaves its field at 0 or "" for the text.
            switch (attr) {
                case 0:
                    backgroundColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                case 1:
                    cornerRadius = typedArray.getInteger(attr, 0);
                    break;
                case 2:
                    text = typedArray.getString(attr);
                    break;
                case 3:
                    textColor = typedArray.getColor(attr, Color.BLACK);
                    break;
                case 4:
                    textSize = typedArray.getDimensionPixelSize(attr,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
                    break;
            }
        }
        typedArray.recycle();

        textPaint = new Paint();
        textPaint.setTextSize(textSize);     //先设置文字的相关属性，才能通过相关的get方法设置大小等属性
        textBounds = new Rect();
        // The bounds start out measured for the initial text, and onMeasure measures them again
        // before sizing.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制圆角矩形
        Paint roundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);// 创建画笔
        roundPaint.setAntiAlias(true);// 设置画笔无锯齿

        roundPaint.setColor(backgroundColor);
        RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());// 设置个新的长方形

        // cornerRadius is read with getInteger, so it is a raw pixel count used for both radii,
        // not a dimension.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, roundPaint);// 第二个参数是x半径，第三个参数是y半径

        //设置字符串的颜色
        textPaint.setColor(textColor);
        //获取字符串中的Metric参数
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        //下面重要，作为平分的基准
        int baseLine = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        canvas.drawText(text, getPaddingLeft(), baseLine, textPaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            textPaint.setTextSize(textSize);     //初始化一下bounds
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Wrap-content case: the text bounds plus padding, capped at the size the parent
            // passed when it gave an upper bound.
            width = textBounds.width() + getPaddingLeft() + getPaddingRight();
            // Example: bounds 120 wide and padding of 10 on each side give 140. Under AT_MOST 100
            // the width becomes 100, and under UNSPECIFIED it stays 140.
            width = widthMode == MeasureSpec.AT_MOST && width > widthSize ? widthSize : width;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The height comes from the ink bounds of this particular text, which can be smaller
            // than the font-metrics box that onDraw centres.
            height = textBounds.height() + getPaddingTop() + getPaddingBottom();
            height = heightMode == MeasureSpec.AT_MOST && height > heightSize ? heightSize : height;
        }
        setMeasuredDimension(width, height);
    }
}
