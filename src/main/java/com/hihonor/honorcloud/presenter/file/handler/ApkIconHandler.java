/*
 * Applies an APK's icon to a list or grid image view on the main thread once a background load
 * posts its result, and falls back to a built-in executable icon when no Drawable arrives. The
 * view is held weakly, and its String tag must still equal the bean's file path, so a recycled
 * view that now shows another file is left untouched. The layout mode and the pick flag, both set
 * before messages arrive, choose the scaling and the fallback image.
 */
package com.hihonor.honorcloud.presenter.file.handler;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.ref.WeakReference;

/**
 * apk图标处理类
 */
public class ApkIconHandler extends Handler {
    private static final String TAG = "ApkIconHandler";
    /**
     * Held weakly so a pending message does not keep a detached view alive; when it is null or
     * cleared, the handler gives up.
     */
    private WeakReference<HwImageView> weakRefFileIcon;

    private CommonFileBean mCommonFileBean;
    private String mFilePath;
    private boolean isGrid;
    private boolean isFromPick;

    public ApkIconHandler(WeakReference<HwImageView> weakRefFileIcon, @NonNull CommonFileBean fileBean,
                          boolean isGrid) {
        // Bound to the main looper so handleMessage can touch views whichever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.weakRefFileIcon = weakRefFileIcon;
        mCommonFileBean = fileBean;
        this.mFilePath = mCommonFileBean.getFilePath();
        this.isGrid = isGrid;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String tag = null;

        HwImageView fileIcon = weakRefFileIcon == null ? null : weakRefFileIcon.get();
        if (fileIcon == null) {
            // The view is gone, so every queued message and callback on this handler is dropped
            // instead of being handled one by one.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        boolean isShowDefaultPic = true;
        if (fileIcon.getTag() instanceof String) {
            tag = (String) fileIcon.getTag();
        } else {
            FilesLogger.e(TAG, "tag is not String");
        }

        // Guards against view recycling: if a view is retagged from a.apk to b.apk while loading,
        // the late a.apk result is rejected here.
        if (TextUtils.isEmpty(mFilePath) || TextUtils.isEmpty(tag) || !tag.equals(mFilePath)) {
            return;
        }
        if (msg.obj instanceof Drawable) {
            Drawable icon = (Drawable) msg.obj;
            if (isGrid) {
                RoundRectImageView.setNoBorderBottomCenter(fileIcon, icon);
            } else {
                RoundRectImageView.setNoBorderScaleDefault(fileIcon, icon);
            }
            isShowDefaultPic = false;
        }
        // Reached when msg.obj is null or not a Drawable. The pick flow always uses the list icon
        // at default scale; otherwise the grid or list icon is drawn bottom-centred.
        if (isShowDefaultPic) {
            if (isFromPick) {
                RoundRectImageView.setNoBorderScaleDefault(fileIcon, R.drawable.hidisk_exe_list_icon);
            } else {
                int drawableId = isGrid ? R.drawable.hidisk_exe_grid_icon : R.drawable.hidisk_exe_list_icon;
                RoundRectImageView.setNoBorderBottomCenter(fileIcon, drawableId);
            }
        }
    }

    /**
     * Only read in handleMessage, so it must be set before the loader's message is handled to
     * affect the fallback.
     */
    public void setIsFromPick(boolean isFromPick) {
        this.isFromPick = isFromPick;
    }
}
