/*
 * Binds the recycler_page layout, whose root is a ColoredCoordinatorLayout, to typed final fields
 * for its collapsing toolbar, recycler view, header images, text and toolbar. inflate creates the
 * layout and passes its root to bind. bind looks up each child by id in a fixed order, casts the
 * root for coordinatorLayout, and builds the binding only when all lookups succeed. The first
 * missing id is reported in a NullPointerException. The object stores nothing but these
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.ui.view.ColoredCoordinatorLayout;
import com.cyroren.tattoo.ui.view.SelfAdaptionRecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class RecyclerBinding implements ViewBinding {
  /**
   * Holds the same object as coordinatorLayout, since both are the root passed to bind.
   */
  @NonNull
  private final ColoredCoordinatorLayout rootLayout;

  /**
   * Found by collapsing_layout, not by the collapsing_toolbar id that CoordinatorBinding uses.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final SelfAdaptionRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView startImage;

  @NonNull
  public final ColoredCoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView endImage;

  private RecyclerBinding(@NonNull ColoredCoordinatorLayout rootLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull SelfAdaptionRecyclerView recyclerView, @NonNull AppCompatImageView startImage,
      @NonNull ColoredCoordinatorLayout coordinatorLayout, @NonNull TextView textView,
      @NonNull Toolbar toolbar, @NonNull AppCompatImageView endImage) {
    this.rootLayout = rootLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.recyclerView = recyclerView;
    this.startImage = startImage;
    this.coordinatorLayout = coordinatorLayout;
    this.textView = textView;
    this.toolbar = toolbar;
    this.endImage = endImage;
  }

  @Override
  @NonNull
  public ColoredCoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * This class has no one-argument overload; the parent, which may be null, and the attach flag
   * are always required.
   */
  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the page root rather than parent. Manual
    // attaching then needs a non-null parent.
    View root = inflater.inflate(res.Layouts.recycler_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup that returns null breaks out of the labeled block, past the constructor call, to
   * the throw. A view found under its id but of another class fails at the cast with
   * ClassCastException instead.
   */
  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = res.Ids.collapsing_layout;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = res.Ids.recycler_view;
      SelfAdaptionRecyclerView recyclerView = (SelfAdaptionRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // start_image and end_image feed startImage and endImage, and header_toolbar feeds
      // toolbar.
      id = res.Ids.start_image;
      AppCompatImageView startImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      // The root is cast here, between the lookups. A root that is not a ColoredCoordinatorLayout
      // throws ClassCastException before text_view, header_toolbar and end_image are checked.
      ColoredCoordinatorLayout coordinatorLayout = (ColoredCoordinatorLayout) rootView;

      id = res.Ids.text_view;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = res.Ids.header_toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = res.Ids.end_image;
      AppCompatImageView endImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      // startImage and endImage are both AppCompatImageView, so swapping these arguments would
      // compile but exchange the two fields.
      return new RecyclerBinding((ColoredCoordinatorLayout) rootView, collapsingToolbar, recyclerView,
          startImage, coordinatorLayout, textView, toolbar, endImage);
    }
    // Reached only after a break, with id naming the failed lookup. For example, a missing
    // text_view gives a message ending in ":id/text_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
