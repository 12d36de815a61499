/*
 * Binds the item_card_mine_photos_or_create layout, whose card root holds one required image view,
 * to typed final fields. inflate builds the tree and passes its root to bind. bind requires
 * preview_image below the root and throws NullPointerException with that id's resource name when
 * it is absent; otherwise it casts the root to ShadowCardViewLite and wraps both.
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

public final class ItemCardMinePhotosOrCreateBinding implements ViewBinding {
  @NonNull
  private final ShadowCardViewLite rootView;

  @NonNull
  public final AppCompatImageView previewImage;

  private ItemCardMinePhotosOrCreateBinding(@NonNull ShadowCardViewLite rootView,
      @NonNull AppCompatImageView previewImage) {
    this.rootView = rootView;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public ShadowCardViewLite getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardMinePhotosOrCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMinePhotosOrCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens below only when requested, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_card_mine_photos_or_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMinePhotosOrCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.preview_image;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      // Reached only once preview_image has been found; a root of another type throws
      // ClassCastException here.
      return new ItemCardMinePhotosOrCreateBinding((ShadowCardViewLite) rootView, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
