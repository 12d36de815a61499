/*
 * Binds the dlg_progress layout, a FrameLayout root with one ContentLoadingProgressBar. inflate
 * creates the tree and bind checks for the dlg_progress_bar child, returning a binding with typed
 * access to it or throwing a NullPointerException with that ID's name.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

@SuppressWarnings("unused")
public final class DlgProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar dlgProgressBar;

  private DlgProgressBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar dlgProgressBar) {
    this.rootView = rootView;
    this.dlgProgressBar = dlgProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent only supplies LayoutParams
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the search so the exception below can name it if the progress bar is
      // absent.
      id = R.id.dlg_progress_bar;
      ContentLoadingProgressBar dlgProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dlgProgressBar == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException.
      return new DlgProgressBinding((FrameLayout) rootView, dlgProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
