package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import com.hihonor.android.content.res.ResourcesEx;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.base.uitl.RegionalUtils;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.constants.config.FilterConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.ClassifySuffix;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.fragment.FileManagerExplicitBehaviorFragment;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiDiskCommonUtil {
    private static long firstOpenMyFileTime;

    private static boolean mIsInitialBack = false;

    private static boolean mIsLabelAndBookMarkClick = false;

    private static List<Activity> list;

    public enum Status {
        LOADING,
        DONE
    }

    public static class TimeFormatConstants {
        public static final String FORMAT_TODAY_12_EN = "h:mm a";

        public static final String FORMAT_TODAY_24 = "kk:mm";

        public static final String FORMAT_TODAY_12_CN = "a h:mm";

        public static final String FORMAT_CURRENT_YEAR = "MM/dd";

        public static final String FORMAT_RECENT_YEAR_EN = "dd/MM/yyyy";

        public static final String FORMAT_RECENT_YEAR_CN = "yyyy/M/d";
    }

    private static class MyPrivilegedActionForMethod implements PrivilegedAction {
        private Method mMethod;

        public MyPrivilegedActionForMethod(Method mMethod) {
            this.mMethod = mMethod;
        }

        @Override
        public Object run() {
            mMethod.setAccessible(true);
            return null;
        }
    }

    private static class MyPrivilegedAction implements PrivilegedAction {
        private Field mField;

        public MyPrivilegedAction(Field mField) {
            this.mField = mField;
        }

        @Override
        public Object run() {
            mField.setAccessible(true);
            return null;
        }
    }

    public static long formatFileSize(long size) {
        return size;
    }

    public static int dateFlagMonth() {
        return 65552;
    }

    public static boolean isSingleModeFromPick(int pickerType) {
        return pickerType == 1;
    }

    public static void initReportDeviceId(Context context) {
    }

    /**
     * Any type outside 0 to 6 maps to "".
     */
    public static String getReportKey(int type) {
        String key;
        switch (type) {
            case 0:
                key = "image";
                break;
            case 1:
                key = "audio";
                break;
            case 2:
                key = "video";
                break;
            case 3:
                key = "document";
                break;
            case 4:
                key = "compress";
                break;
            case 5:
                key = "application";
                break;
            case 6:
                key = "bookmark";
                break;
            default:
                key = "";
                break;
        }
        return key;
    }

    public static void myFileReport(int formatFlag) {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        ReportUtil.reportHiEventByContext(990360011, String.format(Locale.ENGLISH,
                "{source:%d}", formatFlag));
    }

    public static void myFileMove(String guid, int moveToFlag) {
        ReportUtil.reportHiEventByContext(990360012,
                String.format(Locale.ENGLISH, "{format:%s,source:%d}", guid, moveToFlag));
    }

    public static void recordOpenMyFileTime() {
        firstOpenMyFileTime = System.currentTimeMillis();
    }

    /**
     * Reports whole seconds since recordOpenMyFileTime, which must run first or the base is 0.
     * Integer division truncates and the value is clamped to at least 1: 2500 ms gives 2, and 400
     * ms gives 1.
     */
    public static void reportFindFileResult(String guid) {
        long currentTimeValue = System.currentTimeMillis();
        // 距首次打开的秒数
        currentTimeValue -= firstOpenMyFileTime;
        currentTimeValue /= 1000L;
        if (currentTimeValue <= 0) {
            currentTimeValue = 1;
        }
        // "#.#" on a whole number yields plain digits with no grouping, so Integer.valueOf can
        // parse it.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String secondCount = decimalFormat.format(currentTimeValue);
        if (!TextUtils.isEmpty(secondCount)) {
            ReportUtil.reportHiEventByContext(990360014,
                    String.format(Locale.ENGLISH, "{format:%s,time:%d}", guid, Integer.valueOf(secondCount)));
        }
    }

    /**
     * Does nothing once the agreement is confirmed, or when the activity is in neither
     * orientation. The fragment is put on the back stack so that Back removes it. The commit is
     * allowed even after the activity's state was saved.
     */
    public static void explicitLand(Activity activity, String from) {
        if (AppManager.getInstance().isAgreementConfirmed()
                || !(HiDiskCommonUtil.isLandScreen(activity) || HiDiskCommonUtil.isPortScreen(activity))) {
            return;
        }

        FileManagerExplicitBehaviorFragment fileManagerExplicitBehaviorFragment = new FileManagerExplicitBehaviorFragment();
        final FragmentManager fm = activity.getFragmentManager();
        final FragmentTransaction trans = fm.beginTransaction();
        // Both named callers host the fragment in the file manager container, and every other
        // caller uses R.id.content. A null from throws here.
        if (from.equals("fileManager")) {
            trans.replace(R.id.filemanager_fragment_container, fileManagerExplicitBehaviorFragment);
        } else if (from.equals("FilePickerActivity")) {
            trans.replace(R.id.filemanager_fragment_container, fileManagerExplicitBehaviorFragment);
        } else {
            trans.replace(R.id.content, fileManagerExplicitBehaviorFragment);
        }
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    /**
     * A null input gives an empty bean. Otherwise the source folder list must hold at least one
     * entry. Only its first folder is used.
     */
    public static SourceBean buildNewSourceBean(SourceBean oldSourceBean) {
        SourceBean sourceBean = new SourceBean();
        if (oldSourceBean == null) {
            return sourceBean;
        }

        sourceBean.setPkgName(oldSourceBean.getPkgName());
        File file = new File(oldSourceBean.getSourceFolder().get(0) + "/.nomedia");
        ArrayList<String> folders = new ArrayList<>();
        folders.add(oldSourceBean.getSourceFolder().get(0) + "/");
        if (!file.exists()) {
            folders.add(oldSourceBean.getSourceFolder().get(0) + "/*/");
        }

        sourceBean.setSourceFolder(folders);
        sourceBean.setDisplayName(oldSourceBean.getDisplayName());
        sourceBean.setIsInstalled(true);
        return sourceBean;
    }

    /**
     * Always false overseas. When the system print assistant is installed, its signature check
     * alone decides the result. Only when it is absent does the older print service get checked.
     */
    public static boolean isHonorPrintEnabled(Context context) {
        // isOversea为true，return false；为false，再走判断
        if (context == null || RegionalUtils.isOversea()) {
            return false;
        }

        try {
            // MATCH_SYSTEM_ONLY ignores copies of the package that are not system apps.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.printassistant", PackageManager
                    .MATCH_SYSTEM_ONLY);
            if (packageInfo != null) {
                return isTrustApp(context, "com.hihonor.printassistant");
            } else {
                FilesLogger.e("HiDiskCommonUtil", "packageInfo is null");
                return isOldHonorPrintEnabled(context);
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d("HiDiskCommonUtil", "isHonorPrintEnabled is NameNotFoundException");
            return isOldHonorPrintEnabled(context);
        }
    }

    /**
     * The signature check runs first, so an uninstalled package is rejected there. Overseas
     * right-to-left layouts are excluded as well.
     */
    public static boolean isHonorOfficeEnabled(Context context) {
        if (context == null) {
            return false;
        }

        //先做签名认证
        if (!isTrustApp(context, "com.hihonor.hnoffice")) {
            return false;
        }

        if (RegionalUtils.isOversea() && CommonUtil.isRtl(context)) {
            FilesLogger.i("HiDiskCommonUtil", "oversea rtl env not support create docs.");
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.hnoffice", 0);
            if (packageInfo != null) {
                FilesLogger.d("HiDiskCommonUtil", "packageInfo is not null");
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d("HiDiskCommonUtil", "isHonorOfficeEnabled is NameNotFoundException");
        }

        return false;
    }

    /**
     * The signature is checked before the package lookup. The package must also have a split whose
     * name contains "honorprintbase", ignoring case.
     */
    public static boolean isOldHonorPrintEnabled(Context context) {
        if (context == null) {
            return false;
        }

        //先判断是否是受信任应用
        if (!isTrustApp(context, "com.hihonor.printservice")) {
            return false;
        }

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.hihonor.printservice", PackageManager.MATCH_SYSTEM_ONLY);
            if (packageInfo != null) {
                //判断已经安装的应用的bundleName是否包含“HonorPrintBase”
                String[] bundleNames = packageInfo.splitNames;
                if (bundleNames == null || bundleNames.length == 0) {
                    FilesLogger.d("HiDiskCommonUtil", "bundleNames is empty");
                    return false;
                }
                String expectedResult = "HonorPrintBase".toLowerCase(Locale.ROOT);
                for (String bundleName : bundleNames) {
                    if (bundleName.toLowerCase(Locale.ROOT).contains(expectedResult)) {
                        return true;
                    }
                }
            } else {
                FilesLogger.d("HiDiskCommonUtil", "old packageInfo is null");
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.d("HiDiskCommonUtil", "isOldHonorPrintEnabled is NameNotFoundException");
        }

        return false;
    }

    /**
     * getMethod finds only public no-argument methods, including inherited ones. Every failure is
     * logged and swallowed.
     */
    public static void callMenuInvokeMethod(Menu menu, String methodName) {
        try {
            Method method = menu.getClass().getMethod(methodName);
            method.setAccessible(true);
            method.invoke(menu);
        } catch (NoSuchMethodException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged NoSuchMethodException");
        } catch (IllegalAccessException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged IllegalAccessException");
        } catch (IllegalArgumentException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged IllegalArgumentException");
        } catch (InvocationTargetException e) {
            FilesLogger.e("HiDiskCommonUtil", "invoke stopDispatchingItemsChanged InvocationTargetException");
        }
    }

    /**
     * Returns the uid passed in when the package is not found.
     */
    public static int getApplicationUid(Context context, int uid) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo("com.hihonor.filemanager", 0);
            uid = ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            FilesLogger.e("HiDiskCommonUtil", "getApplicationUid NameNotFoundException");
        }
        return uid;
    }

    /**
     * Only an exact match, trailing slash included, counts as the draft folder.
     */
    public static boolean isHonorOfficeDraft(String path) {
        String mOfficeDraft = ConfigConstants.EMULATED_MY_FILE_PATH + "/HONOR Office/office draft/";
        return mOfficeDraft.equals(path);
    }

    /**
     * 主题标题与主题设计者拼接而成的主题信息
     */
    public static String getThemeInfo() {
        String type = ResourcesEx.getThemeTitle();
        String theme = ResourcesEx.getThemeDesigner();
        return type + theme;
    }

    /**
     * A null or empty path gives false without touching the file system.
     */
    public static boolean vaildFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return CreateFileUtil.newFile(path).exists();
    }

    /**
     * Blocks for the name lookup and then for up to 5000 ms of reachability probing. Any failure
     * gives false.
     */
    public static boolean isHostValid(String host) {
        try {
            return InetAddress.getByName(host).isReachable(5000);
        } catch (UnknownHostException e) {
            FilesLogger.e("HiDiskCommonUtil", "isHostValid UnknownHostException");
        } catch (IOException e) {
            FilesLogger.e("HiDiskCommonUtil", "isHostValid IOException:");
        }
        return false;
    }

    public static class FileSharingFWKInterface {

        private static final int ERROR_EXCEPTION_NOT_SUPPORT = -2;

        private static final int MOUNT_METHOD_NOT_EXIST = -100;

        // cifs目录是否支持的方法
        private static final String SMB_IS_SUPPORTED_CIFS_METHOD = "isSupportedCifs";

        private static final String SMB_FRAMEWORK_MANAGER_EX = "com.hihonor.android.os.HwMountManagerEx";

        private final Class<?> mHwMountManagerEx;

        private static Method smbIsSupportedCifs;

        /**
         * This constructor fills the static smbIsSupportedCifs, which isSupportedCifs reads. An
         * instance must be created before that call.
         */
        private FileSharingFWKInterface() {
            mHwMountManagerEx = getClass(SMB_FRAMEWORK_MANAGER_EX);
            smbIsSupportedCifs = getMethod(mHwMountManagerEx, SMB_IS_SUPPORTED_CIFS_METHOD);
        }

        private static Method getMethod(final Class<?> cls, String methodName, final Class<?>... paraTypes) {
            Method method = null;
            if (null == cls) {
                FilesLogger.i("HiDiskCommonUtil", "getMethod-class is null: ");
                return method;
            }
            try {
                method = cls.getMethod(methodName, paraTypes);
            } catch (NoSuchMethodException e) {
                FilesLogger.i("HiDiskCommonUtil", "getMethod-NoSuchMethodException");
            }
            return method;
        }

        private static Class<?> getClass(final String className) {
            Class<?> cls;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                FilesLogger.i("HiDiskCommonUtil", "getClass-ClassNotFoundException");
                cls = null;
            }
            return cls;
        }

        /**
         * Returns -100 when the framework method was not found, -2 when the call throws, and
         * otherwise the framework's own value.
         */
        public static int isSupportedCifs() {
            FilesLogger.d("HiDiskCommonUtil", "into check isSupportedCifs");
            int r = ERROR_EXCEPTION_NOT_SUPPORT;
            try {
                if (null == smbIsSupportedCifs) {
                    FilesLogger.e("HiDiskCommonUtil", "invoke fail for smbIsSupportedCifs is null");
                    r = MOUNT_METHOD_NOT_EXIST;
                } else {
                    // invoke(null) calls a static method that takes no arguments.
                    r = (int) smbIsSupportedCifs.invoke(null);
                }
            } catch (IllegalAccessException e) {
                FilesLogger.e("HiDiskCommonUtil", "isSupportedCifs IllegalAccessException");
            } catch (InvocationTargetException e) {
                FilesLogger.e("HiDiskCommonUtil", "isSupportedCifs InvocationTargetException");
            }
            return r;
        }
    }

    public static boolean isDocPickedFromExternal(String action) {
        return ConfigConstants.DOC_SET_PICK_APPLICATIONS.contains(action);
    }

    private static void initCategoryFolderShow(int realCount) {
    }

    public static boolean isLabelFolder(boolean isLabel, String LabelFolder) {
        // When isLabel is true, LabelFolder must not be null. When it is false, LabelFolder is
        // never read.
        return isLabel && LabelFolder.endsWith("/.fileMOShare");
    }

    /**
     * 通过label路径，获取各个类型的数量
     *
     * @param labelFolders file path
     * @return typeNum[type]
     */
    public static Integer[] getTypeNum(ArrayList<String> labelFolders) {
        ArrayList<List<String>> suffixLists = new ArrayList<>();
        // List i - 2 of ClassifySuffix.ALL_SUFFIX is taken for each label type from index 2 up to,
        // but not including, the last entry.
        for (int i = 2; i < FilterConfigConstants.LABEL_TYPE_ARRAY.length - 1; i++) {
            suffixLists.add(new ArrayList<String>(Arrays.asList(
                    (String[]) ClassifySuffix.ALL_SUFFIX.get(i - 2))));
        }

        // (0):文件夹    (1):图片   (2):音频  (3):视频
        // (4):文档   (5):压缩文件  (6):APK
        // (7):未识别的类型的文件数量
        Integer[] typeNum = {0, 0, 0, 0, 0, 0, 0, 0};

        try {
            for (int i = 0; i < labelFolders.size(); i++) {
                File file = new File(labelFolders.get(i));
                if (!file.isDirectory()) {
                    boolean isContainSuitedType = false;
                    //切分文件类型
                    String fileSuffix = labelFolders.get(i).substring(
                            labelFolders.get(i).lastIndexOf(".") + 1);
                    // 判断文件类型,增加文件类型之后，需要添加判断条件
                    for (int j = 0; j < suffixLists.size(); j++) {
                        isContainSuitedType = suffixLists.get(j).contains(fileSuffix);
                        if (isContainSuitedType) {
                            typeNum[j + 1]++;
                            break;
                        }
                    }
                    if (!isContainSuitedType) {
                        typeNum[suffixLists.size() + 1]++;
                    }
                } else {
                    typeNum[0]++;
                }
            }
        } catch (IndexOutOfBoundsException e) {
            FilesLogger.e("HiDiskCommonUtil", "getTypeNum IndexOutOfBoundsException");
        }
        return typeNum;
    }

    private static void initStorageFolderShow(int realCount) {
    }

    /**
     * Returns "" when the field cannot be read. If the field itself is unset, the result is null.
     */
    public static String reflectGetReferrer(Activity mActivity) {
        // 通过反射读取 Activity 的 mReferrer
        try {
            @SuppressWarnings("rawtypes")
            final Class activity = Activity.class;
            Field refer = activity.getDeclaredField("mReferrer");
            refer.setAccessible(true);
            return (String) refer.get(mActivity);
        } catch (NoSuchFieldException e) {
            FilesLogger.i("HiDiskCommonUtil", "reflectGetReferrer NoSuchFieldException");
        } catch (IllegalAccessException e) {
            FilesLogger.i("HiDiskCommonUtil", "reflectGetReferrer IllegalAccessException");
        }
        return "";
    }

    /**
     * Returns the SHA-256 digest of the first signer's encoded certificate, in byte2Hex format. A
     * missing package manager, missing package, no signers, a non-X.509 certificate or any
     * certificate or digest error all give empty.
     */
    private static Optional<String> getCertificate(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return Optional.empty();
        }
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (pkgInfo == null) {
                return Optional.empty();
            }
            final Signature[] signers = pkgInfo.signingInfo.getApkContentsSigners();
            if (signers != null && signers.length > 0) {
                try (InputStream stream = new ByteArrayInputStream(signers[0].toByteArray())) {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X509");
                    Certificate cert = certFactory.generateCertificate(stream);
                    if (!(cert instanceof X509Certificate)) {
                        return Optional.empty();
                    }
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
                    byte[] digest = messageDigest.digest(cert.getEncoded());
                    return Optional.ofNullable(byte2Hex(digest));
                } catch (IOException e) {
                    Log.e("HiDiskCommonUtil", "IOException packageName: " + packageName);
                } catch (CertificateException e) {
                    Log.e("HiDiskCommonUtil", "CertificateException packageName: " + packageName);
                } catch (NoSuchAlgorithmException e) {
                    Log.e("HiDiskCommonUtil", "NoSuchAlgorithmException packageName: " + packageName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("HiDiskCommonUtil", "NameNotFoundException packageName: " + packageName);
        }
        return Optional.empty();
    }

    /**
     * Produces uppercase, zero-padded hex pairs joined by colons with no trailing colon, e.g.
     * {0x0A, 0xFF} gives "0A:FF". An empty array gives "".
     */
    private static String byte2Hex(byte[] data) {
        StringBuilder signatureSb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // The & 255 undoes sign extension: byte -1 would otherwise become "ffffffff" instead
            // of "FF".
            final String hex = Integer.toHexString(data[i] & 255).toUpperCase(Locale.ENGLISH);
            if (hex.length() == 1) {
                signatureSb.append("0").append(hex);
            } else {
                signatureSb.append(hex);
            }
            if (i < data.length - 1) {
                signatureSb.append(":");
            }
        }
        return signatureSb.toString();
    }

    /**
     * Only the three packages listed below can ever pass. Any other name, or a package whose
     * fingerprint cannot be read, gives false.
     */
    private static boolean isTrustApp(final Context context, String packageName) {
        // 1 获取应用证书
        Optional<String> certificateOptional = getCertificate(context, packageName);
        if (!certificateOptional.isPresent()) {
            return false;
        }
        String certificate = certificateOptional.get();
        // 2 匹配包名、证书
        if ("com.hihonor.printassistant".equals(packageName)) {
            return "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                    .equals(certificate);
        } else if ("com.hihonor.printservice".equals(packageName)) {
            return "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC"
                    .equals(certificate);
        } else if ("com.hihonor.hnoffice".equals(packageName)) {
            return "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49"
                    .equals(certificate);
        }
        return false;
    }

    public static void setLabelAndBookMarkLabelInitialBack(boolean isBackInitialLabelDic) {
        mIsInitialBack = isBackInitialLabelDic;
    }

    public static void setLabelAndBookMarkDicClick(boolean isLabelAndBookMarkDicClick) {
        mIsLabelAndBookMarkClick = isLabelAndBookMarkDicClick;
    }

    public static boolean getIsLabelAndBookMarkLabelInitialBack() {
        return mIsInitialBack;
    }

    public static boolean getLabelAndBookMarkLabelDicClick() {
        return mIsLabelAndBookMarkClick;
    }

    /**
     * Creating the instance first is what looks up the framework method. Only a result of 0 counts
     * as supported.
     */
    public static boolean getIsSupportSamba() {
        new FileSharingFWKInterface();
        int isSupportCifs = FileSharingFWKInterface.isSupportedCifs();
        return isSupportCifs == 0;
    }

    /**
     * A null uri is rejected. A uri with no path, or with an authority other than the three
     * listed, is accepted unchecked.
     */
    public static boolean isValidFileProviderUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String authority = uri.getAuthority();
        if (uri.getPath() == null) {
            return true;
        }
        // 其他 authority 的 uri 直接返回可用
        if (!("com.hihonor.filemanager.share.fileprovider".equals(authority)
                || "com.hihonor.filemanagercenter.fileInfoProvider".equals(authority)
                || "com.huawei.appgallery.drive.docs.filemanager.fileprovider".equals(authority))) {
            return true;
        }

        File file = new File(uri.getPath());
        // Canonicalising first resolves ".." and links, so the prefix checks apply to the real
        // location.
        String filePath = FilePathUtil.getCanonicalPath(file);
        if (!filePath.startsWith("/root/storage/")) {
            FilesLogger.e("HiDiskCommonUtil", "invalid uri path not support: " + filePath);
            return false;
        }

        // The pattern rejects app sandbox paths such as "/root/storage/emulated/0/Android/data/",
        // with a user id of up to five digits.
        Pattern pattern = Pattern.compile("^/root/storage/emulated/\\d{0,5}/Android/data/");
        Matcher matcher = pattern.matcher(filePath);
        if (matcher.find()) {
            FilesLogger.e("HiDiskCommonUtil", "sandbox uri path not support: " + filePath);
            return false;
        }
        return true;
    }

    /**
     * Reads the six lowest 4-bit groups and keeps only the low 3 bits of each; every group must
     * then be at most 5. For example 0x123450 passes and 0x000006 fails. Because of the 0x7 mask,
     * a group of 8 reads as 0 and 9 reads as 1, so both pass.
     */
    private static boolean checkFormat(long value) {
        boolean isValid = true;
        for (int i = 0; i <= 5; ++i) {
            long digit = (value >> (i * 4)) & 0x7L;
            if (digit > 5) {
                isValid = false;
                break;
            }
        }
        return isValid;
    }
}
