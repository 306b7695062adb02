/*
 * Wraps a Bundle in SafeBundle; every override here forwards directly to the superclass, so
 * lookups behave exactly as SafeBundle's do.
 */
package app.common3;

import android.os.Bundle;

import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;

public class BundleWrapper extends SafeBundle {
    @Override
    public ArrayList<String> getStringArrayList(String key) {
        return super.getStringArrayList(key);
    }

    @Override
    public Object get(String key) {
        return super.get(key);
    }

    /**
     * The given Bundle is passed to SafeBundle, which backs every lookup.
     */
    public BundleWrapper(Bundle bundle) {
        super(bundle);
    }

    @Override
    public int getInt(String key) {
        return super.getInt(key);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return super.getInt(key, defaultValue);
    }
}
