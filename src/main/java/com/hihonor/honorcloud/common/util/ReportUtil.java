/*
 * Turns user actions into analytics events. The report methods format their arguments, or int and
 * string values read from a ReportParam, into a brace-delimited key:value string under a fixed
 * event id. They send that string through reportHiEventByContext, which fetches the application
 * Context from AppManager and submits through HiViewEx. Several methods first drop the event on a
 * guard value, such as a selected count of zero. reportEnterFileManager and reportDropFile also
 * change cached parameters held by ReportParamManager. saveReportTime and isNeedReport share a
 * timestamp per key in the FileManager_SP preferences to allow one report a day for an item.
 */
package com.hihonor.honorcloud.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.app.HiViewEx;
import com.hihonor.android.util.NoExtAPIException;
import app.common3.SharedPreferenceUtil;
import app.report.ReportParam;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.log.FilesLogger;

import java.util.HashMap;
import java.util.Locale;

/**
 * 报点工具类
 */
public class ReportUtil {
    /**
     * Log tag passed to every FilesLogger call in this class, so warnings from dropped events and
     * from a missing Context share one tag.
     */
    private static final String TAG = "ReportUtil";

    /**
     * 从其他页面进入文件管理
     *
     * @param source from场景
     * @param pkg    从哪个应用跳转过来
     */
    public static void reportEnterFileManager(int source, String pkg) {
        // The event is skipped only when pkg equals this package constant and source is not 11.
        // For example, source 3 with this package logs and returns, while source 11 with the same
        // package is still reported. A null or empty pkg never matches, so it reaches the report
        // and String.format writes it as null or as nothing.
        if (!TextUtils.isEmpty(pkg) && "com.hihonor.filemanager".equals(pkg)
                && source != 11) {
            FilesLogger.w(TAG, "reportEnterFileManager own package");
            return;
        }
        // The raw source and pkg are substituted, so source 5 and pkg a.b give {source:5,pkg:a.b};
        // pkg is not quoted, unlike the appname and name fields elsewhere in this class.
        reportHiEventByContext(990360018,
                String.format(Locale.ENGLISH, "{source:%d,pkg:%s}", source, pkg));
        // Only source 11 touches the ReportParamManager cache, and the same value 11 is the key
        // removed. Any other source leaves the cache as it is.
        if (source == 11) {
            ReportParamManager.getInstance().removeReportParam(11); // 上报后移除该来源的缓存参数
        }
    }

    /**
     * 底部tab切换
     *
     * @param tab 分类选择值
     */
    public static void reportSwitchTab(int tab) {
        // Only values up to 3 are reported: 4 and above return silently without a log, while
        // negative values are not filtered and reach the report.
        if (tab > 3) {
            return;
        }
        reportHiEventByContext(990360019, String.format(Locale.ENGLISH, "{tab:%d}", tab));
    }

    /**
     * 点击最近tab分类
     *
     * @param fileNum 分类文件数量
     */
    public static void reportClickRecentCategory(int fileNum) {
        // fileNum is passed through unchecked, so 0 or a negative count is reported as given; 12
        // gives {filenum:12}.
        reportHiEventByContext(990360020,
                String.format(Locale.ENGLISH, "{filenum:%d}", fileNum));
    }

    /**
     * 在最近tab点击进行分享
     *
     * @param fileNum 分享文件数量
     */
    public static void reportRecentShare(int fileNum) {
        // Uses the same {filenum:%d} shape as reportClickRecentCategory; only the event id tells
        // the two apart.
        reportHiEventByContext(990360021, String.format(Locale.ENGLISH, "{filenum:%d}", fileNum));
    }

    /**
     * 屏蔽最近tab分类
     *
     * @param fileNum 屏蔽文件数量
     * @param type    屏蔽类型
     */
    public static void reportShieldRecentCategory(int fileNum, int type) {
        // Both ints are reported without range checks; fileNum 4 with type 2 gives
        // {filenum:4,type:2}.
        reportHiEventByContext(990360022,
                String.format(Locale.ENGLISH, "{filenum:%d,type:%d}", fileNum, type));
    }

    /**
     * 打开文件
     *
     * @param reportParam source 来源
     *                    suffix 文件后缀名
     */
    public static void reportOpenFile(ReportParam reportParam) {
        // Reads source as an int and suffix as a string from reportParam. The suffix is unquoted,
        // and a null suffix is written by String.format as null.
        reportHiEventByContext(990360023,
                String.format(Locale.ENGLISH, "{source:%d,suffix:%s}",
                        reportParam.getIntParam("source"),
                        reportParam.getStringParam("suffix")));
    }

