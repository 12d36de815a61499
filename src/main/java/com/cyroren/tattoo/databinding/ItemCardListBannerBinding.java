/*
 * Binds the item_card_list_banner layout, a linear root holding a card, a text view and two
 * images, to typed final fields. The inflate overloads create the tree and hand its root to bind,
 * which finds item_card, item_text, preview_image and type_tag in that order and builds the
 * instance only when all four exist. The first absent one ends binding with a NullPointerException
 * naming it.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowCardViewLite;

public final class ItemCardListBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child card found by id, distinct from the LinearLayout that getRoot returns.
   */
  @NonNull
  public final ShadowCardViewLite itemCard;

  @NonNull
  public final AppCompatTextView itemText;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final AppCompatImageView typeTag;

  private ItemCardListBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowCardViewLite itemCard, @NonNull AppCompatTextView itemText,
      @NonNull AppCompatImageView previewImage, @NonNull AppCompatImageView typeTag) {
    this.rootView = rootView;
    this.itemCard = itemCard;
    this.itemText = itemText;
    this.previewImage = previewImage;
    this.typeTag = typeTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The search is by id anywhere below the root, so preview_image and type_tag are found whether
    // or not they sit inside item_card.
    missingId: {
      id = R.id.item_card;
      ShadowCardViewLite itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.item_text;
      AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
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

      // Cast only after all four lookups succeed; a root of another type throws
      // ClassCastException.
      return new ItemCardListBannerBinding((LinearLayout) rootView, itemCard, itemText,
          previewImage, typeTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
