/*
 * Binds the more page layout, a LinearLayout with a TabLayout and a ViewPager, to an object
 * exposing both as fields. inflate creates the tree and passes it to bind, which requires both
 * views and throws a NullPointerException naming the first one that is missing.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cyroren.tattoo.R;
import com.google.android.material.tabs.TabLayout;

public final class PageMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout pageHomeCategoryTab;

  @NonNull
  public final ViewPager pageHomeViewPager;

  private PageMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout pageHomeCategoryTab, @NonNull ViewPager pageHomeViewPager) {
    this.rootView = rootView;
    this.pageHomeCategoryTab = pageHomeCategoryTab;
    this.pageHomeViewPager = pageHomeViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the page's LinearLayout itself, which bind needs
    // for its root cast. Inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.page_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is looked up first, so a page missing both views reports
      // page_home_category_tab.
      id = R.id.page_home_category_tab;
      TabLayout pageHomeCategoryTab = ViewBindings.findChildViewById(rootView, id);
      if (pageHomeCategoryTab == null) {
        break missingId;
      }

      id = R.id.page_home_view_pager;
      ViewPager pageHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (pageHomeViewPager == null) {
        break missingId;
      }

      // Both views are present here. The root cast throws if the page root is not a LinearLayout.
      return new PageMoreBinding((LinearLayout) rootView, pageHomeCategoryTab, pageHomeViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
