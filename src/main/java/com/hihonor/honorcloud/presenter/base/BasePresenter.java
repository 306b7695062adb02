package com.hihonor.honorcloud.presenter.base;

/**
 * Base of the screen presenters: holds the view that results go to while it is attached.
 */
public abstract class BasePresenter<V> {
    public V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
