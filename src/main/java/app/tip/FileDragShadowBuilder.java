/*
 * Draws a file drag shadow: the platform asks onProvideShadowMetrics for the size and touch point,
 * then onDrawShadow to paint. Callers must first set the public fields, above all image,
 * shadowWidth, shadowHeight, countText and dragType, since the drawing reads them directly.
 * onDrawShadow centres the image and passes its edges to the stacked multi-select drawing or the
 * single drawing. Those add a count badge or an action icon according to dragType. Helpers build
 * rounded icon bitmaps for use as the image.
 */
package app.tip;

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
import android.util.TypedValue;
import android.view.View;

import app.filecache.FileCache;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class FileDragShadowBuilder extends View.DragShadowBuilder{

    /**
     * Picture centred in the shadow; if null, the metrics are not set, and if null or recycled,
     * nothing is drawn.
     */
    public Bitmap image;
    /**
     * 是否多选模式
     */
    public boolean multiSelectMode = false;
    /**
     * Badge text, measured whenever a count badge is drawn, so it must be non-null then.
     */
    public String countText;

    /**
     * Pixel offsets of the two translucent rounded rectangles stacked right of and below the image
     * in multi-select mode: 4dp for the near layer, 8dp for the far one.
     */
    public float innerOffset = HiDiskCommonUtil.dpToPxForAppContext(4);
    public float outerOffset = HiDiskCommonUtil.dpToPxForAppContext(8);
    public float cornerRadius;
    /**
     * Picks the decoration. With 0, multi-select shows a count badge and single mode nothing
     * extra. With 1, multi-select shows a badge with an add icon and single mode a copy icon. With
     * 2, both show a forbid icon; any other value adds nothing.
     */
    public int dragType;

    /**
     * Shadow box in pixels; the image is centred in it and badges are placed against its right
     * edge.
     */
    public int shadowWidth;
    public int shadowHeight;
    public FileCache item;


    public FileDragShadowBuilder(View view){
        super(view);
    }

    public FileDragShadowBuilder() {
    }

    /**
     * The touch point is centred horizontally and a sixth of the way down, e.g. a 300×240 box
     * gives (150, 40); with no image both points are left untouched.
     */
    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        if(null != image){
            outShadowSize.set(shadowWidth, shadowHeight);
            outShadowTouchPoint.set(shadowWidth/2, shadowHeight/6);
        }else{
            FileLog.error("BaseDragShadowBuilder", "onProvideShadowMetrics mImage is null");
        }
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        if(null == image || image.isRecycled()){
            FileLog.error("BaseDragShadowBuilder", "onDrawShadow() mImage is null or recycle!");
        }
        else{
            // Edges of the centred image, e.g. a 300×240 box and a 200×200 image give left 50, top
            // 20, right 250, bottom 220.
            float left = shadowWidth*1.0f/2 - image.getWidth()/2.0f;
            float top = shadowHeight*1.0f/2 - image.getHeight()/2.0f;
            float right = shadowWidth*1.0f/2 + image.getWidth()/2.0f;
            float bottom = shadowHeight*1.0f/2 + image.getHeight()/2.0f;
            FileLog.info("BaseDragShadowBuilder", "onDrawShadow isMultiSelectMode: " + multiSelectMode);
            if(multiSelectMode){
                drawMultiSelectShadow(left, top, right, bottom, canvas);
            }
            else{
                drawSingleShadow(left, top, right, bottom, canvas);
            }
        }
    }

    /**
     * 多选模式下 shadow绘制样式
     */
    protected void drawMultiSelectShadow(float left, float top, float right, float bottom, Canvas canvas){
        // Draws back to front so each layer covers the one before: the far offset rectangle, the
        // near one, the image, then the decoration chosen by dragType.
        FileLog.info("BaseDragShadowBuilder", "drawShadowForMutiFiles start numString= " + countText + ", mImage.getWidth= " + image.getWidth());
        Paint paint = new Paint();
        paint.setColor(0x4D000000);
        // setAlpha after setColor replaces the colour's 0x4D alpha, so the far layer uses 50 of
        // 255 and the near layer 100.
        paint.setAlpha(50);
        float l = left + outerOffset, t = top + outerOffset, r = right + outerOffset, b = bottom + outerOffset;
        canvas.drawRoundRect(new RectF(l, t, r, b), cornerRadius, cornerRadius, paint);

        paint.setColor(0x4D000000);
        paint.setAlpha(100);
        paint.setAntiAlias(true);
        l = left + innerOffset;
        t = top + innerOffset;
        r = right + innerOffset;
        b = bottom + innerOffset;
        canvas.drawRoundRect(new RectF(l, t, r, b), cornerRadius, cornerRadius, paint);
        paint = new Paint();
        paint.setAlpha(220);
        paint.setAntiAlias(true);
        canvas.drawBitmap(image, left, top, paint);

        if (dragType == 0) {
            Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            numPaint.setColor(Color.WHITE);

            Context context = AppManager.getInstance().getContext();
            if(null == context || null == context.getResources() ){
                return;
            }

            // Sizes scale against a density of 1.5; e.g. density 3.0 gives factor 2, text size 48,
            // margin 4, padding 32 and squareWidth (4 + 32) × 2 = 72.
            float factor = context.getResources().getDisplayMetrics().density / 1.5f;
            FileLog.info("BaseDragShadowBuilder", "drawShadowForMutiFiles factor= " + factor);
            float textSize = 24.0f * factor;
            numPaint.setTextSize(textSize);
            numPaint.setTypeface(Typeface.DEFAULT_BOLD);
            int textWidth = (int) numPaint.measureText(countText, 0, countText.length()) + HiDiskCommonUtil.dpToPxForAppContext(8);
            FileLog.info("BaseDragShadowBuilder", "textWidth: " + textWidth);
            int margin = (int) (factor * 2.0f);
            float padding = factor * 16.0f;
            int squareWidth = (int) ((margin + padding) * 2.0f);
            int rcWid = squareWidth;
            // The badge is at least squareWidth wide and grows with the text; e.g. textWidth 90
            // against 72 gives 90 + 32 + 2 × 4 = 130.
            if (textWidth > squareWidth) {
                rcWid = (int) (textWidth + padding + margin * 2);
            }
            canvas.save();
            ShapeDrawable badgeDrawable = createBadgeBackground(context);
            badgeDrawable.setIntrinsicHeight(squareWidth);
            badgeDrawable.setIntrinsicWidth(rcWid);
            int rcLeft = 0;
            int rcRight = rcLeft + rcWid;
            // The badge reaches a third of its height above the image top and two thirds below it;
            // e.g. squareWidth 72 and top 20 give rcTop −4 and rcBot 68.
            double rcTopOffset = squareWidth / 3.0;
            int rcTop = (int) (top - rcTopOffset);
            int rcBot = (int) (squareWidth * 2 / 3.0 + top);

            badgeDrawable.setBounds(rcLeft, rcTop, rcRight, rcBot);
            // 徽标右边界：有空间时紧贴图片右侧，否则贴阴影右边缘
            int badgeRight = shadowWidth;
            // E.g. box 300, image 200 and rcWid 72: 272 < 300, so badgeRight = 150 + 100 + 36 =
            // 286, and the badge centre falls on the image's right edge before the margin shift.
            if (this.image.getWidth() + rcWid < shadowWidth) {
                badgeRight = shadowWidth / 2 + this.image.getWidth() / 2 + rcWid / 2;
            }
            int y = margin * 2;
            canvas.translate(badgeRight - rcWid - margin, y);
            badgeDrawable.draw(canvas);
            canvas.restore();
            // x is the badge centre minus half of textWidth, because y / 2 equals the margin
            // shift; textWidth holds 8dp of slack, so adding 4dp centres the glyphs. The baseline
            // sits textSize plus half a margin below the drawn badge top.
            canvas.drawText(countText,
                    (float) (badgeRight - (rcWid + textWidth + y) / 2.0 + HiDiskCommonUtil.dpToPxForAppContext(4)),
                    (float) (textSize + margin * 2.5 + top - rcTopOffset), numPaint);
        }
        else {
            if(dragType == 2){

                drawActionIcon(top, right, canvas);
            }
            if(dragType == 1){
                drawCountBadge(top, canvas);
            }
        }

    }


    /**
     * 单选模式下 shadow绘制样式
     */
    protected void drawSingleShadow(float left, float top, float right, float bottom, Canvas canvas){
        // No stacked layers: the image alone at alpha 220, then an action icon unless dragType is
        // 0.
        Paint paint = new Paint();
        paint.setAlpha(220);
        paint.setAntiAlias(true);
        if(image.isRecycled()){
            FileLog.error("BaseDragShadowBuilder", "onDrawShadow() mImage is null or recycle!");
        }else{
            canvas.drawBitmap(image, left, top, paint);
        }

        if(dragType == 0){
            return;
        }
        drawActionIcon(top, right, canvas);
    }
    /**
     * Truncates toward zero, e.g. 2dp at density 2.625 is 5.25, giving 5 px.
     */
    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
    /**
     * Returns null without an application context. Big cards get the folder icon and others an
     * icon from the file's type. Either icon is cropped and scaled to an 80dp square, with the
     * unscaled bitmap recycled, and then rounded.
     */
    public static Bitmap createIconBitmap(boolean isBigCard, FileCache file) {
        Context context = AppManager.getInstance().getContext();
        if(null == context || null == context.getResources() ){
            return null;
        }
        Bitmap bitmap;
        if (isBigCard) {
            bitmap = drawableToBitmap(context, DrawableIds.ic_folder);
        } else {
            // 显示文件icon
            bitmap = drawableToBitmap(context, getFileIconResId(file));
        }

        int targetWidth = HiDiskCommonUtil.dpToPxForAppContext(80);
        int targetHeight = HiDiskCommonUtil.dpToPxForAppContext(80);

        if (targetWidth != 0 && targetHeight != 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return HiDiskCommonUtil.toRoundedBitmap(bitmap);
    }

    /**
     * Same pipeline as createIconBitmap, with a fixed grid picture icon instead of one derived
     * from a file.
     */
    public Bitmap createGridIconBitmap(boolean isBigCard) {
        Context context = AppManager.getInstance().getContext();
        if(null == context || null == context.getResources() ){
            return null;
        }
        Bitmap bitmap;
        if (isBigCard) {
            bitmap = drawableToBitmap(context, DrawableIds.ic_folder);
        } else {
            bitmap = drawableToBitmap(context, DrawableIds.hidisk_icon_picture_grid_new);
        }

        int targetWidth = HiDiskCommonUtil.dpToPxForAppContext(80);
        int targetHeight = HiDiskCommonUtil.dpToPxForAppContext(80);

        if (targetWidth != 0 && targetHeight != 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, targetWidth, targetHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return HiDiskCommonUtil.toRoundedBitmap(bitmap);
    }

    /**
     * Same badge geometry as the dragType 0 badge in drawMultiSelectShadow. The content is a 35×30
     * px add icon, an 8 px gap, then the count.
     */
    private void drawCountBadge(float top, Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        paint.setColor(Color.WHITE);

        Context context = AppManager.getInstance().getContext();
        if(null == context || null == context.getResources() ){
            return;
        }

        float factor = context.getResources().getDisplayMetrics().density / 1.5f;
        FileLog.info("BaseDragShadowBuilder", "drawShadowForMutiFiles factor= " + factor);
        float textSize = 24.0f * factor;
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        int textWidth = (int) paint.measureText(countText, 0, countText.length()) + HiDiskCommonUtil.dpToPxForAppContext(8);
        FileLog.info("BaseDragShadowBuilder", "textWidth: " + textWidth);

        Bitmap dragAdd = Bitmap.createScaledBitmap(drawableToBitmap(context, DrawableIds.drag_add), 35, 30, true);

        int margin = (int) (factor * 2.0f);
        float padding = factor * 16.0f;
        int squareWidth = (int) ((margin + padding) * 2.0f);

        // 图标宽 35 加间距 8
        int contentWidth = textWidth + 43;
        int rcWid = squareWidth;
        // E.g. squareWidth 72 and textWidth 40: contentWidth 83 exceeds 72, so rcWid = 40 + 32 + 8
        // + 43 = 123.
        if (contentWidth > squareWidth) {
            rcWid = (int) (textWidth + padding + margin * 2 + 43.0f);
        }

        canvas.save();
        ShapeDrawable badgeDrawable = createBadgeBackground(context);
        badgeDrawable.setIntrinsicHeight(squareWidth);
        badgeDrawable.setIntrinsicWidth(rcWid);
        int rcLeft = 0;
        int rcRight = rcLeft + rcWid;
        double rcTopOffset = squareWidth / 3.0;
        int rcTop = (int) (top - rcTopOffset);
        int rcBot = (int) (squareWidth * 2 / 3.0 + top);
        badgeDrawable.setBounds(rcLeft, rcTop, rcRight, rcBot);
        int x = this.image.getWidth() + rcWid < shadowWidth ? (shadowWidth / 2 + this.image.getWidth() / 2 + rcWid / 2) : shadowWidth;
        x -= rcWid;
        canvas.translate(x - margin, margin * 2);
        badgeDrawable.draw(canvas);
        canvas.restore();
        // Centres the icon-and-text content in the badge width, e.g. rcWid 123 and contentWidth 83
        // shift x right by 20.
        x = x + (rcWid - contentWidth) / 2;
        Paint iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        // Centres the 30 px icon vertically in the squareWidth-high badge, whose drawn top is top
        // − rcTopOffset + 2 × margin.
        canvas.drawBitmap(dragAdd, x, (float) (1.0 * top - rcTopOffset + (squareWidth - 30) / 2.0 + 2.0 * margin), iconPaint);
        // Text starts 43 px after the icon's left edge: 35 for the icon and 8 of gap.
        canvas.drawText(countText, x + 43, (float) (textSize + margin * 2.5 + top - rcTopOffset), paint);

    }

    /**
     * Filled rounded rectangle in the highlight colour with 20dp radii at every corner; outerR
     * holds an x/y radius pair for each of the four corners.
     */
    private ShapeDrawable createBadgeBackground(Context context) {
        int r = 20;
        int radius = dpToPx(context, r);
        int h = radius;
        int w = radius;
        int strokeWidth = dpToPx(context, 2);
        float[] outerR = new float[]{h, h, w, w, w, w, h, h};
        RoundRectShape border = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(border);
        drawable.getPaint().setStrokeWidth(strokeWidth);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(context.getResources().getColor(ColorIds.hidisk_search_hight_light_color));
        return drawable;
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap. A drawable with no
     * intrinsic size reports −1, and createBitmap throws on a non-positive size.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableResId) {
        Resources resources = context.getResources();
        Drawable drawableIcon = resources.getDrawable(drawableResId);
        Bitmap bitmap = Bitmap.createBitmap(drawableIcon.getIntrinsicWidth(), drawableIcon.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawableIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawableIcon.draw(canvas);
        return bitmap;
    }

    /**
     * The 59 px icon's right edge sits on the image's right edge, with a third of its height above
     * the image top; e.g. top 20 and right 250 give bounds (191, 0, 250, 59).
     */
    private void drawActionIcon(float top, float right, Canvas canvas) {
        int actionIconResId = 0;
        if (dragType == 2) {
            actionIconResId = DrawableIds.drag_forbid;
        } else if (dragType == 1) {
            actionIconResId = DrawableIds.drag_copy;
        }
        if (actionIconResId != 0) {
            Context context = AppManager.getInstance().getContext();
            Resources resources = context.getResources();
            Bitmap actionIcon = drawableToBitmap(context, actionIconResId);
            int iconWidth = 59;
            int iconHeight = 59;
            double centerY = top;
            int centerX = (int) right;
            actionIcon = Bitmap.createScaledBitmap(actionIcon, iconWidth, iconHeight, true);
            Drawable iconDrawable = new BitmapDrawable(resources, actionIcon);
            //拖拽图标显示位置
            iconDrawable.setBounds(centerX - iconWidth, (int) (centerY - iconHeight / 3.0), centerX,
                    (int) (centerY + iconHeight * 2 / 3.0));
            iconDrawable.draw(canvas);
        }
    }

    protected static int getPictureIconResId(boolean isBigCard) {
        return isBigCard ? DrawableIds.hidisk_picture_grid_icon : DrawableIds.hidisk_svg_picture_icon;
    }

    protected static int getVideoIconResId(boolean isBigCard) {
        return isBigCard ? DrawableIds.hidisk_video_grid_icon : DrawableIds.hidisk_svg_video_icon;
    }
    /**
     * Type 2 maps to the video icon and 0 to the picture icon, each sized by the big-card flag.
     * Any other type asks FileTypeResolver by path, forcing grid style for big cards and otherwise
     * using the file's own grid setting.
     */
    protected static int getFileIconResId(FileCache file){
        int iconId;
        boolean isBigCard = file.isBig();
        byte fileType = file.getFileType();
        if (fileType == 2) {
            // 显示视频icon
            iconId = getVideoIconResId(isBigCard);
        } else if(fileType == 0) {
            // 显示图片icon
            iconId = getPictureIconResId(isBigCard);
        } else {
            boolean isGridStyle = file.isDisplayGrid();
            // 显示文件icon
            if (isBigCard) {
                iconId = FileTypeResolver.getIconResId(file.getFilePath(), true, true);
            } else {
                iconId = FileTypeResolver.getIconResId(file.getFilePath(), true, isGridStyle);
            }
        }
        return iconId;
    }

    /** How far the shadow reaches past the image on each side: the outer offset, 8dp. */
    public static final float SHADOW_OUT_RANGE = HiDiskCommonUtil.dpToPxForAppContext(8);
}
