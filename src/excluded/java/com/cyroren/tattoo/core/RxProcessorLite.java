package com.cyroren.tattoo.core;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * UI View Presenter
 *
 * VIEW 应呈现的视图
 * CONTEXT 上下文
 */
public abstract class RxProcessorLite<VIEW, CONTEXT> {

    public VIEW mView;
    protected CONTEXT mContext;

    public final CompositeDisposable disposable = new CompositeDisposable();

    @NonNull
    public CompositeDisposable getDisposable() {
        return disposable;
    }

    /**
     * Subclasses must call super so mView and mContext are set.
     */
    @CallSuper
    public void onCreate(@NonNull VIEW view, @NonNull CONTEXT context) {
        this.mView = view;
        this.mContext = context;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * clear() disposes all subscriptions but leaves the container usable for later subscriptions.
     */
    public void onDestroy() {
        disposable.clear();
    }
}
