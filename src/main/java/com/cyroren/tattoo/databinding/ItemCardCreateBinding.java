/*
 * Binds the item_card_create layout, a shadowed relative-layout root holding a background view and
 * a button, to typed final fields. inflate builds the tree and passes its root to bind, which
 * looks up create_bg and then create_text and throws NullPointerException naming the first of them
 * that is absent.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout;

public final class ItemCardCreateBinding implements ViewBinding {
  @NonNull
  private final ShadowRelativeLayout rootView;

  /**
   * Typed only as View, so create_bg need not be any particular view subclass.
   */
  @NonNull
  public final View createBg;

  @NonNull
  public final AppCompatButton createText;

  private ItemCardCreateBinding(@NonNull ShadowRelativeLayout rootView, @NonNull View createBg,
      @NonNull AppCompatButton createText) {
    this.rootView = rootView;
    this.createBg = createBg;
    this.createText = createText;
  }

  @Override
  @NonNull
  public ShadowRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params from it, while attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.item_card_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.create_bg;
      View createBg = ViewBindings.findChildViewById(rootView, id);
      if (createBg == null) {
        break missingId;
      }

      id = R.id.create_text;
      AppCompatButton createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      // Cast only after both lookups succeed; a root of another type throws ClassCastException.
      return new ItemCardCreateBinding((ShadowRelativeLayout) rootView, createBg, createText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
