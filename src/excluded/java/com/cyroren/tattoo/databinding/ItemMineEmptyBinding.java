/*
 * Binds the empty-state layout, a RelativeLayout holding a button, an image and a text view, to an
 * object with a typed field for each. inflate creates the views and passes the root to bind. bind
 * looks up the three children in order and throws a NullPointerException naming the first one it
 * cannot find.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

public final class ItemMineEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton emptyGotoBtn;

  @NonNull
  public final AppCompatImageView emptyPreview;

  @NonNull
  public final AppCompatTextView emptyTint;

  private ItemMineEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton emptyGotoBtn, @NonNull AppCompatImageView emptyPreview,
      @NonNull AppCompatTextView emptyTint) {
    this.rootView = rootView;
    this.emptyGotoBtn = emptyGotoBtn;
    this.emptyPreview = emptyPreview;
    this.emptyTint = emptyTint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine_empty, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_goto_btn;
      AppCompatButton emptyGotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (emptyGotoBtn == null) {
        break missingId;
      }

      id = R.id.empty_preview;
      AppCompatImageView emptyPreview = ViewBindings.findChildViewById(rootView, id);
      if (emptyPreview == null) {
        break missingId;
      }

      id = R.id.empty_tint;
      AppCompatTextView emptyTint = ViewBindings.findChildViewById(rootView, id);
      if (emptyTint == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root is cast to RelativeLayout, which
      // throws ClassCastException for any other root type.
      return new ItemMineEmptyBinding((RelativeLayout) rootView, emptyGotoBtn, emptyPreview,
          emptyTint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
