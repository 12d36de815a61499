/*
 * Helpers that let a fragment make a Toolbar the host activity's support action bar, change that
 * bar's title, and detach it again. Each helper first checks that the fragment's activity is an
 * AppCompatActivity. A fragment with no activity, or one hosted by a plain activity, falls through
 * with no effect. Title setters only change a bar that is already installed, so installToolbar
 * should come first.
 */
package com.cyroren.tattoo.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import me.solvino.common.base.BaseLifeFragmentCompat;

public abstract class BaseLifeFragment extends BaseLifeFragmentCompat {

    protected void installToolbar(@NonNull Toolbar toolbar, @Nullable String title) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity acty = (AppCompatActivity) activity;
            acty.setSupportActionBar(toolbar);
            final ActionBar actionBar = acty.getSupportActionBar();
            if (actionBar != null) {
                // A null title becomes an empty string, giving a blank title.
                actionBar.setTitle(null == title ? "" : title);
            }
        }
    }

    /**
     * Does nothing when no support action bar is installed.
     */
    protected void setToolbarTitle(@NonNull String title) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity acty = (AppCompatActivity) activity;
            final ActionBar actionBar = acty.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    protected void setToolbarTitle(@StringRes int titleId) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity acty = (AppCompatActivity) activity;
            final ActionBar actionBar = acty.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(titleId);
            }
        }
    }

    protected void installToolbar(@NonNull Toolbar toolbar, @StringRes int titleId) {
        // Resolves the string through the toolbar's own context, then uses the String overload.
        installToolbar(toolbar,toolbar.getContext().getString(titleId));
    }

    protected void uninstallToolbar() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity acty = (AppCompatActivity) activity;
            // Clearing the support action bar stops the activity from using this toolbar after the
            // fragment's view is gone.
            acty.setSupportActionBar(null);
        }
    }
}
