/*
 * Builds the drag-and-drop shadow for one or several selected files: a thumbnail centred on a
 * canvas of canvasWidth by canvasHeight, with status decorations drawn around it. The drawing
 * methods read the protected fields (mImage, canvasWidth, canvasHeight, mRadius, numString,
 * mDragStatus, isMultiSelectMode), so subclasses set them before the framework calls
 * onProvideShadowMetrics and onDrawShadow. In multi-select mode two translucent rounded rectangles
 * are stacked behind the thumbnail, and a pill badge carries the count, an add icon or a forbid
 * icon. In single mode only a tip icon is added. Static helpers turn drawable resources into
 * bitmaps and pick a default thumbnail from a file's type.
 */
package com.hihonor.honorcloud.common.splitmode.logic.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.honorcloud.common.R;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

/**
 * 拖拽处理基类
 */
public class BaseDragShadowBuilder extends View.DragShadowBuilder {
    protected static final int DEFAULT_STROKE_WIDTH_DP = 2;

    protected static final int DEFAULT_CORNER_RADIUS_DP = 20;

    private static final int SHADOW_BLACK = 0x4D000000;

    protected static final String MORE_THAN_99 = "99+";

    protected static final int CORNER_RADIUS = 16;

    private static final int RECT_FIRST_ALPHA = 100;

    private static final int RECT_SECOND_ALPHA = 50;

    private static final int IMAGE_ALPHA = 220;

    private static final float TEXT_SIZE = 24f;

    protected static final int BITMAP_WIDTH = 80;

    protected static final int BITMAP_HEIGHT = 80;

    private static final String TAG = "BaseDragShadowBuilder";

    protected static final String WHERECLAUSE = MediaStore.Files.FileColumns.DATA + " = ? ";

    protected static final int CIRCLE_R = 12;

    protected static final int SINGLE_FILE_NUM = 1;

    protected FileCache mFileCache;

    private static final int POINT_POSSITION_NUM = 6;

    private static final int HALF_NUM = 2;

    protected Bitmap mImage;

    protected int canvasWidth;

    protected int canvasHeight;

    /**
     * Pixel offset of the nearer stacked rectangle behind the thumbnail in multi-select mode;
     * increaseSecond is the farther one.
     */
    protected float increaseFirst = HiDiskCommonUtil.dp2px(4);

    protected float increaseSecond = HiDiskCommonUtil.dp2px(8);

    protected boolean isMultiSelectMode = false;

    protected float mRadius;

    /**
     * Drag state read by every draw path: 0 shows the count badge (multi) or nothing extra
     * (single), 1 the copy or add tip, 2 the forbid tip.
     */
    protected int mDragStatus;

    /**
     * Badge text; it is measured with numString.length(), so it must be non-null whenever a
     * multi-select shadow is drawn with status 0 or 1.
     */
    protected String numString;

    private static final int TIP_DRAWABLE_WIDTH = 59;

    private static final int TIP_DRAWABLE_HEIGHT = 59;

    private static final int ADD_DRAWABLE_WIDTH = 35;

    private static final int ADD_DRAWABLE_HEIGHT = 30;

    private static final int ADD_DRAWABLE_MARGIN = 8;

    public BaseDragShadowBuilder() {
        super();
    }

    public BaseDragShadowBuilder(View shadowView) {
        super(shadowView);
    }

