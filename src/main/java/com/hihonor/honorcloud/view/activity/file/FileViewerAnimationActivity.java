/*
 * Shows a file preview that zooms open from a thumbnail, can be dragged to dismiss, and shrinks
 * back onto the thumbnail when it closes. readIntentExtras reads the thumbnail's position and size
 * from the intent and works out the window size and canDrag. animateOpenImage grows a temporary
 * imageView from the thumbnail to its fitted full size, and showDragLayout then swaps it for the
 * real content container. Dismissing by drag release or the back key calls positionCloseImage,
 * which places a ClipDrawable copy over the content. finish then runs animateCloseToThumbnail,
 * which shrinks and crops that copy through updateClipLevel before finishWithoutAnimation. The
 * shared fields startX/startY, clipX/clipY, backgroundAlpha and canDrag tie these steps together.
 */
package com.hihonor.honorcloud.view.activity.file;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import interpolator.EaseOutInterpolator;

import app.common.CommonUtil;

import app.file4.FileTypeResolver;

import app.common3.AppInfo2;

import app.res3.ColorIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

import app.view.ViewUtil;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.honorcloud.view.widget.file.fileview.FileViewerImageView;
import com.hihonor.honorcloud.view.widget.preview.DragFrameLayout;
import com.hihonor.honorcloud.view.widget.preview.OnDragViewListener;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;

import strongbox.BitmapTaskManager;

public class FileViewerAnimationActivity extends FileViewerActivity {
    private static final String TAG = "FileViewerAnimationActivity";

    /**
     * ClipDrawable levels run from 0 to 10000, and 10000 shows the whole drawable.
     */
    private static final int CLIP_DRAWABLE_MAX_LEVEL_NUMBER = 10000;

    /**
     * Duration in milliseconds of the open, close and background-restore animations.
     */
    private static final int ANIM_DURATION = 235;

    /**
     * Serves as full scale, full alpha, and the drag percent at which the background turns
     * transparent.
     */
    private static final float MAX_SCALE = 1.0f;

    /**
     * Limits how far dragging can shrink the view, so the drag scale never goes below 0.6.
     */
    private static final float MAX_DRAG_SCALE = 0.4f;

    /**
     * Added to the thumbnail position passed to updateDragState.
     */
    public int biasX;

    public int biasY;

    /**
     * Window position of the close image, written by positionCloseImage and used as the start of
     * the close animation.
     */
    public int clipX;

    public int clipY;

    public String curPath;

    /**
     * True when the last readIntentExtras ran in portrait; finish plays the close animation only
     * if the orientation still matches.
     */
    public boolean initialLayoutFlag;

    public int windowWidth;

    public int windowHeight;

    /**
     * Thumbnail width as a fraction of window width (and, below, of window height);
     * updateDragState compares the drag percent against both.
     */
    public float minScaleX;

    public float minScaleY;

    public int smallWidth;

    public View backgroundView;

    public FileViewerImageView imageView;

    public DragFrameLayout dragLayout;

    public View topView;

    /**
     * Last background alpha set through setBackgroundAlpha; the restore and close animations start
     * from it.
     */
    public float backgroundAlpha = 0.0f;

    public boolean canDrag = true;

    /**
     * Thumbnail top-left corner in window coordinates, where the open animation starts and the
     * close animation ends.
     */
    public int startX;

