/*
 * Decides whether a package may call in, by checking its signing certificate. isTrustApp hands the
 * system-server package to PackageSignatureUtil. For every other package it gets, from
 * getCertificate, the SHA-256 digest of the first APK signer's certificate, formatted by byte2Hex
 * as colon-separated uppercase hex. It then compares that digest with the fixed fingerprint tied
 * to the package name. The file manager is checked against one of two fingerprints, depending on
 * the region RegionalUtils reports. Any failure in lookup or parsing yields an empty Optional and
 * therefore false.
 */
package com.hihonor.filemanager.businesscenter.util;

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
 * Check whether a calling package is trusted by its signing certificate
 *
 */
public class ProviderCallPermission {
    private static final String COLLECT_PKG = "com.hihonor.collectcenter";

    private static final String SYSTEM_SERVER_PKG = "com.hihonor.systemserver";

    public static final String FILEMANAGER_PKG = "com.hihonor.filemanager";

    private static final String OFFICE_PKG = "com.hihonor.hnoffice";

    public static final String PRINT_ASSISTANT_PKG = "com.hihonor.printassistant";

    private static final String TAG = "ProviderCallPermission";

    /**
     * China filemanager certificate
     */
    private static final String FILEMANAGER_CERTIFICATE =
            "9F:AF:21:C1:3E:28:C5:91:29:BC:B9:FC:A2:B1:4A:C5:7A:62:67:9C:B3:67:67:6B:59:14:28:C6:62:43:D4:62";

    /**
     * Overseas filemanager certificate
     */
    private static final String FILEMANAGER_CERTIFICATE_OVERSEA =
            "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC";

    /**
     * hnoffice certificate
     */
    private static final String OFFICE_CERTIFICATE =
            "5F:AC:6D:C9:5B:E9:2C:7C:09:03:FA:81:CC:90:0C:D4:37:21:64:C9:46:AA:F3:C1:B9:6B:AD:98:C7:45:62:49";

    /**
     * collect certificate
     */
    private static final String COLLECT_CERTIFICATE =
            "05:65:F8:08:BF:8D:1D:45:78:91:56:79:67:FE:EF:B8:90:63:8E:AA:86:EE:F1:97:B7:B2:F6:FA:64:C4:2A:8F";

    /**
     * print assistant certificate
     */
    public static final String PRINT_ASSISTANT_CERTIFICATE =
            "48:30:13:CE:65:E1:B0:E1:0A:D7:6A:2E:B8:04:09:A2:A2:B8:B3:5E:BE:81:A3:3B:1F:6E:DD:7F:AC:BD:64:DC";

    /**
     * Check whether the certificate is passed
     *
     * @param context Context
     * @param pkgName package name
     * @return boolean
     */
    public static boolean isTrustApp(Context context, String pkgName) {
        // This package passes only as a system app (see PackageSignatureUtil.isTrustedPackage).
        if (SYSTEM_SERVER_PKG.equals(pkgName)) {
            return PackageSignatureUtil.isTrustedPackage(context, pkgName);
        }
        // From here a fingerprint is required: an unknown package, missing signers or a parse
        // error all end as false.
        Optional<String> cert = getCertificate(context, pkgName);
        if (!cert.isPresent()) {
            return false;
        }
        String certStr = cert.get();
        // The package name and the fingerprint must both match, so a listed fingerprint under
        // another package name does not pass.
        if (COLLECT_PKG.equals(pkgName) && COLLECT_CERTIFICATE.equals(certStr)) {
            return true;
        }
        if (OFFICE_PKG.equals(pkgName) && OFFICE_CERTIFICATE.equals(certStr)) {
            return true;
        }
        // Each region gates its own fingerprint; if RegionalUtils reports neither China nor
        // overseas, the file manager falls through to the print-assistant check and fails there.
        if (FILEMANAGER_PKG.equals(pkgName)) {
            if (RegionalUtils.isChina() && FILEMANAGER_CERTIFICATE.equals(certStr)) {
                return true;
            }
            if (RegionalUtils.isOversea() && FILEMANAGER_CERTIFICATE_OVERSEA.equals(certStr)) {
                return true;
            }
        }
        // This final rule returns directly, so any package not listed above gets false.
        return PRINT_ASSISTANT_PKG.equals(pkgName) && PRINT_ASSISTANT_CERTIFICATE.equals(certStr);
    }

    /**
     * Returns empty when there is no PackageManager, the package is unknown, it has no signers,
     * the certificate is not X.509, or parsing or hashing throws.
     */
    private static Optional<String> getCertificate(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return Optional.empty();
        }
        try {
            // GET_SIGNING_CERTIFICATES is the flag that fills packageInfo.signingInfo, which is
            // read below.
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo == null) {
                return Optional.empty();
            }
            // Only signatures[0] is used, so when there are several signers only the first one
            // decides.
            Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
            if (signatures == null || signatures.length <= 0) {
                return Optional.empty();
            }
            // The signer bytes are parsed as an X.509 certificate and hashed in their encoded
            // form; try-with-resources closes the stream on every path.
            try (InputStream certStream = new ByteArrayInputStream(signatures[0].toByteArray())) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                Certificate certificate = certificateFactory.generateCertificate(certStream);
                if (!(certificate instanceof X509Certificate)) {
                    return Optional.empty();
                }
                // SHA-256 gives 32 bytes, so byte2Hex returns 32 two-digit groups joined by 31
                // colons (95 characters), the same format as the constants above.
                return Optional.ofNullable(
                        byte2Hex(MessageDigest.getInstance("SHA-256").digest(certificate.getEncoded())));
            } catch (IOException e) {
                // Each exception is logged with the package name and then falls through to the
                // empty return at the end.
                Log.e(TAG, "IOException packageName: " + pkgName);
            } catch (CertificateException e) {
                Log.e(TAG, "CertificateException packageName: " + pkgName);
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "NoSuchAlgorithmException packageName: " + pkgName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "NameNotFoundException packageName: " + pkgName);
        }
        return Optional.empty();
    }

    /**
     * Example: bytes {0x0A, (byte) 0xFF}: 10 becomes "a", then "A", padded to "0A"; a colon
     * follows; -1 masked to 255 becomes "FF", giving "0A:FF". An empty array gives "".
     */
    private static String byte2Hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The mask is needed because Java bytes are signed: without it -1 would print as
            // "ffffffff" instead of "FF".
            String hex = Integer.toHexString(bytes[i] & 0xFF).toUpperCase(Locale.ENGLISH);
            if (hex.length() == 1) {
                sb.append("0").append(hex);
            } else {
                sb.append(hex);
            }
            // A colon goes between bytes only, never after the last one.
            if (i != bytes.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }
}
