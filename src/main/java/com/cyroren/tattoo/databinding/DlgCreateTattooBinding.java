/*
 * Binds the dlg_create_tattoo layout: a RelativeLayout root with a text view, two image views and
 * two FrameLayout children. Each inflate overload builds the tree and passes it to bind. bind
 * resolves the five children in a fixed order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first missing ID.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

@SuppressWarnings("unused")
public final class DlgCreateTattooBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps its capital P as it stands; it is bound to R.id._private_text.
   */
  @NonNull
  public final AppCompatTextView PrivateText;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppCompatImageView previewView;

  @NonNull
  public final FrameLayout subBtn;

  @NonNull
  public final FrameLayout unlockBtn;

  /**
   * Private; bind is the only caller, after confirming that every argument is non-null.
   */
  private DlgCreateTattooBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView PrivateText, @NonNull AppCompatImageView goBack,
      @NonNull AppCompatImageView previewView, @NonNull FrameLayout subBtn,
      @NonNull FrameLayout unlockBtn) {
    this.rootView = rootView;
    this.PrivateText = PrivateText;
    this.goBack = goBack;
    this.previewView = previewView;
    this.subBtn = subBtn;
    this.unlockBtn = unlockBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCreateTattooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCreateTattooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; the parent, if any, only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.dlg_create_tattoo, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCreateTattooBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search; a failed search breaks past the return, and the code
    // after the block turns id into a resource name.
    missingId: {
      id = R.id._private_text;
      AppCompatTextView PrivateText = ViewBindings.findChildViewById(rootView, id);
      if (PrivateText == null) {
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

      id = R.id.sub_btn;
      FrameLayout subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.unlock_btn;
      FrameLayout unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
      return new DlgCreateTattooBinding((RelativeLayout) rootView, PrivateText, goBack, previewView, subBtn, unlockBtn);
    }
    // Because _private_text is searched first, it is the name reported when that view is absent,
    // even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
