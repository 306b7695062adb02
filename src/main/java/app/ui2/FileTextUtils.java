/*
 * Turns file items into display text: a formatted modify time, a type name for a file, and a
 * section label for an alphabet index bar. Items flagged isFromDalneTia get their time through
 * FileModel, wrapping a FileCache when needed. Other items use the local File's last-modified
 * time. Type names come from FileTypeResolver and are wrapped for right-to-left locales.
 */
package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;

import java.io.File;
import java.util.Locale;

import app.cloudfile.FileModel;
import app.common.CommonUtil;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;

/**
 * File-related text rendering helpers.
 */
public class FileTextUtils {

    /**
     * Returns the modify time of {@code baseInfo} as user-visible text:
     * <ol>
     *   <li>the cloud modify time via FileModel when {@code isFromDalneTia()};</li>
     *   <li>otherwise the local file's last-modified time;</li>
     *   <li>null when no file is available.</li>
     * </ol>
     */
    public static String getModifiedTimeText(FileItem baseInfo) {
        if (baseInfo == null) {
            return null;
        }
        // Flagged items take their time only from the FileModel string and never fall back to the
        // local File.
        if (baseInfo.isFromDalneTia()) {
            FileModel cloudFile = null;
            if (baseInfo instanceof FileModel) {
                cloudFile = (FileModel) baseInfo;
            }
            // A FileCache is copied into a new FileModel. A flagged item that is neither type
            // yields null.
            if (baseInfo instanceof FileCache) {
                cloudFile = new FileModel((FileCache) baseInfo);
            }
            if (cloudFile == null) {
                return null;
            }

            String modifyTime = cloudFile.getModifyTime();
            if (TextUtils.isEmpty(modifyTime)) {
                modifyTime = cloudFile.getModifyTime();
            }
            return TimeUtil.formatCloudTime(modifyTime);
        }

        // A missing File gives null. File.lastModified returns 0 for a path that does not exist,
        // and that 0 is formatted as it is.
        File file = baseInfo.getFile();
        if (file == null) {
            return null;
        }
        return TimeUtil.formatLocalizedDateTime(file.lastModified());
    }

    /**
     * Returns the MIME type string resolved for file, or the localized unknown string when none
     * resolves, and null if any argument is null. Samba items resolve through resolveSamba(file,
     * false). The unknown string is read through the AppManager context, while the right-to-left
     * check uses the context that was passed in.
     */
    public static String getDisplayName(FileItem baseInfo, File file, Context context) {
        if (baseInfo == null || file == null || context == null) {
            return null;
        }

        MimeType state = baseInfo.isSambaFile()
                ? FileTypeResolver.resolveSamba(file, false)
                : FileTypeResolver.resolve(file);

        String name;
        if (state.getMimeType() == null) {
            name = AppManager.getInstance().getContext().getString(StringIds2.unknown);
        } else {
            name = state.getMimeType();
        }

        return CommonUtil.isRtlLocale(context)
                ? HiDiskCommonUtil.wrapRtl(context, name)
                : name;
    }

    /**
     * Maps value to its indexer section. Null or empty gives "#". Chinese text is converted to
     * pinyin and upper-cased first. Any other text goes straight to HwSectionLocaleUtils.
     */
    public static String getSectionLabel(String value) {
        if (TextUtils.isEmpty(value)) {
            return "#";
        }

        if (HwTextPinyinUtil.isChinaString(value)) {
            String textPinyin = HwTextPinyinUtil.getInstance().getPinyin(value);
            // Locale.ENGLISH keeps upper-casing independent of the device locale, so a Turkish
            // locale, for example, cannot change how i is capitalised.
            return HwSectionLocaleUtils.getInstance().getLabel(
                    textPinyin.toUpperCase(Locale.ENGLISH));
        }

        return HwSectionLocaleUtils.getInstance().getLabel(value);
    }
}
