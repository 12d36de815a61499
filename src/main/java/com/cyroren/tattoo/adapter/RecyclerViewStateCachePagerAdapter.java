/*
 * A ViewPager adapter whose pages are RecyclerViews built by the subclass's getItem. Each position
 * keeps its view hierarchy state in mSavedState. destroyItem stores that state when a page leaves,
 * instantiateItem restores it into a newly built page, and saveState and restoreState move the
 * whole list through a Bundle. Views are also held weakly per position in cacheView, so a removed
 * page that has not yet been garbage collected is added back as it is instead of being rebuilt.
 * setPrimaryItem records the current page so that saveState captures it too.
 */
package com.cyroren.tattoo.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class RecyclerViewStateCachePagerAdapter extends PagerAdapter {

    private static final String TAG = "RV_StatePagerAdapter";
    private static final boolean DEBUG = false;
    // saved.
    private ArrayList<SparseArray<Parcelable>> mSavedState = new ArrayList<>();

    // pool.
    private final Map<Integer, WeakReference<RecyclerView>> cacheView = new HashMap<>();

    /**
     * After this call, instantiateItem builds every page again through getItem and restores saved
     * state where there is some.
     */
    public void clearCache() {
        cacheView.clear();
    }

    // create.
    @NonNull
    public abstract RecyclerView getItem(@NonNull ViewGroup parent, int position);

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so comparing by identity
        // is enough.
        return object == view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
        // Pads the list with empty states until position is a valid index; for example, destroying
        // position 3 when the list has one entry adds entries for 1, 2 and 3.
        while (mSavedState.size() <= position) {
            mSavedState.add(new SparseArray<>());
        }
        RecyclerView recyclerView = (RecyclerView) object;
        SparseArray<Parcelable> state = mSavedState.get(position);
        state.clear();
        // save.
        recyclerView.saveHierarchyState(state);
        // The weak entry in cacheView is kept, so instantiateItem can add this same view back if
        // it is still alive.
        parent.removeView(recyclerView);
    }

    @Nullable
    private RecyclerView mPrimaryItem = null;
    private int mPrimaryItemPosition = -1;

    @Nullable
    public RecyclerView getPrimaryItem() {
        return mPrimaryItem;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position) {
        SparseArray<Parcelable> state;
        RecyclerView view;
        WeakReference<RecyclerView> cachedRef = cacheView.get(position);
        view = cachedRef != null ? cachedRef.get() : null;
        // A cached view still carries its own state, so it is added back without
        // restoreHierarchyState.
        if (view != null) {
            parent.addView(view);
            return view;
        }
        // create.
        view = getItem(parent, position);
        if (mSavedState.size() > position && (state = mSavedState.get(position)) != null) {
            view.restoreHierarchyState(state);
        }
        // Gives the new position a state slot, which saveState relies on when it looks up states
        // by the keys of cacheView.
        while (mSavedState.size() <= position) {
            mSavedState.add(new SparseArray<>());
        }
        cacheView.put(position, new WeakReference<>(view));
        parent.addView(view);
        return view;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {
        if (parcelable == null) return;
        Bundle bundle = (Bundle) parcelable;
        // Setting the class loader lets the Parcelables inside the saved arrays be unmarshalled.
        bundle.setClassLoader(loader);
        mSavedState.clear();
        // rv_position holds the number of saved pages, and each page's state sits under rv_p_
        // followed by its index, the layout saveState writes.
        final int num = bundle.getInt("rv_position");
        SparseArray<Parcelable> value;
        for (int i = 0; i < num; i++) {
            value = bundle.getSparseParcelableArray("rv_p_" + i);
            if (value == null) {
                value = new SparseArray<>();
            }
            mSavedState.add(value);
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = null;
        SparseArray<Parcelable> state;

        if (mPrimaryItem != null && mPrimaryItemPosition >= 0 && mPrimaryItemPosition < mSavedState.size()) {
            state = mSavedState.get(mPrimaryItemPosition);
            mPrimaryItem.saveHierarchyState(state);
        }
        // With no state slots, no page has been created or destroyed, so there is nothing to save
        // and null is returned.
        if (mSavedState.size() <= 0) return null;
        // update all created views.
        for (Map.Entry<Integer, WeakReference<RecyclerView>> entry : cacheView.entrySet()) {
            RecyclerView cached = entry.getValue().get();
            if (cached == null) continue;
            state = mSavedState.get(entry.getKey());
            state.clear();
            cached.saveHierarchyState(state);
        }

        ArrayList<SparseArray<Parcelable>> savedState = mSavedState;
        if (savedState.size() > 0) {
            bundle = new Bundle();
            final int N = savedState.size();
            // For example, three slots are written as rv_p_0, rv_p_1 and rv_p_2, with rv_position
            // set to 3.
            for (int i = 0; i < N; i++) {
                bundle.putSparseParcelableArray("rv_p_" + i, savedState.get(i));
            }
            bundle.putInt("rv_position", N);
        }
        return bundle;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            // A container without a view id is rejected with this exception before any page is
            // added.
            throw new IllegalStateException(
                    "ViewPager with adapter " + this
                            + " requires a view id");
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the RecyclerView returned by instantiateItem, so the cast holds.
        mPrimaryItem = (RecyclerView) object;
        mPrimaryItemPosition = position;
    }
}
