/*
 * Loads home screen data for an activity-scoped ViewModel. refresh() throttles requests, then
 * loadHomeData runs on an RxJava IO thread and merges tattoos and topics into the shared
 * HomeWrapData. Results arrive on the main thread, where onLoadSuccess records the time and runs
 * the refresh callback, while onLoadError logs and clears the busy flag.
 */
package R;

import me.solvino.common.base.LifeFragmentCompat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.tattoo.TattooTopics;

import com.cyroren.tattoo.entity.HomeWrapData;
import com.cyroren.tattoo.models.TattoosModel;
import com.cyroren.tattoo.models.TopicsModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HomeViewModel extends ViewModel {
    private final HomeWrapData homeData;
    private final CompositeDisposable disposables;
    /**
     * Set while a load is in flight, so refresh() will not start a second one.
     */
    private final AtomicBoolean loading;
    private long lastAttemptTime;
    private long lastLoadTime;
    /**
     * Held weakly so the view model does not keep the callback's owner from being collected.
     */
    public WeakReference<Runnable> refreshCallback;
    public WeakReference<Runnable> retryCallback;

    public HomeViewModel() {
        super();
        this.homeData = new HomeWrapData();
        this.disposables = new CompositeDisposable();
        this.lastLoadTime = 0L;
        this.lastAttemptTime = 0L;
        this.loading = new AtomicBoolean(false);
        this.refreshCallback = null;
        this.retryCallback = null;
    }

    public static HomeViewModel getForActivity(AppCompatActivity appCompatActivity) {
        return new ViewModelProvider(appCompatActivity).get(HomeViewModel.class);
    }

    public static HomeViewModel getForContext(Context context) {
        // Scopes the view model to the activity of the context's LifeFragment, so callers in that
        // activity share one instance.
        return new ViewModelProvider(LifeFragmentCompat.getLifeFragment(context).getActivity()).get(HomeViewModel.class);
    }

    private Boolean loadHomeData() throws IOException {
        long now = System.currentTimeMillis();
        // Both lists are fetched with the same timestamp before homeData is touched, so an
        // IOException from either leaves the existing data as it was.
        List tattoos = TattoosModel.loadTattoos(now);
        List topics = TopicsModel.loadTopics(now);
        int newTattooCount = TattoosModel.mergeNewTattoos(this.getHomeData().getTattoos(), tattoos);
        this.getHomeData().buildTattooCategories(newTattooCount);
        // Topics are replaced, not merged: remote topics come first, then those from TattooTopics.
        this.getHomeData().getTopics().clear();
        this.getHomeData().getTopics().addAll(topics);
        this.getHomeData().getTopics().addAll(TattooTopics.loadTopics());
        return true;
    }

    private void onLoadError(Throwable throwable) {
        // Only the busy flag is cleared and lastLoadTime stays, so a retry can start once two
        // minutes have passed since this attempt.
        this.loading.set(false);
        throwable.printStackTrace();
    }

    private void onLoadSuccess(boolean loaded) {
        this.lastLoadTime = System.currentTimeMillis();
        Reference callback = this.refreshCallback;
        if (callback != null) {
            Runnable runnable = (Runnable)callback.get();
            if (runnable != null) {
                runnable.run();
            }
        }
        // Cleared after the callback, so a refresh() made from inside the callback returns early.
        this.loading.set(false);
    }

    public HomeWrapData getHomeData() {
        return this.homeData;
    }

    // Reloads at most every 30 minutes after a success and every 2 minutes per attempt
    public void refresh() {
        if (this.loading.get()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: after a success at minute 0, calls at minute 10 return here. A failed attempt
        // at minute 40 blocks calls until minute 42. Math.abs also throttles if the clock moves
        // backwards.
        if (Math.abs(now - this.lastLoadTime) < 1800000L) {
            return;
        }
        if (Math.abs(now - this.lastAttemptTime) < 120000L) {
            return;
        }
        this.loading.set(true);
        this.lastAttemptTime = System.currentTimeMillis();
        this.disposables.add(Observable.fromCallable(() -> this.loadHomeData()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loaded -> this.onLoadSuccess(loaded), t -> this.onLoadError(t)));
    }

    @Override
    protected void onCleared() {
        // Disposes a pending load so its success or error handler cannot run after the view model
        // is gone.
        this.disposables.clear();
        super.onCleared();
    }
}
