/*
 * Binds the drawing toolbar layout, a FrameLayout with two image views and two CheckedView
 * buttons, into one object with a typed field for each. Both inflate overloads build the view tree
 * and pass it to bind. bind resolves the four children in order and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;

public final class ItemDrawingToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView commitBtn;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final CheckedView redoBtn;

  @NonNull
  public final CheckedView undoBtn;

  private ItemDrawingToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView commitBtn, @NonNull AppCompatImageView goBack,
      @NonNull CheckedView redoBtn, @NonNull CheckedView undoBtn) {
    this.rootView = rootView;
    this.commitBtn = commitBtn;
    this.goBack = goBack;
    this.redoBtn = redoBtn;
    this.undoBtn = undoBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drawing_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawingToolbarBinding bind(@NonNull View rootView) {
    // Lookups run in the order commit_btn, go_back, redo_btn, undo_btn. Only the first missing ID
    // is reported, even if several are absent.
    int id;
    missingId: {
      id = R.id.commit_btn;
      AppCompatImageView commitBtn = ViewBindings.findChildViewById(rootView, id);
      if (commitBtn == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.redo_btn;
      CheckedView redoBtn = ViewBindings.findChildViewById(rootView, id);
      if (redoBtn == null) {
        break missingId;
      }

      id = R.id.undo_btn;
      CheckedView undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      return new ItemDrawingToolbarBinding((FrameLayout) rootView, commitBtn, goBack, redoBtn,
          undoBtn);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message shows a
    // readable name rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