    /**
     * Called from onDrawShadow only after mImage has been checked as non-null, which the log line
     * below relies on.
     */
    protected void drawShadowForMutiFiles(float left, float top, float right, float bottom, Canvas canvas) {
        FilesLogger.i(TAG, "drawShadowForMutiFiles start numString= " + numString
            + ", mImage.getWidth= " + mImage.getWidth());

        Paint paintPop = new Paint();
        paintPop.setColor(SHADOW_BLACK);
        // setAlpha replaces the alpha byte of SHADOW_BLACK, so this rectangle is drawn at alpha 50
        // and the next one at alpha 100, not 0x4D.
        paintPop.setAlpha(RECT_SECOND_ALPHA);
        // The farther rectangle, offset 8dp down and right, is drawn first so the 4dp one and then
        // the thumbnail paint over it, giving a stacked-card look.
        RectF rect = new RectF(left + increaseSecond, top + increaseSecond, right + increaseSecond,
            bottom + increaseSecond);
        canvas.drawRoundRect(rect, mRadius, mRadius, paintPop);

        paintPop.setColor(SHADOW_BLACK);
        paintPop.setAlpha(RECT_FIRST_ALPHA);
        paintPop.setAntiAlias(true);
        rect = new RectF(left + increaseFirst, top + increaseFirst, right + increaseFirst, bottom + increaseFirst);
        canvas.drawRoundRect(rect, mRadius, mRadius, paintPop);
        Paint paint = new Paint();
        paint.setAlpha(IMAGE_ALPHA);
        paint.setAntiAlias(true);
        canvas.drawBitmap(mImage, left, top, paint);
        if (mDragStatus == 0) {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            textPaint.setColor(Color.WHITE);
            Context context = AppManager.getInstance().getApplicationContext();
            if (context == null || context.getResources() == null) {
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Scales text relative to a 1.5 density: at density 3.0 the factor is 2.0, so the text
            // size is 48px.
            density = density / 1.5f;
            FilesLogger.i(TAG, "drawShadowForMutiFiles factor= " + density);
            textPaint.setTextSize(density * TEXT_SIZE);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // The extra 8dp is padding; the 4dp added to countX below takes half of it back so the
            // glyphs still sit centred.
            int textWidth = (int) textPaint.measureText(numString, 0, numString.length()) +
                HiDiskCommonUtil.dp2px(8);
            FilesLogger.i(TAG, "textWidth: " + textWidth);
            int haloWidth = (int) (2 * density);
            float corner = CORNER_RADIUS * density;
            // Badge height is twice corner plus halo. With factor 2: halo 4, corner 32, height 72;
            // text 80px wide exceeds 72, so width becomes 80 + 32 + 8 = 120.
            int pictureHeight = (int) ((corner + haloWidth) * 2);
            int pictureWidth = pictureHeight;
            if (textWidth > pictureHeight) {
                pictureWidth = (int) (textWidth + corner + haloWidth * 2);
            }
            // save and restore keep the translate below from shifting the count text, which is
            // placed in untranslated coordinates.
            canvas.save();
            ShapeDrawable shapeDrawable = getDefaultBackground(context);
            shapeDrawable.setIntrinsicHeight(pictureHeight);
            shapeDrawable.setIntrinsicWidth(pictureWidth);
            // The badge spans from a third of its height above the thumbnail's top edge to two
            // thirds below it, so it straddles that edge.
            shapeDrawable.setBounds(0, (int) (top - pictureHeight / 3.0),
                pictureWidth, (int) (pictureHeight * 2 / 3.0 + top));
            int width = canvasWidth;
            // width is the x of the badge's right edge. If thumbnail and badge fit, the badge is
            // centred on the thumbnail's right edge: canvas 400, image 240, badge 120 gives 200 +
            // 120 + 60 = 380, then a translate of 380 - 120 - 4 = 256. Otherwise it is flush with
            // the canvas edge.
            if (mImage.getWidth() + pictureWidth < canvasWidth) {
                width = canvasWidth / HALF_NUM + mImage.getWidth() / HALF_NUM + pictureWidth / HALF_NUM;
            }
            canvas.translate(width - pictureWidth - haloWidth, HALF_NUM * haloWidth);
            shapeDrawable.draw(canvas);
            canvas.restore();
            // Works out to the badge's centre (width - halo - pictureWidth/2) minus half the
            // unpadded text width, so the text is horizontally centred in the translated badge.
            float countX = (float) (width - (pictureWidth + textWidth + 2 * haloWidth) / 2.0 +
                    HiDiskCommonUtil.dp2px(4));
            // Baseline sits one text size plus 2.5 halos below the badge's top; the background was
            // also moved down by 2 halos.
            float countY = (float) (textPaint.getTextSize() + haloWidth * 2.5 + top - pictureHeight / 3.0);
            canvas.drawText(numString, countX, countY, textPaint);
            return;
        } else {
            // In multi-select mode status 2 draws the forbid icon and status 1 draws the add pill
            // with the count; any other value adds nothing.
            if (mDragStatus == 2) {
                drawTip(top, right, canvas);
            }
            if (mDragStatus == 1) {
                drawAddTip(top, canvas);
            }
        }

    }

    /**
     * Filled rounded rectangle used as the badge background; the eight radii are the x and y
     * radius of each of the four corners, all 20dp.
     */
    private ShapeDrawable getDefaultBackground(Context context) {
        int cornerRadiusPx = dpToPixels(context, DEFAULT_CORNER_RADIUS_DP);
        int strokeWidthPx = dpToPixels(context, DEFAULT_STROKE_WIDTH_DP);
        float[] borderRadius = { cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx,
            cornerRadiusPx, cornerRadiusPx, cornerRadiusPx };

        RoundRectShape roundRect = new RoundRectShape(borderRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRect);
        shapeDrawable.getPaint().setStrokeWidth(strokeWidthPx);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(context.getResources().getColor(R.color.hidisk_search_hight_light_color));

        return shapeDrawable;
    }

    /**
     * Truncates toward zero: 20dp at density 2.75 is 55.0 and returns 55.
     */
    private static int dpToPixels(Context context, int dp) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }

