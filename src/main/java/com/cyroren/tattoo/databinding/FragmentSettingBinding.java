/*
 * Binds the fragment_setting layout, a frame root with one back image and seven buttons, to typed
 * final fields. The inflate overloads create the tree and hand its root to bind, which finds all
 * eight children in field order; any absent child stops binding with a NullPointerException naming
 * it. No listeners or state live here: the class only exposes views for a caller to wire up.
 */
package com.cyroren.tattoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyroren.tattoo.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind receives this view and casts it to FrameLayout only after every
   * lookup succeeds.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton aboutBtn;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppCompatButton helpBtn;

  @NonNull
  public final AppCompatButton ppBtn;

  @NonNull
  public final AppCompatButton rateBtn;

  @NonNull
  public final AppCompatButton reSubBtn;

  @NonNull
  public final AppCompatButton subBtn;

  @NonNull
  public final AppCompatButton tosBtn;

  private FragmentSettingBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton aboutBtn,
      @NonNull AppCompatImageView goBack, @NonNull AppCompatButton helpBtn,
      @NonNull AppCompatButton ppBtn, @NonNull AppCompatButton rateBtn,
      @NonNull AppCompatButton reSubBtn, @NonNull AppCompatButton subBtn,
      @NonNull AppCompatButton tosBtn) {
    this.rootView = rootView;
    this.aboutBtn = aboutBtn;
    this.goBack = goBack;
    this.helpBtn = helpBtn;
    this.ppBtn = ppBtn;
    this.rateBtn = rateBtn;
    this.reSubBtn = reSubBtn;
    this.subBtn = subBtn;
    this.tosBtn = tosBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Adding is done by hand after a detached inflate; a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eight checks run in the order about_btn, go_back, help_btn, pp_btn, rate_btn, re_sub_btn,
    // sub_btn, tos_btn. If both rate_btn and tos_btn are absent, the rate_btn break fires first
    // and the message names only rate_btn, so fixing one id can reveal the next.
    missingId: {
      id = R.id.about_btn;
      AppCompatButton aboutBtn = ViewBindings.findChildViewById(rootView, id);
      if (aboutBtn == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.help_btn;
      AppCompatButton helpBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.pp_btn;
      AppCompatButton ppBtn = ViewBindings.findChildViewById(rootView, id);
      if (ppBtn == null) {
        break missingId;
      }

      id = R.id.rate_btn;
      AppCompatButton rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      id = R.id.re_sub_btn;
      AppCompatButton reSubBtn = ViewBindings.findChildViewById(rootView, id);
      if (reSubBtn == null) {
        break missingId;
      }

      id = R.id.sub_btn;
      AppCompatButton subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.tos_btn;
      AppCompatButton tosBtn = ViewBindings.findChildViewById(rootView, id);
      if (tosBtn == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout throws ClassCastException here instead of the
      // missing-view message.
      return new FragmentSettingBinding((FrameLayout) rootView, aboutBtn, goBack, helpBtn, ppBtn,
          rateBtn, reSubBtn, subBtn, tosBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
