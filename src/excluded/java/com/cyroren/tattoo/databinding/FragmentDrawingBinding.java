/*
 * Resolves five required children of R.layout.fragment_drawing. Two are kept as views, and the
 * other three are included layouts: each found view is handed to the bind method of its own
 * binding class. inflate builds the tree and calls bind, and the first id that cannot be found
 * ends bind with a NullPointerException naming it. The root must be a RelativeLayout for the final
 * cast.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

import magic.paper.PaperView;

public final class FragmentDrawingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adWrapLayout;

  @NonNull
  public final ItemDrawingToolsBinding bottomToolbar;

  @NonNull
  public final ItemDrawingFloatToolsBinding floatTool;

  @NonNull
  public final PaperView paperView;

  @NonNull
  public final ItemDrawingToolbarBinding toolbar;

  private FragmentDrawingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adWrapLayout, @NonNull ItemDrawingToolsBinding bottomToolbar,
      @NonNull ItemDrawingFloatToolsBinding floatTool, @NonNull PaperView paperView,
      @NonNull ItemDrawingToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adWrapLayout = adWrapLayout;
    this.bottomToolbar = bottomToolbar;
    this.floatTool = floatTool;
    this.paperView = paperView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root, not the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ad_wrap_layout;
      FrameLayout adWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (adWrapLayout == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      // Fetched as a plain View because the field keeps the included layout's binding rather than
      // the view. The null check comes before ItemDrawingToolsBinding.bind, so that class is never
      // given null.
      View bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }
      ItemDrawingToolsBinding bindingBottomToolbar = ItemDrawingToolsBinding.bind(bottomToolbar);

      id = R.id.float_tool;
      View floatTool = ViewBindings.findChildViewById(rootView, id);
      if (floatTool == null) {
        break missingId;
      }
      ItemDrawingFloatToolsBinding bindingFloatTool = ItemDrawingFloatToolsBinding.bind(floatTool);

      id = R.id.paper_view;
      PaperView paperView = ViewBindings.findChildViewById(rootView, id);
      if (paperView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemDrawingToolbarBinding bindingToolbar = ItemDrawingToolbarBinding.bind(toolbar);

      // The three child bindings were built from views inside this same tree, so every field
      // refers to one inflated hierarchy.
      return new FragmentDrawingBinding((RelativeLayout) rootView, adWrapLayout, bindingBottomToolbar,
          bindingFloatTool, paperView, bindingToolbar);
    }
    // When an included layout's own view is missing, the message names the id it carries in this
    // layout, such as float_tool.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