    /**
     * A recycled bitmap is skipped but the tip is still drawn; drawTip itself draws only for
     * status 1 or 2.
     */
    protected void drawShadowForSingleFile(float left, float top, float right, float bottom, Canvas canvas) {
        Paint paint = new Paint();
        paint.setAlpha(IMAGE_ALPHA);
        paint.setAntiAlias(true);
        if (mImage.isRecycled()) {
            FilesLogger.e(TAG, "onDrawShadow() mImage is null or recycle!");
        } else {
            canvas.drawBitmap(mImage, left, top, paint);
        }
        if (mDragStatus == 0) {
            return;
        }
        drawTip(top, right, canvas);
    }

    private void drawTip(float top, float right, Canvas canvas) {
        int tip = 0;
        // Status 2 picks the forbid icon and 1 the copy icon; any other value leaves tip at 0, and
        // nothing is drawn.
        if (mDragStatus == 2) {
            tip = R.drawable.drag_forbid;
        } else if (mDragStatus == 1) {
            tip = R.drawable.drag_copy;
        }
        if (tip != 0) {
            Context context = AppManager.getInstance().getApplicationContext();
            Resources res = context.getResources();
            // Sizes are raw pixels, not dp, so the icon is 59 by 59 on every screen density.
            Bitmap target = Bitmap.createScaledBitmap(getBitMapFromSvg(context, tip), TIP_DRAWABLE_HEIGHT,
                TIP_DRAWABLE_WIDTH, true);
            Drawable forbidDrawable = new BitmapDrawable(res, target);
            // Right-aligned to the thumbnail's right edge and placed a third above its top, the
            // same vertical split the badge uses.
            forbidDrawable.setBounds((int) right - TIP_DRAWABLE_WIDTH, (int) (top - TIP_DRAWABLE_HEIGHT / 3.0),
                (int) (right), (int) (top + TIP_DRAWABLE_HEIGHT * 2 / 3.0));
            forbidDrawable.draw(canvas);
        }
    }

