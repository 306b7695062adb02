/*
 * Wraps the platform DrmManagerClient to answer DRM questions about local paths: whether a file is
 * DRM content, its delivery type, its original MIME type, its rights status and its license
 * constraints. Each query method checks the shared client for null and catches exceptions, then
 * logs and returns a fallback value, so callers get a default and never an exception from the
 * client. Higher-level checks chain these queries: getDrmType combines two canHandle probes, a
 * device flag and the "DRM-TYPE" metadata, and the is…Type methods compare its result with fixed
 * numbers. getRightInfo picks an action from the original MIME type, fetches constraints and
 * copies them into a new ContentValues under its own keys.
 */
package app.directory;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.drm.DrmManagerClient;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.adapter.interfaces.DrmManagerAdapter;

import java.io.File;
import java.util.Locale;

import app.appctx.AppContextHolder;
import app.device.DeviceFlags;
import app.logging.DocsLogger;
import app.toast.ToastUtils;

public class DrmAdapterImpl implements DrmManagerAdapter
{
    /**
     * Created once in the constructor from the application context; every query method checks it
     * for null before use, so a null client turns each query into its default result.
     */
    public DrmManagerClient drmClient;

    public DrmAdapterImpl()
    {
        drmClient = new DrmManagerClient(AppContextHolder.getContext());
    }

