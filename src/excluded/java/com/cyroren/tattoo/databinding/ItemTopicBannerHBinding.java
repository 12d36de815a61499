/*
 * Binds the horizontal topic banner item, whose root is a ShadowRelativeLayout containing a
 * SquareImageView preview and a text title, to an object with typed fields. inflate creates the
 * tree and passes it to bind, which requires both children and throws naming the first absent one.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;
import com.cyroren.tattoo.ui.view.ShadowRelativeLayout;
import com.cyroren.tattoo.ui.view.SquareImageView;

public final class ItemTopicBannerHBinding implements ViewBinding {
  @NonNull
  private final ShadowRelativeLayout rootView;

  @NonNull
  public final SquareImageView itemPreview;

  @NonNull
  public final AppCompatTextView itemTitle;

  private ItemTopicBannerHBinding(@NonNull ShadowRelativeLayout rootView,
      @NonNull SquareImageView itemPreview, @NonNull AppCompatTextView itemTitle) {
    this.rootView = rootView;
    this.itemPreview = itemPreview;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ShadowRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBannerHBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicBannerHBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item's own root instead of parent. Attaching,
    // if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.item_topic_banner_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicBannerHBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // item_preview is checked before item_title, so if both are missing the exception names
      // item_preview.
      id = R.id.item_preview;
      SquareImageView itemPreview = ViewBindings.findChildViewById(rootView, id);
      if (itemPreview == null) {
        break missingId;
      }

      id = R.id.item_title;
      AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The root must itself be a ShadowRelativeLayout, or the cast throws.
      return new ItemTopicBannerHBinding((ShadowRelativeLayout) rootView, itemPreview, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
