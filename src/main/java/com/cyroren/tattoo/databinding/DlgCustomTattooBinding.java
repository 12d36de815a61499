/*
 * Binds the dlg_custom_tattoo layout under a RelativeLayout root: a close image, two CheckedView
 * buttons, a SquareImageView preview and an AppCompatButton. Both inflate overloads end in bind.
 * bind finds the five children in declared order and builds the immutable binding only when all
 * exist; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.CheckedView;
import com.cyroren.tattoo.ui.view.SquareImageView;

@SuppressWarnings("unused")
public final class DlgCustomTattooBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  /**
   * The lookup in bind casts to CheckedView, so a view of another class under del_btn throws
   * ClassCastException there.
   */
  @NonNull
  public final CheckedView delBtn;

  @NonNull
  public final CheckedView editBtn;

  /**
   * Typed as SquareImageView here, while other bindings cast their preview_view to
   * AppCompatImageView; each binding casts to its own layout's type.
   */
  @NonNull
  public final SquareImageView previewView;

  @NonNull
  public final AppCompatButton tryTattooBtn;

  private DlgCustomTattooBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull CheckedView delBtn,
      @NonNull CheckedView editBtn, @NonNull SquareImageView previewView,
      @NonNull AppCompatButton tryTattooBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.delBtn = delBtn;
    this.editBtn = editBtn;
    this.previewView = previewView;
    this.tryTattooBtn = tryTattooBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgCustomTattooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgCustomTattooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.dlg_custom_tattoo, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgCustomTattooBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its search, so leaving the block by break reports exactly the
    // first view not found.
    missingId: {
      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.del_btn;
      CheckedView delBtn = ViewBindings.findChildViewById(rootView, id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      CheckedView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SquareImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.try_tattoo_btn;
      AppCompatButton tryTattooBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryTattooBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast assumes the root is a RelativeLayout.
      return new DlgCustomTattooBinding((RelativeLayout) rootView, closeBtn, delBtn, editBtn, previewView, tryTattooBtn);
    }
    // getResourceName maps the failed int ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
