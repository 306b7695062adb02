/*
 * Picks a locked or unlocked DRM icon for a file and draws it into an image view. Both public
 * setters sort the file into image, audio, video or other. They check for a substring in the given
 * MIME text first, then the type resolved from the path. They pass the chosen pair of drawable ids
 * to applyIcon, which shows the unlocked one when noDRM is true. setFileIcon uses the grid
 * drawables and setDrmIcon a separate set.
 */
package app.file4;

import android.content.res.Resources;

import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.resources.DrawableIds;
import com.hihonor.honorcloud.common.model.been.MimeType;

public final class DrmIconHelper
{
    public static void setFileIcon(Resources res, HwImageView imageView, String type, boolean noDRM,
            String path)
    {
        MimeType state = FileTypeResolver.resolveState(path, true);
        // && binds tighter than ||, so this branch is taken when the MIME text contains "image" or
        // the path resolves to an image type. A null MIME text falls back to the path alone. The
        // checks run in order, so text such as "image/x-audio" picks the image icons.
        if (type != null && -1 != type.indexOf("image") || FileTypeResolver.isImageType(state.getFileType()))
        {
            applyIcon(res, imageView, noDRM, DrawableIds.hidisk_drm_image_unlock_grid,
                    DrawableIds.hidisk_drm_image_lock_grid);
        }
        else if (type != null && -1 != type.indexOf("audio") || FileTypeResolver.isAudioType(state.getFileType()))
        {
            applyIcon(res, imageView, noDRM, DrawableIds.hidisk_drm_audio_unlock_grid,
                    DrawableIds.hidisk_drm_audio_lock_grid);
        }
        else if (type != null && -1 != type.indexOf("video") || FileTypeResolver.isVideoType(state.getFileType()))
        {
            applyIcon(res, imageView, noDRM, DrawableIds.hidisk_drm_video_unlock_grid,
                    DrawableIds.hidisk_drm_video_lock_grid);
        }
        else
        {
            // Unrecognised files get the same drawable whether locked or not.
            int drawableId = DrawableIds.hidisk_doc_unknown_grid_icon;
            applyIcon(res, imageView, noDRM, drawableId, drawableId);
        }
    }

    public static void setDrmIcon(Resources res, HwImageView imageView, int type, String mimetype,
            boolean noDRM, String path)
    {
        MimeType state = FileTypeResolver.resolveState(path, true);
        if (mimetype != null && -1 != mimetype.indexOf("image")
                || FileTypeResolver.isImageType(state.getFileType()))
        {
            applyIcon(res, imageView, noDRM, DrawableIds.hidisk_drmimage_unlock, DrawableIds.hidisk_drmimage_lock);
        }

        else if (mimetype != null && -1 != mimetype.indexOf("audio")
                || FileTypeResolver.isAudioType(state.getFileType()))
        {
            applyIcon(res, imageView, noDRM, DrawableIds.hidisk_drmmusic_unlock, DrawableIds.hidisk_drmmusic_lock);
        }

        else if (mimetype != null && -1 != mimetype.indexOf("video")
                || FileTypeResolver.isVideoType(state.getFileType()))
        {
            applyIcon(res, imageView, noDRM, DrawableIds.hidisk_drmvideo_unlock, DrawableIds.hidisk_drmvideo_lock);
        }

        else
        {
            int drawableId = DrawableIds.hidisk_svg_unknown_icon;
            applyIcon(res, imageView, noDRM, drawableId, drawableId);
        }

    }

    public static void applyIcon(Resources res, HwImageView view, boolean noDrm, int unlockedIcon,
            int lockedIcon)
    {
        // noDrm true selects unlockedIcon and false selects lockedIcon; the drawable is loaded
        // from res on every call.
        RoundRectImageView.applyDrawable(view, res.getDrawable(noDrm ? unlockedIcon : lockedIcon));
    }
}