    public int startY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the listener only if dragLayout is already set at this point; otherwise this
        // does nothing.
        setupDragListener();
    }

    public final void setupDragListener() {
        if (dragLayout == null) {
            return;
        }
        dragLayout.setCanDrag(canDrag);
        dragLayout.setDragListener(new OnDragViewListener() {
            @Override
            public void onDrag(View view, float percent, float x, float y, boolean scaleFlag) {
                // Once the fragment reports ready, dragging is switched off and the event is
                // dropped.
                if (isFragmentReady()) {
                    dragLayout.setCanDrag(false);
                    return;
                }
                if (scaleFlag) {
                    // Example: percent 0.25 gives scale 0.75; percent 0.6 is capped at 0.4, giving
                    // 0.6.
                    float scale = MAX_SCALE - Math.min(MAX_DRAG_SCALE, percent);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    view.setScaleX(MAX_SCALE);
                    view.setScaleY(MAX_SCALE);
                }
                view.setTranslationY(y);
                // The view follows the finger horizontally at half the offset.
                view.setTranslationX(x / 2);
                // Alpha falls linearly from 1 at percent 0 to 0 at percent 1.
                float alpha = MAX_SCALE - MAX_SCALE * percent;

                // At full percent with the layout still visible, the background is cleared.
                // Otherwise its colour follows the action bar (white when showing, black when
                // hidden), it fades, and the tab view is reset.
                if (percent == MAX_SCALE && dragLayout.getVisibility() == View.VISIBLE) {
                    backgroundView.setBackgroundResource(ColorIds.transparent);
                    HiDiskCommonUtil.enableSplitActionBar(FileViewerAnimationActivity.this);
                } else {
                    backgroundView
                            .setBackgroundResource(mActionBar.isShowing() ? ColorIds.hidisk_white : android.R.color.black);
                    setBackgroundAlpha(alpha);
                    if (fileViewFragment != null) {
                        fileViewFragment.resetTabView();
                    }
                }
            }

            @Override
            public void onRestore(View view, float percent) {
                // Animates the background from its last drag alpha back to fully opaque.
                animateBackgroundAlpha(backgroundAlpha);
            }

            @Override
            public void onRelease(View view, float percent) {
                // Releases at 0.1 or below do nothing. Past that, the close image is placed at the
                // current drag scale before finish decides whether to animate.
                if (Float.compare(percent, 0.1f) > 0) {
                    imageView.setVisibility(View.VISIBLE);
                    dragLayout.setVisibility(View.GONE);
                    positionCloseImage(view, percent);
                    finish();
                }
            }

        });
    }

    @Override
    public void initBottomView() {
        // Views must be found and window sizes read before updateBottomViewHeight, which uses
        // topView and windowHeight.
        findBottomView();
        readIntentExtras();
        updateBottomViewHeight();
        // Non-draggable files never get the opening animation, so the content is shown at once.
        if (!canDrag) {
            showDragLayout();
        }
        hideBottomViewInLandscape();
    }

    public final void readIntentExtras() {
        SafeIntent safeIntent = new CloudSafeIntent(getIntent());
        // Missing extras default to 0.
        startX = safeIntent.getIntExtra("left_top_x", 0);
        startY = safeIntent.getIntExtra("left_top_y", 0);
        biasX = safeIntent.getIntExtra("bias_in_x", 0);
        biasY = safeIntent.getIntExtra("bias_in_y", 0);
        smallWidth = safeIntent.getIntExtra("small_width", 0);
        curPath = safeIntent.getStringExtra("curPath");
        if (!TextUtils.isEmpty(curPath)) {
            // Only resolved file type codes under 4 allow dragging and the open/close animations;
            // an empty or missing path disables them.
            int fileType = FileTypeResolver.resolve(new File(curPath)).getFileType();
            canDrag = (fileType < 4);
        } else {
            canDrag = false;
        }
        initialLayoutFlag = !HiDiskCommonUtil.isLandscape(this);
        // In multi-window the window's short and long sides serve as width and height; otherwise
        // the real screen size [width, height] is used.
        if (HiDiskCommonUtil.isInMultiWindowMode(this)) {
            windowWidth = CommonUtil.getWindowShortSide(this);
            windowHeight = CommonUtil.getWindowLongSide(this);
        } else {
            int[] screenSize = HiDiskCommonUtil.getRealScreenSize(this);
            windowWidth = screenSize[0];
            windowHeight = screenSize[1];
        }
        // Example: smallWidth 270 with a 1080x2340 window gives minScaleX 0.25 and minScaleY about
        // 0.115.
        minScaleX = smallWidth * MAX_SCALE / windowWidth;
        minScaleY = smallWidth * MAX_SCALE / windowHeight;
    }

    public void onImageReady(HwImageView sourceView) {
        // Animates only when dragging is allowed and not in multi-window; otherwise the content is
        // shown directly.
        if (canDrag && !HiDiskCommonUtil.isInMultiWindowMode(this)) {
            animateOpenImage(sourceView);
        } else {
            showDragLayout();
        }
    }

    public final void animateOpenImage(HwImageView sourceView) {
        // With no source view, the fragment's current image is used; if that is missing too, no
        // animation runs.
        if (sourceView == null) {
            if (fileViewFragment == null || fileViewFragment.getCurrentImageView() == null) {
                showDragLayout();
                return;
            }
        }
        if (sourceView != null) {
            imageView.setImageDrawable(sourceView.getDrawable());
        } else {
            imageView.setImageDrawable(fileViewFragment.getCurrentImageView().getDrawable());
        }
        // No drawable or zero intrinsic size means no animation, just the content.
        if (imageView.getDrawable() == null) {
            showDragLayout();
            return;
        }
        int width = imageView.getDrawable().getIntrinsicWidth();
        int height = imageView.getDrawable().getIntrinsicHeight();
        int newLeft = 0;
        int newTop = 0;
        int scaleWidth = windowWidth;
        int scaleHeight = windowHeight;
        if (width != 0 && height != 0) {
            // Fits the picture to the window: height-bound and centred horizontally, or
            // width-bound and centred vertically. Example: a 1000x2000 image in 1080x2340 gives
            // 0.926 > 0.855, so scaleHeight = 2000*1080/1000 = 2160 and newTop = 90.
            if (width / (scaleWidth * MAX_SCALE) <= height / (scaleHeight * MAX_SCALE)) {
                scaleWidth = width * scaleHeight / height;
                newLeft = (windowWidth - scaleWidth) / 2;
            } else {
                scaleHeight = height * scaleWidth / width;
                newTop = (windowHeight - scaleHeight) / 2;
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scaleWidth, scaleHeight);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setX(startX);
            imageView.setY(startY);
            imageView.setVisibility(View.VISIBLE);
            int smallHeight = smallWidth;
            // Pivot at the top-left corner, so scaling grows out from the thumbnail's corner.
            imageView.setPivotX(0);
            imageView.setPivotY(0);
            // The start scales shrink each fitted side to smallWidth. Example: 270/1080 = 0.25 and
            // 270/2160 = 0.125, so the animation starts as a square matching the thumbnail.
            PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", smallHeight * MAX_SCALE / scaleWidth,
                    MAX_SCALE);
            PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY",
                    smallHeight * MAX_SCALE / scaleHeight, MAX_SCALE);
            PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofFloat("translationX", startX, newLeft);
            PropertyValuesHolder pvhTranslateY = PropertyValuesHolder.ofFloat("translationY", startY, newTop);
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, pvhScaleX, pvhScaleY,
                    pvhTranslateX, pvhTranslateY);
            // The background fades in from 0.2 to 1 alongside the zoom.
            float[] alphaValues = new float[2];
            alphaValues[0] = 0.2f;
            alphaValues[1] = MAX_SCALE;
            ObjectAnimator backAlphaObjectAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", alphaValues);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimator).with(backAlphaObjectAnimator);
            animatorSet.setDuration(ANIM_DURATION);
            animatorSet.setInterpolator(new EaseOutInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // When the zoom ends, the temporary image gives way to the real content.
                    showDragLayout();
                }
            });
            animatorSet.start();
        } else {
            showDragLayout();
        }
    }

    public final void animateBackgroundAlpha(float startValue) {
        // Each frame updates backgroundAlpha as well, so later animations start from the current
        // value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, MAX_SCALE);
        valueAnimator.setDuration(ANIM_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (Float) animation.getAnimatedValue();
                setBackgroundAlpha(curValue);
            }
        });
        valueAnimator.start();
    }

    /**
     * Hides the temporary image, shows the content container and clears the background resource.
     */
    public final void showDragLayout() {
        imageView.setVisibility(View.GONE);
        dragLayout.setVisibility(View.VISIBLE);
        backgroundView.setBackgroundResource(ColorIds.transparent);
    }

    public void showImageAndFinish() {
        imageView.setVisibility(View.VISIBLE);
        dragLayout.setVisibility(View.GONE);
        // The close image is placed at full scale only when the close animation can run.
        if (canDrag) {
            positionCloseImage(dragLayout, 0);
        }
        finish();
    }

    /**
     * Computes where the fragment's current picture is drawn inside view at the current drag scale
     * and places imageView there, wrapping the picture in a ClipDrawable. It returns early,
     * leaving imageView as it was, if the fragment, image or drawable is missing or has a zero
     * size.
     */
    public final void positionCloseImage(View view, float percent) {
        if (fileViewFragment == null) {
            Log.e(TAG, "setCloseImageViewPosition mFileViewFragment is null");
            return;
        }
        ImageView orinImageView = fileViewFragment.getCurrentImageView();
        if (orinImageView == null) {
            return;
        }
        int[] arr = new int[2];
        view.getLocationInWindow(arr);
        int left = arr[0];
        int top = arr[1];

        Drawable drawable = orinImageView.getDrawable();
        if (drawable == null) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width == 0 || height == 0) {
            return;
        }

        float pictureWidth = width;
        float screenWidth = windowWidth;
        float widthRatio = pictureWidth / screenWidth;
        float pictureHeight = height;
        float screenHeight = windowHeight;
        float heightRatio = pictureHeight / screenHeight;
        float currentScale = MAX_SCALE - Math.min(MAX_DRAG_SCALE, percent);
        RelativeLayout.LayoutParams layoutParams;
        // Example: a 1000x2000 picture on 1080x2340 has widthRatio 0.926 > heightRatio 0.855, so
        // fitHeight = 2160 and at scale 1 clipY = top + 90 with size 1080x2160.
        if (widthRatio <= heightRatio) {
            // Picture fits the screen height
            float fitWidth = pictureWidth / heightRatio;
            clipX = (int) (left + (screenWidth - fitWidth) * currentScale * 0.5);
            clipY = top;
            layoutParams = new RelativeLayout.LayoutParams((int) (fitWidth * currentScale),
                    (int) (pictureHeight / heightRatio * currentScale));
        } else {
            // Picture fits the screen width
            clipX = left;
            float fitHeight = pictureHeight / widthRatio;
            clipY = (int) (top + (screenHeight - fitHeight) * currentScale * 0.5);
            layoutParams = new RelativeLayout.LayoutParams((int) (pictureWidth / widthRatio * currentScale),
                    (int) (fitHeight * currentScale));
        }
        ClipDrawable clipDrawable = null;
        // Clips along the long side (horizontal when sides are equal) so updateClipLevel can trim
        // it toward a square.
        if (width >= height) {
            clipDrawable = new ClipDrawable(drawable, Gravity.CENTER, ClipDrawable.HORIZONTAL);
        } else {
            clipDrawable = new ClipDrawable(drawable, Gravity.CENTER, ClipDrawable.VERTICAL);
        }
        imageView.setImageDrawable(clipDrawable);
        imageView.setX(clipX);
        imageView.setY(clipY);
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Starts from clipX/clipY and the size set by positionCloseImage. Scales uniformly until the
     * short side equals smallWidth, and moves the picture so its centred square lands on
     * startX/startY.
     */
    public final void animateCloseToThumbnail() {
        imageView.setX(clipX);
        imageView.setY(clipY);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int width = lp.width;
        int height = lp.height;
        int smallHeight = smallWidth;
        int afterTranslateX = 0;
        int afterTranslateY = 0;
        float afterScaleX = smallHeight * MAX_SCALE / width;
        float afterScaleY = smallHeight * MAX_SCALE / height;
        float targetScale;
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        // Example: 1080x600 with smallWidth 300 gives scale 0.5 and an extra width of 480*0.5 =
        // 240, so x ends at startX - 120. The shift is mirrored for right-to-left locales.
        if (width >= height) {
            targetScale = afterScaleY;
            afterTranslateY = startY;
            if (CommonUtil.isRtlLocale(this)) {
                afterTranslateX = (int) (startX + ((float) (width - height) * afterScaleY) / 2);
            } else {
                afterTranslateX = (int) (startX - ((float) (width - height) * afterScaleY) / 2);
            }
        } else {
            targetScale = afterScaleX;
            afterTranslateX = startX;
            afterTranslateY = (int) (startY - ((float) (height - width) * afterScaleX) / 2);
        }
        // Single-value animators start from the view's current scale.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, "scaleX", targetScale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, "scaleY", targetScale);
        ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(imageView, "translationX", clipX, afterTranslateX);
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(imageView, "translationY", clipY, afterTranslateY);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", backgroundAlpha, 0.0f);

        AnimatorSet closeAnimatorSet = new AnimatorSet();
        AnimatorSet.Builder builder = closeAnimatorSet.play(scaleXAnimator);
        builder.with(scaleYAnimator).with(translateXAnimator).with(translateYAnimator).with(alphaAnimator);
        // The bottom bar and the fragment overlay fade out with the picture when they are visible
        // or present.
        if (bottomNavigationView.getVisibility() == View.VISIBLE) {
            float[] alphaValues = new float[2];
            alphaValues[0] = MAX_SCALE;
            alphaValues[1] = 0.0f;
            builder.with(ObjectAnimator.ofFloat(bottomNavigationView, "alpha", alphaValues));
        }
        if (fileViewFragment != null && fileViewFragment.getOverlayView() != null) {
            float[] alphaValues = new float[2];
            alphaValues[0] = MAX_SCALE;
            alphaValues[1] = 0.0f;
            builder.with(ObjectAnimator.ofFloat(fileViewFragment.getOverlayView(), "alpha", alphaValues));
        }
        closeAnimatorSet.setInterpolator(new EaseOutInterpolator());
        closeAnimatorSet.setDuration(ANIM_DURATION);
        // Scale frames drive the crop, so the clip shrinks in step with the picture.
        scaleXAnimator.addUpdateListener(
                updateListenerAnimation -> FileViewerAnimationActivity.this.updateClipLevel(width, height, afterScaleY,
                        afterScaleX, updateListenerAnimation));
        closeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Closes without a window transition once the picture sits on the thumbnail.
                finishWithoutAnimation();
            }
        });
        closeAnimatorSet.start();
    }

    public final void finishWithoutAnimation() {
        // Calls the parent finish to skip the animated override, then disables the transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    public final void updateClipLevel(int width, int height, float afterScaleY, float afterScaleX,
            ValueAnimator updateListenerAnimation) {
        Drawable drawable = imageView.getDrawable();
        // Only the ClipDrawable set by positionCloseImage is cropped; any other drawable is left
        // alone.
        if (!(drawable instanceof ClipDrawable)) {
            return;
        }
        float curValue = (float) updateListenerAnimation.getAnimatedValue();
        // Interpolate the clip level linearly with the scale: the full level at scale 1,
        // the square crop level (short side / long side) at the target scale.
        int level = 0;
        // Example: 1080x600 gives zeroLevel 5555 and target scale 0.5; at scale 0.75 the level is
        // (10000*-0.25 + 5555*-0.25)/-0.5 = 7777.
        if (width > height) {
            int zeroLevel = (int) (height * (float) CLIP_DRAWABLE_MAX_LEVEL_NUMBER / width);
            level = (int) ((CLIP_DRAWABLE_MAX_LEVEL_NUMBER * (afterScaleY - curValue) + zeroLevel * (curValue - 1))
                    / (afterScaleY - 1));
        } else {
            int zeroLevel = (int) (width * (float) CLIP_DRAWABLE_MAX_LEVEL_NUMBER / height);
            level = (int) ((CLIP_DRAWABLE_MAX_LEVEL_NUMBER * (afterScaleX - curValue) + zeroLevel * (curValue - 1))
                    / (afterScaleX - 1));
        }
        ((ClipDrawable) drawable).setLevel(level);
    }

    @Override
    public void finish() {
        // The close animation runs only when dragging is allowed, not in multi-window, and the
        // orientation matches the one seen by the last readIntentExtras.
        if (canDrag && !HiDiskCommonUtil.isInMultiWindowMode(this)
                && ((HiDiskCommonUtil.isLandscape(this) && !initialLayoutFlag)
                        || (initialLayoutFlag && !HiDiskCommonUtil.isLandscape(this)))) {
            animateCloseToThumbnail();
        } else {
            finishWithoutAnimation();// In running multi-window, directly finish.
        }
    }

    @Override
    public void findBottomView() {
        // Casts assume the animation layout's image and container views are of these widget types.
        backgroundView = ViewUtil.findActivityView(this, ResourceIds.background);
        imageView = (FileViewerImageView) ViewUtil.findActivityView(this, ResourceIds.image);
        dragLayout = (DragFrameLayout) ViewUtil.findActivityView(this, ResourceIds.fragment_container);
        topView = ViewUtil.findActivityView(this, ResourceIds.view_top);
        bottomNavigationView = ViewUtil.findActivityView(this, ResourceIds.view_bottom);
    }

    @Override
    public void setLayout() {
        setContentView(LayoutIds.file_viewer_animation_layout);
    }

    @Override
    public void updateBottomViewHeight() {
        // Top spacer height: the status bar height, or outside multi-window the larger of that and
        // windowHeight minus the screen height. The bottom spacer takes the navigation bar height.
        int newHeight = UIUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        if (!HiDiskCommonUtil.isInMultiWindowMode(this)) {
            int tmpHeight = HiDiskCommonUtil.getScreenHeight(this);
            newHeight = Math.max(windowHeight - tmpHeight, newHeight);
        }
        params.height = newHeight;
        topView.setLayoutParams(params);
        HiDiskCommonUtil.applyActionBarBackground(topView);

        newHeight = HiDiskCommonUtil.getNavigationBarHeight(this);
        params = bottomNavigationView.getLayoutParams();
        params.height = newHeight;
        bottomNavigationView.setLayoutParams(params);
    }

    @Override
    public void setBottomViewVisible(boolean visible) {
        topView.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomNavigationView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Re-applied after each visibility change so the landscape rule still holds.
        hideBottomViewInLandscape();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        int rotation = configuration.orientation;
        // Only a change to portrait re-reads extras, which also resets initialLayoutFlag. After a
        // turn to landscape the earlier values stay, so finish skips the close animation there.
        if (rotation != Configuration.ORIENTATION_PORTRAIT) {
            return;
        }
        readIntentExtras();
        updateBottomViewHeight();
    }

    @Override
    public Bundle getCurrentContent() {
        return fileViewFragment.getBundle4GlobalCollect();
    }

    @Override
    public boolean onKeyEventDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through the close-image path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showImageAndFinish();
            return true;
        }
        return super.onKeyEventDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that AppInfo2 reports as consumed are swallowed before any back handling.
        if (AppInfo2.isConsumedKey(keyCode)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showImageAndFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setBackgroundAlpha(float alpha) {
        backgroundAlpha = alpha;
        backgroundView.setAlpha(alpha);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shuts down the shared bitmap task manager when the activity is destroyed.
        BitmapTaskManager.getInstance().shutdown();
    }

    @Override
    public void dealBackInvoked() {
        // Route the back action through the key handling first
        onKeyEventDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_BACK));
        // The parent back handling still runs after showImageAndFinish.
        super.dealBackInvoked();
    }

    public void enableDrag() {
        if (dragLayout != null) {
            dragLayout.setCanDrag(true);
        }
    }

    public void updateDragState(int x, int y, boolean scaleFlag, float percent) {
        // Dragging stays on only for scaled drags whose percent reaches both minScale values.
        // Example: with minScaleX 0.25, a percent of 0.2 disables it.
        if ((scaleFlag && (Float.compare(percent, minScaleX) < 0 || Float.compare(percent, minScaleY) < 0))
                || !scaleFlag) {
            canDrag = false;
        } else {
            canDrag = true;
        }
        dragLayout.setCanDrag(canDrag);
        // Moves the close target to the new thumbnail position plus the bias.
        startX = x + biasX;
        startY = y + biasY;
    }
}