    /**
     * 文件的操作
     *
     * @param reportParam operate 操作类型
     *                    source 来源
     *                    selectednum 选择文件数量
     */
    public static void reportOperateFile(ReportParam reportParam) {
        // A selected count of 0 drops the event with a warning; any other value, negative
        // included, is reported.
        if (reportParam.getIntParam("selectednum") == 0) {
            FilesLogger.w(TAG, "reportOperateFile invalid:");
            return;
        }
        // The message field order is source, selectednum, operate, which differs from the order
        // listed in the javadoc.
        reportHiEventByContext(990360024,
                String.format(Locale.ENGLISH, "{source:%d,selectednum:%d,operate:%d}",
                        reportParam.getIntParam("source"),
                        reportParam.getIntParam("selectednum"),
                        reportParam.getIntParam("operate")));
    }

    /**
     * 拖拽文件
     *
     * @param reportParam source 来源
     *                    selectednum 选择文件数量
     *                    appname 应用名称
     */
    public static void reportDragFile(ReportParam reportParam) {
        // Same zero-count guard as reportOperateFile: nothing is reported when selectednum is 0.
        if (reportParam.getIntParam("selectednum") == 0) {
            FilesLogger.w(TAG, "reportDragFile invalid:");
            return;
        }

        // 如果是应用的拖拽，需要上报应用名称
        String appName = "";
        // appname is read only for source 17. For any other source, appName stays the empty string
        // and the message carries appname:"", so the key is always present.
        if (reportParam.getIntParam("source") == 17) {
            appName = reportParam.getStringParam("appname");
        }

        // appname is wrapped in escaped double quotes. Source 17, 2 files and name X give
        // {source:17,selectednum:2,appname:"X"}, and source 4 with 2 files gives
        // {source:4,selectednum:2,appname:""}.
        reportHiEventByContext(990360077,
                String.format(Locale.ENGLISH, "{source:%d,selectednum:%d,appname:\"%s\"}",
                        reportParam.getIntParam("source"),
                        reportParam.getIntParam("selectednum"), appName));
    }

    /**
     * 放下拖拽的文件
     *
     * @param reportParam operate 操作类型
     *                    type 类型
     *                    selectednum 选择文件数量
     *                    path 路径类型
     */
    public static void reportDropFile(ReportParam reportParam) {
        // A selected count of zero ends the method before the message is built and before the
        // cached operate value below is reset.
        if (reportParam.getIntParam("selectednum") == 0) {
            FilesLogger.w(TAG, "reportDragFile invalid:");
            return;
        }
        // The message is built before the reset on the next statement, so it holds the operate
        // value the caller supplied. If reportParam is the same object the manager caches under
        // 990360078, moving this below the reset would report operate 0.
        String messageContent = String.format(Locale.ENGLISH,
                "{type:%d,selectednum:%d,operate:%d,path:%d}",
                reportParam.getIntParam("type"),
                reportParam.getIntParam("selectednum"),
                reportParam.getIntParam("operate"),
                reportParam.getIntParam("path"));
        // After every drop that passes the guard, the cached param for event 990360078 has operate
        // set back to 0. Code that later reads that cached param sees 0 until operate is set
        // again.
        ReportParamManager.getInstance().getReportParam(990360078)
                .putParam("operate", 0);
        // The report is sent after the reset, but the message string already holds the earlier
        // operate value.
        reportHiEventByContext(990360078, messageContent);
    }

    /**
     * 文件检查和选择页面
     *
     * @param reportParam type 类型
     *                    name 应用名称
     *                    pkg 应用包名
     */
    public static void reportPickPathFile(ReportParam reportParam) {
        // name and pkg are quoted in this message while type is a bare number.
        reportHiEventByContext(990360074,
                String.format(Locale.ENGLISH, "{type:%d,name:\"%s\",pkg:\"%s\"}",
                        reportParam.getIntParam("type"),
                        reportParam.getStringParam("name"),
                        reportParam.getStringParam("pkg")));
    }

    /**
     * 点击文件详情页面的路径
     *
     * @param fileType 文件类型
     */
    public static void reportClickFileDetailPath(String fileType) {
        // fileType is placed under the key suffix without quotes or checks.
        reportHiEventByContext(990360026,
                String.format(Locale.ENGLISH, "{suffix:%s}", fileType));
    }

