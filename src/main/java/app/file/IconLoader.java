/*
 * Chooses the icon or thumbnail for a FileItem shown in an ImageView. setIcon gives every item
 * whose isFile is false the default icon, and reuses a drawable resource remembered on the item;
 * APKs and each file type go to their own setter. Each setter first tries a source that is already
 * loaded (APK drawable, BitmapCache thumbnail, DRM display mode) and otherwise shows a
 * placeholder. In grid mode it then hands off to FileViewBinder to queue background loading. Some
 * setters write the chosen resource or a corrected file type back to the item, so later binds take
 * the shortcut in setIcon or pick the right task.
 */
package app.file;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.filebrowser.DisplayMode;
import thumbnail.BitmapCache;
import zenrodor.res.DrawableIds;
import drm.DrmRightsHelper;
import app.filebrowser.FileItem;

public final class IconLoader {

    /**
     * Shared cache read for image, video and recent-APK thumbnails; any bitmap taken from it is
     * checked for recycling before use.
     */
    public BitmapCache bitmapCache;
    public android.content.res.Resources resources;
    public Drawable defaultIcon;

    public IconLoader(BitmapCache bitmapCache, Resources resources, Drawable defaultIcon) {
        this.defaultIcon = defaultIcon;
        this.bitmapCache = bitmapCache;
        this.resources = resources;
    }

    public void setIcon(ImageView imageView, String fileName, FileItem result, boolean isListView) {
        if (result.isFile()) {
            // A non-zero item resource is a drawable chosen on an earlier bind by setMusicIcon or
            // setDocumentIcon, so it bypasses every lookup below.
            if (result.getItemResource() != 0) {
                imageView.setImageDrawable(resources.getDrawable(result.getItemResource()));
                return;
            }

            if (result.isApk()) {
                setApkThumb(result, imageView, isListView);
                return;
            }

            // Type 0 goes to image thumbnails, 1 to the music icon, 2 to video thumbnails, and any
            // other value to the document path, which consults the DRM display mode.
            switch (result.getFileType()) {
                case 0:
                    setImageThumb(result, imageView, fileName, isListView);
                    break;
                case 1:
                    setMusicIcon(result, imageView);
                    break;
                case 2:
                    setVideoThumb(imageView, fileName, result, isListView);
                    break;
                default:
                    setDocumentIcon(result, imageView, fileName, isListView);
                    break;
            }
        } else {
            imageView.setImageDrawable(defaultIcon);
        }
    }

