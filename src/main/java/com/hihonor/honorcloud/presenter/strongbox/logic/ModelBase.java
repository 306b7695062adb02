/*
 * Keeps model values in a SparseArray keyed by int and reports changes to an optional
 * ModelObserver. A key must first be registered through putIfAbsent. After that, setValue stores
 * and reports new values for it.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.util.SparseArray;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.ModelObserver;

public abstract class ModelBase {
    public final ModelObserver mObserver;
    public SparseArray<Object> mValues = new SparseArray<>();

    public ModelBase(ModelObserver observer) {
        this.mObserver = observer;
    }

    /**
     * A key that holds null counts as absent here and gets overwritten. Registering with a null
     * value still creates the key for setValue.
     */
    public final void putIfAbsent(int key, Object value) {
        if (this.mValues.get(key) == null) {
            this.mValues.put(key, value);
        }
    }

    public final Object getValue(int key) {
        return this.mValues.get(key);
    }

    // Only keys that were registered before are updated and reported to the observer
    public final void setValue(int key, Object value) {
        // The check uses indexOfKey, so a key registered with a null value still accepts updates.
        // Unknown keys are silently ignored and are not reported.
        if (this.mValues.indexOfKey(key) >= 0) {
            this.mValues.put(key, value);
            ModelObserver modelObserver = this.mObserver;
            if (modelObserver != null) {
                modelObserver.onDataChanged(key, value);
            }
        }
    }
}