    /**
     * Like the multi-file count badge, but the pill holds a 35x30 px add icon, an 8px gap and the
     * count, centred as one block.
     */
    private void drawAddTip(float top, Canvas canvas) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null || context.getResources() == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        density = density / 1.5f;
        FilesLogger.i(TAG, "drawShadowForMutiFiles factor= " + density);
        textPaint.setTextSize(density * TEXT_SIZE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        int textWidth = (int) textPaint.measureText(numString, 0, numString.length()) +
            HiDiskCommonUtil.dp2px(8);
        Resources res = context.getResources();
        FilesLogger.i(TAG, "textWidth: " + textWidth);
        Bitmap target = Bitmap.createScaledBitmap(getBitMapFromSvg(context, R.drawable.drag_add),
                ADD_DRAWABLE_WIDTH, ADD_DRAWABLE_HEIGHT, true);
        int haloWidth = (int) (HALF_NUM * density);
        float corner = CORNER_RADIUS * density;
        int pictureHeight = (int) (HALF_NUM * (corner + haloWidth));
        int contentWidth = ADD_DRAWABLE_WIDTH + ADD_DRAWABLE_MARGIN + textWidth;
        int pictureWidth = pictureHeight;
        // The pill grows to fit icon, gap and text: with factor 2 and text 60px, contentWidth 103
        // exceeds height 72, so width = 60 + 32 + 8 + 43 = 143.
        if (contentWidth > pictureHeight) {
            pictureWidth = (int) (textWidth + corner + HALF_NUM * haloWidth
                + (ADD_DRAWABLE_WIDTH + ADD_DRAWABLE_MARGIN));
        }
        canvas.save();
        ShapeDrawable shapeDrawable = getDefaultBackground(context);
        shapeDrawable.setIntrinsicHeight(pictureHeight);
        shapeDrawable.setIntrinsicWidth(pictureWidth);
        shapeDrawable.setBounds(0, (int) (top - pictureHeight / 3.0),
            pictureWidth, (int) (pictureHeight * 2 / 3.0 + top));
        int widthMax = canvasWidth;
        if (mImage.getWidth() + pictureWidth < canvasWidth) {
            widthMax = canvasWidth / HALF_NUM + mImage.getWidth() / HALF_NUM + pictureWidth / HALF_NUM;
        }
        canvas.translate(widthMax - pictureWidth - haloWidth, HALF_NUM * haloWidth);
        shapeDrawable.draw(canvas);
        canvas.restore();
        int offsetX = widthMax - pictureWidth;
        // center the icon and text inside the background
        int countX = offsetX + (pictureWidth - contentWidth) / HALF_NUM;
        Paint iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        // Vertically centres the 30px icon inside the pill, then adds 2 halos to match the
        // vertical translate applied to the background.
        canvas.drawBitmap(target, countX, (float) (top * 1.0 - pictureHeight / 3.0 +
            (pictureHeight - ADD_DRAWABLE_HEIGHT)
                / 2.0 + 2.0 * haloWidth), iconPaint);
        // The text starts right after the icon and its margin.
        countX = countX + ADD_DRAWABLE_WIDTH + ADD_DRAWABLE_MARGIN;
        float countY = (float) (textPaint.getTextSize() + haloWidth * 2.5 + top - pictureHeight / 3.0);
        canvas.drawText(numString, countX, countY, textPaint);
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        if (mImage != null) {
            outShadowSize.set(canvasWidth, canvasHeight);
            outShadowTouchPoint.set(canvasWidth / 2, canvasHeight / 6);
        } else {
            FilesLogger.e(TAG, "onProvideShadowMetrics mImage is null");
        }
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // Guards every draw path; the helpers below call mImage.getWidth() and would fail on null.
        if (mImage == null || mImage.isRecycled()) {
            FilesLogger.e(TAG, "onDrawShadow() mImage is null or recycle!");
            return;
        }
        float thumbWidth = mImage.getWidth();
        float thumbHeight = mImage.getHeight();
        // Centres the thumbnail: canvas 400x300 with a 240x240 thumbnail gives left 80, top 30,
        // right 320, bottom 270.
        float left = canvasWidth * 1.0f / 2 - thumbWidth / 2;
        float top = canvasHeight * 1.0f / 2 - thumbHeight / 2;
        float right = canvasWidth * 1.0f / 2 + thumbWidth / 2;
        float bottom = canvasHeight * 1.0f / 2 + thumbHeight / 2;
        FilesLogger.i(TAG, "onDrawShadow isMultiSelectMode: " + isMultiSelectMode);
        if (isMultiSelectMode) {
            drawShadowForMutiFiles(left, top, right, bottom, canvas);
        } else {
            drawShadowForSingleFile(left, top, right, bottom, canvas);
        }
    }

