/*
 * Decides whether a calling package is accepted, by name plus signing identity. Seven named
 * packages are passed to PackageSignatureUtil.isTrustedPackage and take its answer. Three others
 * must have a SHA-256 fingerprint of their first APK signer certificate equal to a fixed constant.
 * getCertificate computes that fingerprint and byte2Hex formats it as colon-separated uppercase
 * hex, the same form as the constants, so a plain string comparison is enough. The file manager
 * fingerprint also depends on the device region from RegionalUtils.
 */
package com.hihonor.honorcloud.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.hihonor.honorcloud.base.uitl.RegionalUtils;

import app.drive.cloud.PackageSignatureUtil;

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

/**
 * CloudAPI调用方权限校验工具类
 */
public class ProviderCallPermissionUtil {
    private static final String TAG = "ProviderCallPermissionUtil";
    /**
     * Fingerprint constants are written exactly as byte2Hex prints them, as 32 two-digit uppercase
     * pairs joined by colons; any other case or separator would never match.
     */
    private static final String FILEMANAGER_CERTIFICATE = "9F:AF:21:C1:3E:28:C5:91:29:BC:B9:FC:A2:B1:4A:C5:7A:62:67:9C:B3:67:67:6B:59:14:28:C6:62:43:D4:62";
    private static final String FILEMANAGER_CERTIFICATE_OVERSEA = "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC";
    private static final String COLLECT_CERTIFICATE = "05:65:F8:08:BF:8D:1D:45:78:91:56:79:67:FE:EF:B8:90:63:8E:AA:86:EE:F1:97:B7:B2:F6:FA:64:C4:2A:8F";
    public static final String OFFICE_CERTIFICATE = "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49";
    private static final String SYSTEM_SERVER_PKG = "com.hihonor.systemserver";
    public static final String FILEMANAGER_PKG = "com.hihonor.filemanager";
    public static final String OFFICE_PKG ="com.hihonor.hnoffice";
    public static final String GLOBAL_WRITE_PKG="com.hihonor.globalwrite";
    public static final String HONOR_SHARE_PKG="com.hihonor.android.internal.app";
    public static final String PRINT_SPOOLER_PKG = "com.android.printspooler";
    public static final String HONOR_LENS_PKG = "com.hihonor.lens";
    public static final String NOTEPAD_PKG = "com.hihonor.notepad";
    public static final String PRINTASSISTANT_PKG = "com.hihonor.printassistant";
    private static final String COLLECT_PKG = "com.hihonor.collectcenter";

    /**
     * The first packages pass only as PackageSignatureUtil.isTrustedPackage trusts them. The rest
     * must match a fixed SHA-256 fingerprint of their first signer certificate. Any other package
     * gets false.
     */
    public static boolean isTrustApp(Context context, String pkg) {
        // These early returns mean the package certificate is never read for the seven delegated
        // packages.
        if (SYSTEM_SERVER_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        if (NOTEPAD_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        if (PRINTASSISTANT_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        if (HONOR_LENS_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        if (HONOR_SHARE_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        if (GLOBAL_WRITE_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        if (PRINT_SPOOLER_PKG.equals(pkg)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkg);
        }
        // Computed for every package not handled above, even one that none of the checks below
        // will accept; a failed lookup leaves null, and equals(null) is false, so every
        // fingerprint check then fails.
        String certificate = getCertificate(context, pkg).orElse(null);
        if (COLLECT_PKG.equals(pkg) && COLLECT_CERTIFICATE.equals(certificate)){
            return true;
        }
        if (OFFICE_PKG.equals(pkg) && OFFICE_CERTIFICATE.equals(certificate)) {
            return true;
        }
        // In China the domestic fingerprint is required, and overseas the overseas one; if neither
        // region flag is set, the file manager gets false.
        if (FILEMANAGER_PKG.equals(pkg)) {
            if (RegionalUtils.isChina() && FILEMANAGER_CERTIFICATE.equals(certificate)) {
                return true;
            }
            return RegionalUtils.isOversea() && FILEMANAGER_CERTIFICATE_OVERSEA.equals(certificate);
        }
        return false;
    }

    /**
     * Returns the SHA-256 fingerprint of the package's first APK content signer, or empty when
     * there is no PackageManager, the package is not installed, there are no signers, or the
     * certificate cannot be parsed as X.509; each failure is logged with the package name.
     */
    public static Optional<String> getCertificate(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return Optional.empty();
        }
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo == null) {
                return Optional.empty();
            }
            // Only the first signer is hashed, so for a package with several signers the others
            // are never checked.
            Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length <= 0) {
                return Optional.empty();
            }
            // try-with-resources closes the stream on both the normal path and the error paths.
            try (InputStream inputStream = new ByteArrayInputStream(signatures[0].toByteArray())) {
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                Certificate cert = cf.generateCertificate(inputStream);
                if (!(cert instanceof X509Certificate)) {
                    return Optional.empty();
                }
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                // The hash is taken over the encoding of the parsed certificate.
                byte[] digest = md.digest(cert.getEncoded());
                // byte2Hex never returns null, so this Optional is never empty.
                return Optional.ofNullable(byte2Hex(digest));
            } catch (IOException e) {
                Log.e(TAG, "IOException packageName: " + pkg);
            } catch (CertificateException e) {
                Log.e(TAG, "CertificateException packageName: " + pkg);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "NoSuchAlgorithmException packageName: " + pkg);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException packageName: " + pkg);
        }
        return Optional.empty();
    }

    /**
     * Formats bytes as uppercase hex pairs separated by colons; for example {0x0A, 0xFF} gives
     * "0A:FF", and an empty array gives "".
     */
    private static String byte2Hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints "ff" and
            // not the sign-extended "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            hex = hex.toUpperCase(Locale.ENGLISH);
            // A value below 16 prints as one digit, so a zero is added in front to keep every pair
            // two characters wide.
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else {
                sign.append(hex);
            }
            // The colon is added only between pairs, so the result has no trailing separator.
            if (i < bytes.length - 1) {
                sign.append(":");
            }
        }
        return sign.toString();
    }
}
