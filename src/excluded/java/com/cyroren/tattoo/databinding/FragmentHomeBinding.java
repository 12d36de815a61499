/*
 * Holds the views of R.layout.fragment_home, resolved once by bind. Seven ids are looked up below
 * the root, and the root itself is stored both as the private rootView and as homeRootView.
 * inflate creates the tree and passes its root to bind. The first id that cannot be found ends the
 * lookups with a NullPointerException naming it, and a root that is not a ConstraintLayout fails
 * on the cast. No field changes after construction.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is spelled like its type. Where a type is expected, Java still reads the name as the
   * class; in expressions it reads it as this field or a local of the same name.
   */
  @NonNull
  public final CoordinatorLayout CoordinatorLayout;

  @NonNull
  public final FrameLayout adWrapLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final AppBarLayout homeAppBar;

  /**
   * The same object as rootView, because bind supplies the root for both, so getRoot() and
   * homeRootView always return one view.
   */
  @NonNull
  public final ConstraintLayout homeRootView;

  @NonNull
  public final FrameLayout mainAreaFrame;

  @NonNull
  public final Toolbar toolbar;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout CoordinatorLayout, @NonNull FrameLayout adWrapLayout,
      @NonNull BottomNavigationView bottomNav, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull AppBarLayout homeAppBar, @NonNull ConstraintLayout homeRootView,
      @NonNull FrameLayout mainAreaFrame, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.CoordinatorLayout = CoordinatorLayout;
    this.adWrapLayout = adWrapLayout;
    this.bottomNav = bottomNav;
    this.collapsing = collapsing;
    this.homeAppBar = homeAppBar;
    this.homeRootView = homeRootView;
    this.mainAreaFrame = mainAreaFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root rather than the parent; parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in this order. For example, if both bottom_nav and toolbar are absent, id
    // keeps R.id.bottom_nav and only that id is reported.
    missingId: {
      id = R.id.__coordinatorLayout;
      CoordinatorLayout CoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (CoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.ad_wrap_layout;
      FrameLayout adWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (adWrapLayout == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.home_app_bar;
      AppBarLayout homeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (homeAppBar == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it needs no null check; the cast throws
      // ClassCastException if the root is another view type.
      ConstraintLayout homeRootView = (ConstraintLayout) rootView;

      id = R.id.main_area_frame;
      FrameLayout mainAreaFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainAreaFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Here CoordinatorLayout is the local variable from the first lookup, not the class. Every
      // argument has passed its null check, and the order must match the constructor's parameters.
      return new FragmentHomeBinding((ConstraintLayout) rootView, CoordinatorLayout, adWrapLayout,
          bottomNav, collapsing, homeAppBar, homeRootView, mainAreaFrame, toolbar);
    }
    // id still holds the lookup that failed, and getResourceName renders it as package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
