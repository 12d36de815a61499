/*
 * Binds the activity_share layout. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up ten required child views by ID, takes the root itself, and wraps them all in
 * one immutable object whose public fields give typed access. A layout lacking any listed ID fails
 * at once with an exception naming that ID, so no binding is ever returned partly filled.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowCardViewLite;

@SuppressWarnings("unused")
public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View adWrapLayout;

  @NonNull
  public final FrameLayout bottomToolbar;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppCompatImageView previewView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView saveBtn;

  @NonNull
  public final ShadowCardViewLite shadowLayout;

  @NonNull
  public final AppCompatImageView shareInstBtn;

  @NonNull
  public final AppCompatImageView shareMoreBtn;

  @NonNull
  public final ContentLoadingProgressBar shareProgressBar;

  /**
   * Private so that bind, after checking every argument for null, is the only way to build an
   * instance.
   */
  private ActivityShareBinding(@NonNull ConstraintLayout rootView, @NonNull View adWrapLayout,
      @NonNull FrameLayout bottomToolbar, @NonNull AppCompatImageView deleteBtn,
      @NonNull AppCompatImageView goBack, @NonNull AppCompatImageView previewView,
      @NonNull ConstraintLayout root, @NonNull AppCompatImageView saveBtn,
      @NonNull ShadowCardViewLite shadowLayout, @NonNull AppCompatImageView shareInstBtn,
      @NonNull AppCompatImageView shareMoreBtn,
      @NonNull ContentLoadingProgressBar shareProgressBar) {
    this.rootView = rootView;
    this.adWrapLayout = adWrapLayout;
    this.bottomToolbar = bottomToolbar;
    this.deleteBtn = deleteBtn;
    this.goBack = goBack;
    this.previewView = previewView;
    this.root = root;
    this.saveBtn = saveBtn;
    this.shadowLayout = shadowLayout;
    this.shareInstBtn = shareInstBtn;
    this.shareMoreBtn = shareMoreBtn;
    this.shareProgressBar = shareProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply the root's LayoutParams while
    // the inflater returns the layout root itself rather than the parent; attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this labelled block leaves
    // id holding the first ID not found; for example, if bottomToolbar is absent the search stops
    // at R.id.bottomToolbar and later IDs are never checked.
    missingId: {
      id = R.id.ad_wrap_layout;
      // The generic return type is inferred from the local variable, so a view of a different
      // class under a later ID fails with ClassCastException at assignment; this one is typed as
      // View and needs no cast.
      View adWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (adWrapLayout == null) {
        break missingId;
      }

      id = R.id.bottomToolbar;
      FrameLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.preview_view;
      AppCompatImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root is not searched for by ID but cast directly, so it can never be reported missing;
      // a root of another class throws ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.save_btn;
      AppCompatImageView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      ShadowCardViewLite shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.share_inst_btn;
      AppCompatImageView shareInstBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareInstBtn == null) {
        break missingId;
      }

      id = R.id.share_more_btn;
      AppCompatImageView shareMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareMoreBtn == null) {
        break missingId;
      }

      id = R.id.share_progress_bar;
      ContentLoadingProgressBar shareProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shareProgressBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; rootView is cast again for the private field,
      // so rootView and root refer to the same object.
      return new ActivityShareBinding((ConstraintLayout) rootView, adWrapLayout, bottomToolbar, deleteBtn, goBack, previewView, root, saveBtn, shadowLayout, shareInstBtn, shareMoreBtn, shareProgressBar);
    }
    // getResourceName turns the int ID into its full package, type and entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
