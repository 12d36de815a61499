/*
 * Lets a page add its own tab layout to a shared app bar and remove it again.
 */
package com.cyroren.tattoo.ui.page;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

public interface AppBarHook {
    void addTabLayoutToAppBar(@NonNull AppBarLayout layout, @NonNull Toolbar mToolbar);
    void removeTabLayoutFromAppBar();
}