    /**
     * Only small items get a drawable. For big items, and for modes that are neither video nor
     * image, the view keeps its current drawable.
     */
    public final void setDrmIcon(DisplayMode displayMode, FileItem fileItem, ImageView imageView) {
        if (displayMode.isVideo()) {
            if (!fileItem.isBig()) {
                imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_video));
            }
        } else if (displayMode.isImage()) {
            if (!fileItem.isBig()) {
                imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_picture));
            }
        }
    }

    public final void setMusicIcon(FileItem fileItem, ImageView imageView) {
        DisplayMode displayMode = DrmRightsHelper.getDisplayMode(fileItem.getFilePath(), fileItem.isDrm());
        // The chosen icon is remembered on the item, so later binds of the same item skip the DRM
        // lookup through the shortcut in setIcon.
        if (displayMode.hasIconRes()) {
            imageView.setImageDrawable(resources.getDrawable(displayMode.getIconSize()));
            fileItem.setItemResource(displayMode.getIconSize());
        } else {
            imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_ic_classify_music));
            fileItem.setItemResource(DrawableIds.zenrodor_hidisk_ic_classify_music);
        }
    }

    public final void setImageThumb(FileItem result, ImageView imageView, String fileName, boolean isListView) {
        Bitmap bitmap = bitmapCache.getThumbnail(
                result.getFilePath(), result.isBig(), result.getSize());
        // A recycled bitmap counts as a miss, because drawing a recycled bitmap throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            // List mode shows the picture placeholder for every size. Grid mode lets
            // FileViewBinder pick the placeholder and queue the thumbnail load.
            if (isListView) {
                if (result.isBig()) {
                    imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_picture));
                } else {
                    imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_picture));
                }
            } else {
                FileViewBinder.setMediaIcon(fileName, imageView, result.getPosition(), result);
            }
        }
    }

    public final void setApkThumb(FileItem result, ImageView imageView, boolean isListView) {
        Drawable icon = result.getAPKIcon();
        if (icon != null) {
            imageView.setImageDrawable(icon);
            return;
        }

        // Items from the recent list may have a thumbnail cached by path. On a miss, the code
        // falls through to the placeholder logic.
        if (result.isFromRecent()) {
            Bitmap recentBitmap = bitmapCache.getRecentThumbnail(result.getFilePath());
            if (recentBitmap != null && !recentBitmap.isRecycled()) {
                imageView.setImageBitmap(recentBitmap);
                return;
            }
        }

        // List mode never starts an APK icon load, so the default app icon stays unless the item's
        // APK drawable is already set.
        if (isListView) {
            imageView.setImageDrawable(resources.getDrawable(android.R.drawable.sym_def_app_icon));
        } else {
            FileViewBinder.setApkIcon(result, result.getPosition(), imageView);
        }
    }

    public final void setVideoThumb(ImageView imageView, String fileName, FileItem result, boolean isListView) {
        Bitmap bitmap = bitmapCache.getThumbnail(
                result.getFilePath(), result.isBig(), result.getSize());
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        } else {
            // In list mode a big video with no cached thumbnail keeps the view's current drawable.
            if (isListView) {
                if (!result.isBig()) {
                    imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_video));
                }
            } else {
                // The type is forced to 2 because setDocumentIcon can also route DRM videos here,
                // and setMediaIcon chooses its placeholder and thumbnail task by type.
                result.setFileType((byte) 2);
                FileViewBinder.setMediaIcon(fileName, imageView, result.getPosition(), result);
            }
        }
    }

    public final void setDocumentIcon(FileItem fileItem, ImageView imageView, String fileName, boolean isListView) {
        DisplayMode displayMode = DrmRightsHelper.getDisplayMode(fileItem.getFilePath(), fileItem.isDrm());
        // A display mode with a label is handled as DRM content. Video and image modes try a
        // thumbnail, and other labelled modes resolve an icon resource. Without a label, the
        // file's icon resource is used and remembered.
        if (displayMode.getLabel() != null) {
            if (displayMode.isVideo() || displayMode.isImage()) {
                Bitmap bitmap = bitmapCache.getThumbnail(
                        fileItem.getFilePath(), fileItem.isBig(), fileItem.getSize());
                if (bitmap == null || bitmap.isRecycled()) {
                    if (isListView) {
                        setDrmIcon(displayMode, fileItem, imageView);
                    } else {
                        if (displayMode.isVideo()) {
                            // The corrected type lets setMediaIcon pick the matching placeholder
                            // and task. Its drawable then replaces the one set here, except for
                            // big images when isDecimalUnit is set.
                            fileItem.setFileType((byte) 2);
                            imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_video));
                        } else if (displayMode.isImage()) {
                            fileItem.setFileType((byte) 0);
                            imageView.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_picture));
                        }
                        FileViewBinder.setMediaIcon(fileName, imageView, fileItem.getPosition(), fileItem);
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                int iconResId = DrmRightsHelper.getIconRes(fileItem.getFile());
                // A resource equal to the video icon is sent down the video thumbnail path instead
                // of being stored, so this branch never remembers the video drawable on the item.
                if (iconResId == DrawableIds.zenrodor_hidisk_icon_video) {
                    setVideoThumb(imageView, fileName, fileItem, isListView);
                } else {
                    imageView.setImageDrawable(resources.getDrawable(iconResId));
                    fileItem.setItemResource(iconResId);
                }
            }
        } else {
            int iconResId = DrmRightsHelper.getIconRes(fileItem.getFile());
            imageView.setImageDrawable(resources.getDrawable(iconResId));
            fileItem.setItemResource(iconResId);
        }
    }
}