    /**
     * 压缩文件
     *
     * @param reportParam format: 压缩包格式
     *                    selectednum: 选择的文件数量
     *                    location: 保存位置
     *                    status: 状态
     *                    reason: 失败原因
     */
    public static void reportCompressFile(ReportParam reportParam) {
        // format and reason are strings and the other three fields are ints. A null reason prints
        // as null, as in {format:zip,selectednum:3,location:1,status:0,reason:null}.
        reportHiEventByContext(990360027,
                String.format(Locale.ENGLISH, "{format:%s,selectednum:%d,location:%d,status:%d,reason:%s}",
                        reportParam.getStringParam("format"),
                        reportParam.getIntParam("selectednum"),
                        reportParam.getIntParam("location"),
                        reportParam.getIntParam("status"),
                        reportParam.getStringParam("reason")));
    }

    /**
     * 解压文件
     *
     * @param reportParam format: 压缩包格式
     *                    decompresstype: 解压操作类型
     *                    location: 保存位置
     *                    encoding: 编码
     *                    status: 状态
     *                    reason: 失败原因
     */
    public static void reportExtractFile(ReportParam reportParam) {
        // Six fields in a fixed order: format, encoding and reason come from getStringParam, and
        // decompresstype, location and status come from getIntParam.
        reportHiEventByContext(990360028,
                String.format(Locale.ENGLISH,
                        "{format:%s,decompresstype:%d,location:%d,encoding:%s,status:%d,reason:%s}",
                        reportParam.getStringParam("format"),
                        reportParam.getIntParam("decompresstype"),
                        reportParam.getIntParam("location"),
                        reportParam.getStringParam("encoding"),
                        reportParam.getIntParam("status"),
                        reportParam.getStringParam("reason")));
    }

    /**
     * 压缩操作
     *
     * @param reportParam operate: 操作类型
     *                    selectednum: 选择文件数量
     *                    status: 状态
     *                    reason: 失败原因
     */
    public static void reportCompressFileWithAction(ReportParam reportParam) {
        // Same int and string split as reportCompressFile, without format and location; only
        // reason is a string here.
        reportHiEventByContext(990360029,
                String.format(Locale.ENGLISH, "{operate:%d,selectednum:%d,status:%d,reason:%s}",
                        reportParam.getIntParam("operate"),
                        reportParam.getIntParam("selectednum"),
                        reportParam.getIntParam("status"),
                        reportParam.getStringParam("reason")));
    }

    /**
     * 点击搜索框
     */
    public static void reportClickSearchBar() {
        // Events with no detail pass the empty string, which reportHiEventByContext keeps as empty
        // message content.
        reportHiEventByContext(990360030, "");
    }

    /**
     * 搜索文件
     *
     * @param reportParam source: 来源
     *                    result: 结果
     */
    public static void reportSearchFile(ReportParam reportParam) {
        // Both fields are ints and neither is filtered, so source 1 with result 0 is still
        // reported as {source:1,result:0}.
        reportHiEventByContext(990360031,
                String.format(Locale.ENGLISH, "{source:%d,result:%d}",
                        reportParam.getIntParam("source"),
                        reportParam.getIntParam("result")));
    }

    /**
     * 深度搜索点击
     */
    public static void reportDeepSearch() {
        // Like reportClickSearchBar, only the event id is carried.
        reportHiEventByContext(990360032, "");
    }

    /**
     * 搜索历史删除
     *
     * @param i 操作类型
     */
    public static void reportClearSearchResult(int i) {
        // The parameter i is reported under the key operate.
        reportHiEventByContext(990360033,
                String.format(Locale.ENGLISH, "{operate:%d}", i));
    }

    /**
     * 点击“空间” tab
     */
    public static void reportClickSpace() {
        // Event ids here are not in method order: this one uses 990360035, while
        // reportScrollInSearchPage below uses 990360034.
        reportHiEventByContext(990360035, "");
    }

    /**
     * 在搜索页面滑动列表
     */
    public static void reportScrollInSearchPage() {
        reportHiEventByContext(990360034, "");
    }

    /**
     * 点击分类列表
     *
     * @param source 按钮来源
     */
    public static void reportClickCategory(int source) {
        // A source of 0 is dropped with a warning; every non-zero value, including negatives, is
        // reported.
        if (source == 0) {
            FilesLogger.w(TAG, "reportClickCategory invalid value");
            return;
        }
        reportHiEventByContext(990360036,
                String.format(Locale.ENGLISH, "{source:%d}", source));
    }

