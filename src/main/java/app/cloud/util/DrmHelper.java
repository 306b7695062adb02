package app.cloud.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.adapter.interfaces.DrmManagerAdapter;

import app.appctx.SystemUtil;
import app.filebrowser.FileItem;
import app.device.DeviceFlags;
import app.filebrowser.DisplayMode;
import drm.DrmRightsHelper;
import app.directory.DrmAdapterImpl;
import app.directory.VersionDrmAdapter;
import zenrodor.res.DrawableIds;

import java.io.File;
import java.util.Locale;

/**
 * DRM allIn logic helper.
 */
public final class DrmHelper
{
    /**
     * Created lazily by getDrmAdapter(). isForwardLocked reads this field directly, so it returns
     * false until getDrmAdapter() has run once.
     */
    public static DrmManagerAdapter drmAdapter = null;

    /**
     * Get DrmManagerAdapter
     * 
     * @return DrmManagerAdapter
     */
    public synchronized static DrmManagerAdapter getDrmAdapter()
    {
        // Synchronized, so only one adapter is ever created. The choice made on the first call
        // holds for the life of the process.
        if (drmAdapter == null)
        {
            // Reads the property with true passed as the default argument. VersionDrmAdapter is
            // picked unless the property reads as false.
            if (SystemUtil.SystemPropertiesInvoke.getBoolean("ro.config.hwdrm", true))
            {
                drmAdapter = new VersionDrmAdapter();
            }
            else
            {
                drmAdapter = new DrmAdapterImpl();
            }
        }
        
        return drmAdapter;
    }
    
    /**
     * get file extension
     * 
     * @param file Object
     * @return String extension
     */
    public static String getFileExtension(File file)
    {
        // A null file is rejected with IllegalArgumentException instead of failing later on
        // getName().
        if (file == null)
        {
            throw new IllegalArgumentException("The file is illegal argument:");
        }
        
        String filename = file.getName();
        return parseExtension(filename);
    }
    
    /**
     * Gets extension of file.
     * 
     * @param filename File name path 
     * @return String extension
     */
    public static String parseExtension(String filename)
    {
        // Both null and "" throw, so callers passing names that may be empty must catch this.
        if (TextUtils.isEmpty(filename))
        {
            throw new IllegalArgumentException("The file name is illegal argument:" + filename);
        }
        
        String suffix = "";
                
        // lastIndexOf takes only the last part: "a.tar.gz" gives "gz", and ".nomedia" gives "".
        int dotIdx = filename.lastIndexOf(".");
        
        // A leading dot or no dot at all gives no extension
        if (dotIdx > 0 && filename.length() >= dotIdx + 1)
        {
            // A trailing dot, as in "notes.", leaves an empty suffix.
            suffix = filename.substring(dotIdx + 1);
            
            // The suffix that will be parsed to an error and modify at this moment.
            suffix = suffix.toLowerCase(Locale.getDefault());
            // The suffix is already lower-cased, so "QCP" is dropped on these models as well. The
            // U9202 check upper-cases the model; the other two do not.
            String model = Build.MODEL;
            if (((model.contains("U9500") || model.contains("U9200")) && suffix.equals("qcp"))
                || (model.toUpperCase(Locale.getDefault()).contains("U9202") && suffix.equals("asf")))
            {
                suffix = "";
            }
        }
        
        return suffix;
    }
    
