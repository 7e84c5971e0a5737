/*
 * Base presenter that owns a model and reaches its view only through a WeakReference, so the view
 * can be garbage-collected while a request is in flight; getView may then return null.
 */
package com.zalnovex.yhglobal.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：持有 model 和 view 的弱引用
 */
public abstract class MvpBasePresenter<V extends MvpView, M> implements MvpPresenter<V> {

    protected M model;
    private WeakReference<V> viewRef;

    public MvpBasePresenter(M model, V view) {
        this.model = model;
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    @Override
    public void datachView(V view) {
        // The argument is ignored; whatever view is held gets cleared.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