    /**
     * 图片分类页点击选择
     *
     * @param operate 选择操作类型
     */
    public static void reportImageCategorySelectType(int operate) {
        // operate is reported as given under the key operate.
        reportHiEventByContext(990360037,
                String.format(Locale.ENGLISH, "{operate:%d}", operate));
    }

    /**
     * 删除图片分类
     *
     * @param delNum 删除图片数量
     */
    public static void reportDeleteImageCategory(int delNum) {
        // delNum is not guarded against 0, unlike the selected counts in reportOperateFile.
        reportHiEventByContext(990360038,
                String.format(Locale.ENGLISH, "{delnum:%d}", delNum));
    }

    /**
     * 点击图片分类详情
     */
    public static void reportImageCategoryDirectoryDetail() {
        reportHiEventByContext(990360039, "");
    }

    /**
     * 图片设置变化
     *
     * @param formatId 图片格式设置
     */
    public static void reportModifyImageType(int formatId) {
        // formatId goes under the key format as a bare number.
        reportHiEventByContext(990360040,
                String.format(Locale.ENGLISH, "{format:%d}", formatId));
    }

    /**
     * 文件设置切换列表样式
     *
     * @param reportParam type 上报类型
     *                    source 来源页面
     */
    public static void reportSwitchListType(ReportParam reportParam) {
        // Builds the same {type,source} message as reportFileArrangementId; only the event id
        // differs.
        reportHiEventByContext(990360041,
                String.format(Locale.ENGLISH, "{type:%d,source:%d}",
                        reportParam.getIntParam("type"),
                        reportParam.getIntParam("source")));
    }

    /**
     * 文件排列方式
     *
     * @param reportParam type 上报类型
     *                    source 来源页面
     */
    public static void reportFileArrangementId(ReportParam reportParam) {
        // Same message shape as reportSwitchListType, under its own event id.
        reportHiEventByContext(990360042,
                String.format(Locale.ENGLISH, "{type:%d,source:%d}",
                        reportParam.getIntParam("type"),
                        reportParam.getIntParam("source")));
    }

    /**
     * 视频分类页点击选择
     *
     * @param operate 选择操作类型
     */
    public static void reportVideoCategorySelectType(int operate) {
        reportHiEventByContext(990360043,
                String.format(Locale.ENGLISH, "{operate:%d}", operate));
    }

    /**
     * 删除视频分类
     *
     * @param delNum 删除视频数量
     */
    public static void reportDeleteVideoCategory(int delNum) {
        // A delete count of 0 is reported like any other value.
        reportHiEventByContext(990360044,
                String.format(Locale.ENGLISH, "{delnum:%d}", delNum));
    }

    /**
     * 视频分类目录详情
     *
     * @param formatType 上报的数量值
     */
    public static void reportVideoCategoryDirectoryDetail(int formatType) {
        // The parameter named formatType is reported under the key num.
        reportHiEventByContext(990360045,
                String.format(Locale.ENGLISH, "{num:%d}", formatType));
    }

    /**
     * 视频设置变化
     *
     * @param reportParam suggestion 视频建议开关
     *                    format 视频格式设置
     */
    public static void reportModifyVideoType(ReportParam reportParam) {
        // Shares its {suggestion,format} message shape with reportModifyAudioType; only the event
        // id distinguishes them.
        reportHiEventByContext(990360046,
                String.format(Locale.ENGLISH, "{suggestion:%d,format:%d}",
                        reportParam.getIntParam("suggestion"),
                        reportParam.getIntParam("format")));
    }

    /**
     * 文档设置变化
     *
     * @param formatId 文档设置值
     */
    public static void reportModifyDocumentType(int formatId) {
        reportHiEventByContext(990360047,
                String.format(Locale.ENGLISH, "{format:%d}", formatId));
    }

    /**
     * 音频设置变化
     *
     * @param reportParam suggestion 音频建议开关
     *                    format 音频格式设置
     */
    public static void reportModifyAudioType(ReportParam reportParam) {
        // Same shape as reportModifyVideoType, under its own event id.
        reportHiEventByContext(990360048,
                String.format(Locale.ENGLISH, "{suggestion:%d,format:%d}",
                        reportParam.getIntParam("suggestion"),
                        reportParam.getIntParam("format")));
    }

