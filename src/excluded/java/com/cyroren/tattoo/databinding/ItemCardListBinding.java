/*
 * Binds the item_card_list layout, a card root with three image views, to typed final fields.
 * inflate builds the tree and passes its root to bind, which looks up new_tag, preview_image and
 * type_tag in that order and throws NullPointerException naming the first one that is absent.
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

public final class ItemCardListBinding implements ViewBinding {
  @NonNull
  private final ShadowCardViewLite rootView;

  @NonNull
  public final AppCompatImageView newTag;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatImageView typeTag;

  private ItemCardListBinding(@NonNull ShadowCardViewLite rootView,
      @NonNull AppCompatImageView newTag, @NonNull AppCompatImageView previewImage,
      @NonNull AppCompatImageView typeTag) {
    this.rootView = rootView;
    this.newTag = newTag;
    this.previewImage = previewImage;
    this.typeTag = typeTag;
  }

  @Override
  @NonNull
  public ShadowCardViewLite getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done below, and a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.new_tag;
      AppCompatImageView newTag = ViewBindings.findChildViewById(rootView, id);
      if (newTag == null) {
        break missingId;
      }

      id = R.id.preview_image;
      AppCompatImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.type_tag;
      AppCompatImageView typeTag = ViewBindings.findChildViewById(rootView, id);
      if (typeTag == null) {
        break missingId;
      }

      // The root is cast to ShadowCardViewLite only after all three lookups succeed, so a layout
      // whose root is another type fails with ClassCastException instead of the missing-view
      // message.
      return new ItemCardListBinding((ShadowCardViewLite) rootView, newTag, previewImage, typeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
