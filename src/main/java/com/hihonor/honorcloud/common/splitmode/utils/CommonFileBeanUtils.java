/*
 * Formats display values for a CommonFileBean: a localized mime-type label, a localized
 * last-modified time and the index-section label of a name. getMimeType and getFileLastModifyTime
 * return null on null input. getFileLastModifyTime picks its time source by the bean's
 * isFromDalneTia flag, using either a parsed modify-time string from a FileModel or the File's own
 * timestamp. The methods share no state.
 */
package com.hihonor.honorcloud.common.splitmode.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.MimeType;
import com.hihonor.honorcloud.common.model.cache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;

import java.io.File;
import java.util.Locale;

/**
 * FileBeanUtil 为了抽取分屏和非分屏中CommonFileBean的一部分相同计算，而生成的工具类
 *
 */
public class CommonFileBeanUtils {

    /**
     * getMimeType
     *
     * @param fileBean    fileBean
     * @param file        file
     * @param context     context
     * @return  String
     */
    public static String getMimeType(CommonFileBean fileBean, File file, Context context) {
        if (fileBean == null || file == null || context == null) {
            return null;
        }
        String mimeType;
        MimeType mimeTypeObject;
        // Samba files use the two-argument lookup with false; other files use the single-argument
        // overload.
        if (fileBean.isSambaFile()) {
            mimeTypeObject = FileMimeTypeUtil.getMimeTypeObject(file, false);
        } else {
            mimeTypeObject = FileMimeTypeUtil.getMimeTypeObject(file);
        }
        // A missing mime type falls back to the localized unknown string, read from the
        // application context rather than the passed one.
        if (mimeTypeObject.getMimeType() == null) {
            mimeType = AppManager.getInstance().getApplicationContext().getString(R.string.unknown);
        } else {
            mimeType = mimeTypeObject.getMimeType();
        }
        // In right-to-left layouts the label is passed through getFilePathRtl before it is
        // returned.
        if (CommonUtil.isRtl(context)) {
            mimeType = HiDiskCommonUtil.getFilePathRtl(context, mimeType);
        }
        return mimeType;
    }

    /**
     * getFileLastModifyTime
     *
     * @param fileBean    fileBean
     * @return String
     */
    public static String getFileLastModifyTime(CommonFileBean fileBean) {
        if (fileBean == null) {
            return null;
        }
        if (fileBean.isFromDalneTia()) {
            // A FileCache is wrapped in a new FileModel, and this takes precedence over the direct
            // cast; a bean that is neither yields null.
            FileModel file = fileBean instanceof FileModel ? (FileModel) fileBean : null;
            file = fileBean instanceof FileCache ? new FileModel((FileCache) fileBean) : file;
            if (file == null) {
                return null;
            }
            String modifyTime = file.getModifyTime();
            if (TextUtils.isEmpty(modifyTime)) {
                modifyTime = file.getModifyTime();
            }
            // Here the modify time is a string, so it is parsed to milliseconds before formatting.
            return TimeUtil.formatLocalizedDateTime(TimeUtil.parseTimeToMillis(modifyTime));
        } else {
            File sysFile = fileBean.getFile();
            if (sysFile == null) {
                return null;
            }
            // File.lastModified returns 0 for a file that does not exist, and that value is then
            // formatted like any other time.
            return TimeUtil.formatLocalizedDateTime(sysFile.lastModified());
        }
    }

    /**
     * getPinYinHeadChar
     *
     * @param name   name
     * @return  String
     */
    public static String getPinYinHeadChar(String name) {
        // Null or empty names go to the # section.
        if (TextUtils.isEmpty(name)) {
            return "#";
        }

        // 汉字转换成拼音
        if (HwTextPinyinUtil.isChinaString(name)) {
            String pinyin = HwTextPinyinUtil.getInstance().getPinyin(name);
            // Locale.ENGLISH keeps upper-casing independent of the device locale before the pinyin
            // is mapped to a section label.
            return HwSectionLocaleUtils.getInstance().getLabel(pinyin.toUpperCase(Locale.ENGLISH));
        }
        return HwSectionLocaleUtils.getInstance().getLabel(name);
    }
}
