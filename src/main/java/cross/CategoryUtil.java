package cross;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Checks for IxveTroService's callers: who may call, and which category numbers a request may
 * name. The service's own indices are 0 image buckets, 1 audio, 2 video buckets, 3 documents,
 * 4 archives, 7 recent files and 8 an app's source folders; clients use the same numbers.
 */
public final class CategoryUtil {
    private static final int INVALID = -1;

    private CategoryUtil() {
    }

    /**
     * A caller is let in when it runs as this app or a system uid, or is signed with this app's
     * certificate.
     */
    public static boolean checkPermission(Context context, int callingUid) {
        if (callingUid == Process.myUid() || callingUid < Process.FIRST_APPLICATION_UID) {
            return true;
        }
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.checkSignatures(Process.myUid(), callingUid) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * The service index for a client's category number, or -1 when the service has no such
     * category.
     */
    public static int toTypeIndex(int categoryType) {
        switch (categoryType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
                return categoryType;
            default:
                return INVALID;
        }
    }

    /**
     * The client's category number for a service index (the inverse of toTypeIndex).
     */
    public static int toCategoryIndex(int typeIndex) {
        return toTypeIndex(typeIndex);
    }
}
