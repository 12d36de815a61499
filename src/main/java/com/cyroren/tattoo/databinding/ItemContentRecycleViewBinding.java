/*
 * Binds a list section layout whose RelativeLayout root holds a title, a button and a
 * RecyclerView, and exposes the root a second time as itemContextWrapLayout. inflate builds the
 * tree and passes it to bind. bind checks the three children in order and throws, naming the first
 * missing one.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

public final class ItemContentRecycleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton itemContentBtn;

  @NonNull
  public final RecyclerView itemContentRecycler;

  @NonNull
  public final AppCompatTextView itemContentTitle;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final RelativeLayout itemContextWrapLayout;

  private ItemContentRecycleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton itemContentBtn, @NonNull RecyclerView itemContentRecycler,
      @NonNull AppCompatTextView itemContentTitle,
      @NonNull RelativeLayout itemContextWrapLayout) {
    this.rootView = rootView;
    this.itemContentBtn = itemContentBtn;
    this.itemContentRecycler = itemContentRecycler;
    this.itemContentTitle = itemContentTitle;
    this.itemContextWrapLayout = itemContextWrapLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentRecycleViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_content_btn;
      AppCompatButton itemContentBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemContentBtn == null) {
        break missingId;
      }

      id = R.id.item_content_recycler;
      RecyclerView itemContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemContentRecycler == null) {
        break missingId;
      }

      id = R.id.item_content_title;
      AppCompatTextView itemContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemContentTitle == null) {
        break missingId;
      }

      // The wrap layout is the root itself, so it is taken by cast instead of a lookup.
      // findChildViewById only searches below the view it is given and would not return the root.
      RelativeLayout itemContextWrapLayout = (RelativeLayout) rootView;

      return new ItemContentRecycleViewBinding((RelativeLayout) rootView, itemContentBtn,
          itemContentRecycler, itemContentTitle, itemContextWrapLayout);
    }
    // Reached only through a break, when id holds the first of the three IDs whose view was not
    // found. getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
