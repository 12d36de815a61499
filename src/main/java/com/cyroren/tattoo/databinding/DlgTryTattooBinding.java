/*
 * Binds the dlg_try_tattoo layout, whose six required children include the custom CheckedView and
 * SquareImageView alongside frame layouts, image views and a button. inflate produces the root,
 * and bind resolves the ids in the listed order. A missing id ends in a NullPointerException
 * carrying that id's resource name. Callers then reach the views through the final fields and the
 * RelativeLayout through getRoot.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class DlgTryTattooBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final CheckedView likesBtn;

  @NonNull
  public final SquareImageView previewView;

  @NonNull
  public final FrameLayout subBtn;

  @NonNull
  public final AppCompatButton tryTattooBtn;

  @NonNull
  public final FrameLayout unlockBtn;

  private DlgTryTattooBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeBtn, @NonNull CheckedView likesBtn,
      @NonNull SquareImageView previewView, @NonNull FrameLayout subBtn,
      @NonNull AppCompatButton tryTattooBtn, @NonNull FrameLayout unlockBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.likesBtn = likesBtn;
    this.previewView = previewView;
    this.subBtn = subBtn;
    this.tryTattooBtn = tryTattooBtn;
    this.unlockBtn = unlockBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgTryTattooBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgTryTattooBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dlg_try_tattoo, parent, false);
    // parent must be non-null when attachToParent is true; the root was inflated unattached so
    // that adding it is done once, here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgTryTattooBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.likes_btn;
      // The generic lookup returns whatever view has likes_btn. If that view is not a CheckedView,
      // the assignment throws ClassCastException rather than breaking out.
      CheckedView likesBtn = ViewBindings.findChildViewById(rootView, id);
      if (likesBtn == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SquareImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.sub_btn;
      // subBtn is typed as FrameLayout, so the element with this id must be a FrameLayout or a
      // subclass of it.
      FrameLayout subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.try_tattoo_btn;
      AppCompatButton tryTattooBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryTattooBtn == null) {
        break missingId;
      }

      id = R.id.unlock_btn;
      FrameLayout unlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockBtn == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new DlgTryTattooBinding((RelativeLayout) rootView, closeBtn, likesBtn, previewView,
          subBtn, tryTattooBtn, unlockBtn);
    }
    // If close_btn is absent, id still holds R.id.close_btn. getResourceName gives the
    // package:type/entry form, for example com.cyroren.tattoo:id/close_btn, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