    /**
     * 开关应用管理设置
     *
     * @param type 开关状态
     */
    public static void reportSwitchAppStatus(int type) {
        // type is reported unchecked as the switch state.
        reportHiEventByContext(990360049,
                String.format(Locale.ENGLISH, "{type:%d}", type));
    }

    /**
     * 压缩包筛选设置
     *
     * @param formatId 筛选格式
     */
    public static void reportModifyCompressedPackageFilterId(int formatId) {
        reportHiEventByContext(990360050,
                String.format(Locale.ENGLISH, "{format:%d}", formatId));
    }

    /**
     * 最近删除分类点击
     *
     * @param delNum 最近删除上报的文件数
     */
    public static void reportClickRecentlyDeleted(int delNum) {
        // delNum is reported even when it is 0.
        reportHiEventByContext(990360051,
                String.format(Locale.ENGLISH, "{delnum:%d}", delNum));
    }

    /**
     * 最近删除分类点击清空
     */
    public static void reportClearRecentlyDeleted() {
        reportHiEventByContext(990360052, "");
    }

    /**
     * 最近删除点击选择
     *
     * @param operate 选择操作类型
     */
    public static void reportRecentlyDeletedSelectType(int operate) {
        reportHiEventByContext(990360053,
                String.format(Locale.ENGLISH, "{operate:%d}", operate));
    }

    /**
     * 最近删除还原或彻底删除
     *
     * @param operate 操作类型
     * @param num     文件数量
     */
    public static void reportRecentlyDeletedRestoreOrDeleted(int operate, int num) {
        // Two unchecked ints; operate 1 with num 5 gives {operate:1,num:5}.
        reportHiEventByContext(990360054,
                String.format(Locale.ENGLISH, "{operate:%d,num:%d}", operate, num));
    }

    /**
     * 最近删除点击文件进入详情
     */
    public static void reportRecentlyDeletedFileDetail() {
        reportHiEventByContext(990360055, "");
    }

    /**
     * 点击来源
     *
     * @param packageName 应用包名
     */
    public static void reportClickSource(String packageName) {
        // packageName is unquoted, and a null name is written as null.
        reportHiEventByContext(990360056,
                String.format(Locale.ENGLISH, "{pkg:%s}", packageName));
    }

    /**
     * 编辑来源管理
     *
     * @param operate 操作类型
     */
    public static void reportEditSource(int operate) {
        reportHiEventByContext(990360057,
                String.format(Locale.ENGLISH, "{operate:%d}", operate));
    }

    /**
     * 点击“我的”分类条目
     *
     * @param source 条目来源
     */
    public static void reportClickMineCategory(int source) {
        reportHiEventByContext(990360058,
                String.format(Locale.ENGLISH, "{source:%d}", source));
    }

    /**
     * 切换到标签页面
     */
    public static void reportSwitchLabelTab() {
        reportHiEventByContext(990360059, "");
    }

    /**
     * 标签文件详情
     *
     * @param directory   文件夹
     * @param image       图片
     * @param video       视频
     * @param audio       音频
     * @param doc         文档
     * @param archives    压缩包
     * @param installFile 安装包
     * @param other       其他
     */
    public static void reportLableDetail(int directory, int image, int video, int audio, int doc,
                                                int archives, int installFile, int other) {
        // Eight counts in a fixed order. The keys do not mirror the parameter names: directory is
        // reported as dir and installFile as apps.
        reportHiEventByContext(990360060,
                String.format(Locale.ENGLISH,
                        "{dir:%d,images:%d,videos:%d,audio:%d,docs:%d,archives:%d,apps:%d,other:%d}",
                        directory, image, video, audio, doc, archives, installFile, other));
    }

    /**
     * 编辑标签
     *
     * @param type 操作类型
     */
    public static void reportEditLabel(int type) {
        // The parameter type is reported under the key operate.
        reportHiEventByContext(990360061,
                String.format(Locale.ENGLISH, "{operate:%d}", type));
    }

    /**
     * 标签筛选设置变化
     *
     * @param formatId 筛选格式
     */
    public static void reportModifyLabelFilter(int formatId) {
        reportHiEventByContext(990360062,
                String.format(Locale.ENGLISH, "{format:%d}", formatId));
    }

    /**
     * 标签操作
     *
     * @param operate 上报的数量值
     */
    public static void reportLabelOperate(int operate) {
        // The operate argument is written under the key num.
        reportHiEventByContext(990360063,
                String.format(Locale.ENGLISH, "{num:%d}", operate));
    }

