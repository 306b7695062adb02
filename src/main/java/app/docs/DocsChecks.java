/*
 * Argument check that throws CException with code 4002 and the caller's message when a string is
 * null or empty; whitespace-only strings pass.
 */
package app.docs;

import com.huawei.appgallery.drive.docs.exception.CException;

public class DocsChecks {
    public static void checkNotEmpty(String value, String detailMessage) throws CException {
        if (value == null || value.isEmpty()) {
            throw new CException(4002, detailMessage);
        }
    }
}
