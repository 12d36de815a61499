/*
 * Holds the home screen data across configuration changes and refreshes it in the background.
 * updateData stops early if a refresh is running, if the last success is under 30 minutes old, or
 * if the last attempt is under 2 minutes old. Otherwise a callable fetches tattoos and topics with
 * one timestamp, merges the tattoos into the existing list, rebuilds the categories and replaces
 * the topics. The work runs through RxSchedulers.ioToMain. On success the time is stored, the
 * running flag is cleared and the weakly held updateUI callback runs. Failure only clears the
 * flag, and pending subscriptions are cleared in onCleared.
 */
package com.cyroren.tattoo.models;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.cyroren.tattoo.constant.automatic.BuildTopicsTattoo;
import com.cyroren.tattoo.entity.Category;
import com.cyroren.tattoo.entity.HomeWrapData;
import com.cyroren.tattoo.entity.Tattoo;
import com.cyroren.tattoo.entity.TopicEntity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.solvino.common.base.LifeFragmentCompat;
import me.solvino.common.base.rx.RxSchedulers;

public final class MainViewModel extends ViewModel {
    private static final boolean OPEN_CATEGORIES_ONLINE = false;

    /**
     * 30 min is 1,800,000 ms and 2 min is 120,000 ms.
     */
    private static final int UPDATE_EXP = 30 * 60 * 1000; // 每30min检测一次列表更新
    private static final int TRY_EXP = 2 * 60 * 1000; // 两分钟失败后可尝试请求

    private final HomeWrapData data = new HomeWrapData();
    private long lastUpdate = 0; // 上次刷新数据的时间，防止多次无用刷新
    private long lastTry = 0; // 上次尝试刷新的时间
    /**
     * Stops refreshes from overlapping; reset when a refresh succeeds or fails.
     */
    private final AtomicBoolean updateRunning = new AtomicBoolean(false);
    private final CompositeDisposable disposable = new CompositeDisposable();

    @MainThread
    private void updateSuccessful(boolean ok) {
        lastUpdate = System.currentTimeMillis();
        updateRunning.set(false);
        if (updateUI == null) {
            return;
        }
        Runnable r = updateUI.get();
        if (r != null) {
            r.run();
        }
    }

    /**
     * lastUpdate is left unchanged here, so only TRY_EXP limits the next attempt: a retry becomes
     * possible 2 minutes after lastTry.
     */
    private void updateFailed(Throwable e) {
        updateRunning.set(false);
        e.printStackTrace();
    }

    @Nullable
    public WeakReference<Runnable> updateUI = null;
    @Nullable
    public WeakReference<Runnable> mineDelUpdate = null;

    public HomeWrapData getData() {
        return data;
    }

    @Override
    protected void onCleared() {
        // Disposes pending refresh subscriptions, so neither completion handler runs after the
        // model is cleared.
        disposable.clear();
        super.onCleared();
    }

    public static MainViewModel createOrGet(@NonNull AppCompatActivity activity) {
        return ViewModelProviders.of(activity).get(MainViewModel.class);
    }

    public void updateData() {
        if (updateRunning.get())
            return;
        long nowTime = System.currentTimeMillis();
        // Starting from 0, the first call passes both time checks. Math.abs means a clock set back
        // by less than the window also counts as too soon. For example, a success at 10:00 blocks
        // calls until 10:30, and a failure at 10:00 allows a retry from 10:02.
        if (Math.abs(nowTime - lastUpdate) < UPDATE_EXP)
            return;
        if (Math.abs(nowTime - lastTry) < TRY_EXP)
            return;
        // Set before the async work starts, so calls made while it runs return at the first check.
        updateRunning.set(true);
        lastTry = System.currentTimeMillis();
        final Observable<Boolean> ob = Observable.fromCallable(() -> {
            long nowTime1 = System.currentTimeMillis();
            List<Tattoo> newList = TattoosModel.getMaterialBeans(nowTime1);
            List<TopicEntity> topics = TopicsModel.getTopicsBeans(nowTime1);
            // The merge count from updateListAddToOldList is what buildTattooCategories receives.
            // Topics are replaced: fetched topics come first, then the built-in ones.
            int count = TattoosModel.updateListAddToOldList(getData().getTattoos(), newList);
            getData().buildTattooCategories(count);
            getData().getTopics().clear();
            getData().getTopics().addAll(topics);
            getData().getTopics().addAll(BuildTopicsTattoo.build());
            return true;
        });
        disposable.add(ob.compose(RxSchedulers.ioToMain())
                .subscribe(this::updateSuccessful, e -> updateFailed(e)));
    }

    /**
     * Appends a category only when the scan reaches the last entry that existed before the loop
     * without an ID match. tmpSize is captured first, so entries appended during the loop are not
     * scanned. With an empty starting list the inner loop never runs.
     */
    private void addCategories(List<Category> ordered) {
        List<HomeWrapData.CategoryTattoo> tmpCategories = getData().getCategories();
        int tmpSize = tmpCategories.size();
        for (Category o : ordered) {
            for (int tmp2 = 0; tmp2 < tmpSize; tmp2++) {
                if (tmpCategories.get(tmp2).getCategory().getId() == o.getId())
                    break;
                if (tmp2 == tmpSize - 1)
                    tmpCategories.add(new HomeWrapData.CategoryTattoo(o));
            }
        }
    }

    public static MainViewModel createOrGetFromLifeFragment(@NonNull Context context) {
        // Looks up the activity through LifeFragmentCompat, so callers holding only a Context get
        // the model stored for that activity, the same one createOrGet returns.
        return ViewModelProviders.of(LifeFragmentCompat.getLifeFragment(context).getActivity()).get(MainViewModel.class);
    }
}
