/*
 * Float-ball helpers: a null-safe dimension lookup, rendering of an app logo as a circular icon on
 * a background disc, and two values derived from RemoteFloatBallManager's ball Y position, where 0
 * is treated as unset.
 */
package app.floatball.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import app.floatball.RemoteFloatBallManager;
import app.log2.LogMaskUtil;
import app.res3.ColorIds;
import com.hihonor.honorcloud.receiver.floatball.common.ScreenUtil;
import app.res3.DimenResourceIds;

/**
 * 悬浮球工具类
 */
public final class FloatBallUtils {

    /**
     * 小圆角
     *
     * @param context 上下文
     * @return 圆角大小
     */
    public static int getBallCornerSize(Context context) {
        return getDimensionPixelSize2(context, DimenResourceIds.custom_ball_icon_corner);
    }

    public static int getDimensionPixelSize2(Context context, int attrId) {
        // A null context gives 0 instead of throwing.
        if (context == null) {
            return 0;
        } else {
            return context.getResources().getDimensionPixelSize(attrId);
        }
    }

    /**
     * 对app的logo进行图标化处理<br/>
     * 1) 背景色圆形填充<br/>
     * 2) 将logo以圆形绘制在背景上（居中显示）<br/>
     *
     * @param context  上下文对象
     * @param srcDrawable app的logo
     * @return 圆形背景和app的logo叠加的新图标
     */
    public static Drawable getRoundAppIcon(Context context, Drawable srcDrawable) {
        if (context == null || srcDrawable == null) {
            LogMaskUtil.error("FloatBallUtils", "getRoundDrawableBySrc context or srcDrawable is null");
            return null;
        }
        // Only BitmapDrawable sources can be used; any other drawable type gives null.
        Bitmap srcBitmap = BitmapDrawableUtils.toBitmap(srcDrawable);
        if (srcBitmap == null) {
            LogMaskUtil.error("FloatBallUtils", "Get Round App Icon error!");
            return null;
        }
        // 创建空白图片
        Bitmap outBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        // CLAMP tiling keeps the shader in the bitmap's own coordinates, so the circle drawn at
        // the same place in an equal-sized output shows that part of the logo.
        BitmapShader shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setShader(shader);
        // 圆形半径
        float radius = Math.min(outBitmap.getWidth(), outBitmap.getHeight()) / 2.0f;
        // 将源图形绘制到目标图片中
        Canvas canvas = new Canvas(outBitmap);
        Paint bgPaint = new Paint();
        bgPaint.setColor(context.getColor(ColorIds.capsule_bg_color));
        // 用背景色填充圆形背景
        canvas.drawCircle(radius, radius, radius * 0.84f, bgPaint);
        // 在圆形背景之上绘制app logo
        canvas.drawCircle(radius, radius, radius * 0.84f, paint);

        return BitmapDrawableUtils.toDrawable(outBitmap);
    }

    /**
     * 悬浮球位置减去8dp偏移量及一半球体高度（50dp）后的数值，位置为0时返回0
     *
     * @param context  上下文对象
     * @return 悬浮球底部数值
     */
    public static int getBallEdgeOffset(Context context) {
        // Example at density 2: ballY 500 gives 500 - 16 - 100/2 = 434.
        int ballY = RemoteFloatBallManager.getInstance().getBallY();
        if (ballY == 0) {
            return 0;
        }
        return ballY - ScreenUtil.dp2px(context, 8)
            - ScreenUtil.dp2px(context, 50) / 2;
    }

    /**
     * 悬浮球位置为0时返回true，否则返回悬浮球管理器的isOnRight状态
     *
     * @return boolean
     */
    public static boolean isNarrowScreen() {
        // Returns true while no ball position is set; once one is set, it returns the manager's
        // isOnRight value.
        if (RemoteFloatBallManager.getInstance().getBallY() != 0) {
            return RemoteFloatBallManager.getInstance().isOnRight();
        }
        return true;
    }
}
