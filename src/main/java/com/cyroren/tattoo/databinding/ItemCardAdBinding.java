/*
 * Binds the item_card_ad layout, a card root holding one image view, to typed final fields.
 * inflate builds the tree and passes its root to bind, which requires native_ad_image below the
 * root and otherwise throws NullPointerException carrying that id's resource name.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowCardViewLite;

public final class ItemCardAdBinding implements ViewBinding {
  @NonNull
  private final ShadowCardViewLite rootView;

  @NonNull
  public final AppCompatImageView nativeAdImage;

  private ItemCardAdBinding(@NonNull ShadowCardViewLite rootView,
      @NonNull AppCompatImageView nativeAdImage) {
    this.rootView = rootView;
    this.nativeAdImage = nativeAdImage;
  }

  @Override
  @NonNull
  public ShadowCardViewLite getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_card_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.native_ad_image;
      AppCompatImageView nativeAdImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdImage == null) {
        break missingId;
      }

      // Runs only after the lookup succeeds; a root that is not a ShadowCardViewLite throws
      // ClassCastException here.
      return new ItemCardAdBinding((ShadowCardViewLite) rootView, nativeAdImage);
    }
    // id still holds native_ad_image's id, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
