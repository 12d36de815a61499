/*
 * Binds the fragment_more layout, a coordinator root holding a collapsing app bar, a toolbar, a
 * back image and a content frame, to typed final fields. The inflate overloads create the tree and
 * pass its root to bind, which looks up five children in a fixed order and constructs the instance
 * only if every one is found. The first absent child ends binding with a NullPointerException
 * carrying its resource name.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * Not a lookup target: bind casts the view it receives to CoordinatorLayout, so getRoot returns
   * that same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppBarLayout moreAppBar;

  @NonNull
  public final FrameLayout moreAreaFrame;

  @NonNull
  public final Toolbar toolbar;

  private FragmentMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull AppCompatImageView goBack,
      @NonNull AppBarLayout moreAppBar, @NonNull FrameLayout moreAreaFrame,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsing = collapsing;
    this.goBack = goBack;
    this.moreAppBar = moreAppBar;
    this.moreAreaFrame = moreAreaFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params but never lets the inflater attach, so bind
    // always gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming exactly the child
    // that was not found; for example, if more_app_bar is absent, collapsing and go_back are
    // checked first, and more_area_frame and toolbar are never searched.
    missingId: {
      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.more_app_bar;
      AppBarLayout moreAppBar = ViewBindings.findChildViewById(rootView, id);
      if (moreAppBar == null) {
        break missingId;
      }

      id = R.id.more_area_frame;
      FrameLayout moreAreaFrame = ViewBindings.findChildViewById(rootView, id);
      if (moreAreaFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentMoreBinding((CoordinatorLayout) rootView, collapsing, goBack, moreAppBar,
          moreAreaFrame, toolbar);
    }
    // Translates the numeric id into its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
