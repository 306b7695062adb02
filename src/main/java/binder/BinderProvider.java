/*
 * Offers a getBinder accessor that, as written, returns null.
 */
package binder;

import android.os.IBinder;

public class BinderProvider {
    public IBinder getBinder() {
        return null;
    }
}