    /**
     * Reads the integer "DRM-TYPE" entry from the client's metadata for the path; returns 0 when
     * the client is null, the metadata is null, the key is missing or the call throws.
     */
    public final int getMetaDrmType(String path)
    {
        int drmType = 0;

        try
        {
            if (drmClient != null)
            {
                ContentValues values = drmClient.getMetadata(path);
                if (values != null)
                {
                    Integer drmTypeRaw = values.getAsInteger("DRM-TYPE");
                    if (drmTypeRaw != null)
                    {
                        drmType = drmTypeRaw.intValue();
                    }
                }
            }
            // Logged only when no exception occurred; both catch blocks below fall through to
            // return the value built so far.
            DocsLogger.info("GVersionDrmAdapter", "getMetaDrmType:" + drmType);

        }
        catch (RuntimeException ex)
        {
            // Runtime and checked exceptions are split only for the log text; either way the
            // method returns whatever drmType held before the throw.
            DocsLogger.error("GVersionDrmAdapter", "getMetadata RuntimeException: " + ex.toString());
        }
        catch (Exception ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "getMetadata: " + ex.toString());
        }
        return drmType;
    }

    /**
     * Returns the client's rights status for the path and action, or 0 when the client is null or
     * the call throws, so callers cannot tell a failed query from a real status of 0.
     */
    public final int queryRightsStatus(String path, int action)
    {
        int rightsStatus = 0;

        try
        {
            if (drmClient != null)
            {
                rightsStatus = drmClient.checkRightsStatus(path, action);
            }

            DocsLogger.info("GVersionDrmAdapter", "checkRightsStatus:" + rightsStatus);
        }
        catch (RuntimeException ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "checkRightsStatus RuntimeException: " + ex.toString());
        }
        catch (Exception ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "checkRightsStatus: " + ex.toString());
        }
        return rightsStatus;
    }

    /**
     * Returns a rights status from queryRightsStatus, not a metadata type: nothing is queried
     * unless the client can handle the file with this MIME type. An audio/, video/ or
     * application/ogg prefix queries action 257 and an image/ prefix action 263; any other type,
     * or a null one, gives 0. Example: "Video/MP4" lowercases to "video/mp4" and takes the 257
     * branch.
     */
    public final int resolveDrmType(String path, String mimeType)
    {
        int drmType = 0;

        File file = new File(path);
        if (canHandleFile(file, mimeType))
        {
            // Locale.ENGLISH keeps the lowercase mapping independent of the device locale, so
            // prefix matching behaves the same in every locale.
            if (mimeType != null && (mimeType.toLowerCase(Locale.ENGLISH).startsWith("audio/")
                    || mimeType.toLowerCase(Locale.ENGLISH).startsWith("video/")
                    || mimeType.toLowerCase(Locale.ENGLISH).startsWith("application/ogg")))
            {
                drmType = queryRightsStatus(path, 257);

            }
            else if (mimeType != null && mimeType.toLowerCase(Locale.ENGLISH).startsWith("image/"))
            {
                drmType = queryRightsStatus(path, 263);
            }
        }

        return drmType;
    }

    public final void logValues(ContentValues values)
    {
        DocsLogger.debug("GVersionDrmAdapter", values.toString());
    }

    /**
     * Turns the File into a file Uri and asks the client whether it can handle it with the given
     * MIME type, which callers pass as null for a type-free probe; returns false when the client
     * is null or the call throws.
     */
    public final boolean canHandleFile(File file, String mimeType)
    {
        try
        {
            boolean flag = false;
            if (drmClient != null)
            {
                Uri parsedUri = Uri.fromFile(file);
                flag = drmClient.canHandle(parsedUri, mimeType);
            }
            DocsLogger.info("GVersionDrmAdapter", "canHandle:" + flag);
            return flag;
        }
        catch (RuntimeException ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "canHandle RuntimeException:" + ex.toString());
        }
        catch (Exception e)
        {
            DocsLogger.error("GVersionDrmAdapter", "canHandle: " + e.toString());
        }
        return false;
    }

    /**
     * 获取type值
     */
    public final int queryDrmObjectType(String path, String mimeTime)
    {
        // The starting value 4 is what callers get when the client is null or getDrmObjectType
        // throws.
        int type = 4;

        try
        {
            if (drmClient != null)
            {
                type = drmClient.getDrmObjectType(path, mimeTime);
            }
            DocsLogger.info("GVersionDrmAdapter", "getDrmObjectType:" + type);
        }
        catch (RuntimeException ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "getDrmObjectType RuntimeException: " + ex.toString());
        }
        catch (Exception e)
        {
            DocsLogger.error("GVersionDrmAdapter", "getDrmObjectType: " + e.toString());
        }
        return type;
    }

    /**
     * Returns false only when getDrmType reports 3; a null path, a non-DRM file or any other type
     * yields true.
     */
    @Override
    public boolean forwardLocked(String path)
    {
        boolean flag = true;
        if (3 == getDrmType(path))
        {
            flag = false;
        }
        DocsLogger.info("GVersionDrmAdapter", "forwardLocked" + flag);

        return flag;
    }

    /**
     * 获取权限值
     */
    public final ContentValues queryConstraints(String path, int action)
    {
        // Stays null when the client is null or the call throws; getRightInfo treats null and an
        // empty result the same way.
        ContentValues values = null;
        try
        {
            if (drmClient != null)
            {
                values = this.drmClient.getConstraints(path, action);
            }
            DocsLogger.debug("GVersionDrmAdapter", "getConstraints value" + values + " ;" + action);
        }
        catch (RuntimeException ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "getConstraints RuntimeException: " + ex.toString());
        }
        catch (Exception e)
        {
            DocsLogger.error("GVersionDrmAdapter", "getConstraints: " + e.toString());
        }
        return values;
    }

    /**
     * Non-zero only when the OMA DRM device flag is set and the client accepts the file both with
     * no MIME type and with "application/vnd.oma.drm.content"; the value then comes from
     * getMetaDrmType. A null path returns 0 before any File is built.
     */
    @Override
    public int getDrmType(String path)
    {
        if (path == null)
        {
            return 0;
        }

        File file = new File(path);
        int drmType = 0;

        // This probe runs before the device flag is checked, so the client is consulted even when
        // the flag is off.
        boolean isDrmFile = canHandleFile(file, null);
        if (DeviceFlags.omaDrmEnabled && isDrmFile)
        {
            if (canHandleFile(file, "application/vnd.oma.drm.content"))
            {
                queryDrmObjectType(path, "application/vnd.oma.drm.content");
                drmType = getMetaDrmType(path);
                DocsLogger.info("GVersionDrmAdapter", "getDrmType:" + drmType);
            }
        }
        return drmType;
    }

    /**
     * Returns "" when the client is null or the call throws; callers also check for null, since
     * the client's result is passed through unchanged.
     */
    @Override
    public String getOriginalMimeType(String path)
    {
        String originalMimetype = "";

        try
        {
            if (drmClient != null)
            {
                originalMimetype = drmClient.getOriginalMimeType(path);
            }
            DocsLogger.info("GVersionDrmAdapter", "getOriginalMimeType:" + originalMimetype);
        }
        catch (RuntimeException ex)
        {
            DocsLogger.error("GVersionDrmAdapter", "getOriginalMimeType RuntimeException: " + ex.toString());
        }
        catch (Exception e)
        {
            DocsLogger.error("GVersionDrmAdapter", "getOriginalMimeType: " + e.toString());
        }
        return originalMimetype;
    }

    /**
     * Uses resolveDrmAction with 7 as the fallback action, then returns null if the constraints
     * are null or empty, otherwise a new ContentValues built from them.
     */
    @Override
    public ContentValues getRightInfo(String path)
    {
        ContentValues value = queryConstraints(path, resolveDrmAction(path, 7));
        if (value == null || value.size() == 0)
        {
            DocsLogger.error("GVersionDrmAdapter", "getRightInfo value null");
            return null;
        }

        logValues(value);
        ContentValues rightInfo = new ContentValues();
        String rightCount = (String)value.get("rights_count");
        String repeatCount = (String)value.get("remaining_repeat_count");
        String hourAdd = (String)value.get("license_available_time");
        String startTime = (String)value.get("license_start_time");
        String endTime = (String)value.get("license_expiry_time");
        String currentTime = (String)value.get("is_auto_use");

        // Start and expiry times of "0" or missing become 0L; the other numeric fields default to
        // "0". If any value fails to parse, the keys already put stay, the later ones are absent,
        // and the partly filled result is still returned. Example: with remaining_repeat_count
        // "abc", both times and the available time are present, but repeat count, rights count and
        // is-auto-use are missing.
        try
        {

            if (startTime != null && !startTime.equals("0"))
            {
                rightInfo.put("rightinfo.columns.license-start-time", Long.parseLong(startTime));
            }
            else
            {
                rightInfo.put("rightinfo.columns.license-start-time", 0L);
            }

            if (endTime != null && !endTime.equals("0"))
            {
                rightInfo.put("rightinfo.columns.license-expiry-time", Long.parseLong(endTime));
            }
            else
            {
                rightInfo.put("rightinfo.columns.license-expiry-time", 0L);
            }
            rightInfo.put("rightinfo.columns.license-available-time", Long.parseLong(hourAdd == null ? "0" : hourAdd));
            rightInfo.put("rightinfo.columns.remaining-repeat-count", Long.parseLong(repeatCount == null ? "0" : repeatCount));
            rightInfo.put("rightinfo.columns.rights-count", Integer.parseInt(rightCount == null ? "0" : rightCount));
            // Copies the "is_auto_use" constraint as a string, with "false" when it is absent.
            rightInfo.put("rightinfo.columns.is-auto-use", currentTime == null ? "false" : currentTime);
        }
        catch (NumberFormatException e)
        {
            DocsLogger.error("GVersionDrmAdapter", "getRightInfo parse int err");
        }
        return rightInfo;
    }

    /**
     * Audio, video or exactly "application/ogg" map to 1, image types to 7, and anything else
     * keeps the passed action. The checks are case-sensitive here, unlike resolveDrmType. Example:
     * "audio/mpeg" gives 1, "image/png" gives 7, "text/plain" with action 7 stays 7.
     */
    public final int resolveDrmAction(String path, int action)
    {
        int drmAction = action;
        String mimeType = getOriginalMimeType(path);

        if (mimeType != null && (mimeType.startsWith("audio/") || mimeType.startsWith("video/")
                || "application/ogg".equals(mimeType)))
        {
            drmAction = 1;
        }

        if (mimeType != null && mimeType.startsWith("image/"))
        {
            drmAction = 7;
        }

        return drmAction;
    }

    /**
     * Each of these three checks compares getDrmType with a single number: 2 here, 1 for forward
     * lock and 3 for separate delivery.
     */
    @Override
    public boolean isCombinedDeliveryType(String path)
    {
        return 2 == getDrmType(path);
    }

    /**
     * Same type-free probe as canHandleFile(file, null), so it returns false when the client is
     * null or throws.
     */
    @Override
    public boolean isDrm(File file)
    {
        return canHandleFile(file, null);
    }

    @Override
    public boolean isForwardLockType(String path)
    {
        return 1 == getDrmType(path);
    }

    /**
     * Audio, video and "application/ogg" query action 1, while every other type, including image,
     * empty or null, queries 7; a failed query passes status 0 to ResultCodes.isSuccessCode.
     */
    @Override
    public boolean isRightAvailable(String path)
    {
        String drmType = getOriginalMimeType(path);
        int drmAction = 7;

        if (drmType != null && (drmType.startsWith("audio/") || drmType.startsWith("video/")
                || "application/ogg".equals(drmType)))
        {
            drmAction = 1;
        }

        int rightStatus = queryRightsStatus(path, drmAction);
        boolean flag = DrmManagerAdapter.ResultCodes.isSuccessCode(rightStatus);
        DocsLogger.info("GVersionDrmAdapter",
                new StringBuilder().append("isRightAvailable:")
                        .append(flag)
                        .append(" ;rightStatus:")
                        .append(rightStatus)
                        .append(" ;drmAction")
                        .append(drmAction)
                        .toString());

        return flag;
    }

    @Override
    public boolean isSeparateDeliveryType(String path)
    {
        return 3 == getDrmType(path);
    }

    /**
     * Proceeds only when the OMA DRM flag is set, the file is DRM content and its original MIME
     * type is non-empty; it then runs resolveDrmType with the lowercased type, which probes the
     * client again with that type before querying rights.
     */
    @Override
    public void viewSelectedSingleFile(Activity activity, File file, DialogInterface.OnKeyListener dismissListener,
                                       ToastUtils callback, int position)
    {
        if (!DeviceFlags.omaDrmEnabled)
        {
            return;
        }

        boolean isDrm = canHandleFile(file, null);
        if (isDrm)
        {
            String path = file.getPath();
            String mimeType = getOriginalMimeType(path);

            if (TextUtils.isEmpty(mimeType))
            {
                return;
            }

            mimeType = mimeType.toLowerCase(Locale.getDefault());
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            resolveDrmType(path, mimeType);
        }
    }
}