    /**
     * 收藏文件详情
     *
     * @param directory   文件夹
     * @param image       图片
     * @param video       视频
     * @param audio       音频
     * @param doc         文档
     * @param archives    压缩包
     * @param installFile 安装包
     * @param other       其他
     */
    public static void reportCollectionDetail(int directory, int image, int video, int audio, int doc,
                                              int archives, int installFile, int other) {
        // Same eight-key message as reportLableDetail, built from concatenated format pieces; only
        // the event id differs.
        reportHiEventByContext(990360064,
                String.format(Locale.ENGLISH, "{dir:%d,images:%d,videos:%d,audio:%d,"
                                + "docs:%d,archives:%d,apps:%d,other:%d}", directory, image, video, audio, doc,
                        archives, installFile, other));
    }

    /**
     * 保险箱详情
     *
     * @param strongBoxId 保险箱id
     * @param num         保险箱加密文件数
     * @param image       保险箱加密文件数图片个数
     * @param video       保险箱加密文件数视频个数
     * @param audio       保险箱加密文件数音频个数
     * @param other       保险箱加密文件数其他个数
     */
    public static void reportStrongBoxDetail(String strongBoxId, int num, int image, int video,
                                             int audio, int other) {
        // The box id is a string placed unquoted; the concatenation only splits the format literal
        // and adds nothing to it.
        reportHiEventByContext(990360065,
                String.format(Locale.ENGLISH, "{id:%s,num:%d,images:%d,videos:%d,audio:%d" + ",other:%d}",
                        strongBoxId, num, image, video, audio, other));
    }

    /**
     * 保险箱操作
     *
     * @param operate 操作类型
     */
    public static void reportStrongBoxOperation(int operate) {
        reportHiEventByContext(990360066,
                String.format(Locale.ENGLISH, "{operate:%d}", operate));
    }

    /**
     * 保险箱锁定时长
     *
     * @param time 保险箱锁定时长
     */
    public static void reportStrongBoxLockTime(long time) {
        // time is a long, and %d formats it directly, so values beyond int range are written in
        // full.
        reportHiEventByContext(990360067,
                String.format(Locale.ENGLISH, "{locktimes:%d}", time));
    }

    /**
     * 扫描samba设备
     */
    public static void reportScanSamba() {
        reportHiEventByContext(990360068, "");
    }

    /**
     * 开关设置
     *
     * @param settingType 设置项
     * @param switchType  设置状态
     */
    public static void reportSwitchSetting(int settingType, int switchType) {
        // settingType is reported as operate and switchType as status.
        reportHiEventByContext(990360069,
                String.format(Locale.ENGLISH, "{operate:%d,status:%d}", settingType, switchType));
    }

    /**
     * 清理缓存
     */
    public static void reportClearCache() {
        reportHiEventByContext(990360070, "");
    }

    /**
     * 过滤小文件设置
     *
     * @param type       类型
     * @param definesize 自定义最小文件阈值
     */
    public static void reportFilterSmallImage(int type, int definesize) {
        // definesize is reported as given, with no check on type.
        reportHiEventByContext(990360071,
                String.format(Locale.ENGLISH, "{type:%d,definesize:%d}", type, definesize));
    }

    /**
     * 从最近页面管理来源
     *
     * @param operate 操作类型
     * @param num     管理来源的数量
     */
    public static void reportManagerSourceFromRecent(int operate, int num) {
        // Both ints are unchecked; operate 2 with num 0 still gives {operate:2,num:0}.
        reportHiEventByContext(990360072,
                String.format(Locale.ENGLISH, "{operate:%d,num:%d}", operate, num));
    }

    /**
     * 新建文档
     *
     * @param operate 操作
     */
    public static void reportNewDocument(int operate) {
        reportHiEventByContext(990360073,
                String.format(Locale.ENGLISH, "{operate:%d}", operate));
    }

    /**
     * 记录上报时间，用于每日一次上报
     *
     * @param formatType 上报项的存储键
     */
    public static void saveReportTime(String formatType) {
        // Stores the current wall-clock time in milliseconds under formatType in FileManager_SP,
        // the same file and key isNeedReport reads. isNeedReport keeps returning true for a key
        // until this is called with that key, so the check, the report, then this save is the
        // order that limits an item to one report a day.
        SharedPreferenceUtil.putLong(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP",
                formatType, System.currentTimeMillis());
    }

