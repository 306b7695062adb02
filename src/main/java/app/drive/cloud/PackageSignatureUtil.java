/*
 * Decides whether the app that launched an activity may use it, by package name plus either the
 * system-app flag or the SHA-256 fingerprint of its signing certificate. getSignatureSha256 reads
 * the first signer's certificate, hashes it and formats the digest with bytesToHex.
 * isOfficeLauncher and isTrustedPackage compare that string with fixed fingerprints for specific
 * packages. checkCallingAppPermission resolves the launching package and applies isTrustedPackage
 * to it.
 */
package app.drive.cloud;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Optional;

import app.common3.AppInfo2;
import ui.DeviceFeatures;

public class PackageSignatureUtil {

    private static final String TAG = "ProviderCallPermissionUtil";

    /**
     * Expected fingerprint in the format bytesToHex produces: 32 uppercase hex pairs joined by
     * colons. The comparison is exact string equality, so case and separators must match.
     */
    private static final String OFFICE_LAUNCHER_CERT_SHA256 = "05:65:F8:08:BF:8D:1D:45:78:91:56:79:67:FE:EF:B8" +
            ":90:63:8E:AA:86:EE:F1:97:B7:B2:F6:FA:64:C4:2A:8F";

    /**
     * Masking with 0xFF turns a signed byte into 0–255 before formatting, and one-digit values get
     * a leading zero. Example: bytes {0x05, (byte) 0xAB} give "05:AB"; an empty array gives an
     * empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toHexString(bytes[i] & 0xFF).toUpperCase(Locale.ENGLISH);
            if (temp.length() == 1) {
                result.append("0").append(temp);
            } else {
                result.append(temp);
            }
            if (i < bytes.length - 1) {
                result.append(":");
            }
        }
        return result.toString();
    }

    public static Optional<String> getSignatureSha256(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return Optional.empty();
        }
        PackageInfo info;
        try {
            // GET_SIGNING_CERTIFICATES fills signingInfo; an unknown package is logged and yields
            // an empty result.
            info = manager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException packageName: " + packageName);
            return Optional.empty();
        }
        if (info == null) {
            return Optional.empty();
        }
        // Only the first current signer is fingerprinted; any further signers are ignored.
        Signature[] signatures = info.signingInfo.getApkContentsSigners();
        if (signatures == null || signatures.length <= 0) {
            return Optional.empty();
        }
        try {
            InputStream stream = new ByteArrayInputStream(signatures[0].toByteArray());
            try (stream) {
                // The signature bytes are parsed as an X.509 certificate and the digest is taken
                // over its encoded form, which yields the usual SHA-256 certificate fingerprint.
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                Certificate cert = cf.generateCertificate(stream);
                if (!(cert instanceof X509Certificate)) {
                    return Optional.empty();
                }
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(cert.getEncoded());
                return Optional.ofNullable(bytesToHex(digest));
            }
        } catch (IOException e) {
            Log.e(TAG, "IOException packageName: " + packageName);
        } catch (CertificateException e) {
            Log.e(TAG, "CertificateException packageName: " + packageName);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException packageName: " + packageName);
        }
        // Any parsing or digest failure is logged and gives an empty result instead of an
        // exception.
        return Optional.empty();
    }

    /**
     * 是否是轻选的桌面启动
     */
    public static boolean isOfficeLauncher(Activity activity){
        // True only when the launching package has the expected name and its fingerprint equals
        // OFFICE_LAUNCHER_CERT_SHA256. A null activity, an unknown launcher or an unreadable
        // signature gives false.
        if (activity == null){
            return false;
        }
        String pkg = AppInfo2.getLaunchPackageName(activity);
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        final Optional<String> hash = getSignatureSha256(activity, pkg);
        if (!hash.isPresent()) {
            return false;
        }
        final String verkid = hash.get();
        if ("com.hihonor.hnofficelauncher".equals(pkg) && OFFICE_LAUNCHER_CERT_SHA256.equals(verkid)){
            return true;
        }
        return false;
    }

    private static boolean isSystemPackage(Context context, String pkg) {
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return false;
        }
        try {
            ApplicationInfo appInfo = manager.getApplicationInfo(pkg, 0);
            // The package counts as a system app when its FLAG_SYSTEM bit is set; a package that
            // is not installed gives false.
            return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException packageName: " + pkg);
            return false;
        }
    }

    public static boolean isTrustedPackage(Context context, String pkg) {
        // The first four package names are accepted on the system-app flag alone, with no
        // signature check.
        if ("com.hihonor.systemserver".equals(pkg)) {
            return isSystemPackage(context, pkg);
        } else if ("com.hihonor.lens".equals(pkg)) {
            return isSystemPackage(context, pkg);
        } else if ("com.hihonor.android.internal.app".equals(pkg)) {
            return isSystemPackage(context, pkg);
        } else if ("com.android.printspooler".equals(pkg) ){
            return isSystemPackage(context, pkg);
        }
        // For the remaining packages, a missing fingerprint becomes null, which matches none of
        // the literals, so the result is false.
        final String verkid = getSignatureSha256(context, pkg).orElse(null);
        // Each remaining package must match its own fingerprint. One package accepts either of
        // two, and another picks its fingerprint by DeviceFeatures support; any package not listed
        // returns false.
        if ("com.hihonor.collectcenter".equals(pkg) && OFFICE_LAUNCHER_CERT_SHA256.equals(verkid)) {
            return true;
        } else if ("com.hihonor.hnoffice".equals(pkg) && "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49".equals(verkid)) {
            return true;
        } else if ("com.hihonor.filemanager".equals(pkg)
            && ((DeviceFeatures.isSupported() && "9F:AF:21:C1:3E:28:C5:91:29:BC:B9:FC:A2:B1:4A:C5:7A:62:67:9C:B3:67:67:6B:59:14:28:C6:62:43:D4:62".equals(verkid))
            || (DeviceFeatures.isNotSupported() && "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC".equals(verkid)))) {
            return true;
        } else if ("com.hihonor.notepad".equals(pkg) && ("B4:7D:36:08:20:7A:39:ED:05:7F:34:B5:BF:75:B4:BB:F3:86:85:91:08:DC:DC:5B:CD:14:CA:2F:B6:72:D4:28".equals(verkid)
                || "06:8F:8F:AB:C8:F3:57:C5:15:99:26:9D:48:68:81:9E:23:90:DB:7A:13:F8:97:3D:F7:57:F7:D6:7A:5B:FF:69".equals(verkid))) {
            return true;
        } else if ("com.hihonor.printassistant".equals(pkg) && "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC".equals(verkid)) {
            return true;
        } else if ("com.hihonor.globalwrite".equals(pkg) && "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC".equals(verkid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The activity may go on only when the package that launched it is a trusted one (see
     * isTrustedPackage); an unknown launcher is refused.
     */
    public static boolean checkCallingAppPermission(Activity activity) {
        // A null activity or an empty launching package is refused before any package lookup.
        if (activity == null) {
            return false;
        }
        String pkg = AppInfo2.getLaunchPackageName(activity);
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        return isTrustedPackage(activity, pkg);
    }
}
