/*
 * Binds the fragment_about layout's two required children, a contact button and a back image view,
 * to fields and exposes its FrameLayout root. inflate inflates the layout and calls bind. bind
 * returns a binding only when both ids resolve and otherwise throws an exception naming the
 * missing one.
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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton aboutContactUs;

  @NonNull
  public final AppCompatImageView goBack;

  private FragmentAboutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton aboutContactUs, @NonNull AppCompatImageView goBack) {
    this.rootView = rootView;
    this.aboutContactUs = aboutContactUs;
    this.goBack = goBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.about_contact_us;
      AppCompatButton aboutContactUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutContactUs == null) {
        break missingId;
      }

      id = R.id.go_back;
      AppCompatImageView goBack = ViewBindings.findChildViewById(rootView, id);
      if (goBack == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The dialog bindings above cast to RelativeLayout instead,
      // so a layout only fits the binding matching its root type.
      return new FragmentAboutBinding((FrameLayout) rootView, aboutContactUs, goBack);
    }
    // If about_contact_us is missing, the first break skips the go_back lookup entirely, so only
    // about_contact_us is named even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
