package app.util3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.app.HiViewEx;
import com.hihonor.android.util.NoExtAPIException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.report.ReportParam;
import app.report.ReportParamCache;
import app.common3.SharedPreferenceUtil;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;

/**
 * Application Report Utility
 *
 */
public class ReportUtil {
    /**
     * report feature used
     *
     */
    public static void reportFeatureUsed() {
        // Formatting an empty pattern yields an empty string, so this event carries no fields.
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360032, content);
    }

    /**
     * report new label
     *
     * @param newLabel new label intent
     */
    public static void reportNewLabels(Intent newLabel) {
        // 1、report label has created
        ArrayList<String> newLabelName = newLabel
            .getStringArrayListExtra("newLabelName");
        ArrayList<String> newLabelColor = newLabel
            .getStringArrayListExtra("newLabelColor");

        // Both extras must be present, or no label is reported. The loop is driven by the color
        // list, so the name list needs at least as many entries. Names beyond the color count are
        // not reported.
        if (newLabelName != null && newLabelColor != null) {
            for (int i = 0; i < newLabelColor.size(); i++) {
                reportLabel(newLabelName.get(i), newLabelColor.get(i));
            }
        }
    }

    /**
     * report delete event
     *
     * @param size the delete file number
     */
    public static void reportDeleteCount(int size) {
        // Locale.ENGLISH keeps %d output in ASCII digits whatever the device locale. For example,
        // 12 stays "12" even under an Arabic locale.
        String content = String.format(Locale.ENGLISH, "{delnum:%d}", size);
        reportHiEvent(990360038, content);
    }

    /**
     * Save the last report time
     *
     * @param key the last report time key
     */
    public static void saveLastReportTime(String key) {
        // This writes to the same "FileManager_SP" store and key that isReportExpired reads.
        // Calling it after a report starts a new one-day window for that key.
        SharedPreferenceUtil.putLong(
            AppManager.getInstance().getContext(),
            "FileManager_SP",
            key, System.currentTimeMillis()
        );
    }

    /**
     * report banner show
     */
    public static void reportBannerShown() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360076, content);
    }

    /**
     * report delete file number
     *
     * @param deleteNum the delete file number
     */
    public static void reportDeleteResult(int deleteNum) {
        // This has the same content shape as reportDeleteCount and reportDeleteNum. Only the event
        // id 990360044 tells them apart.
        String content = String.format(Locale.ENGLISH, "{delnum:%d}", deleteNum);
        reportHiEvent(990360044, content);
    }

    /**
     * report drag file operation
     *
     * @param param the report param
     */
    public static void reportDragFile(ReportParam param) {
        String content;
        int selectedNum = param.getIntParam("selectednum");
        // A selectednum of 0 is rejected with a warning, and nothing is sent.
        if (selectedNum == 0) {
            FileLog.warn("ReportUtil", "reportDragFile invalid:");
            return;
        }
        String appname = "";
        int sourceType = param.getIntParam("source");
        // appname is filled only for source 17. For every other source, the field is sent as an
        // empty quoted string "".
        if (sourceType == 17) {
            appname = param.getStringParam("appname");
        }
        // source is read from param again here, and it yields the same value as sourceType above.
        content = String.format(
                Locale.ENGLISH, "{source:%d,selectednum:%d,appname:\"%s\"}",
                param.getIntParam("source"), selectedNum, appname
        );
        reportHiEvent(990360077, content);
    }

    /**
     * report file operation
     *
     * @param param the params
     */
    public static void reportFileOperate(ReportParam param) {
        int selectedNum = param.getIntParam("selectednum");
        // This is the same guard as in reportDragFile, including its log text. A zero selectednum
        // sends nothing.
        if (selectedNum == 0) {
            FileLog.warn("ReportUtil", "reportDragFile invalid:");
            return;
        }
        // 1、report the file operation
        String content = String.format(
                Locale.ENGLISH, "{type:%d,selectednum:%d,operate:%d,path:%d}",
                param.getIntParam("type"), selectedNum,
                param.getIntParam("operate"), param.getIntParam("path")
        );
        // The content was formatted before this reset, so this report keeps the operate value it
        // was given. Only the cached param for event 990360078 is set to 0. Keep the format call
        // ahead of this line.
        ReportParamCache
                .getInstance().getParam(990360078).putParam("operate", 0);
        reportHiEvent(990360078, content);
    }

    /**
     * report view mode switch
     *
     * @param mode switch mode
     */
    public static void reportSelectMode(int mode) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", mode);
        reportHiEvent(990360061, content);
    }

    /**
     * report switch mode operate
     *
     * @param operate the switch operation
     */
    public static void reportViewMode(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360057, content);
    }

    /**
     * report enter file-manager
     *
     * @param source enter source
     * @param pkg open source
     */
    public static void reportEnterFileManager(int source, String pkg) {
        // 1、report the file manager enter
        if (!TextUtils.isEmpty(pkg) && "com.hihonor.filemanager".equals(pkg)) {
            // Entries from this app's own package are reported only with source 11. Any other
            // source from the own package returns here without a report.
            if (source != 11) {
                FileLog.warn("ReportUtil", "reportEnterFileManager own package");
                return;
            }
        }
        // pkg is inserted without quotes, and a null pkg is written as the text null.
        String content = String.format(Locale.ENGLISH, "{source:%d,pkg:%s}", source, pkg);
        reportHiEvent(990360018, content);
        // The cache entry keyed 11 is removed after every source 11 report. This also happens when
        // reportHiEvent dropped the event for a null context.
        if (source == 11) {
            ReportParamCache.getInstance()
                .removeParam(11);
        }
    }

    /**
     * report the decompress info
     *
     * @param param the decompress info
     */
    public static void reportDecompress(ReportParam param) {
        // 1、report the decompress info
        String content = String.format(
            Locale.ENGLISH,
            "{format:%s,decompresstype:%d"
            + ",location:%d,encoding:%s,status:%d,reason:%s}",
            param.getStringParam("format"),
            param.getIntParam("decompresstype"),
            param.getIntParam("location"),
            param.getStringParam("encoding"),
            param.getIntParam("status"),
            param.getStringParam("reason")
        );
        reportHiEvent(990360028, content);
    }

    /**
     * report the file type and source
     *
     * @param param the file type + source
     */
    public static void reportFileTypeSource(ReportParam param) {
        // The shape is identical to reportTypeSource, which uses 990360041. Only the event id
        // 990360042 differs.
        String content = String.format(
                Locale.ENGLISH, "{type:%d,source:%d}",
                param.getIntParam("type"), param.getIntParam("source")
        );
        reportHiEvent(990360042, content);
    }

    /**
     * report file category stats
     *
     * @param map the file category count
     */
    public static void reportFileCategoryStats(HashMap<String, Integer> map) {
        //document
        int doc = map.get("doc");
        // Like doc above, every value is unboxed into an int, so all 23 keys must be in the map. A
        // missing key yields null, which throws NullPointerException during unboxing, and nothing
        // is reported.
        int ppt = map.get("ppt");
        int xls = map.get("xls");
        int pdf = map.get("pdf");
        int txt = map.get("txt");
        int key = map.get("key");
        int numbers =  map.get("numbers");
        int pages =  map.get("pages");
        int cad = map.get("cad");
        int caj =  map.get("caj");
        int xmind =  map.get("xmind");
        int emmx =  map.get("emmx");
        int epub = map.get("epub");
        int mobi = map.get("mobi");
        //image
        int image = map.get("image");
        //video
        int video = map.get("video");
        //audio
        int audio = map.get("audio");
        //archive
        int archive = map.get("archive");
        //APP
        int app = map.get("app");
        //other
        int other = map.get("other");
        //rar
        int rar = map.get("rar");
        //zip
        int zip = map.get("zip");
        //7z
        int sevenZip = map.get("7z");
        // Placeholders are filled in argument order, so a key added to the text needs its variable
        // at the same position. Keys are unquoted; for example, doc=3 and 7z=1 give
        // "{doc:3,...,7z:1}".
        String content = String.format(Locale.ENGLISH, "{"
                        + "doc:%d,ppt:%d,xls:%d,pdf:%d,txt:%d,key:%d,numbers:%d,"
                        + "pages:%d,cad:%d,caj:%d,xmind:%d,emmx:%d,epub:%d,mobi:%d,"
                        + "image:%d,video:%d,audio:%d,archive:%d,app:%d,other:%d,"
                        + "rar:%d,zip:%d,7z:%d"
                        + "}",
                doc, ppt, xls, pdf, txt, key, numbers, pages, cad, caj, xmind, emmx, epub, mobi,
                image, video, audio, archive, app, other, rar, zip, sevenZip);
        reportHiEvent(990360079, content);
    }

    /**
     * report the file type size
     *
     * @param fileType the file type
     * @param size the file size
     */
    public static void reportFileTypeSize(int fileType, int size) {
        String content = String.format(
                Locale.ENGLISH, "{type:%d,definesize:%d}",
                fileType, size
        );
        reportHiEvent(990360071, content);
    }

    /**
     * report the HiView event with its content
     *
     * @param event the event code
     * @param content the event content
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public static void reportHiEvent(int event, String content) {
        // Every report passes through this method. When the context is null, the event is dropped
        // with only a warning, and nothing is queued or retried.
        Context context = AppManager.getInstance().getContext();
        if (context == null) {
            FileLog.warn("ReportUtil", "reportHiEventByContext context is null");
            return;
        }
        // TextUtils.isEmpty is also true for null, so a null content is sent as an empty string
        // instead of being passed on as null.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        // Only NoExtAPIException and NoClassDefFoundError are caught. Where the HiViewEx extension
        // is absent, the event is logged and lost, and any other exception still reaches the
        // caller.
        try {
            HiViewEx.report(HiViewEx.byContent(event, context, content));
        } catch (NoExtAPIException | NoClassDefFoundError ex) {
            // 1、HiViewEx error handle
            FileLog.error("ReportUtil", "NoClassDefFoundError");
        }
    }

    /**
     * report clean finished
     */
    public static void reportCleanFinished() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360088, content);
    }

    /**
     * report scan finished
     */
    public static void reportScanFinished() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360039, content);
    }

    /**
     * report the operate state
     *
     * @param operate the operate state
     */
    public static void reportOperateState(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360037, content);
    }

    /**
     * report the number
     *
     * @param num the number
     */
    public static void reportNumber(int num) {
        String content = String.format(Locale.ENGLISH, "{num:%d}", num);
        reportHiEvent(990360063, content);
    }

    /**
     * report the folder counts
     *
     * @param size folder size
     * @param img image size
     * @param video video size
     * @param audio audio size
     * @param doc doc size
     * @param archive archive size
     * @param app app size
     * @param other other type size
     */
    public static void reportDirStats(int size, int img, int video, int audio,
        int doc, int archive, int app, int other) {
        String content = String.format(
            Locale.ENGLISH,
            "{dir:%d,images:%d,videos:%d,audio:%d,docs:%d,archives:%d,apps:%d,other:%d}",
            size, img, video, audio, doc, archive, app, other);
        reportHiEvent(990360060, content);
    }

    /**
     * report the operate info
     *
     * @param operate the operate code
     * @param num operation number
     */
    public static void reportOperateNum(int operate, int num) {
        String content = String.format(
                Locale.ENGLISH, "{operate:%d,num:%d}",
                operate, num
        );
        reportHiEvent(990360072, content);
    }

    /**
     * report the suggestion info
     *
     * @param param the suggestion info
     */
    public static void reportSuggestion(ReportParam param) {
        // 1、report the suggestion info
        String content = String.format(
                Locale.ENGLISH, "{suggestion:%d,format:%d}",
                param.getIntParam("suggestion"), param.getIntParam("format")
        );
        // The shape is identical to reportSuggestionFormat, and only the event id 990360048
        // differs.
        reportHiEvent(990360048, content);
    }

    /**
     * report the zip format info
     *
     * @param suffix the zip format
     */
    public static void reportFormat(int suffix) {
        String content = String.format(Locale.ENGLISH, "{format:%d}", suffix);
        reportHiEvent(990360086, content);
    }

    /**
     * report the select format
     *
     * @param suffix the select format
     */
    public static void reportFormatSelect(int suffix) {
        // 1、report the select format
        String content = String.format(Locale.ENGLISH, "{format:%d}", suffix);
        reportHiEvent(990360050, content);
    }

    /**
     * report the move format.
     *
     * @param suffix the move format
     */
    public static void reportFormatMove(int suffix) {
        String content = String.format(Locale.ENGLISH, "{format:%d}", suffix);
        reportHiEvent(990360047, content);
    }

    /**
     * report the rename format
     *
     * @param suffix the rename format
     */
    public static void reportFormatRename(int suffix) {
        // 1、report rename format
        String content = String.format(Locale.ENGLISH, "{format:%d}", suffix);
        reportHiEvent(990360040, content);
    }

    /**
     * report the delete format
     *
     * @param suffix the delete format
     */
    public static void reportFormatDelete(int suffix) {
        // 1、report delete format
        String content = String.format(Locale.ENGLISH, "{format:%d}", suffix);
        reportHiEvent(990360062, content);
    }

    /**
     * check report is expired or not
     *
     * @param key the last report time key
     * @return the report expired or not
     */
    public static boolean isReportExpired(String key) {
        // A key that was never saved reads as 0, so the first check for it is always expired.
        // 86400000 ms is 24 × 60 × 60 × 1000, one day. The test is strictly greater, so a time
        // saved at 10:00 is still not expired at exactly 10:00 the next day.
        long lastTime = SharedPreferenceUtil.getLong(
            AppManager.getInstance().getContext(),
            "FileManager_SP",
            key, 0L
        );
        // expired after one day
        return System.currentTimeMillis() - lastTime > 86400000L;
    }

    /**
     * report the suggestion operate
     *
     * @param param the suggestion operate + format
     */
    public static void reportSuggestionFormat(ReportParam param) {
        // 1、report the suggestion operate
        String content = String.format(
                Locale.ENGLISH, "{suggestion:%d,format:%d}",
                param.getIntParam("suggestion"), param.getIntParam("format")
        );
        // The shape is identical to reportSuggestion, and only the event id 990360046 differs.
        reportHiEvent(990360046, content);
    }

    /**
     * High priority type
     *
     * @param type the file type
     * @return is this type
     */
    public static boolean isHighPriorityType(int type) {
        // Types 7, 8, 9, 11 and 12 count as high priority. Any other value, including 0 and
        // negatives, returns false.
        return type == 7
                || type == 12
                || type == 8
                || type == 11
                || type == 9;
    }

    /**
     * report the operate only
     *
     * @param operate the operate code
     */
    public static void reportOperateOnly(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360073, content);
    }

    /**
     * report the new label
     *
     * @param name the new label name
     * @param color the new label color
     */
    public static void reportLabel(String name, String color) {
        // name and color are placed between quotes as given, so a null value is written as "null".
        String content = String.format(
                Locale.ENGLISH, "{name:\"%s\",color:\"%s\"}",
                name, color
        );
        reportHiEvent(990360075, content);
    }

    /**
     * report the file source + suffix
     *
     * @param param the source and suffix
     */
    public static void reportSourceSuffix(ReportParam param) {
        // suffix is unquoted in the text, and a null suffix is sent as null.
        String content = String.format(
                Locale.ENGLISH, "{source:%d,suffix:%s}",
                param.getIntParam("source"), param.getStringParam("suffix")
        );
        reportHiEvent(990360023, content);
    }

    /**
     * report main page show
     */
    public static void reportMainPageShown() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360070, content);
    }

    /**
     * report the file operate info
     *
     * @param param the operate info
     */
    public static void reportOperateFileSource(ReportParam param) {
        int selectedNum = param.getIntParam("selectednum");
        // A selectednum of 0 is rejected with a warning, and nothing is sent.
        if (selectedNum == 0) {
            FileLog.warn("ReportUtil", "reportOperateFile invalid:");
            return;
        }
        // 1、report the file operate info
        String content = String.format(
                Locale.ENGLISH, "{source:%d,selectednum:%d,operate:%d}",
                param.getIntParam("source"), selectedNum, param.getIntParam("operate")
        );
        reportHiEvent(990360024, content);
    }

    /**
     * report settings open
     */
    public static void reportSettingsOpen() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360052, content);
    }

    /**
     * report the named package
     *
     * @param param the named info
     */
    public static void reportNamedPackage(ReportParam param) {
        // The two string values are quoted, and the type stays a bare number.
        String content = String.format(Locale.ENGLISH, "{type:%d,name:\"%s\",pkg:\"%s\"}",
                param.getIntParam("type"),
                param.getStringParam("name"),
                param.getStringParam("pkg")
        );
        reportHiEvent(990360074, content);
    }

    /**
     * report the simple operate
     *
     * @param operate the operate code
     */
    public static void reportOperateSimple(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360033, content);
    }

    /**
     * report the file number
     *
     * @param fileNumber the file number
     */
    public static void reportFileNumber(int fileNumber) {
        String content = String.format(Locale.ENGLISH, "{filenum:%d}", fileNumber);
        reportHiEvent(990360021, content);
    }

    /**
     * report category click
     *
     * @param source the category source
     */
    public static void reportCategoryClick(int source) {
        // A value of 0 is rejected with a warning and not reported.
        if (source == 0) {
            FileLog.warn("ReportUtil", "reportClickCategory invalid value");
            return;
        }
        String content = String.format(Locale.ENGLISH, "{source:%d}", source);
        reportHiEvent(990360036, content);
    }

    /**
     * report the event 990360055 without content
     */
    public static void reportEvent990360055() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360055, content);
    }

    /**
     * report the suffix
     *
     * @param suffix the file suffix
     */
    public static void reportSuffix(String suffix) {
        // suffix is inserted without quotes, and null becomes the text null.
        String content = String.format(Locale.ENGLISH, "{suffix:%s}", suffix);
        reportHiEvent(990360026, content);
    }

    /**
     * report the operate + num
     *
     * @param operate the operate code
     * @param num the operate num
     */
    public static void reportOperateNumPair(int operate, int num) {
        String content = String.format(Locale.ENGLISH, "{operate:%d,num:%d}", operate, num);
        reportHiEvent(990360054, content);
    }

    /**
     * report the only source
     *
     * @param source the file source
     */
    public static void reportSourceOnly(int source) {
        String content = String.format(Locale.ENGLISH, "{source:%d}", source);
        reportHiEvent(990360058, content);
    }

    /**
     * report the operate code
     *
     * @param operate the operate code
     */
    public static void reportOperateCode(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360053, content);
    }

    /**
     * report the file number count
     *
     * @param count the file count
     */
    public static void reportFileNumberCount(int count) {
        String content = String.format(Locale.ENGLISH, "{filenum:%d}", count);
        reportHiEvent(990360020, content);
    }

    /**
     * report the event 990360068 without content
     */
    public static void reportEvent990360068() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360068, content);
    }

    /**
     * report delete file number
     *
     * @param size delete file number
     */
    public static void reportDeleteNum(int size) {
        String content = String.format(Locale.ENGLISH, "{delnum:%d}", size);
        reportHiEvent(990360051, content);
    }

    /**
     * report the event 990360034 without content
     */
    public static void reportEvent990360034() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360034, content);
    }

    /**
     * report the event 990360030 without content
     */
    public static void reportEvent990360030() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360030, content);
    }

    /**
     * report the source result
     *
     * @param param the source result
     */
    public static void reportSourceResult(ReportParam param) {
        // 1、report the source+result
        String content = String.format(
            Locale.ENGLISH, "{source:%d,result:%d}",
            param.getIntParam("source"), param.getIntParam("result")
        );
        reportHiEvent(990360031, content);
    }

    /**
     * report the package
     *
     * @param pkg the package
     */
    public static void reportPackage(String pkg) {
        // pkg is inserted without quotes, and null becomes the text null.
        String content = String.format(Locale.ENGLISH, "{pkg:%s}", pkg);
        reportHiEvent(990360056, content);
    }

    /**
     * report the file number + type
     *
     * @param fileNumber the file number
     * @param fileType the file type
     */
    public static void reportFileNumberType(int fileNumber, int fileType) {
        String content = String.format(Locale.ENGLISH, "{filenum:%d,type:%d}", fileNumber, fileType);
        reportHiEvent(990360022, content);
    }

    /**
     * report the event 990360035 without content
     */
    public static void reportEvent990360035() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360035, content);
    }

    /**
     * report the skip to cloud click
     *
     */
    public static void reportSkipToCloud() {
        // The log line is written before the report, so it appears even if the event is dropped.
        FileLog.info("ReportUtil", "reportSkip2Cloud");
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360081, content);
    }

    /**
     * report cloud delete operation
     *
     * @param deleteSource the delete source
     * @param fileNum file number
     */
    public static void reportCloudDelete(int deleteSource, int fileNum) {
        // A cloud delete of zero files returns with neither a report nor a log line.
        if (fileNum == 0) {
            return;
        }
        String content = String.format(Locale.ENGLISH, "{operate:%d,num:%d}", deleteSource, fileNum);
        // Only non-zero deletes reach this log line, because the zero case returned above.
        FileLog.info("ReportUtil", "reportCloudDelete:" + content);
        reportHiEvent(990360084, content);
    }

    /**
     * report image + video + audio number
     *
     * @param path the report id
     * @param imgSize the total number
     * @param imgNum image number
     * @param videoNum video number
     * @param audioNum audio number
     * @param otherNum other number
     */
    public static void reportImageVideoAudio(String path, int imgSize,
                                             int imgNum, int videoNum,
                                             int audioNum, int otherNum) {
        // path fills the unquoted id field, and imgSize fills num.
        String content = String.format(
            Locale.ENGLISH,
            "{id:%s,num:%d,images:%d,videos:%d,audio:%d,other:%d}",
            path, imgSize, imgNum, videoNum, audioNum, otherNum
        );
        reportHiEvent(990360065, content);
    }

    /**
     * report cloud file download
     *
     * @param param the file info
     */
    public static void reportCloudDownload(ReportParam param) {
        // 1、report cloud file download info
        String content = String.format(
                Locale.ENGLISH, "{source:%d,size:%d,num:%d,taskid:%s}",
                param.getIntParam("source"), param.getIntParam("size"),
                param.getIntParam("num"), param.getStringParam("id")
        );
        // The content is logged before reportHiEvent is called, so the log line appears even when
        // the event is dropped for a null context.
        FileLog.info("ReportUtil", "reportCloudDownload:" + content);
        reportHiEvent(990360083, content);
    }

    /**
     * report the lock times
     *
     * @param lockTimes the lock times
     */
    public static void reportLockTimes(long lockTimes) {
        // lockTimes is a long, and %d formats it in full without truncation.
        String content = String.format(Locale.ENGLISH, "{locktimes:%d}", lockTimes);
        reportHiEvent(990360067, content);
    }

    /**
     * report the cloud file operate info
     *
     * @param param the operate info
     */
    public static void reportCloudOperate(ReportParam param) {
        // 1、report cloud date operate
        String content = String.format(
            Locale.ENGLISH,
            "{source:%d,selectednum:%d,operate:%d}",
            param.getIntParam("source"),
            param.getIntParam("num"),
            param.getIntParam("operate")
        );
        // selectednum in the content above is taken from the "num" param, not from a "selectednum"
        // param.
        FileLog.info("ReportUtil", "reportCloudOperate:" + content);
        reportHiEvent(990360085, content);
    }

    /**
     * report the operate code
     *
     * @param operate the cloud operate code
     */
    public static void reportOperateCloud(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360066, content);
    }

    /**
     * report the cloud file by source
     *
     * @param param the report param
     * @param srcId the source id
     */
    public static void reportCloudOperateBySource(ReportParam param, int srcId) {
        // This maps srcId to the reported source: 2 gives 5, 9 gives 4, 10 gives 2, and any other
        // value gives 3. reportCloudOperate reads "source" from whatever putParam returns.
        switch (srcId) {
            case 2:
                reportCloudOperate(param.putParam("source", 5));
                break;
            case 9:
                reportCloudOperate(param.putParam("source", 4));
                break;
            case 10:
                reportCloudOperate(param.putParam("source", 2));
                break;
            default:
                reportCloudOperate(param.putParam("source", 3));
                break;
        }
    }

    /**
     * report the file size
     *
     * @param fileSize the file size
     */
    public static void reportSize(long fileSize) {
        // %s with a long prints the same decimal text as %d; for example, 1048576 becomes
        // "{size:1048576}".
        String content = String.format(Locale.ENGLISH, "{size:%s}", fileSize);
        reportHiEvent(990360127, content);
    }

    /**
     * report the cloud file tips
     *
     * @param type the cloud tips type
     */
    public static void reportCloudTipsChoose(int type) {
        String content = String.format(Locale.ENGLISH, "{type:%d}", type);
        FileLog.info("ReportUtil", "reportCloudTipsChoose:" + content);
        reportHiEvent(990360080, content);
    }

    /**
     * report the summary tips choose
     *
     * @param type the summary tips type
     */
    public static void reportSummaryTipsChoose(int type) {
        // The field name is upper case here, unlike the lower-case keys of the other events.
        String content = String.format(Locale.ENGLISH, "{CLOSE_GUIDANCE:%d}", type);
        FileLog.info("ReportUtil", "reportSummaryTipsChoose:" + content);
        reportHiEvent(990771171, content);
    }

    /**
     * report the cloud in mobile operate
     *
     * @param operate the cloud in mobile operate
     */
    public static void reportCloudUseMobile(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        FileLog.info("ReportUtil", "reportCloudUseMobile:" + content);
        reportHiEvent(990360082, content);
    }

    /**
     * report the type only
     *
     * @param type the file type only
     */
    public static void reportTypeOnly(int type) {
        String content = String.format(Locale.ENGLISH, "{type:%d}", type);
        reportHiEvent(990360049, content);
    }

    /**
     * report the folder count by file size
     *
     * @param sizeNum the file size number
     * @param imgSum the image number
     * @param videos the video number
     * @param audio the audio number
     * @param doc the document number
     * @param archive the archive number
     * @param app the app number
     * @param other the other number
     */
    public static void reportDirCounts(int sizeNum, int imgSum, int videos, int audio,
        int doc, int archive, int app, int other) {
        // The text shape is identical to reportDirStats, and only the event id 990360064 differs.
        String content = String.format(
            Locale.ENGLISH,
            "{dir:%d,images:%d,videos:%d,audio:%d,docs:%d,archives:%d,apps:%d,other:%d}",
            sizeNum, imgSum, videos, audio, doc, archive, app, other
        );
        reportHiEvent(990360064, content);
    }

    /**
     * report the event 990360059 without content
     */
    public static void reportEvent990360059() {
        String content = String.format(Locale.ENGLISH, "");
        reportHiEvent(990360059, content);
    }

    /**
     * report the file format info
     *
     * @param param the file format info
     */
    public static void reportFileFormat(ReportParam param) {
        // format and reason use %s, so a null value is sent as the text null. The int fields come
        // straight from the param.
        String content = String.format(
            Locale.ENGLISH, "{format:%s,selectednum:%d,location:%d,status:%d,reason:%s}",
            param.getStringParam("format"),
            param.getIntParam("selectednum"),
            param.getIntParam("location"),
            param.getIntParam("status"),
            param.getStringParam("reason")
        );
        reportHiEvent(990360027, content);
    }

    /**
     * report the file type + source
     *
     * @param param the file type + source
     */
    public static void reportTypeSource(ReportParam param) {
        String content = String.format(
                Locale.ENGLISH, "{type:%d,source:%d}",
                param.getIntParam("type"), param.getIntParam("source")
        );
        reportHiEvent(990360041, content);
    }

    /**
     * report the operate status
     *
     * @param param the operate status
     */
    public static void reportOperateStatus(ReportParam param) {
        // reason uses %s, so a null reason is sent as the text null.
        String content = String.format(
            Locale.ENGLISH, "{operate:%d,selectednum:%d,status:%d,reason:%s}",
            param.getIntParam("operate"), param.getIntParam("selectednum"),
            param.getIntParam("status"), param.getStringParam("reason")
        );
        reportHiEvent(990360029, content);
    }

    /**
     * report the operate + status info
     *
     * @param operate the operate code
     * @param status the operate status code
     */
    public static void reportOperateStatusPair(int operate, int status) {
        String content = String.format(Locale.ENGLISH, "{operate:%d,status:%d}", operate, status);
        reportHiEvent(990360069, content);
    }

    /**
     * report apk counts
     *
     * @param firstCount the type
     * @param pkg the package
     * @param secondCount the count
     * @param total the duration
     */
    public static void reportPkgCount(int firstCount, String pkg, int secondCount, int total) {
        String content;
        // With a null or empty pkg, the pkgname field is left out entirely rather than sent empty,
        // so this event arrives in two shapes.
        if (TextUtils.isEmpty(pkg)) {
            content = String.format(Locale.ENGLISH,
                    "{type:%d,count:%d,duration:%d}",
                    firstCount, secondCount, total
            );
        } else {
            // pkgname is unquoted, unlike pkg in reportNamedPackage.
            content = String.format(Locale.ENGLISH,
                    "{type:%d,pkgname:%s,count:%d,duration:%d}",
                    firstCount, pkg, secondCount, total
            );
        }
        // Both shapes go to the same event id 990361007.
        reportHiEvent(990361007, content);
    }

    /**
     * report the tab info
     *
     * @param tab the tab code
     */
    public static void reportTab(int tab) {
        // Only tab values up to 3 are reported, and larger values return silently. Zero and
        // negative values are still sent.
        if (tab > 3) {
            return;
        }
        String content = String.format(Locale.ENGLISH, "{tab:%d}", tab);
        reportHiEvent(990360019, content);
    }

    /**
     * report the type click
     *
     * @param type the type code
     */
    public static void reportTypeClick(int type) {
        String content = String.format(Locale.ENGLISH, "{type:%d}", type);
        reportHiEvent(990361006, content);
    }

    /**
     * report number only
     *
     * @param num the number
     */
    public static void reportNumOnly(int num) {
        String content = String.format(Locale.ENGLISH, "{num:%d}", num);
        reportHiEvent(990360045, content);
    }

    /**
     * report the app error code
     *
     * @param opt the operate code
     * @param errorCode the error code id
     */
    public static void reportErrorCode(int opt, int errorCode) {
        // The keys opt and errorCode keep this exact casing in the sent text.
        String content = String.format(
                Locale.ENGLISH, "{opt:%d,errorCode:%d}",
                opt, errorCode
        );
        reportHiEvent(990361008, content);
    }

    /**
     * report the operate action
     *
     * @param operate the operate action
     */
    public static void reportOperateAction(int operate) {
        String content = String.format(Locale.ENGLISH, "{operate:%d}", operate);
        reportHiEvent(990360043, content);
    }

    /** The recent entry is category source 1 of the category click report. */
    public static void reportRecentClick(int source) {
        reportCategoryClick(source);
    }
}