    /**
     * 每日一次上报
     *
     * @param formatType 上报项的存储键
     * @return 距上次上报是否已超过一天
     */
    public static boolean isNeedReport(String formatType) {
        // A key that was never saved reads as 0L, so the elapsed time equals the current time in
        // milliseconds and the first check for any key returns true.
        long lastReportTime = SharedPreferenceUtil.getLong(AppManager.getInstance().getApplicationContext(),
                "FileManager_SP", formatType, 0L);
        // 24*60*60*1000 is 86,400,000 ms, which fits in int arithmetic. The comparison is strict:
        // after a save at time T the result is false up to and including T+86,400,000 and true
        // from the next millisecond. A clock set back before T gives a negative difference and
        // false.
        return System.currentTimeMillis() - lastReportTime > 24 * 60 * 60 * 1000; // 现在时间距离上次上报是否已大于一天
    }

    /**
     * 新建标签
     *
     * @param labelName     标签名字
     * @param labelColor    标签颜色
     */
    public static void reportAddNewLabel(String labelName,String labelColor) {
        // labelName is unquoted while labelColor is quoted.
        reportHiEventByContext(990360075,
                String.format(Locale.ENGLISH, "{name:%s,color:\"%s\"}", labelName, labelColor));
    }

    /**
     * 删除标签
     */
    public static void reportDeleteLabel() {
        reportHiEventByContext(990360076, "");
    }

    /**
     * 上报各类型文件数量
     *
     * @param fileNumStatics 各类型文件数量
     */
    public static void reportFileNum(HashMap<String, Integer> fileNumStatics) {

        // 各文档格式文件数量
        int doc = fileNumStatics.get("doc");
        // Every one of the twenty keys must be present. get returns null for a missing key, and
        // unboxing that null into int throws NullPointerException before anything is reported.
        int ppt = fileNumStatics.get("ppt");
        int xls = fileNumStatics.get("xls");
        int pdf = fileNumStatics.get("pdf");
        int txt = fileNumStatics.get("txt");
        int key = fileNumStatics.get("key");
        int numbers = fileNumStatics.get("numbers");
        int pages = fileNumStatics.get("pages");
        int cad = fileNumStatics.get("cad");
        int caj = fileNumStatics.get("caj");
        int xmind = fileNumStatics.get("xmind");
        int emmx = fileNumStatics.get("emmx");
        int epub = fileNumStatics.get("epub");
        int mobi = fileNumStatics.get("mobi");

        // 各类型独立文件数量
        int image = fileNumStatics.get("image");
        int video = fileNumStatics.get("video");
        int audio = fileNumStatics.get("audio");
        int archive = fileNumStatics.get("archive");
        int app = fileNumStatics.get("app");
        int other = fileNumStatics.get("other");

        // 上报
        reportHiEventByContext(990360079,
                String.format(Locale.ENGLISH,
                        "{doc:%d,ppt:%d,xls:%d,pdf:%d,txt:%d,key:%d,"
                                + "numbers:%d,pages:%d,cad:%d,caj:%d,xmind:%d,emmx:%d,epub:%d,mobi:%d,"
                                + "image:%d,video:%d,audio:%d,archive:%d,app:%d,other:%d}",
                        doc, ppt, xls, pdf, txt, key,
                        numbers, pages, cad, caj, xmind, emmx, epub, mobi,
                        image, video, audio, archive, app, other));
    }

    /**
     * 在弹出引导框之后，上报用户选择情况
     *
     * @param choose 用户选择
     */
    public static void reportCloudTipsChoose(int choose) {
        // The message is built once, so the logged text and the reported content are identical.
        String message = String.format(Locale.ENGLISH, "{type:%d}", choose);
        FilesLogger.i(TAG, "reportCloudTipsChoose:" + message);
        reportHiEventByContext(990360080, message);
    }

    /**
     * 点击跳转到云空间
     */
    public static void reportSkip2Cloud() {
        // Logs at info level before reporting, like the other cloud events below.
        FilesLogger.i(TAG, "reportSkip2Cloud");
        reportHiEventByContext(990360081, "");
    }

    /**
     * 云空间蜂窝网络使用选择
     *
     * @param type 开关状态
     */
    public static void reportCloudUseMobile(int type) {
        // type is reported under the key operate.
        String message = String.format(Locale.ENGLISH, "{operate:%d}", type);
        FilesLogger.i(TAG, "reportCloudUseMobile:" + message);
        reportHiEventByContext(990360082, message);
    }