    /**
     * 获取默认缩略图
     *
     * @param isFolder 是否位文件夹
     * @return 图片及icon
     */
    protected Bitmap getDefaultBitmap(boolean isFolder) {

        // Returns null without an application context or resources. Otherwise it crops the folder
        // or picture icon to an 80dp square, recycling the uncropped bitmap, and rounds its
        // corners.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        if (context.getResources() == null) {
            return null;
        }
        Bitmap bitmap;
        if (isFolder) {
            bitmap = getBitMapFromSvg(context, R.drawable.ic_folder);
        } else {
            bitmap = getBitMapFromSvg(context, R.drawable.hidisk_icon_picture_grid_new);
        }
        int width = HiDiskCommonUtil.dp2px(BITMAP_WIDTH);
        int height = HiDiskCommonUtil.dp2px(BITMAP_HEIGHT);
        // If dp2px yields 0 the crop is skipped and the icon keeps its intrinsic size before
        // rounding.
        if (width != 0 && height != 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        bitmap = HiDiskCommonUtil.getRoundedCornerBitmap(bitmap);
        return bitmap;
    }

    /**
     * 获取默认缩略图
     *
     * @param isFolder 是否是文件夹
     * @param data 文件实体类
     * @return 图片及icon
     */
    public static Bitmap getDefaultBitmap(boolean isFolder, FileCache data) {

        // Unlike the instance version, a folder returns the raw icon with no crop or rounding;
        // files get an icon chosen from their type.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        if (context.getResources() == null) {
            return null;
        }
        Bitmap bitmap;
        if (isFolder) {
            bitmap = getBitMapFromSvg(context, R.drawable.ic_folder);
            return bitmap;
        } else {
            bitmap = getBitMapFromSvg(context, getReSourceIdByFileType(data));
        }
        int width = HiDiskCommonUtil.dp2px(BITMAP_WIDTH);
        int height = HiDiskCommonUtil.dp2px(BITMAP_HEIGHT);
        if (width != 0 && height != 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        bitmap = HiDiskCommonUtil.getRoundedCornerBitmap(bitmap);
        return bitmap;
    }

    /**
     * 获取文件对应资源 ID
     *
     * @param data 存放文件参数的类
     * @return 文件对应资源 ID
     */
    private static int getReSourceIdByFileType(FileCache data) {
        // fileType 2 maps to a video icon and 0 to an image icon, with isBig choosing the grid
        // variant. Other types use a path-based icon, whose third argument is true when isBig,
        // else isDisplayGrid().
        boolean isBig = data.isBig();
        byte fileType = data.getFileType();
        int reSourceId;
        if (fileType == 2) {
            reSourceId = getVideoResourceId(isBig);
        } else if (fileType == 0) {
            reSourceId = getImageResourceId(isBig);
        } else {
            boolean isList = false;
            if (data.isDisplayGrid()) {
                isList = true;
            }
            if (isBig) {
                reSourceId = FileMimeTypeUtil.getIconByPath(data.getFilePath(), true, true);
            } else {
                reSourceId = FileMimeTypeUtil.getIconByPath(data.getFilePath(), true, isList);
            }
        }
        return reSourceId;
    }

    /**
     * 获取视频资源ID
     *
     * @param isList 是否使用大图标（网格）显示
     * @return 视频资源ID
     */
    private static int getVideoResourceId(boolean isList) {
        // True selects the grid icon, false the list icon.
        int reSourceId = R.drawable.hidisk_video_list_icon;
        if (isList) {
            reSourceId = R.drawable.hidisk_video_grid_icon;
        }
        return reSourceId;
    }

    /**
     * 获取资源ID
     *
     * @param isList 是否使用大图标（网格）显示
     * @return 图片资源ID
     */
    private static int getImageResourceId(boolean isList) {
        int reSourceId;
        // True selects the grid icon, false the list icon.
        if (isList) {
            reSourceId = R.drawable.hidisk_picture_grid_icon;
        } else {
            reSourceId = R.drawable.hidisk_picture_list_icon;
        }
        return reSourceId;
    }

    /**
     * 获取Bitmap
     *
     * @param context 上下文对象
     * @param drawableId drawable ID
     * @return Bitmap
     */
    public static Bitmap getBitMapFromSvg(Context context, int drawableId) {
        // Rasterises the drawable at its intrinsic size into ARGB_8888. Bitmap.createBitmap throws
        // if either intrinsic dimension is 0 or less, as it is for drawables with no intrinsic
        // size.
        Drawable drawable = context.getResources().getDrawable(drawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
