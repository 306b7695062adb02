package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.util.SparseArray;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.ModelObserver;

public abstract class ModelBase {
    public final ModelObserver mObserver;
    public SparseArray<Object> mValues = new SparseArray<>();

    public ModelBase(ModelObserver modelObserver) {
        this.mObserver = modelObserver;
    }

    public final void putIfAbsent(int i, Object obj) {
        if (this.mValues.get(i) == null) {
            this.mValues.put(i, obj);
        }
    }

    public final Object getValue(int i) {
        return this.mValues.get(i);
    }

    // Only keys that were registered before are updated and reported to the observer
    public final void setValue(int i, Object obj) {
        if (this.mValues.indexOfKey(i) >= 0) {
            this.mValues.put(i, obj);
            ModelObserver modelObserver = this.mObserver;
            if (modelObserver != null) {
                modelObserver.onDataChanged(i, obj);
            }
        }
    }
}
