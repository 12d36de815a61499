/*
 * Wires IdeasActivity's three view fields and its download and share click handlers from a root
 * view, and unbind undoes that wiring. The constructor looks up each view by id, so a missing or
 * wrongly typed view throws at bind time. Each click goes through a debouncing listener to the
 * matching activity method.
 */
package com.cyroren.tattoo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyroren.tattoo.R;

public class IdeasActivity_ViewBinding implements Unbinder {
    private IdeasActivity target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View downloadView;

    private View shareView;

    public IdeasActivity_ViewBinding(final IdeasActivity target, View source) {
        this.target = target;

        View view;
        target.mViewModeLayout = Utils.findRequiredViewAsType(source, R.id.a_i_view, "field 'mViewModeLayout'", RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.a_i_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mMainLayout = Utils.findRequiredView(source, R.id.a_i_main, "field 'mMainLayout'");
        view = Utils.findRequiredView(source, R.id.a_i_download, "method 'downloadClick'");
        downloadView = view;
        // The debouncing listener drops rapid repeat clicks before calling downloadClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.downloadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.a_i_share, "method 'shareBtnClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareBtnClick();
            }
        });
    }

    /**
     * Calling unbind a second time throws, because target is cleared on the first call.
     */
    @Override
    public void unbind() {
        IdeasActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewModeLayout = null;
        target.mRecycler = null;
        target.mMainLayout = null;

        downloadView.setOnClickListener(null);
        downloadView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
