/*
 * Animates between two FileSearchBarLevel values by interpolating width, Y offset and X offset
 * linearly with the animation fraction. A single result object is reused and overwritten on every
 * call, so callers must read it before the next frame.
 */
package com.hihonor.honorcloud.handler;

import android.animation.TypeEvaluator;

/**
 *  搜索框等级变换 评估器
 *
 */
public class FileSearchBarEvaluator implements TypeEvaluator {
    private FileSearchBarLevel targetLevel;

    public FileSearchBarEvaluator() {
        targetLevel = new FileSearchBarLevel();
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Cleared first so inputs of any other type yield all zeros instead of the previous
        // frame's values.
        targetLevel.clear();

        if (startValue instanceof FileSearchBarLevel && endValue instanceof FileSearchBarLevel) {
            FileSearchBarLevel levelStart = (FileSearchBarLevel) startValue;
            FileSearchBarLevel levelEnd = (FileSearchBarLevel) endValue;

            int startWidth = levelStart.getWidthLevel();
            int startOffsetY = levelStart.getOffsetYLevel();
            int startOffsetX = levelStart.getOffsetXLevel();

            int endWidth = levelEnd.getWidthLevel();
            int endOffsetY = levelEnd.getOffsetYLevel();
            int endOffsetX = levelEnd.getOffsetXLevel();

            // Example: width 100 to 200 at fraction 0.25 gives 100 + (int)25.0 = 125. The cast
            // truncates toward zero, so a delta of -25 at 0.1 adds -2, not -3.
            targetLevel.setWidthLevel(startWidth + (int) ((endWidth - startWidth) * fraction));
            targetLevel.setOffsetYLevel(startOffsetY + (int) ((endOffsetY - startOffsetY) * fraction));
            targetLevel.setOffsetXLevel(startOffsetX + (int) ((endOffsetX - startOffsetX) * fraction));
        }

        return targetLevel;
    }
}
