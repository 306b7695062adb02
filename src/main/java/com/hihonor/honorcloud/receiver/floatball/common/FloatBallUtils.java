/*
 * Builds a round capsule icon from a drawable, reads icon sizes from dimension resources, and
 * turns the capsule position reported by the system UI service into local values. A reported y of
 * 0 means no position is known; both position helpers fall back on that case.
 */
package com.hihonor.honorcloud.receiver.floatball.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.receiver.floatball.RemoteFloatBallManager;
import com.hihonor.secure.android.common.util.LogsUtil;

/**
 * 获取桌面胶囊图标
 *
 */
public final class FloatBallUtils {

    private static final String TAG = "FloatBallUtils";

    /**
     * 根据自定义的srcDrawable生成圆形icon
     * @param context 应用上下文
     * @param srcDrawable 自定义的icon
     * @return drawable
     */
    public static Drawable getRoundDrawableBySrc(Context context, Drawable srcDrawable) {
        if (context == null || srcDrawable == null) {
            LogsUtil.e(TAG, "getRoundDrawableBySrc context or srcDrawable is null");
            return null;
        }
        // Only BitmapDrawable sources can be used; other types end here with null.
        Bitmap src = BitmapUtils.drawable2Bitmap(srcDrawable);
        if (src == null) {
            LogsUtil.e(TAG, "Get Round App Icon error!");
            return null;
        }
        Bitmap newBitmap;
        // Transparent canvas the same size as the source, so pixels outside the circle stay clear.
        newBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);

        // The shader paints source pixels at their own coordinates, so the circle shows the
        // source's top-left square; e.g. for a 100x80 source, radius = 40 and the circle has
        // centre (40,40) and radius 33.6.
        BitmapShader bitmapShader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // icon图片
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setShader(bitmapShader);

        // 背景圆
        float radius = Math.min(newBitmap.getWidth(), newBitmap.getHeight()) / 2.0f;
        Canvas canvas = new Canvas(newBitmap);
        Paint bgPaint = new Paint();
        bgPaint.setColor(context.getColor(R.color.capsule_bg_color));
        // The background circle is drawn first so transparent parts of the icon show the capsule
        // background colour.
        canvas.drawCircle(radius, radius, FloatBallConstants.RADIUS_RATIO * radius, bgPaint);
        canvas.drawCircle(radius, radius, FloatBallConstants.RADIUS_RATIO * radius, paint);
        return BitmapUtils.bitmap2Drawable(newBitmap);
    }

    /**
     * 获取自定义胶囊图标宽度
     * @param context 应用上下文
     * @return 胶囊图标宽度
     */
    public static int getBallIconWidth(Context context) {
        return getDimensionPixelSize(context, R.dimen.custom_ball_icon_size);
    }

    /**
     * 获取自定义胶囊图标高度
     * @param context 应用上下文
     * @return 胶囊图标高度
     */
    public static int getBallIconHeight(Context context) {
        return getDimensionPixelSize(context, R.dimen.custom_ball_icon_size);
    }

    /**
     * 获取自定义胶囊图标圆角
     * @param context 应用上下文
     * @return 胶囊图标圆角
     */
    public static int getBallIconCorner(Context context) {
        return getDimensionPixelSize(context, R.dimen.custom_ball_icon_corner);
    }

    /**
     * A null context gives 0 instead of a size.
     */
    private static int getDimensionPixelSize(Context context, int id) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDimensionPixelSize(id);
    }


    /**
     * 获取当前在systemui中胶囊y坐标的位置
     * @param context 应用上下文
     * @return 胶囊y轴坐标的位置
     */
    public static int getSystemUIBallPos(Context context) {
        int startY = RemoteFloatBallManager.getInstance().getFloatBallPos();
        // 0 means not connected or failed, so it is returned unadjusted.
        if (startY == 0) {
            return 0;
        }
        // Moves from the capsule's reported y to its top edge; e.g. with shadow 24 px and capsule
        // height 150 px, a reported 1000 becomes 1000 - 24 - 75 = 901.
        startY = startY - ScreenUtil.dp2px(context, FloatBallConstants.SHADOW_SIZE_DP)
            - ScreenUtil.dp2px(context, FloatBallConstants.CAPSULE_HEIGHT) / FloatBallConstants.NUM_2;
        return startY;
    }

    /**
     * 获取当前在systemui中胶囊x坐标的位置
     * @return 胶囊x坐标的位置
     */
    public static boolean isSystemUIBallRight() {
        // The left or right side is only trusted when a y position exists; otherwise right is
        // assumed. This makes two remote calls.
        if (RemoteFloatBallManager.getInstance().getFloatBallPos() != 0) {
            return RemoteFloatBallManager.getInstance().isFloatBallRight();
        }
        return true;
    }
}
