/*
 * Binds the act_test layout, whose FrameLayout root must contain a PaperView with ID paper_view.
 * Both inflate overloads inflate the layout and pass its root to bind, the one place that checks
 * the child exists and builds the immutable binding.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

import magic.paper.PaperView;

@SuppressWarnings("unused")
public final class ActTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaperView paperView;

  private ActTestBinding(@NonNull FrameLayout rootView, @NonNull PaperView paperView) {
    this.rootView = rootView;
    this.paperView = paperView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; attaching
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.act_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If paper_view is absent, id still holds it when the block is left, so the exception names
      // it.
      id = R.id.paper_view;
      PaperView paperView = ViewBindings.findChildViewById(rootView, id);
      if (paperView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ActTestBinding((FrameLayout) rootView, paperView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
