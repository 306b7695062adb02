/*
 * Animates a single padding value between two SearchContentLevel endpoints by linear
 * interpolation. One result object is reused and overwritten on every call.
 */
package com.hihonor.honorcloud.handler;

import android.animation.TypeEvaluator;

/**
 *
 * 统计列表距离底部的距离变化 评估器
 *
 */
public class SearchContentEvaluator implements TypeEvaluator {
    private SearchContentLevel targetLevel;

    public SearchContentEvaluator() {
        targetLevel = new SearchContentLevel();
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Inputs of any other type leave the result at 0 padding.
        targetLevel.clear();

        if (startValue instanceof SearchContentLevel && endValue instanceof SearchContentLevel) {
            SearchContentLevel levelStart = (SearchContentLevel) startValue;
            SearchContentLevel levelEnd = (SearchContentLevel) endValue;

            int startToBottom = levelStart.getmPaddingLevel();
            int endToBottom = levelEnd.getmPaddingLevel();

            // Example: 0 to 120 at fraction 0.5 gives 60. The int cast truncates toward zero.
            targetLevel.setmPaddingLevel(startToBottom + (int) ((endToBottom - startToBottom) * fraction));
        }

        return targetLevel;
    }
}
