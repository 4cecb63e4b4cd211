/*
 * Hard-wraps the view's text by inserting explicit line breaks so that each line fits the inner
 * width. During measuring, onMeasure rebuilds the text with wrapText and sets it before the normal
 * measure runs. It does this only when both dimensions are exact and the view already has a size.
 * Wrapping is on by default, and setAutoSplitEnabled(false) leaves the text as it was set.
 */
package com.mivarex.xiaozhi.view.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends TextView {
    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean autoSplitEnabled;

    {
        autoSplitEnabled = true;
    }

    private String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        // This is the width in pixels without horizontal padding. getWidth() is the last laid-out
        // width, so the value only holds after a first layout, which onMeasure checks for.
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // 按照行分隔
        String paragraphs[] = text.replaceAll("\r", "").split("\n");
        StringBuilder fixedText = new StringBuilder();
        for (String paragraph : paragraphs) {
            // 判断整行是否超过宽度，如果超过，逐个字符添加
            if (textPaint.measureText(paragraph) <= width) {
                fixedText.append(paragraph);
            } else {
                float nowWidth = 0;
                // Each line is filled one character at a time. Example with width 100 and 30-pixel
                // characters: three characters sum to 90 and fit, and the fourth brings the sum to
                // 120. A break is then written, i-- makes the loop retry that character, and it
                // starts the next line at 30.
                for (int i = 0; i != paragraph.length(); ++i) {
                    char ch = paragraph.charAt(i);
                    float charWidth = textPaint.measureText(String.valueOf(ch));
                    nowWidth += charWidth;
                    // 单个字符比整行还宽时也放入当前行，避免死循环
                    if (nowWidth <= width || nowWidth == charWidth) {
                        fixedText.append(ch);
                    } else {
                        i--;
                        nowWidth = 0;
                        fixedText.append("\n");
                    }
                }
            }
            fixedText.append("\n");
        }
        // 删除最后增加的一个换行
        if (!text.endsWith("\n")) {
            fixedText.deleteCharAt(fixedText.length() - 1);
        }
        return fixedText.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
            String ret = wrapText(this);
            if (!TextUtils.isEmpty(ret)) {
                setText(ret);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }

}
