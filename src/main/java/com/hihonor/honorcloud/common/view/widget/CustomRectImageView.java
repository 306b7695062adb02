/*
 * An image view that adds nothing to RoundRectImageView: its constructor and onMeasure only pass
 * through to the parent.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class CustomRectImageView extends RoundRectImageView {
    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs AttributeSet对象
     */
    public CustomRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