    /**
     * Set lock or unlock file icon
     * 
     * @param resources Resources
     * @param itemIcon ImageView
     * @param dcfType int
     * @param fileType String
     * @param isAvailable boolean
     * @param filePath String
     */
    public static void setFileIcon(Resources resources, ImageView itemIcon,
                                    int dcfType, String fileType,
                                    boolean isAvailable, String filePath)
    {
        // In each branch the fileType substring test comes first and the display mode of the path
        // is the fallback. The branch order makes image win over audio, and audio over video.
        DisplayMode displayMode = DrmRightsHelper.getDisplayMode(filePath, true);
        
        if ((fileType != null && -1 != fileType.indexOf("image"))
            || DrmRightsHelper.isImage(displayMode.getSpanCount()))
        {
            setIconByState(resources, itemIcon, isAvailable, DrawableIds.zenrodor_hidisk_drmimage_unlock,
                DrawableIds.zenrodor_hidisk_drmimage_lock);
        }
        else if ((fileType != null && -1 != fileType.indexOf("audio"))
            || DrmRightsHelper.isAudio(displayMode.getSpanCount()))
        {
            setIconByState(resources, itemIcon, isAvailable, DrawableIds.zenrodor_hidisk_drmmusic_unlock,
                DrawableIds.zenrodor_hidisk_drmmusic_lock);
        }
        else if ((fileType != null && -1 != fileType.indexOf("video"))
            || DrmRightsHelper.isVideo(displayMode.getSpanCount()))
        {
            setIconByState(resources, itemIcon, isAvailable, DrawableIds.zenrodor_hidisk_drmvideo_unlock,
                DrawableIds.zenrodor_hidisk_drmvideo_lock);
        }
        else
        {
            // Unrecognised types show the same icon whether or not rights are available.
            setIconByState(resources, itemIcon, isAvailable, DrawableIds.zenrodor_hidisk_icon_unknown,
                DrawableIds.zenrodor_hidisk_icon_unknown);
        }
    }
    
    /**
     * Set lock or unlock icon
     * 
     * @param resources Resources
     * @param itemIcon ImageView
     * @param isAvailable boolean
     * @param unlockId unlock icon id
     * @param lockId lock icon id
     */
    public static void setIconByState(Resources resources, ImageView itemIcon,
        boolean isAvailable, int unlockId, int lockId)
    {
        int drawableId;
        
        if (isAvailable)
        {
            drawableId = unlockId;
        }
        else
        {
            drawableId = lockId;
        }
        
        Drawable drawable = resources.getDrawable(drawableId);
        itemIcon.setImageDrawable(drawable);
    }
    
    /**
     * Check if the file is DRM file
     * 
     * @param fileItem FileItem
     */
    public static void checkDrmState(FileItem fileItem)
    {
        // OMA DRM in HW disk feature
        if (DeviceFlags.omaDrmEnabled && !fileItem.isHasCheckedDrm() && fileItem.isFile())
        {
            // hasCheckedDrm is set before the adapter is queried, so each item is checked at most
            // once. If a query throws, the item stays checked, non-DRM and forwardable.
            DrmManagerAdapter key = getDrmAdapter();
            
            // Check whether the file is drm file;
            fileItem.setIsDrm(false);
            fileItem.setCanForward(true);
            fileItem.setHasCheckedDrm(true);
            if (key.isDrm(fileItem.getFile()) && !fileItem.isDrm())
            {
                fileItem.setIsDrm(true);
                // getDrmAdapter() just ran, so isForwardLocked sees a non-null adapter here.
                fileItem.setCanForward(!isForwardLocked(fileItem.getFilePath()));
                
                String filePath = fileItem.getFilePath();
                // Rights, type and MIME are fetched once and then cached on the item by clearing
                // the flag.
                if (fileItem.isNeedGetLockImage())
                {
                    boolean isAvailable = key.isRightAvailable(filePath);
                    int dcfType = key.getDrmType(filePath);
                    String mimeType = key.getOriginalMimeType(filePath);
                    fileItem.setDrmDcfType(dcfType);
                    fileItem.setDrmMimeType(mimeType);
                    fileItem.setAvailable(isAvailable);
                    fileItem.setNeedGetLockImage(false);
                }
                
                // Only DRM type 5 stays available when this flag is set.
                if (DeviceFlags.flOnlyDrm && key.getDrmType(filePath) != 5)
                {
                    // This runs even when the block above was skipped. It overrides any
                    // availability stored earlier.
                    fileItem.setAvailable(false);
                }
            }
        }
    }
    
    /**
     * Check if the file is forward lock file
     * 
     * @param filePath String
     * @return true means is forward lock file, false is not
     */
    public static boolean isForwardLocked(String filePath)
    {
        // Returns false, not locked, while no adapter has been created yet.
        return drmAdapter != null ? drmAdapter.forwardLocked(filePath) : false;
    }
}
