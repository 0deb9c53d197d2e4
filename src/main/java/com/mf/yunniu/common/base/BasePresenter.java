package com.mf.yunniu.common.base;

/**
 * Holds the view between attachView and detachView. getView returns null once detached, so
 * presenters check it before delivering late replies.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
