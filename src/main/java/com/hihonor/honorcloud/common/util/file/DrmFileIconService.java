/*
 * Chooses a DRM icon for a file shown in a list or grid view. The file is classed as image, audio,
 * video or other, either from its MIME string or from the type FileMimeTypeUtil derives from its
 * path or name. A locked or unlocked drawable for that class is then set on the view. Both public
 * methods share setImageDrawable, which picks between the two icons and hands the drawable to
 * RoundRectImageView.
 */
package com.hihonor.honorcloud.common.util.file;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * DrmFileIcon
 *
 */
public final class DrmFileIconService {
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_AUDIO = "audio";
    private static final String TYPE_VIDEO = "video";

    public static void setDrmIconByType(Resources resource, HwImageView iconView, int position,
                                        String mime, boolean isDrmOpenLegally, String filePathOrName) {
        // The type from the name is computed even when a mime string is given, and either source
        // alone is enough to pick a class.
        MimeType fileMimeType = FileMimeTypeUtil.getFileMimeType(filePathOrName, true);
        // Because && binds tighter than ||, this reads as (mime contains "image") or (the name's
        // type is image). Classes are tried in the order image, audio, video, and the first hit
        // wins, so mime "video/mp4" with a name that resolves to an image still gets the image
        // icon. The match is a substring test, so any mime containing "image" counts.
        if (mime != null && -1 != mime.indexOf(TYPE_IMAGE) || FileMimeTypeUtil.isImageFileType(fileMimeType.getFileType())) {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_drmimage_unlock, R.drawable.hidisk_drmimage_lock);
        } else if (mime != null && -1 != mime.indexOf(TYPE_AUDIO) || FileMimeTypeUtil.isAudioFileType(fileMimeType.getFileType())) {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_drmmusic_unlock, R.drawable.hidisk_drmmusic_lock);
        } else if (mime != null && -1 != mime.indexOf(TYPE_VIDEO) || FileMimeTypeUtil.isVideoFileType(fileMimeType.getFileType())) {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_drmvideo_unlock, R.drawable.hidisk_drmvideo_lock);
        } else {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_unknown_list_icon, R.drawable.hidisk_unknown_list_icon);
        }
    }

    /**
     * unlockedIconId is the unlocked icon and lockedIconId the locked one. The locked icon is shown whenever the file
     * cannot be opened legally. For unknown types both ids are the same icon, so the lock state
     * makes no difference.
     */
    private static void setImageDrawable(Resources resource, HwImageView iconView,
                                          boolean isDrmOpenLegally, int unlockedIconId, int lockedIconId) {
        Drawable drawable = !isDrmOpenLegally ? resource.getDrawable(lockedIconId) : resource.getDrawable(unlockedIconId);

        // Both list and grid icons are shown through RoundRectImageView's no-border,
        // bottom-centred layout.
        RoundRectImageView.setNoBorderBottomCenter(iconView, drawable);
    }

    /**
     * Uses the same classification and order as setDrmIconByType, but sets grid-size drawables.
     */
    public static void setDrmGridIconByType(Resources resource, HwImageView iconView, String mime,
                                            boolean isDrmOpenLegally, String filePathOrName) {
        MimeType fileMimeType = FileMimeTypeUtil.getFileMimeType(filePathOrName, true);
        if (mime != null && -1 != mime.indexOf(TYPE_IMAGE) || FileMimeTypeUtil.isImageFileType(fileMimeType.getFileType())) {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_drm_image_unlock_grid, R.drawable.hidisk_drm_image_lock_grid);
        } else if (mime != null && -1 != mime.indexOf(TYPE_AUDIO) || FileMimeTypeUtil.isAudioFileType(fileMimeType.getFileType())) {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_drm_audio_unlock_grid, R.drawable.hidisk_drm_audio_lock_grid);
        } else if (mime != null && -1 != mime.indexOf(TYPE_VIDEO) || FileMimeTypeUtil.isVideoFileType(fileMimeType.getFileType())) {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_drm_video_unlock_grid, R.drawable.hidisk_drm_video_lock_grid);
        } else {
            setImageDrawable(resource, iconView, isDrmOpenLegally,
                    R.drawable.hidisk_doc_unknown_grid_icon, R.drawable.hidisk_doc_unknown_grid_icon);
        }
    }
}
