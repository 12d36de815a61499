package app.ads;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * UI View Presenter
 *
 * VIEW 应呈现的视图
 * CONTEXT 上下文
 */
public abstract class DisposableHolder<VIEW, CONTEXT> {

    public VIEW primary;
    protected CONTEXT secondary;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @NonNull
    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Subclasses must call super so primary and secondary are set.
     */
    @CallSuper
    public void setPair(@NonNull VIEW view, @NonNull CONTEXT context) {
        this.primary = view;
        this.secondary = context;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Disposes all subscriptions but leaves the container usable for later subscriptions, then
     * lets the subclass let go of its views in clear().
     */
    public void clearDisposables() {
        disposables.clear();
        clear();
    }

    public void clear() {
    }
}
