package app.cloud.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.logging.DocsLogger;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;

/**
 * View일부 조작의구현방법
 */
public class ViewUtils {
    /**
     * Bitmap Rotation 회전
     *
     * @param bitmap 그림
     * @param filepath 파일명
     *
     * @return Rotation Bitmap
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String filepath) {
        // Returns the input bitmap when the EXIF data cannot be read or the orientation is normal.
        // Otherwise it returns a new bitmap, and the input is left as is.
        Bitmap newBitmap = bitmap;
        try {
            ExifInterface exif = new ExifInterface(filepath);
            int angle = 0;
            Matrix matrix;
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
            // Every value other than normal, including undefined, goes through createBitmap. With
            // an angle of 0 that yields an unrotated copy.
            if (orientation != ExifInterface.ORIENTATION_NORMAL) {
                matrix = new Matrix();
                matrix.postRotate(angle);
                // A filter of true smooths pixels, which matters for 90° and 270° turns.
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        } catch (IOException ex) {
            DocsLogger.error("ViewUtil", "rotateBitmapForJPG err: " + ex.toString());
        }
        return newBitmap;
    }

    /**
     * Activity 레벨 View 가져오기
     *
     * @param activity activity
     * @param id viewID
     * @param <T> 타입
     *
     * @return View
     */
    public static <T extends View> T findActivityView(Activity activity, int id) {
        if (null != activity) {
            // Unchecked cast. A wrong T fails with ClassCastException where the caller assigns the
            // result.
            return (T) activity.findViewById(id);
        }
        return null;
    }

    /**
     * inflatView
     *
     * @param manager manager
     * @param layoutId layoutId
     * @param <T> 타입
     *
     * @return View
     */
    public static <T extends View> T inflateView(LayoutInflater manager, int layoutId) {
        if (null != manager) {
            // With a null root, the layout's root layout_* attributes are not turned into
            // LayoutParams.
            return (T) manager.inflate(layoutId, null);
        }
        return null;
    }

    /**
     * getChildView
     *
     * @param parentView parentView
     * @param id id
     * @param <T> 타입
     *
     * @return View
     */
    public static <T extends View> T findChildView(View parentView, int id) {
        if (null != parentView) {
            return (T) parentView.findViewById(id);
        }
        return null;
    }

    /**
     * 获取View的参数, 泛型
     *
     * @param view 控件
     * @param <T> 泛型类
     *
     * @return 构造参数
     */
    public static <T extends ViewGroup.LayoutParams> T getLayoutParams(View view) {
        if (null != view) {
            return (T) view.getLayoutParams();
        }
        return null;
    }

    /**
     * View是否可视
     *
     * @param view 控件
     * @param visible 是否可视(如果不可视会设置成gone)
     */
    public static void setVisible(View view, boolean visible) {
        if (null != view) {
            // Hiding uses GONE, so the view also gives up its layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置 Accessible 安全
     *
     * @param accessibleObject Object
     * @param flag boolean
     */
    public static void setAccessibleSafe(AccessibleObject accessibleObject, boolean flag) {
        if (null != accessibleObject) {
            accessibleObject.setAccessible(flag);
        }
    }

    /**
     * 隐藏View
     *
     * @param isAnimator 是否启动动画
     * @param view 视图
     */
    public static void hideView(boolean isAnimator, View view) {
        setVisible(view, false);
    }
}