    /**
     * 云空间下载
     *
     * @param reportParam source 来源
     *                    size 下载总文件大小
     *                    num 需要下载文件的数量
     *                    id 下载任务id
     */
    public static void reportCloudDownload(ReportParam reportParam) {
        // size is read with getIntParam and written with %d, and id is written under the key
        // taskid without quotes.
        String message = String.format(Locale.ENGLISH, "{source:%d,size:%d,num:%d,taskid:%s}",
                reportParam.getIntParam("source"),
                reportParam.getIntParam("size"),
                reportParam.getIntParam("num"),
                reportParam.getStringParam("id"));
        FilesLogger.i(TAG, "reportCloudDownload:" + message);
        reportHiEventByContext(990360083, message);
    }

    /**
     * 云空间删除文件，数量为0时不上报
     *
     * @param type 删除类型
     * @param num  删除文件数量
     */
    public static void reportCloudDelete(int type, int num) {
        // A zero count returns before logging or reporting; negative counts are not filtered.
        if (num == 0) {
            return;
        }
        String message = String.format(Locale.ENGLISH, "{operate:%d,num:%d}", type, num);
        FilesLogger.i(TAG, "reportCloudDelete:" + message);
        reportHiEventByContext(990360084, message);
    }

    /**
     * 云空间文件操作
     *
     * @param reportParam source 来源
     *                    num 选择文件数量
     *                    operate 操作类型
     */
    public static void reportCloudOperate(ReportParam reportParam) {
        // The value stored under num is reported under the key selectednum.
        String message = String.format(Locale.ENGLISH, "{source:%d,selectednum:%d,operate:%d}",
                reportParam.getIntParam("source"),
                reportParam.getIntParam("num"),
                reportParam.getIntParam("operate"));
        FilesLogger.i(TAG, "reportCloudOperate:" + message);
        reportHiEventByContext(990360085, message);
    }

    /**
     * 按当前来源换算上报来源后上报云空间文件操作
     *
     * @param reportParam   上报参数
     * @param currentSource 当前来源
     */
    public static void reportCloudOperateBySource(ReportParam reportParam, int currentSource) {
        // Translates the caller's current source into the reported source: 2 becomes 5, 10 becomes
        // 2, 9 becomes 4, and any other value becomes 3, so currentSource 7 reports source 3. The
        // ReportParam returned by putParam is then passed to reportCloudOperate.
        switch (currentSource) {
            case 2:
                reportCloudOperate(reportParam.putParam("source", 5));
                break;
            case 10:
                reportCloudOperate(reportParam.putParam("source", 2));
                break;
            case 9:
                reportCloudOperate(reportParam.putParam("source", 4));
                break;
            default:
                reportCloudOperate(reportParam.putParam("source", 3));
        }
    }

    /**
     * 通过应用上下文上报打点事件
     *
     * @param eventId        事件id
     * @param messageContent 事件内容
     */
    public static void reportHiEventByContext(int eventId, String messageContent) {
        // Every report goes through here. Without an application Context from AppManager the event
        // is dropped with a warning, so calls made while AppManager has none report nothing.
        Context context = AppManager.getInstance().getApplicationContext();
        if (context == null) {
            FilesLogger.w(TAG, "reportHiEventByContext context is null");
            return;
        }
        // A null message becomes the empty string; a non-empty one is passed unchanged.
        messageContent = TextUtils.isEmpty(messageContent) ? "" : messageContent;
        // NoExtAPIException and NoClassDefFoundError are caught so that, when the extension API is
        // absent, the event is dropped with an error log instead of failing the caller. Other
        // exceptions are not caught here.
        try {
            // byContent builds the event from the id, context and content, and report submits it.
            HiViewEx.report(HiViewEx.byContent(eventId, context,
                    messageContent));
        } catch (NoExtAPIException | NoClassDefFoundError e) {
            FilesLogger.e(TAG, "NoClassDefFoundError");
        }
    }

    /**
     * 判断是否需要上报reportOperateFile
     *
     * @param source 上报文件的来源
     * @return 是否需要reportOperateFile的上报
     */
    public static boolean isNeedToReportOperateFile(int source) {
        // True only for sources 7, 8, 9, 11 and 12, so 10 returns false. This method does not
        // itself call reportOperateFile.
        return (source == 7
                || source == 12
                || source == 8
                || source == 11
                || source == 9);
    }
}
