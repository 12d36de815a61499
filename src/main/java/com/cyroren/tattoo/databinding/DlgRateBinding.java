/*
 * Binds the dlg_rate layout's five required child views to typed public fields, so callers reach
 * them without looking each one up again. Either inflate overload inflates the layout and passes
 * the root to bind. bind resolves the ids in a fixed order and builds the binding only when every
 * one is found. The resulting object just holds these references and returns the RelativeLayout
 * root from getRoot.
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

public final class DlgRateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView PrivateImg;

  @NonNull
  public final AppCompatTextView PrivateText;

  @NonNull
  public final AppCompatButton feedbackBtn;

  @NonNull
  public final AppCompatImageView goBack;

  @NonNull
  public final AppCompatButton rateBtn;

  private DlgRateBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView PrivateImg,
      @NonNull AppCompatTextView PrivateText, @NonNull AppCompatButton feedbackBtn,
      @NonNull AppCompatImageView goBack, @NonNull AppCompatButton rateBtn) {
    // Every field is final and set once here, so re-inflating the layout requires a new binding
    // rather than reusing this one.
    this.rootView = rootView;
    this.PrivateImg = PrivateImg;
    this.PrivateText = PrivateText;
    this.feedbackBtn = feedbackBtn;
    this.goBack = goBack;
    this.rateBtn = rateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so parent only supplies layout
    // parameters. Attaching happens in the next step, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dlg_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgRateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id._private_img;
      AppCompatImageView PrivateImg = ViewBindings.findChildViewById(rootView, id);
      if (PrivateImg == null) {
        break missingId;
      }

      id = R.id._private_text;
      AppCompatTextView PrivateText = ViewBindings.findChildViewById(rootView, id);
      if (PrivateText == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      AppCompatButton feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      id = R.id.rate_btn;
      AppCompatButton rateBtn = ViewBindings.findChildViewById(rootView, id);
      if (rateBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of reaching the constructor.
      return new DlgRateBinding((RelativeLayout) rootView, PrivateImg, PrivateText, feedbackBtn,
          goBack, rateBtn);
    }
    // If go_back and rate_btn are both absent, the break happens at go_back first. id still holds
    // R.id.go_back, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
