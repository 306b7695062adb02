/*
 * Draws the circular progress as usual and, once progress reaches 100, dismisses the recycled
 * dialog held by HiDiskCommonUtil.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.honorcloud.common.model.inteface.RecycledDialog;

import app.util3.HiDiskCommonUtil;

import app.log3.FileLog;

public class RecycledCircularProgressView extends CommonCircularProgressView {

    public RecycledCircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //set recycledDialog dismiss
        if (progress >= 100) {
            RecycledDialog recycledDialog = HiDiskCommonUtil.getRecycledDialog();
            if (recycledDialog != null) {
                FileLog.info("RecycledCircularProgressView", "recent delete recycledDialog dismiss");
                recycledDialog.dismiss();
                // Clearing the stored dialog means later draws at 100 find null and do not dismiss
                // it again.
                HiDiskCommonUtil.setRecycledDialog(null);
            }
        }
    }
}
