/*
 * Binds the views of the coordinator_page layout to typed final fields. inflate creates the layout
 * and passes its root to bind. bind fetches each required child by id in a fixed order, casts it
 * to its declared class, and builds the binding only once every lookup has succeeded. Otherwise it
 * throws a NullPointerException naming the first id that was missing. No state is kept beyond the
 * view references set in the constructor.
 */
package app.binding;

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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Found by the container id. In this layout that id is a FrameLayout inside the page, not the
   * root.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the same object as rootLayout, because it is the root cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  private CoordinatorBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout frameLayout,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout contentRoot, @NonNull FrameLayout contentFrame,
      @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.frameLayout = frameLayout;
    this.bottomNavigation = bottomNavigation;
    this.collapsingToolbar = collapsingToolbar;
    this.appBar = appBar;
    this.contentRoot = contentRoot;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * This class has no one-argument overload, so callers must always pass a parent, which may be
   * null, and the attach flag.
   */
  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root instead of parent. The root is attached
    // afterwards only if asked, and that path needs a non-null parent.
    View root = inflater.inflate(res.Layouts.coordinator_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out of the labeled block, past the constructor call, to the throw. A
   * view present under the right id but of another class fails at its cast with
   * ClassCastException.
   */
  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = res.Ids.coordinator_layout;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = res.Ids.container;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = res.Ids.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = res.Ids.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // appBar is found by top_app_bar; the id and field name differ.
      id = res.Ids.top_app_bar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // A cast rather than a lookup, because the root is the view passed in. A root of another
      // type throws ClassCastException here, before content_frame and toolbar are checked.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = res.Ids.content_frame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = res.Ids.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new CoordinatorBinding((ConstraintLayout) rootView, coordinatorLayout, frameLayout,
          bottomNavigation, collapsingToolbar, appBar, contentRoot, contentFrame, toolbar);
    }
    // Runs only after a break, with id naming the failed lookup. For example, a missing toolbar
    // gives a message ending in ":id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
