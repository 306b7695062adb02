/*
 * Square variant of RoundRectImageView: onMeasure reuses the width measure spec for height, so
 * both dimensions are measured under the width's constraints.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

@SuppressLint("AppCompatCustomView")
public class SquareRoundRectImageView extends RoundRectImageView {

    public SquareRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
